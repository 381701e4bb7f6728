/*
 * Stores and reads Asvnd records in the SQLite table "asvnd", asking the helper from the
 * constructor for a database on each call. insert and update copy the same 21 fields into
 * ContentValues column by column, and update and delete find their row by the pair _id and
 * asvnd_cltc. getAll and findById read columns by position 0 to 20 and pass them to the Asvnd
 * constructor in that order, so the table's column order must match the constructor's argument
 * order. Any exception is rethrown wrapped in DataStoreException.
 */
package dao;

import app.assetmgr.AssetDatabaseHelper;

import app.data.error.DataStoreException;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.asvnd.vo.Asvnd;

import java.util.ArrayList;

public final class AsvndDao {
    /**
     * Source of the readable and writable databases; each method asks it for a database rather
     * than keeping one in a field.
     */
    private AssetDatabaseHelper dbHelper;

    public AsvndDao(Context context) {
        dbHelper = AssetDatabaseHelper.getInstance(context);
    }

    /**
     * Writes one new row from every field of asvnd, including _id, so the stored key is the one
     * set on the object.
     */
    public void insert(Asvnd asvnd) throws DataStoreException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        
        try {

            values.put("_id", asvnd.get_id());
            values.put("asvnd_refr", asvnd.getAsvnd_refr());
            values.put("asvnd_cnam", asvnd.getAsvnd_cnam());
            values.put("asvnd_name", asvnd.getAsvnd_name());
            values.put("asvnd_emad", asvnd.getAsvnd_emad());
            values.put("asvnd_telp", asvnd.getAsvnd_telp());
            values.put("asvnd_mobl", asvnd.getAsvnd_mobl());
            values.put("asvnd_cweb", asvnd.getAsvnd_cweb());
            values.put("asvnd_add1", asvnd.getAsvnd_add1());
            values.put("asvnd_add2", asvnd.getAsvnd_add2());
            values.put("asvnd_city", asvnd.getAsvnd_city());
            values.put("asvnd_cnty", asvnd.getAsvnd_cnty());
            values.put("asvnd_zpcd", asvnd.getAsvnd_zpcd());
            values.put("asvnd_cntn", asvnd.getAsvnd_cntn());
            values.put("asvnd_long", asvnd.getAsvnd_long());
            values.put("asvnd_latt", asvnd.getAsvnd_latt());
            values.put("asvnd_note", asvnd.getAsvnd_note());
            values.put("asvnd_cltc", asvnd.getAsvnd_cltc());
            values.put("asvnd_cred", asvnd.getAsvnd_cred());
            values.put("asvnd_usrc", asvnd.getAsvnd_usrc());
            values.put("asvnd_vrsn", asvnd.getAsvnd_vrsn());

            // insertOrThrow raises an exception instead of returning -1 when the row cannot be
            // inserted, for example on a constraint violation, and that exception reaches the
            // caller as DataStoreException.
            database.insertOrThrow("asvnd", null, values);

        } catch (Exception e) {
            throw new DataStoreException(e);
        }
    }

    /**
     * Removes rows whose _id and asvnd_cltc both equal the object's values, so a row with the same
     * _id but another asvnd_cltc is kept. Matching no row is not an error, and the count of
     * deleted rows is discarded.
     */
    public void delete(Asvnd asvnd) throws DataStoreException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {

            // Both keys are bound as strings to the ? placeholders, in the same order as they
            // appear in the where clause.
            database.delete("asvnd",
                    "_id = ? AND asvnd_cltc = ?",
                    new String[] {String.valueOf(asvnd.get_id()), String.valueOf(asvnd.getAsvnd_cltc())});
        } catch (Exception e) {
            throw new DataStoreException(e);
        }
    }

    /**
     * Overwrites every column of the row matched by _id and asvnd_cltc, including those two keys
     * with the same values they were matched by, so the keys cannot be changed through this
     * method. If nothing matches, nothing is updated and no error is raised.
     */
    public void update(Asvnd asvnd) throws DataStoreException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        try {

            values.put("_id", asvnd.get_id());
            values.put("asvnd_refr", asvnd.getAsvnd_refr());
            values.put("asvnd_cnam", asvnd.getAsvnd_cnam());
            values.put("asvnd_name", asvnd.getAsvnd_name());
            values.put("asvnd_emad", asvnd.getAsvnd_emad());
            values.put("asvnd_telp", asvnd.getAsvnd_telp());
            values.put("asvnd_mobl", asvnd.getAsvnd_mobl());
            values.put("asvnd_cweb", asvnd.getAsvnd_cweb());
            values.put("asvnd_add1", asvnd.getAsvnd_add1());
            values.put("asvnd_add2", asvnd.getAsvnd_add2());
            values.put("asvnd_city", asvnd.getAsvnd_city());
            values.put("asvnd_cnty", asvnd.getAsvnd_cnty());
            values.put("asvnd_zpcd", asvnd.getAsvnd_zpcd());
            values.put("asvnd_cntn", asvnd.getAsvnd_cntn());
            values.put("asvnd_long", asvnd.getAsvnd_long());
            values.put("asvnd_latt", asvnd.getAsvnd_latt());
            values.put("asvnd_note", asvnd.getAsvnd_note());
            values.put("asvnd_cltc", asvnd.getAsvnd_cltc());
            values.put("asvnd_cred", asvnd.getAsvnd_cred());
            values.put("asvnd_usrc", asvnd.getAsvnd_usrc());
            values.put("asvnd_vrsn", asvnd.getAsvnd_vrsn());

            database.update("asvnd", values,
                    "_id = ? AND asvnd_cltc = ?",
                    new String[] {String.valueOf(asvnd.get_id()), String.valueOf(asvnd.getAsvnd_cltc())});
        } catch (Exception e) {
            throw new DataStoreException(e);
        }
    }

    /**
     * Returns every row of the table. The list is empty when the table has none, since moveToFirst
     * then returns false and the loop never runs.
     */
    public ArrayList<Asvnd> getAll() throws DataStoreException {
        ArrayList<Asvnd> list = new ArrayList<Asvnd>();

        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        Asvnd asvnd = null;
        try {
            cursor = database.rawQuery("select * from asvnd", null);
            if (cursor.moveToFirst()) {
                do {
                    // Columns 0, 17, 19 and 20 are read as text and parsed as ints. Null or empty
                    // text becomes "0", so a null value yields 0 and "12" yields 12, while
                    // non-numeric text throws NumberFormatException, which becomes
                    // DataStoreException. The other columns pass through as strings, nulls
                    // included.
                    asvnd = new Asvnd(Integer.parseInt(cursor.getString(0) != null && cursor.getString(0).length() != 0 ? cursor.getString(0) : "0"), cursor.getString(1), cursor.getString(2)
                            , cursor.getString(3), cursor.getString(4), cursor.getString(5)
                            , cursor.getString(6), cursor.getString(7), cursor.getString(8)
                            , cursor.getString(9), cursor.getString(10), cursor.getString(11)
                            , cursor.getString(12), cursor.getString(13), cursor.getString(14)
                            , cursor.getString(15), cursor.getString(16), Integer.parseInt(cursor.getString(17) != null && cursor.getString(17).length() != 0 ? cursor.getString(17) : "0")
                            , cursor.getString(18), Integer.parseInt(cursor.getString(19) != null && cursor.getString(19).length() != 0 ? cursor.getString(19) : "0")
                            , Integer.parseInt(cursor.getString(20) != null && cursor.getString(20).length() != 0 ? cursor.getString(20) : "0")
                           );
                    list.add(asvnd);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            throw new DataStoreException(e);
        } finally {
            // Runs on success and on failure, so the cursor is closed even when parsing a row
            // throws.
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Returns a list rather than one object. It holds each row whose _id matches id, ordered by
     * _id, and is empty when nothing matches.
     */
    public ArrayList<Asvnd> findById(int id) throws DataStoreException {
        ArrayList<Asvnd> list = new ArrayList<Asvnd>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        Asvnd asvnd = null;
        try {
            // The id text holds no % or _ wildcard, so LIKE matches only an _id whose text equals
            // it: 7 matches _id 7 but not 17.
            cursor = database.rawQuery("select * from asvnd where _id LIKE ? order by _id", new String[] { String.valueOf(id) });
            if (cursor.moveToFirst()) {
                do {
                    asvnd = new Asvnd(Integer.parseInt(cursor.getString(0) != null && cursor.getString(0).length() != 0 ? cursor.getString(0) : "0"), cursor.getString(1), cursor.getString(2)
                            , cursor.getString(3), cursor.getString(4), cursor.getString(5)
                            , cursor.getString(6), cursor.getString(7), cursor.getString(8)
                            , cursor.getString(9), cursor.getString(10), cursor.getString(11)
                            , cursor.getString(12), cursor.getString(13), cursor.getString(14)
                            , cursor.getString(15), cursor.getString(16), Integer.parseInt(cursor.getString(17) != null && cursor.getString(17).length() != 0 ? cursor.getString(17) : "0")
                            , cursor.getString(18), Integer.parseInt(cursor.getString(19) != null && cursor.getString(19).length() != 0 ? cursor.getString(19) : "0")
                            , Integer.parseInt(cursor.getString(20) != null && cursor.getString(20).length() != 0 ? cursor.getString(20) : "0")
                    );
                    list.add(asvnd);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            throw new DataStoreException(ex);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
