/*
 * Maps Ascus customer objects to and from 29 columns of the ascus table. values() names the
 * columns for insert and update. select() rebuilds each Ascus from the same columns by position,
 * reading _id, ascus_cltc, ascus_usrc and ascus_vrsn as numbers and the rest, coordinates
 * included, as text. Reads are offered for the whole table and by id. All methods use the
 * AssetDatabaseHelper taken in the constructor.
 */
package customer;

import app.assetmgr.AssetDatabaseHelper;
import app.db.error.DatabaseException;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.ascus.vo.Ascus;

import java.util.ArrayList;

/**
 * Reads and writes table "ascus" (customers), the counterpart of AsvndDao for suppliers.
 */
public final class CustomerDao {
    private AssetDatabaseHelper dbHelper;

    // The int is not used: every caller gets the same helper.
    public CustomerDao(Context context, int flag) {
        dbHelper = AssetDatabaseHelper.getInstance(context);
    }

    public void insert(Ascus ascus) throws DatabaseException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // insertOrThrow turns a constraint failure, such as a duplicate key, into an exception
            // that reaches the caller as DatabaseException.
            database.insertOrThrow("ascus", null, values(ascus));
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public void delete(Ascus ascus) throws DatabaseException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // The row is found by _id and ascus_cltc together; a pair that matches nothing deletes
            // nothing and raises nothing.
            database.delete("ascus", "_id = ? AND ascus_cltc = ?",
                    new String[] {String.valueOf(ascus.get_id()), String.valueOf(ascus.getAscus_cltc())});
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public void update(Ascus ascus) throws DatabaseException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // values() includes both key columns from the same object, so the matched row keeps
            // its key.
            database.update("ascus", values(ascus), "_id = ? AND ascus_cltc = ?",
                    new String[] {String.valueOf(ascus.get_id()), String.valueOf(ascus.getAscus_cltc())});
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public ArrayList<Ascus> getAll() throws DatabaseException {
        return select("select * from ascus", null);
    }

    public ArrayList<Ascus> findById(int id) throws DatabaseException {
        // LIKE without wildcards on the bound text matches only the same number: 5 finds _id 5 but
        // not 15.
        return select("select * from ascus where _id LIKE ? order by _id", new String[] {String.valueOf(id)});
    }

    private static ContentValues values(Ascus ascus) {
        ContentValues values = new ContentValues();
        // Each key must be an ascus column name; an unknown name makes insertOrThrow and update
        // fail with DatabaseException.
        values.put("_id", ascus.get_id());
        values.put("ascus_refr", ascus.getAscus_refr());
        values.put("ascus_name", ascus.getAscus_name());
        values.put("ascus_emad", ascus.getAscus_emad());
        values.put("ascus_telp", ascus.getAscus_telp());
        values.put("ascus_mobl", ascus.getAscus_mobl());
        values.put("ascus_cnam", ascus.getAscus_cnam());
        values.put("ascus_cweb", ascus.getAscus_cweb());
        values.put("ascus_add1", ascus.getAscus_add1());
        values.put("ascus_add2", ascus.getAscus_add2());
        values.put("ascus_city", ascus.getAscus_city());
        values.put("ascus_cnty", ascus.getAscus_cnty());
        values.put("ascus_zpcd", ascus.getAscus_zpcd());
        values.put("ascus_cntn", ascus.getAscus_cntn());
        values.put("ascus_long", ascus.getAscus_long());
        values.put("ascus_latt", ascus.getAscus_latt());
        values.put("ascus_sha1", ascus.getAscus_sha1());
        values.put("ascus_sha2", ascus.getAscus_sha2());
        values.put("ascus_shct", ascus.getAscus_shct());
        values.put("ascus_shcy", ascus.getAscus_shcy());
        values.put("ascus_shzp", ascus.getAscus_shzp());
        values.put("ascus_shcn", ascus.getAscus_shcn());
        values.put("ascus_shlg", ascus.getAscus_shlg());
        values.put("ascus_shlt", ascus.getAscus_shlt());
        values.put("ascus_note", ascus.getAscus_note());
        values.put("ascus_cltc", ascus.getAscus_cltc());
        values.put("ascus_cred", ascus.getAscus_cred());
        values.put("ascus_usrc", ascus.getAscus_usrc());
        values.put("ascus_vrsn", ascus.getAscus_vrsn());
        return values;
    }

    private ArrayList<Ascus> select(String sql, String[] selectionArgs) throws DatabaseException {
        ArrayList<Ascus> list = new ArrayList<Ascus>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            // Positions 0 to 28 follow the order values() writes the columns; no rows leaves the
            // list empty.
            while (cursor.moveToNext()) {
                // Read by position from "select *"; null or empty numeric columns are read as 0
                list.add(new Ascus(intAt(cursor, 0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11),
                        cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15),
                        cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19),
                        cursor.getString(20), cursor.getString(21), cursor.getString(22), cursor.getString(23),
                        cursor.getString(24), intAt(cursor, 25), cursor.getString(26), intAt(cursor, 27),
                        intAt(cursor, 28)));
            }
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when no exception was thrown, after finally has closed the cursor.
        return list;
    }

    private static int intAt(Cursor cursor, int column) {
        String value = cursor.getString(column);
        // A number column comes back as text, so "3" gives 3. Text such as "3.0" makes parseInt
        // throw NumberFormatException, which select rethrows as DatabaseException.
        return Integer.parseInt(value != null && value.length() != 0 ? value : "0");
    }
}
