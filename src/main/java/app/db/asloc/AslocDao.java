/*
 * Maps the asloc table to Asloc objects through AssetDatabaseHelper and answers the
 * AslocRepository calls: insert, update and delete of single rows, lookups that return a raw
 * ArrayList of Asloc, a next-id helper, and count and sum queries on the pelvazo table. Each
 * method casts the stored helper, opens a readable or writable database, runs one statement, and
 * rethrows any exception raised inside its try block as DatabaseException. The read methods share
 * one row-to-object mapping by column position and close their cursor in a finally block. Update
 * and delete find their row by the pair of _id and asloc_cltc.
 */
package app.db.asloc;

import app.assetmgr.AssetDatabaseHelper;
import app.db.error.DatabaseException;
import app.db.repository.AslocRepository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.pelvazo.vo.PelvazoRecordCount;

import java.util.ArrayList;

/**
 * Holds no state beyond the helper reference; each call runs a single statement, with no batching
 * or transaction across calls.
 */
public final class AslocDao implements AslocRepository {

    /**
     * Typed as Object and cast to AssetDatabaseHelper in every method; the cast and the database
     * open come before each try block, so a null here surfaces as a NullPointerException rather
     * than a DatabaseException.
     */
    private Object helper;

    /**
     * Leaves the helper null, so an instance built this way must not be used for any database
     * call.
     */
    public AslocDao() {
        helper = null;
    }

    public AslocDao(Context context, int flag) {
        if (flag == 1) {
            helper = AssetDatabaseHelper.getInstance(context);
        } else {
            helper = AssetDatabaseHelper.getInstance(context);
        }
    }

    /**
     * Writes all eighteen fields as one new row; the _id value comes from the caller, for example
     * from nextId, and is not generated here.
     */
    @Override
    public final void insert(Asloc asloc) throws DatabaseException {
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        try {
            values.put("_id", asloc.get_id());
            values.put("asloc_lcod", asloc.getAsloc_lcod());
            values.put("asloc_name", asloc.getAsloc_name());
            values.put("asloc_cred", asloc.getAsloc_cred());
            values.put("asloc_desc", asloc.getAsloc_desc());
            values.put("asloc_add1", asloc.getAsloc_add1());
            values.put("asloc_add2", asloc.getAsloc_add2());
            values.put("asloc_city", asloc.getAsloc_city());
            values.put("asloc_cnty", asloc.getAsloc_cnty());
            values.put("asloc_zpcd", asloc.getAsloc_zpcd());
            values.put("asloc_cntn", asloc.getAsloc_cntn());
            values.put("asloc_long", asloc.getAsloc_long());
            values.put("asloc_latt", asloc.getAsloc_latt());
            values.put("asloc_cltc", asloc.getAsloc_cltc());
            values.put("asloc_imge", asloc.getAsloc_imge());
            values.put("asloc_usrc", asloc.getAsloc_usrc());
            values.put("asloc_vrsn", asloc.getAsloc_vrsn());
            values.put("asloc_brcd", asloc.getAsloc_brcd());

            // insertOrThrow raises an SQLException on a constraint failure instead of returning -1
            // as insert does, so the failure reaches the catch and leaves as a DatabaseException.
            database.insertOrThrow("asloc", null, values);
        } catch (Exception err) {
            throw new DatabaseException(err);
        }
    }

    /**
     * Deletes only the row whose _id and asloc_cltc both match the argument; its other fields are
     * ignored. Matching no row raises no error, and the deleted count is discarded.
     */
    @Override
    public final void delete(Asloc asloc) throws DatabaseException {
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        try {
            // Both keys are bound as text through String.valueOf, e.g. _id 7 and cltc 3 bind "7"
            // and "3".
            database.delete("asloc", "_id = ? AND asloc_cltc = ?",
                    new String[]{
                            String.valueOf(asloc.get_id()),
                            String.valueOf(asloc.getAsloc_cltc())
                    });
        } catch (Exception err) {
            throw new DatabaseException(err);
        }
    }

    /**
     * Overwrites every column of the row matched by _id and asloc_cltc with the object's values.
     * The two key columns are written back with the same values used in the match, so this cannot
     * move a row to another _id or cltc, and an object with no matching row changes nothing
     * without error.
     */
    @Override
    public final void update(Asloc asloc) throws DatabaseException {
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        try {
            // Fill in the column values
            values.put("_id", asloc.get_id());
            values.put("asloc_lcod", asloc.getAsloc_lcod());
            values.put("asloc_name", asloc.getAsloc_name());
            values.put("asloc_cred", asloc.getAsloc_cred());
            values.put("asloc_desc", asloc.getAsloc_desc());
            values.put("asloc_add1", asloc.getAsloc_add1());
            values.put("asloc_add2", asloc.getAsloc_add2());
            values.put("asloc_city", asloc.getAsloc_city());
            values.put("asloc_cnty", asloc.getAsloc_cnty());
            values.put("asloc_zpcd", asloc.getAsloc_zpcd());
            values.put("asloc_cntn", asloc.getAsloc_cntn());
            values.put("asloc_long", asloc.getAsloc_long());
            values.put("asloc_latt", asloc.getAsloc_latt());
            values.put("asloc_cltc", asloc.getAsloc_cltc());
            values.put("asloc_imge", asloc.getAsloc_imge());
            values.put("asloc_usrc", asloc.getAsloc_usrc());
            values.put("asloc_vrsn", asloc.getAsloc_vrsn());
            values.put("asloc_brcd", asloc.getAsloc_brcd());

            // Updating Row
            database.update("asloc", values, "_id = ? AND asloc_cltc = ?",
                    new String[]{
                            String.valueOf(asloc.get_id()),
                            String.valueOf(asloc.getAsloc_cltc())
                    });
        } catch (Exception err) {
            throw new DatabaseException(err);
        }
    }

    /**
     * Returns every asloc row in no requested order, or an empty list when the table is empty.
     */
    @Override
    public final ArrayList getAll() throws DatabaseException {
        ArrayList arrayList = new ArrayList();
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;

        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // select * ties the mapping below to the table's column order: positions 0 to 17 must line
        // up with the Asloc constructor parameters.
        String sql = "select * from asloc";
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(sql, null);

            // moveToFirst is false on an empty result, which skips the loop and returns the empty
            // list.
            if (cursor.moveToFirst()) {
                // Positions 0, 1, 13, 15 and 16 are read as text and parsed to int: null or ""
                // becomes "0" and so 0, "12" becomes 12, and any non-numeric text makes parseInt
                // throw, which ends the whole read as a DatabaseException. The other positions are
                // passed on as strings and may be null.
                do {
                    // Null or empty numeric columns are read as 0
                    Asloc asloc = new Asloc(
                            Integer.parseInt(cursor.getString(0) != null && cursor.getString(0).length() != 0 ? cursor.getString(0) : "0"),
                            Integer.parseInt(cursor.getString(1) != null && cursor.getString(1).length() != 0 ? cursor.getString(1) : "0"),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12),
                            Integer.parseInt(cursor.getString(13) != null && cursor.getString(13).length() != 0 ? cursor.getString(13) : "0"),
                            cursor.getString(14),
                            Integer.parseInt(cursor.getString(15) != null && cursor.getString(15).length() != 0 ? cursor.getString(15) : "0"),
                            Integer.parseInt(cursor.getString(16) != null && cursor.getString(16).length() != 0 ? cursor.getString(16) : "0"),
                            cursor.getString(17)
                    );
                    arrayList.add(asloc);
                } while (cursor.moveToNext());
            }
            // Returning inside the try still runs the finally block, so the cursor is closed
            // before the list reaches the caller.
            return arrayList;
        } catch (Exception e) {
            // Wraps SQL errors and NumberFormatException from the mapping alike.
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Matches asloc_lcod with LIKE against the decimal text of the argument. Digits and a minus
     * sign are not LIKE wildcards, so 25 binds "25" and matches only rows whose lcod reads 25, not
     * 125. Results are sorted by asloc_lcod.
     */
    @Override
    public final ArrayList findByLcod(int asloc_lcod) throws DatabaseException {
        ArrayList arrayList = new ArrayList();
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        String sql = "select * from asloc where asloc_lcod LIKE ? order by asloc_lcod";
        Cursor cursor = null;
        String[] selectionArgs = new String[]{String.valueOf(asloc_lcod)};

        try {
            cursor = database.rawQuery(sql, selectionArgs);

            // Same positional mapping and empty-result handling as getAll.
            if (cursor.moveToFirst()) {
                do {
                    // Null or empty numeric columns are read as 0
                    Asloc asloc = new Asloc(
                            Integer.parseInt(cursor.getString(0) != null && cursor.getString(0).length() != 0 ? cursor.getString(0) : "0"),
                            Integer.parseInt(cursor.getString(1) != null && cursor.getString(1).length() != 0 ? cursor.getString(1) : "0"),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12),
                            Integer.parseInt(cursor.getString(13) != null && cursor.getString(13).length() != 0 ? cursor.getString(13) : "0"),
                            cursor.getString(14),
                            Integer.parseInt(cursor.getString(15) != null && cursor.getString(15).length() != 0 ? cursor.getString(15) : "0"),
                            Integer.parseInt(cursor.getString(16) != null && cursor.getString(16).length() != 0 ? cursor.getString(16) : "0"),
                            cursor.getString(17)
                    );
                    arrayList.add(asloc);
                } while (cursor.moveToNext());
            }
            return arrayList;
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Matches asloc_name with LIKE, so the caller controls wildcards: "Ba%" finds names starting
     * with Ba. Without wildcards it is a whole-value match that SQLite treats as case-insensitive
     * for ASCII letters. Results are sorted by name.
     */
    @Override
    public final ArrayList findByName(String asloc_name) throws DatabaseException {
        ArrayList arrayList = new ArrayList();
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        String sql = "select * from asloc where asloc_name LIKE ? order by asloc_name";
        Cursor cursor = null;
        // String.valueOf on a null name yields the text "null", so a null argument searches for
        // that literal word instead of failing.
        String[] selectionArgs = new String[]{String.valueOf(asloc_name)};

        try {
            cursor = database.rawQuery(sql, selectionArgs);
            // Same positional mapping as getAll; no match gives an empty list.
            if (cursor.moveToFirst()) {
                do {
                    // Null or empty numeric columns are read as 0
                    Asloc asloc = new Asloc(
                            Integer.parseInt(cursor.getString(0) != null && cursor.getString(0).length() != 0 ? cursor.getString(0) : "0"),
                            Integer.parseInt(cursor.getString(1) != null && cursor.getString(1).length() != 0 ? cursor.getString(1) : "0"),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12),
                            Integer.parseInt(cursor.getString(13) != null && cursor.getString(13).length() != 0 ? cursor.getString(13) : "0"),
                            cursor.getString(14),
                            Integer.parseInt(cursor.getString(15) != null && cursor.getString(15).length() != 0 ? cursor.getString(15) : "0"),
                            Integer.parseInt(cursor.getString(16) != null && cursor.getString(16).length() != 0 ? cursor.getString(16) : "0"),
                            cursor.getString(17)
                    );
                    arrayList.add(asloc);
                } while (cursor.moveToNext());
            }
            return arrayList;
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uses LIKE on the decimal text of the id, which without wildcards acts as an equality test:
     * 42 binds "42" and returns the rows whose _id reads 42, wrapped in a list that is empty when
     * none exists.
     */
    @Override
    public final ArrayList findById(int _id) throws DatabaseException {
        ArrayList arrayList = new ArrayList();
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        String sql = "select * from asloc where _id LIKE ? order by _id";
        Cursor cursor = null;
        String[] selectionArgs = new String[]{String.valueOf(_id)};

        try {
            cursor = database.rawQuery(sql, selectionArgs);

            // Same positional mapping as getAll.
            if (cursor.moveToFirst()) {
                do {
                    // Null or empty numeric columns are read as 0
                    Asloc asloc = new Asloc(
                            Integer.parseInt(cursor.getString(0) != null && cursor.getString(0).length() != 0 ? cursor.getString(0) : "0"),
                            Integer.parseInt(cursor.getString(1) != null && cursor.getString(1).length() != 0 ? cursor.getString(1) : "0"),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12),
                            Integer.parseInt(cursor.getString(13) != null && cursor.getString(13).length() != 0 ? cursor.getString(13) : "0"),
                            cursor.getString(14),
                            Integer.parseInt(cursor.getString(15) != null && cursor.getString(15).length() != 0 ? cursor.getString(15) : "0"),
                            Integer.parseInt(cursor.getString(16) != null && cursor.getString(16).length() != 0 ? cursor.getString(16) : "0"),
                            cursor.getString(17)
                    );
                    arrayList.add(asloc);
                } while (cursor.moveToNext());
            }
            return arrayList;
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Finds rows where one named column equals a given value. Only the quoted column name enters
     * the SQL text, while the value is bound through a ? argument.
     */
    @Override
    public final ArrayList findByColumnValue(String column, String value) throws DatabaseException {
        ArrayList arrayList = new ArrayList();
        String sql = "select * from asloc where " + quoteIdentifier(column) + " = ?";
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;

        try {
            // For column asloc_city and value "North" this runs select * from asloc where
            // "asloc_city" = ? with "North" bound as text.
            cursor = database.rawQuery(sql, new String[]{value});

            // Same positional mapping as getAll; no match gives an empty list.
            if (cursor.moveToFirst()) {
                do {
                    // Null or empty numeric columns are read as 0
                    Asloc asloc = new Asloc(
                            Integer.parseInt(cursor.getString(0) != null && cursor.getString(0).length() != 0 ? cursor.getString(0) : "0"),
                            Integer.parseInt(cursor.getString(1) != null && cursor.getString(1).length() != 0 ? cursor.getString(1) : "0"),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12),
                            Integer.parseInt(cursor.getString(13) != null && cursor.getString(13).length() != 0 ? cursor.getString(13) : "0"),
                            cursor.getString(14),
                            Integer.parseInt(cursor.getString(15) != null && cursor.getString(15).length() != 0 ? cursor.getString(15) : "0"),
                            Integer.parseInt(cursor.getString(16) != null && cursor.getString(16).length() != 0 ? cursor.getString(16) : "0"),
                            cursor.getString(17)
                    );
                    arrayList.add(asloc);
                } while (cursor.moveToNext());
            }
            return arrayList;
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside it, the SQL rule for quoted
     * identifiers: a"b becomes "a""b". A null name becomes the identifier "null" through
     * String.valueOf.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    /**
     * Appends the clause after a fixed where keyword, so callers pass only the condition, e.g.
     * "asloc_cltc = 3 order by asloc_name". An empty string leaves a bare where, which fails to
     * parse and comes back as DatabaseException.
     */
    @Override
    public final ArrayList findByClause(String whereClause) throws DatabaseException {
        ArrayList arrayList = new ArrayList();
        String sql = "select * from asloc where " + whereClause;
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(sql, null);
            // Same positional mapping as getAll.
            if (cursor.moveToFirst()) {
                do {
                    // Null or empty numeric columns are read as 0
                    Asloc asloc = new Asloc(
                            Integer.parseInt(cursor.getString(0) != null && cursor.getString(0).length() != 0 ? cursor.getString(0) : "0"),
                            Integer.parseInt(cursor.getString(1) != null && cursor.getString(1).length() != 0 ? cursor.getString(1) : "0"),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12),
                            Integer.parseInt(cursor.getString(13) != null && cursor.getString(13).length() != 0 ? cursor.getString(13) : "0"),
                            cursor.getString(14),
                            Integer.parseInt(cursor.getString(15) != null && cursor.getString(15).length() != 0 ? cursor.getString(15) : "0"),
                            Integer.parseInt(cursor.getString(16) != null && cursor.getString(16).length() != 0 ? cursor.getString(16) : "0"),
                            cursor.getString(17)
                    );
                    arrayList.add(asloc);
                } while (cursor.moveToNext());
            }
            return arrayList;
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Computes one past the largest _id: a maximum of 41 gives 42.
     */
    @Override
    public final int nextId() throws DatabaseException {
        String sql = "select max(_id) from asloc";
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        int intID;

        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null) cursor.moveToFirst();
            String stringID = cursor.getString(0);
            // max over an empty table yields a NULL column, which is read here as "0", so the
            // first id handed out is 1.
            if (stringID == null) stringID = "0";
            intID = Integer.parseInt(stringID);
            intID++;
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return intID;
    }

    /**
     * Counts rows in the pelvazo table, not asloc. As in AslocCounter, the clause follows the
     * table name directly and must carry its own where keyword, or be "" to count every row.
     */
    @Override
    public final PelvazoRecordCount countPelvazo(String whereClause) throws DatabaseException {
        PelvazoRecordCount pelvazoRecordCount = new PelvazoRecordCount();
        String sql = "select count(_id) from pelvazo " + whereClause;
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(sql, null);
            // An aggregate without GROUP BY yields one row, so for a plain where clause the count
            // is set even when it is 0.
            if (cursor.moveToFirst()) {
                pelvazoRecordCount.setCount(cursor.getInt(0));
            }
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pelvazoRecordCount;
    }

    /**
     * Sums one pelvazo column and stores the total in the count field of PelvazoRecordCount. The
     * column name and clause are pasted into the SQL text unquoted, and the clause needs its own
     * where keyword, as in countPelvazo.
     */
    @Override
    public final PelvazoRecordCount sumPelvazoColumn(String column, String whereClause) throws DatabaseException {
        PelvazoRecordCount pelvazoRecordCount = new PelvazoRecordCount();
        String sql = "select sum(" + column + ") from pelvazo " + whereClause;
        AssetDatabaseHelper dbHelper = (AssetDatabaseHelper) helper;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                // The total comes back as column 0 of the single aggregate row and is read as an
                // int.
                pelvazoRecordCount.setCount(cursor.getInt(0));
            }
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pelvazoRecordCount;
    }
}
