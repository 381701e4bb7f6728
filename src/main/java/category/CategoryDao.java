/*
 * Maps Ascat category objects to and from rows of the ascat table. Writes pass through values().
 * Reads go through select(), which builds each Ascat from column positions in the order values()
 * lists them. nextId() gives the id one above the current maximum, for use in a new row. All
 * methods use the AssetDatabaseHelper taken once in the constructor.
 */
package category;

import app.assetmgr.AssetDatabaseHelper;
import app.db.error.DatabaseException;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.ascat.vo.Ascat;

import java.util.ArrayList;

/**
 * Reads and writes table "ascat" (categories; ascat_ccod is the parent category).
 */
public final class CategoryDao {

    private AssetDatabaseHelper helper;

    // The int is not used: every caller gets the same helper.
    public CategoryDao(Context context, int flag) {
        helper = AssetDatabaseHelper.getInstance(context);
    }

    public final void insert(Ascat ascat) throws DatabaseException {
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            // insert, unlike insertOrThrow, returns -1 on a constraint failure instead of
            // throwing. That result is not checked here, so a rejected row raises no
            // DatabaseException.
            database.insert("ascat", null, values(ascat));
        } catch (Exception err) {
            throw new DatabaseException(err);
        }
    }

    public final void delete(Ascat ascat) throws DatabaseException {
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            // Rows are matched on _id and ascat_cltc together; no match deletes nothing.
            database.delete("ascat", "_id = ? AND ascat_cltc = ?",
                    new String[]{String.valueOf(ascat.get_id()), String.valueOf(ascat.getAscat_cltc())});
        } catch (Exception err) {
            throw new DatabaseException(err);
        }
    }

    public final void update(Ascat ascat) throws DatabaseException {
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            // values() rewrites the key columns from the same object, so the matched row keeps its
            // key.
            database.update("ascat", values(ascat), "_id = ? AND ascat_cltc = ?",
                    new String[]{String.valueOf(ascat.get_id()), String.valueOf(ascat.getAscat_cltc())});
        } catch (Exception err) {
            throw new DatabaseException(err);
        }
    }

    public final ArrayList getAll() throws DatabaseException {
        return select("select * from ascat", null);
    }

    public final ArrayList findById(int _id) throws DatabaseException {
        return select("select * from ascat where _id LIKE ? order by _id", new String[]{String.valueOf(_id)});
    }

    public final ArrayList findByName(String ascat_name) throws DatabaseException {
        // The name is used as a LIKE pattern: "Lap%" matches "Laptop", and also "laptop", because
        // SQLite's LIKE ignores ASCII case.
        return select("select * from ascat where ascat_name LIKE ? order by ascat_name", new String[]{ascat_name});
    }

    /**
     * The sub-categories of the given category.
     */
    public final ArrayList findByCcod(int ascat_ccod) throws DatabaseException {
        // The value is bound as text, so 3 matches an ascat_ccod of 3 but not 30.
        return select("select * from ascat where ascat_ccod LIKE ? order by ascat_ccod", new String[]{String.valueOf(ascat_ccod)});
    }

    public final ArrayList findWhere(String whereClause) throws DatabaseException {
        // The caller writes the condition without the "where" keyword.
        return select("select * from ascat where " + whereClause, null);
    }

    public final int nextId() throws DatabaseException {
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select max(_id) from ascat", null);
            // max() always yields one row, so the result of moveToFirst is not checked; on an
            // empty table that row holds null.
            cursor.moveToFirst();
            String stringID = cursor.getString(0);
            // On an empty table, null becomes "0" and the result is 1; with a largest _id of 41
            // the result is 42.
            return Integer.parseInt(stringID == null ? "0" : stringID) + 1;
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static ContentValues values(Ascat ascat) {
        ContentValues values = new ContentValues();
        values.put("_id", ascat.get_id());
        values.put("ascat_ccod", ascat.getAscat_ccod());
        values.put("ascat_name", ascat.getAscat_name());
        values.put("ascat_cred", ascat.getAscat_cred());
        values.put("ascat_desc", ascat.getAscat_desc());
        values.put("ascat_cltc", ascat.getAscat_cltc());
        values.put("ascat_imge", ascat.getAscat_imge());
        values.put("ascat_usrc", ascat.getAscat_usrc());
        values.put("ascat_vrsn", ascat.getAscat_vrsn());
        return values;
    }

    private ArrayList select(String sql, String[] selectionArgs) throws DatabaseException {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            // No matching rows leaves the list empty; the cursor is closed in finally either way.
            while (cursor.moveToNext()) {
                // Read by position from "select *"; null or empty numeric columns are read as 0
                arrayList.add(new Ascat(intAt(cursor, 0), intAt(cursor, 1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), intAt(cursor, 5),
                        cursor.getString(6), intAt(cursor, 7), intAt(cursor, 8)));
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

    private static int intAt(Cursor cursor, int column) {
        String value = cursor.getString(column);
        // Text "12" gives 12; non-integer text such as "1.5" throws, and select rethrows it as
        // DatabaseException.
        return Integer.parseInt(value != null && value.length() != 0 ? value : "0");
    }
}
