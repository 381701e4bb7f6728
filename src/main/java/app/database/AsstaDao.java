/*
 * Reads and writes rows of the SQLite table assta, turning each row into an Assta value and back.
 * Every method gets its database from the helper held in dbHelper, runs one statement, and wraps
 * any failure inside its try block in DatabaseException. The five query methods share the same
 * row-mapping step, which reads nine columns by position. getNextId offers a value one above every
 * stored _id.
 */
package app.database;

import app.assetmgr.AssetDatabaseHelper;
import app.db.error.DatabaseException;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;

/**
 * DAO class for various operations and database Assta.
 * 
 */
public final class AsstaDao {
	
	/**
	 * Helper from AssetDatabaseHelper.getInstance; each method asks it for a database on every
	 * call instead of keeping one open here.
	 */
	private AssetDatabaseHelper dbHelper;
	
	public AsstaDao(Context context) {		
		this.dbHelper = AssetDatabaseHelper.getInstance(context);
	}
	
	/**
     * Insert the argument {@link Assta} into sqlite db.
     */
	public void insert(Assta assta) throws DatabaseException {
		// Opened before the try, so a failure to open the database reaches the caller as it is,
		// not wrapped in DatabaseException.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		try {
			// The caller supplies _id, for example from getNextId; each key must match a column
			// name of the assta table exactly.
			values.put("_id", assta.get_id());
			values.put("assta_name", assta.getAssta_name());
			values.put("assta_colr", assta.getAssta_colr());
			values.put("assta_desc", assta.getAssta_desc());
			values.put("assta_actn", assta.getAssta_actn());
			values.put("assta_cltc", assta.getAssta_cltc());
			values.put("assta_usrc", assta.getAssta_usrc());
			values.put("assta_cred", assta.getAssta_cred());
			values.put("assta_vrsn", assta.getAssta_vrsn());
			// insertOrThrow raises an exception when the row is rejected, for example on a
			// constraint failure, instead of returning -1, so a failed insert always surfaces as
			// DatabaseException.
			db.insertOrThrow("assta", null, values);
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
	}
	/**
     * Delete the argument {@link Assta} from sqlite db.
     */
	public void delete(Assta assta) throws DatabaseException {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try
		{
			// Removes only rows whose _id and assta_cltc both equal the argument's; the
			// deleted-row count is ignored, so a miss that deletes zero rows completes without
			// error.
			db.delete("assta", "_id = ? AND assta_cltc = ?",
				new String[] { String.valueOf(assta.get_id()), String.valueOf(assta.getAssta_cltc())});
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
	}
	/**
     * Update the argument {@link Assta} in sqlite db.
     */
	public void update(Assta assta) throws DatabaseException {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		try {
			values.put("_id", assta.get_id());
			values.put("assta_name", assta.getAssta_name());
			values.put("assta_colr", assta.getAssta_colr());
			values.put("assta_desc", assta.getAssta_desc());
			values.put("assta_actn", assta.getAssta_actn());
			values.put("assta_cltc", assta.getAssta_cltc());
			values.put("assta_usrc", assta.getAssta_usrc());
			values.put("assta_cred", assta.getAssta_cred());
			values.put("assta_vrsn", assta.getAssta_vrsn());
			// Matches on the same _id and assta_cltc pair as delete and writes every column,
			// including those two back to their current values; if no row matches, nothing changes
			// and no error is raised.
			db.update("assta", values, "_id = ? AND assta_cltc = ?",
				new String[] { String.valueOf(assta.get_id()), String.valueOf(assta.getAssta_cltc())});
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
	}
	/**
     * Get all assta from sqlite db.
     */
	public ArrayList<Assta> getAll() throws DatabaseException {
		ArrayList<Assta> list = new ArrayList<Assta>();
		Assta assta = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null; 
		try
		{
			StringBuilder query = new StringBuilder();
			query.append("select * from assta");
			// A table with no rows gives a cursor on which moveToFirst is false, so the method
			// returns an empty list, never null.
			cursor = db.rawQuery(query.toString(), null);
			if (cursor.moveToFirst()) {
				do {
					// Columns are read by position, so select * must return them in the order
					// insert writes them, _id first and assta_vrsn last. Columns 0, 4, 5, 6 and 8
					// map null or empty text to 0; text such as "3.5" makes Integer.parseInt
					// throw, which ends the whole read as DatabaseException.
					assta = new Assta(((cursor.getString(0) != null)&&(cursor.getString(0).length() != 0) ? Integer.parseInt(cursor.getString(0)) : 0), 
										cursor.getString(1), 
										cursor.getString(2), 
										cursor.getString(3), 
										((cursor.getString(4) != null)&&(cursor.getString(4).length() != 0) ? Integer.parseInt(cursor.getString(4)) : 0), 
										((cursor.getString(5) != null)&&(cursor.getString(5).length() != 0) ? Integer.parseInt(cursor.getString(5)) : 0), 
										((cursor.getString(6) != null)&&(cursor.getString(6).length() != 0) ? Integer.parseInt(cursor.getString(6)) : 0), 
										cursor.getString(7), 
										((cursor.getString(8) != null)&&(cursor.getString(8).length() != 0) ? Integer.parseInt(cursor.getString(8)) : 0));
					list.add(assta);
				} while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
		finally
		{
			// Closing in finally releases the cursor whether the loop ends normally or through an
			// exception.
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
		return list;
	}
	/**
     * Get active asstas from sqlite db.
     */
	public ArrayList<Assta> getActive() throws DatabaseException {
		ArrayList<Assta> list = new ArrayList<Assta>();
		Assta assta = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null; 
		try
		{
			StringBuilder query = new StringBuilder();
			// The pattern "1" holds no wildcards, so LIKE keeps only rows whose assta_actn text
			// equals 1; a stored 0 or empty value is left out.
			query.append("select * from assta where assta_actn LIKE ? order by assta_actn");
			cursor = db.rawQuery(query.toString(), new String[]{ "1" });
			if (cursor.moveToFirst()) {
				do {
					assta = new Assta(((cursor.getString(0) != null)&&(cursor.getString(0).length() != 0) ? Integer.parseInt(cursor.getString(0)) : 0), 
										cursor.getString(1), 
										cursor.getString(2), 
										cursor.getString(3), 
										((cursor.getString(4) != null)&&(cursor.getString(4).length() != 0) ? Integer.parseInt(cursor.getString(4)) : 0), 
										((cursor.getString(5) != null)&&(cursor.getString(5).length() != 0) ? Integer.parseInt(cursor.getString(5)) : 0), 
										((cursor.getString(6) != null)&&(cursor.getString(6).length() != 0) ? Integer.parseInt(cursor.getString(6)) : 0), 
										cursor.getString(7), 
										((cursor.getString(8) != null)&&(cursor.getString(8).length() != 0) ? Integer.parseInt(cursor.getString(8)) : 0));
					list.add(assta);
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
				cursor = null;
			}
		}
		return list;
	}
	/**
     * Find list of assta by name.
     */
	public ArrayList<Assta> findByName(String name) throws DatabaseException {
		ArrayList<Assta> list = new ArrayList<Assta>();
		Assta assta = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null; 
		try
		{
			StringBuilder query = new StringBuilder();
			// The name itself is the LIKE pattern, so % and _ in it act as wildcards ("Desk%"
			// finds every name starting with Desk) and ASCII letters match regardless of case.
			query.append("select * from assta where assta_name LIKE ? order by assta_name");
			// String.valueOf turns a null name into the text "null", which is then searched for
			// literally.
			cursor = db.rawQuery(query.toString(), new String[]{ String.valueOf(name) });
			if (cursor.moveToFirst()) {
				do {
					assta = new Assta(((cursor.getString(0) != null)&&(cursor.getString(0).length() != 0) ? Integer.parseInt(cursor.getString(0)) : 0), 
										cursor.getString(1), 
										cursor.getString(2), 
										cursor.getString(3), 
										((cursor.getString(4) != null)&&(cursor.getString(4).length() != 0) ? Integer.parseInt(cursor.getString(4)) : 0), 
										((cursor.getString(5) != null)&&(cursor.getString(5).length() != 0) ? Integer.parseInt(cursor.getString(5)) : 0), 
										((cursor.getString(6) != null)&&(cursor.getString(6).length() != 0) ? Integer.parseInt(cursor.getString(6)) : 0), 
										cursor.getString(7), 
										((cursor.getString(8) != null)&&(cursor.getString(8).length() != 0) ? Integer.parseInt(cursor.getString(8)) : 0));
					list.add(assta);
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
				cursor = null;
			}
		}
		return list;
	}
	/**
     * Find list of assta by id.
     */
	public ArrayList<Assta> findById(int id) throws DatabaseException {
		ArrayList<Assta> list = new ArrayList<Assta>();
		Assta assta = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null; 
		try
		{
			StringBuilder query = new StringBuilder();
			// The id becomes the pattern text, which holds only digits and a possible minus sign,
			// so 12 matches a stored _id of 12 only; an unknown id gives an empty list.
			query.append("select * from assta where _id LIKE ? order by _id");
			cursor = db.rawQuery(query.toString(), new String[]{ String.valueOf(id) });
			if (cursor.moveToFirst()) {
				do {
					assta = new Assta(((cursor.getString(0) != null)&&(cursor.getString(0).length() != 0) ? Integer.parseInt(cursor.getString(0)) : 0), 
										cursor.getString(1), 
										cursor.getString(2), 
										cursor.getString(3), 
										((cursor.getString(4) != null)&&(cursor.getString(4).length() != 0) ? Integer.parseInt(cursor.getString(4)) : 0), 
										((cursor.getString(5) != null)&&(cursor.getString(5).length() != 0) ? Integer.parseInt(cursor.getString(5)) : 0), 
										((cursor.getString(6) != null)&&(cursor.getString(6).length() != 0) ? Integer.parseInt(cursor.getString(6)) : 0), 
										cursor.getString(7), 
										((cursor.getString(8) != null)&&(cursor.getString(8).length() != 0) ? Integer.parseInt(cursor.getString(8)) : 0));
					list.add(assta);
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
				cursor = null;
			}
		}
		return list;
	}
	/**
     * Get list of assta from argument where clause.
     */
	public ArrayList<Assta> findByWhere(String where) throws DatabaseException {
		ArrayList<Assta> list = new ArrayList<Assta>();
		Assta assta = null;
		// The argument is appended verbatim after WHERE, so it must be a complete SQL condition
		// such as "assta_actn = 1 order by assta_name"; nothing is bound, so any text values must
		// already be quoted inside it.
		String whereClause = "select * from assta where " + where;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null; 
		try
		{
			cursor = db.rawQuery(whereClause, null);
			if (cursor.moveToFirst()) {
				do {
					assta = new Assta(((cursor.getString(0) != null)&&(cursor.getString(0).length() != 0) ? Integer.parseInt(cursor.getString(0)) : 0), 
										cursor.getString(1), 
										cursor.getString(2), 
										cursor.getString(3), 
										((cursor.getString(4) != null)&&(cursor.getString(4).length() != 0) ? Integer.parseInt(cursor.getString(4)) : 0), 
										((cursor.getString(5) != null)&&(cursor.getString(5).length() != 0) ? Integer.parseInt(cursor.getString(5)) : 0), 
										((cursor.getString(6) != null)&&(cursor.getString(6).length() != 0) ? Integer.parseInt(cursor.getString(6)) : 0), 
										cursor.getString(7), 
										((cursor.getString(8) != null)&&(cursor.getString(8).length() != 0) ? Integer.parseInt(cursor.getString(8)) : 0));
					list.add(assta);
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
				cursor = null;
			}
		}
		return list;
	}
	/**
     * Returns the highest _id in the table plus one.
     */
	public int getNextId() throws DatabaseException {
		int id = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null; 
		try
		{
			// max over an empty table still yields one row, whose value is NULL.
			cursor = db.rawQuery("select max(_id) from assta", null);
			if (null != cursor)
				cursor.moveToFirst();
			// A NULL maximum, from an empty table, is parsed as "0".
			id = Integer.parseInt((cursor.getString(0) != null) ? cursor.getString(0) : "0");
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
				cursor = null;
			}
		}
		// Pre-increment returns one above the maximum read: an empty table gives 0 then 1, and a
		// largest _id of 7 gives 8.
		return ++id;
	}
	
}
