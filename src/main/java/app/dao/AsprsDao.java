/*
 * Maps Asprs value objects to and from rows of the asprs table in the database reached through
 * AssetDatabaseHelper. Writes fill a ContentValues with thirteen named columns, and updates and
 * deletes match rows on _id together with asprs_cltc. Reads run raw SQL, rebuild each row by
 * column position into a new Asprs, and close the cursor in a finally block. Failures while
 * running a statement are rethrown wrapped in DatabaseException, so callers handle one checked
 * type.
 */
package app.dao;

import app.assetmgr.AssetDatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.error.DatabaseException;

import info.lanletec.dbutils.asprs.vo.Asprs;
import info.lanletec.dbutils.pelvazo.vo.PelvazoRecordCount;

import java.util.ArrayList;

public final class AsprsDao
{
    /**
     * The readable or writable database is fetched from this helper on each call, and no method
     * here closes it.
     */
    private AssetDatabaseHelper dbHelper;

    public AsprsDao(Context context)
    {
        dbHelper = AssetDatabaseHelper.getInstance(context);
    }

    /**
     * Writes every column including _id, so the caller supplies the key; a duplicate key or other
     * constraint failure makes insertOrThrow throw, which surfaces as DatabaseException rather
     * than as a -1 return.
     */
    public final void insert(Asprs obj) throws DatabaseException
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final ContentValues contentValues = new ContentValues();
        try
        {
            contentValues.put("_id", obj.get_id());
            contentValues.put("asprs_refr", obj.getAsprs_refr());
            contentValues.put("asprs_name", obj.getAsprs_name());
            contentValues.put("asprs_jobt", obj.getAsprs_jobt());
            contentValues.put("asprs_emad", obj.getAsprs_emad());
            contentValues.put("asprs_telp", obj.getAsprs_telp());
            contentValues.put("asprs_mobl", obj.getAsprs_mobl());
            contentValues.put("asprs_locc", obj.getAsprs_locc());
            contentValues.put("asprs_note", obj.getAsprs_note());
            contentValues.put("asprs_cltc", obj.getAsprs_cltc());
            contentValues.put("asprs_cred", obj.getAsprs_cred());
            contentValues.put("asprs_usrc", obj.getAsprs_usrc());
            contentValues.put("asprs_vrsn", obj.getAsprs_vrsn());
            db.insertOrThrow("asprs", null, contentValues);
        }
        catch (Exception e)
        {
            throw new DatabaseException(e);
        }
    }

    /**
     * Both key values are bound as strings to the placeholders; when no row matches, nothing is
     * deleted and no error is raised.
     */
    public final void delete(Asprs obj) throws DatabaseException
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try
        {
            db.delete("asprs", "_id = ? AND asprs_cltc = ?", new String[]{String.valueOf(obj.get_id()),String.valueOf(obj.getAsprs_cltc()) });
        }
        catch (Exception e)
        {
            throw new DatabaseException(e);
        }
    }

    /**
     * Rewrites all columns of the rows matching _id and asprs_cltc, setting those two key columns
     * to the values they already hold; a match of zero rows is not an error.
     */
    public final void update(Asprs obj) throws DatabaseException
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final ContentValues contentValues = new ContentValues();
        try
        {
            contentValues.put("_id", obj.get_id());
            contentValues.put("asprs_refr", obj.getAsprs_refr());
            contentValues.put("asprs_name", obj.getAsprs_name());
            contentValues.put("asprs_jobt", obj.getAsprs_jobt());
            contentValues.put("asprs_emad", obj.getAsprs_emad());
            contentValues.put("asprs_telp", obj.getAsprs_telp());
            contentValues.put("asprs_mobl", obj.getAsprs_mobl());
            contentValues.put("asprs_locc", obj.getAsprs_locc());
            contentValues.put("asprs_note", obj.getAsprs_note());
            contentValues.put("asprs_cltc", obj.getAsprs_cltc());
            contentValues.put("asprs_cred", obj.getAsprs_cred());
            contentValues.put("asprs_usrc", obj.getAsprs_usrc());
            contentValues.put("asprs_vrsn", obj.getAsprs_vrsn());
            db.update("asprs", contentValues, "_id = ? AND asprs_cltc = ?", new String[]{String.valueOf(obj.get_id()),String.valueOf(obj.getAsprs_cltc()) });
        }
        catch (Exception e)
        {
            throw new DatabaseException(e);
        }
    }

    /**
     * Returns a raw list of Asprs, one per row, empty when the table has no rows.
     */
    public final ArrayList getAll() throws DatabaseException
    {
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try
        {
            cursor = db.rawQuery("select * from asprs", null);
            if (cursor.moveToFirst())
            {
                do
                {
                    // Columns are read by position, so the table's column order must match the
                    // constructor's arguments. Columns 0, 7, 9, 11 and 12 are parsed as int, with
                    // null or empty text becoming 0: a null at position 7 gives "0" and then 0,
                    // while text such as "abc" throws NumberFormatException, which is rethrown as
                    // DatabaseException.
                    Asprs obj = new Asprs(Integer.parseInt(cursor.getString(0) != null && cursor.getString(0).length() != 0 ? cursor.getString(0) : "0"), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), Integer.parseInt(cursor.getString(7) != null && cursor.getString(7).length() != 0 ? cursor.getString(7) : "0"), cursor.getString(8), Integer.parseInt(cursor.getString(9) != null && cursor.getString(9).length() != 0 ? cursor.getString(9) : "0"), cursor.getString(10), Integer.parseInt(cursor.getString(11) != null && cursor.getString(11).length() != 0 ? cursor.getString(11) : "0"), Integer.parseInt(cursor.getString(12) != null && cursor.getString(12).length() != 0 ? cursor.getString(12) : "0"));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            throw new DatabaseException(e);
        }
        finally
        {
            // The cursor is still null only when rawQuery itself failed; closing it here releases
            // it on success and on error alike.
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return list;
    }
    /**
     * Returns a list rather than one object, ordered by _id and empty when no row matches.
     */
    public final ArrayList findById(int id) throws DatabaseException
    {
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try
        {
            // The bound digits hold no wildcard, so LIKE matches only rows whose _id reads as the
            // same text: id 7 matches a row with _id 7 but not one with 17.
            cursor = db.rawQuery("select * from asprs where _id LIKE ? order by _id", new String[]{String.valueOf(id)});
            if (cursor.moveToFirst())
            {
                do
                {
                    Asprs obj = new Asprs(Integer.parseInt(cursor.getString(0) != null && cursor.getString(0).length() != 0 ? cursor.getString(0) : "0"), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), Integer.parseInt(cursor.getString(7) != null && cursor.getString(7).length() != 0 ? cursor.getString(7) : "0"), cursor.getString(8), Integer.parseInt(cursor.getString(9) != null && cursor.getString(9).length() != 0 ? cursor.getString(9) : "0"), cursor.getString(10), Integer.parseInt(cursor.getString(11) != null && cursor.getString(11).length() != 0 ? cursor.getString(11) : "0"), Integer.parseInt(cursor.getString(12) != null && cursor.getString(12).length() != 0 ? cursor.getString(12) : "0"));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            throw new DatabaseException(e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Counts the rows of asprs with a non-null _id that satisfy the caller's condition.
     */
    public final PelvazoRecordCount queryEmployees(String whereClause) throws DatabaseException
    {
        PelvazoRecordCount recordCount = new PelvazoRecordCount();
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try
        {
            // whereClause is appended straight after the table name, so it must be a complete
            // clause such as "where asprs_cltc = 3"; a count query yields one row, so moveToFirst
            // finds the total.
            cursor = db.rawQuery("select count(_id) from asprs " + whereClause, null);
            if (cursor.moveToFirst())
            {
                recordCount.setCount(cursor.getInt(0));
            }
        }
        catch (Exception e)
        {
            throw new DatabaseException(e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return recordCount;
    }
}
