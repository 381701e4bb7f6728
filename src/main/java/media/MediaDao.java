/*
 * Maps Asmda objects to rows of table "asmda" and back, through the shared AssetDatabaseHelper.
 * Writes build their ContentValues in values(), which puts all fourteen fields by column name.
 * Reads go through select(), which rebuilds each row by column position, so the table's column
 * order must match the order of the Asmda constructor's arguments. Every SQLite or parsing failure
 * reaches the caller as DatabaseException. Update and delete find a row by the pair _id and
 * asmda_cltc, not by _id alone.
 */
package media;

import app.assetmgr.AssetDatabaseHelper;
import app.db.error.DatabaseException;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.asmda.vo.Asmda;

import java.util.ArrayList;

/**
 * Reads and writes table "asmda" (media attached to a record: asmda_tabl names its table and
 * asmda_recc its id).
 */
public final class MediaDao {

    private AssetDatabaseHelper dbHelper;

    // The int is not used: every caller gets the same helper.
    public MediaDao(Context context, int flag) {
        dbHelper = AssetDatabaseHelper.getInstance(context);
    }

    public final void insert(Asmda asmda) throws DatabaseException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // insertOrThrow throws where insert would only return -1, so a rejected row reaches
            // the caller as DatabaseException instead of being silently dropped.
            database.insertOrThrow("asmda", null, values(asmda));
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        }
    }

    public final void delete(Asmda asmda) throws DatabaseException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // Both keys must match, so a row with the same _id under another asmda_cltc is left
            // alone; matching no row deletes nothing and raises no error.
            database.delete("asmda", "_id = ? AND asmda_cltc = ?",
                    new String[]{String.valueOf(asmda.get_id()), String.valueOf(asmda.getAsmda_cltc())});
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        }
    }

    public final void update(Asmda asmda) throws DatabaseException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // Every column is rewritten, _id and asmda_cltc included, from the object's current
            // fields; zero matched rows is not reported.
            database.update("asmda", values(asmda), "_id = ? AND asmda_cltc = ?",
                    new String[]{String.valueOf(asmda.get_id()), String.valueOf(asmda.getAsmda_cltc())});
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        }
    }

    public final ArrayList getAll() throws DatabaseException {
        // There is no order by, so rows come back in whatever order SQLite returns them.
        return select("select * from asmda", null);
    }

    public final ArrayList findById(int id) throws DatabaseException {
        return select("select * from asmda where _id LIKE ? order by _id", new String[]{String.valueOf(id)});
    }

    /**
     * The media attached to the record with the given id in the given table.
     */
    public final ArrayList listAttachments(String table, int recordId) throws DatabaseException {
        // Both values are bound as arguments, and results come back in ascending asmda_rank.
        return select("select * from asmda where asmda_tabl = ? and asmda_recc = ? order by asmda_rank", new String[]{table, String.valueOf(recordId)});
    }

    public final ArrayList query(String query) throws DatabaseException {
        // The caller's text is appended as the whole condition: query("asmda_type = 'jpg'") runs
        // "select * from asmda where asmda_type = 'jpg'".
        return select("select * from asmda where " + query, null);
    }

    /**
     * _id is written too, so an insert stores the caller's id instead of letting SQLite choose
     * one.
     */
    private static ContentValues values(Asmda asmda) {
        ContentValues values = new ContentValues();
        values.put("_id", asmda.get_id());
        values.put("asmda_cltc", asmda.getAsmda_cltc());
        values.put("asmda_tabl", asmda.getAsmda_tabl());
        values.put("asmda_recc", asmda.getAsmda_recc());
        values.put("asmda_file", asmda.getAsmda_file());
        values.put("asmda_type", asmda.getAsmda_type());
        values.put("asmda_size", asmda.getAsmda_size());
        values.put("asmda_rank", asmda.getAsmda_rank());
        values.put("asmda_desc", asmda.getAsmda_desc());
        values.put("asmda_tags", asmda.getAsmda_tags());
        values.put("asmda_cred", asmda.getAsmda_cred());
        values.put("asmda_usrc", asmda.getAsmda_usrc());
        values.put("asmda_modd", asmda.getAsmda_modd());
        values.put("asmda_vrsn", asmda.getAsmda_vrsn());
        return values;
    }

    /**
     * Shared by every read method; an empty result gives an empty list, not null.
     */
    private ArrayList select(String sql, String[] selectionArgs) throws DatabaseException {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            // A new cursor sits before its first row, so the first moveToNext lands on row 0 and
            // the loop covers every row.
            while (cursor.moveToNext()) {
                // Read by position from "select *"; null or empty numeric columns are read as 0
                arrayList.add(new Asmda(intAt(cursor, 0), intAt(cursor, 1), cursor.getString(2),
                        intAt(cursor, 3), cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), intAt(cursor, 7), cursor.getString(8),
                        cursor.getString(9), cursor.getString(10), intAt(cursor, 11),
                        cursor.getString(12), intAt(cursor, 13)));
            }
            // Returning inside try still runs the finally block, so the cursor is closed on
            // success and after a failed row alike.
            return arrayList;
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the column as text, so integer and numeric-text columns both parse: "42" gives 42, and
     * null or "" gives 0. Text such as "1.5" throws NumberFormatException, which select rethrows
     * as DatabaseException.
     */
    private static int intAt(Cursor cursor, int column) {
        String value = cursor.getString(column);
        return Integer.parseInt(value != null && value.length() != 0 ? value : "0");
    }
}
