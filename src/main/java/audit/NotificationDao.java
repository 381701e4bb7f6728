/*
 * Maps Synot notification objects to and from rows of the synot table, and counts asauh rows under
 * a caller's clause. Writes turn a Synot into ContentValues through values(). Reads go through
 * select(), which builds each Synot by column position, in the order values() names the columns.
 * All methods share the AssetDatabaseHelper taken in the constructor, and failures inside each
 * operation are rethrown as DatabaseException.
 */
package audit;

import app.assetmgr.AssetDatabaseHelper;
import app.db.error.DatabaseException;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.pelvazo.vo.PelvazoRecordCount;
import info.lanletec.dbutils.synot.vo.Synot;

import java.util.ArrayList;

/**
 * Reads and writes table "synot" (notifications), and counts audit headers (asauh).
 */
public final class NotificationDao {

    private AssetDatabaseHelper dbHelper;

    // The int is not used: each method names its own table.
    public NotificationDao(Context context, int mode) {
        dbHelper = AssetDatabaseHelper.getInstance(context);
    }

    public final void insert(Synot synot) throws DatabaseException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // insertOrThrow raises on a constraint failure such as a duplicate key, so the caller
            // gets a DatabaseException instead of a silent -1.
            database.insertOrThrow("synot", null, values(synot));
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public final void delete(Synot synot) throws DatabaseException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // A row is identified by _id and synot_cltc together; a pair that matches no row
            // deletes nothing and raises no error.
            database.delete("synot", "_id = ? AND synot_cltc = ?",
                    new String[]{String.valueOf(synot.get_id()), String.valueOf(synot.getSynot_cltc())});
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public final void update(Synot synot) throws DatabaseException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // The new values include _id and synot_cltc from the same object, so the key used to
            // find the row is written back unchanged.
            database.update("synot", values(synot), "_id = ? AND synot_cltc = ?",
                    new String[]{String.valueOf(synot.get_id()), String.valueOf(synot.getSynot_cltc())});
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public final ArrayList<Synot> getAll() throws DatabaseException {
        return select("select * from synot", null);
    }

    public final ArrayList<Synot> findById(int id) throws DatabaseException {
        // The id is bound as text, and LIKE without wildcards matches only the same number:
        // findById(12) finds _id 12, not 112.
        return select("select * from synot where _id LIKE ? order by _id", new String[]{String.valueOf(id)});
    }

    public final ArrayList<Synot> runQuery(String where) throws DatabaseException {
        // The condition goes after "where" here, so unlike queryAuditHeaders it must not repeat
        // the keyword.
        return select("select * from synot where " + where, null);
    }

    public final PelvazoRecordCount queryAuditHeaders(String whereClause) throws DatabaseException {
        PelvazoRecordCount recordCount = new PelvazoRecordCount();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Here the clause follows the table name directly and has to start with "where"
            // itself, or be a clause that needs no keyword.
            cursor = database.rawQuery("select count(_id) from asauh " + whereClause, null);
            if (cursor.moveToFirst()) {
                recordCount.setCount(cursor.getInt(0));
            }
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordCount;
    }

    private static ContentValues values(Synot synot) {
        ContentValues values = new ContentValues();
        values.put("_id", synot.get_id());
        values.put("synot_cltc", synot.getSynot_cltc());
        values.put("synot_usrc", synot.getSynot_usrc());
        values.put("synot_ntfr", synot.getSynot_ntfr());
        values.put("synot_ntto", synot.getSynot_ntto());
        values.put("synot_subj", synot.getSynot_subj());
        values.put("synot_mess", synot.getSynot_mess());
        values.put("synot_date", synot.getSynot_date());
        values.put("synot_read", synot.getSynot_read());
        values.put("synot_link", synot.getSynot_link());
        values.put("synot_snde", synot.getSynot_snde());
        values.put("synot_isnt", synot.getSynot_isnt());
        return values;
    }

    private ArrayList<Synot> select(String sql, String[] selectionArgs) throws DatabaseException {
        ArrayList<Synot> list = new ArrayList<Synot>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            // A fresh cursor sits before the first row, so the loop visits each row; no match
            // gives an empty list.
            while (cursor.moveToNext()) {
                // Read by position from "select *"; null or empty numeric columns are read as 0
                list.add(new Synot(intAt(cursor, 0), intAt(cursor, 1), intAt(cursor, 2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getString(7), intAt(cursor, 8),
                        cursor.getString(9), intAt(cursor, 10), intAt(cursor, 11)));
            }
            return list;
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static int intAt(Cursor cursor, int column) {
        String value = cursor.getString(column);
        // getString returns an integer column as decimal text, so "7" becomes 7. Text such as
        // "1.5" makes parseInt throw, and select rethrows that as DatabaseException.
        return Integer.parseInt(value != null && value.length() != 0 ? value : "0");
    }
}
