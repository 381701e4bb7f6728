/*
 * Reads and writes rows of two SQLite tables, asauh and aslst, through an AssetDatabaseHelper,
 * mapping them to Asauh and Aslst objects. Write methods take a row object and always target that
 * object's own table. listAll, findById and findWhere choose the table from the mode field: 0
 * reads asauh and any other value reads aslst. Every database error is caught and rethrown as
 * DataAccessException with the original as its cause, and each query closes its cursor in a
 * finally block. A Context must be given at construction for any database call to reach a helper.
 */
package app.data.dao;

import app.assetmgr.AssetDatabaseHelper;
import app.data.error.DataAccessException;

import app.data.repository.AslocRepository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.PelvazoRecordCount;

import java.util.ArrayList;

public final class AsauhAslstDao implements AslocRepository {

	/**
	 * Held as Object and cast to AssetDatabaseHelper at each use. It is null when the object is
	 * built without a Context.
	 */
	private Object dbHelper;
	/**
	 * Selects the table for the read methods: 0 means asauh and anything else means aslst. It is
	 * public, so callers can switch tables after construction.
	 */
	public int mode;

	/**
	 * Delegates to the int constructor, so mode ends up as 2 (aslst reads) even though 0 is
	 * passed.
	 */
	public AsauhAslstDao() {
		this(0);
	}
	 
	// the argument is not used; no database helper is attached
	public AsauhAslstDao(int datAccMeth) {
		this.mode = 2;
		this.dbHelper = null;
	}

	/**
	 * Stores datAccMeth as mode unchanged. Both switch branches fetch the same AssetDatabaseHelper
	 * instance for the context.
	 */
	public AsauhAslstDao(Context context, int datAccMeth) {
		this.mode = datAccMeth;

		switch (datAccMeth) {
			case 1:
				this.dbHelper = AssetDatabaseHelper.getInstance(context);
				break;
			default:
				this.dbHelper = AssetDatabaseHelper.getInstance(context);
				break;
		}
	}

	/**
	 * Inserts every Asauh field, including _id, as one asauh row. insertOrThrow raises an
	 * exception when SQLite rejects the row, and that exception surfaces as DataAccessException.
	 */
	@Override
	public final void insertAsauh(Asauh asauh)  throws DataAccessException
	{
		SQLiteDatabase db = ((AssetDatabaseHelper) dbHelper).getWritableDatabase();
		ContentValues values = new ContentValues();

		try {
			values.put("_id", asauh.get_id());
			values.put("asauh_cltc", asauh.getAsauh_cltc());
			values.put("asauh_name", asauh.getAsauh_name());
			values.put("asauh_desc", asauh.getAsauh_desc());
			values.put("asauh_usrc", asauh.getAsauh_usrc());
			values.put("asauh_modd", asauh.getAsauh_modd());
			values.put("asauh_vrsn", asauh.getAsauh_vrsn());
			db.insertOrThrow("asauh",null,values);
		}catch (Exception e){
			throw new DataAccessException(e);
		}

	}

	/**
	 * Works like insertAsauh but targets the aslst table, storing aslst_cred alongside the other
	 * columns.
	 */
	@Override
	public final void insertAslst(Aslst aslst)  throws DataAccessException
	{
		SQLiteDatabase db = ((AssetDatabaseHelper) dbHelper).getWritableDatabase();
		ContentValues values = new ContentValues();

		try {
			values.put("_id",aslst.get_id());
			values.put("aslst_name",aslst.getAslst_name());
			values.put("aslst_desc",aslst.getAslst_desc());
			values.put("aslst_cltc",aslst.getAslst_cltc());
			values.put("aslst_cred",aslst.getAslst_cred());
			values.put("aslst_usrc",aslst.getAslst_usrc());
			values.put("aslst_vrsn",aslst.getAslst_vrsn());
			db.insertOrThrow("aslst",null,values);
		}catch (Exception e){
			throw new DataAccessException(e);
		}
	}

	/**
	 * Deletes by the pair _id and asauh_cltc, both bound as strings. If no row matches, nothing is
	 * removed and no error is raised.
	 */
	@Override
	public final void deleteAsauh(Asauh asauh)  throws DataAccessException
	{
		SQLiteDatabase db = ((AssetDatabaseHelper) dbHelper).getWritableDatabase();

		try {
			db.delete("asauh","_id = ? AND asauh_cltc = ?", new String[]{String.valueOf(asauh.get_id()),String.valueOf(asauh.getAsauh_cltc())});
		}catch (Exception e){
			throw new DataAccessException(e);
		}

	}

	/**
	 * Deletes from aslst by _id and aslst_cltc, following the same rule as deleteAsauh.
	 */
	@Override
	public final void deleteAslst(Aslst aslst)  throws DataAccessException
	{
		SQLiteDatabase db = ((AssetDatabaseHelper) dbHelper).getWritableDatabase();

		try {
			db.delete("aslst","_id = ? AND aslst_cltc = ?", new String[]{String.valueOf(aslst.get_id()),String.valueOf(aslst.getAslst_cltc())});
		}catch (Exception e){
			throw new DataAccessException(e);
		}
	}

	/**
	 * Rewrites the row matched by _id and asauh_cltc with all fields of asauh. The key columns are
	 * written back with the values they were matched on, so they do not change. The affected-row
	 * count returned by update is not checked, so a missing row is not reported.
	 */
	@Override
	public final void updateAsauh(Asauh asauh)  throws DataAccessException
	{
		SQLiteDatabase db = ((AssetDatabaseHelper) dbHelper).getWritableDatabase();
		ContentValues values = new ContentValues();

		try {
			values.put("_id", asauh.get_id());
			values.put("asauh_cltc", asauh.getAsauh_cltc());
			values.put("asauh_name", asauh.getAsauh_name());
			values.put("asauh_desc", asauh.getAsauh_desc());
			values.put("asauh_usrc", asauh.getAsauh_usrc());
			values.put("asauh_modd", asauh.getAsauh_modd());
			values.put("asauh_vrsn", asauh.getAsauh_vrsn());
			db.update("asauh",values,"_id = ? AND asauh_cltc = ?", new String[]{String.valueOf(asauh.get_id()),String.valueOf(asauh.getAsauh_cltc())});
		}catch (Exception e){
			throw new DataAccessException(e);
		}
	}

	/**
	 * Applies the same composite-key update to aslst, matching on _id and aslst_cltc.
	 */
	@Override
	public final void updateAslst(Aslst aslst)  throws DataAccessException
	{
		SQLiteDatabase db = ((AssetDatabaseHelper) dbHelper).getWritableDatabase();
		ContentValues values = new ContentValues();

		try {
			values.put("_id",aslst.get_id());
			values.put("aslst_name",aslst.getAslst_name());
			values.put("aslst_desc",aslst.getAslst_desc());
			values.put("aslst_cltc",aslst.getAslst_cltc());
			values.put("aslst_cred",aslst.getAslst_cred());
			values.put("aslst_usrc",aslst.getAslst_usrc());
			values.put("aslst_vrsn",aslst.getAslst_vrsn());
			db.update("aslst",values,"_id = ? AND aslst_cltc = ?", new String[]{String.valueOf(aslst.get_id()),String.valueOf(aslst.getAslst_cltc())});
		}catch (Exception e){
			throw new DataAccessException(e);
		}
	}

	/**
	 * Returns every row of the table chosen by mode as a raw ArrayList of Asauh or Aslst. An empty
	 * table gives an empty list.
	 */
	@Override
	public final ArrayList listAll()  throws DataAccessException
	{
		switch (mode) {
			case 0:
				ArrayList<Asauh> asaulist = new ArrayList<Asauh>();
				SQLiteDatabase db = ((AssetDatabaseHelper) dbHelper).getReadableDatabase();
				Cursor cursor = null;
				try {
					cursor = db.rawQuery("select * from asauh", null);
					if (cursor.moveToFirst()) {
						do {
							// Columns are read by position from select *, so the table's column
							// order must line up with the constructor arguments. Each integer
							// column is read through getString. Null or empty text becomes 0, so a
							// NULL in column 4 yields 0. Non-numeric text makes parseInt throw,
							// and the catch turns that into DataAccessException.
							Asauh asauh = new Asauh(Integer.parseInt(cursor.getString(0) == null || cursor.getString(0).length() == 0 ? "0" : cursor.getString(0)),
									Integer.parseInt(cursor.getString(1) == null || cursor.getString(1).length() == 0 ? "0" : cursor.getString(1)),
									cursor.getString(2),
									cursor.getString(3),
									Integer.parseInt(cursor.getString(4) == null || cursor.getString(4).length() == 0 ? "0" : cursor.getString(4)),
									cursor.getString(5),
									Integer.parseInt(cursor.getString(6) == null || cursor.getString(6).length() == 0 ? "0" : cursor.getString(6))
							);
							asaulist.add(asauh);
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					throw new DataAccessException(e);
				} finally {
					// Runs on success and on failure alike, so the cursor is closed even when
					// parsing throws.
					if (cursor != null)
						cursor.close();
				}
				return asaulist;

			default:
				ArrayList<Aslst> spalist = new ArrayList<Aslst>();
				SQLiteDatabase dbas = ((AssetDatabaseHelper) dbHelper).getReadableDatabase();
				Cursor cursas = null;
				try {
					cursas = dbas.rawQuery("select * from aslst", null);
					if (cursas.moveToFirst()) {
						do {
							// Maps aslst rows the same way. Positions 0, 3, 5 and 6 are parsed as
							// integers with the null-or-empty-to-0 rule, while 1, 2 and 4 stay
							// strings.
							Aslst aslst = new Aslst(Integer.parseInt(cursas.getString(0) == null || cursas.getString(0).length() == 0 ? "0" : cursas.getString(0)),
									cursas.getString(1),
									cursas.getString(2),
									Integer.parseInt(cursas.getString(3) == null || cursas.getString(3).length() == 0 ? "0" : cursas.getString(3)),
									cursas.getString(4),
									Integer.parseInt(cursas.getString(5) == null || cursas.getString(5).length() == 0 ? "0" : cursas.getString(5)),
									Integer.parseInt(cursas.getString(6) == null || cursas.getString(6).length() == 0 ? "0" : cursas.getString(6))
							);
							spalist.add(aslst);
						} while (cursas.moveToNext());
					}
				} catch (Exception e) {
					throw new DataAccessException(e);
				} finally {
					if (cursas != null)
						cursas.close();
				}
				return spalist;
		}
	}

	/**
	 * Fetches rows whose _id matches id from the mode's table, ordered by _id. No match yields an
	 * empty list.
	 */
	@Override
	public final ArrayList findById(int id)  throws DataAccessException
	{
		switch (mode) {
			case 0:
				ArrayList<Asauh> asaulist = new ArrayList<Asauh>();
				SQLiteDatabase db = ((AssetDatabaseHelper) dbHelper).getReadableDatabase();
				Cursor cursor = null;
				try {
					// LIKE against String.valueOf(id) carries no wildcards, so id 42 matches an
					// _id of 42 compared as text. The result is still a list and can hold more
					// than one row.
					cursor = db.rawQuery("select * from asauh where _id LIKE ? order by _id", new String[]{String.valueOf(id)});
					if (cursor.moveToFirst()) {
						do {
							Asauh asauh = new Asauh(Integer.parseInt(cursor.getString(0) == null || cursor.getString(0).length() == 0 ? "0" : cursor.getString(0)),
									Integer.parseInt(cursor.getString(1) == null || cursor.getString(1).length() == 0 ? "0" : cursor.getString(1)),
									cursor.getString(2),
									cursor.getString(3),
									Integer.parseInt(cursor.getString(4) == null || cursor.getString(4).length() == 0 ? "0" : cursor.getString(4)),
									cursor.getString(5),
									Integer.parseInt(cursor.getString(6) == null || cursor.getString(6).length() == 0 ? "0" : cursor.getString(6))
							);
							asaulist.add(asauh);
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					throw new DataAccessException(e);
				} finally {
					if (cursor != null)
						cursor.close();
				}
				return asaulist;

			default:
				ArrayList<Aslst> spalist = new ArrayList<Aslst>();
				SQLiteDatabase dbas = ((AssetDatabaseHelper) dbHelper).getReadableDatabase();
				Cursor cursas = null;
				try {
					cursas = dbas.rawQuery("select * from aslst where _id LIKE ? order by _id", new String[]{String.valueOf(id)});
					if (cursas.moveToFirst()) {
						do {
							Aslst aslst = new Aslst(Integer.parseInt(cursas.getString(0) == null || cursas.getString(0).length() == 0 ? "0" : cursas.getString(0)),
									cursas.getString(1),
									cursas.getString(2),
									Integer.parseInt(cursas.getString(3) == null || cursas.getString(3).length() == 0 ? "0" : cursas.getString(3)),
									cursas.getString(4),
									Integer.parseInt(cursas.getString(5) == null || cursas.getString(5).length() == 0 ? "0" : cursas.getString(5)),
									Integer.parseInt(cursas.getString(6) == null || cursas.getString(6).length() == 0 ? "0" : cursas.getString(6))
							);
							spalist.add(aslst);
						} while (cursas.moveToNext());
					}
				} catch (Exception e) {
					throw new DataAccessException(e);
				} finally {
					if (cursas != null)
						cursas.close();
				}
				return spalist;
		}
	}

	/**
	 * Appends cond verbatim after "where", so the caller must supply a complete SQL condition such
	 * as "_id = 3". An empty cond produces invalid SQL and ends in DataAccessException.
	 */
	@Override
	public final ArrayList findWhere(String cond)  throws DataAccessException
	{
		switch (mode) {
			case 0:
				ArrayList<Asauh> asaulist = new ArrayList<Asauh>();
				SQLiteDatabase db = ((AssetDatabaseHelper) dbHelper).getReadableDatabase();
				Cursor cursor = null;
				try {

					// Passes null as bind arguments, so any values must already be written into
					// cond.
					cursor = db.rawQuery("select * from asauh where " + cond, null);
					if (cursor.moveToFirst()) {
						do {
							Asauh asauh = new Asauh(Integer.parseInt(cursor.getString(0) == null || cursor.getString(0).length() == 0 ? "0" : cursor.getString(0)),
									Integer.parseInt(cursor.getString(1) == null || cursor.getString(1).length() == 0 ? "0" : cursor.getString(1)),
									cursor.getString(2),
									cursor.getString(3),
									Integer.parseInt(cursor.getString(4) == null || cursor.getString(4).length() == 0 ? "0" : cursor.getString(4)),
									cursor.getString(5),
									Integer.parseInt(cursor.getString(6) == null || cursor.getString(6).length() == 0 ? "0" : cursor.getString(6))
							);
							asaulist.add(asauh);
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					throw new DataAccessException(e);
				} finally {
					if (cursor != null)
						cursor.close();
				}
				return asaulist;

			default:
				ArrayList<Aslst> spalist = new ArrayList<Aslst>();
				SQLiteDatabase dbas = ((AssetDatabaseHelper) dbHelper).getReadableDatabase();
				Cursor cursas = null;
				try {
					cursas = dbas.rawQuery("select * from aslst where " + cond, null);
					if (cursas.moveToFirst()) {
						do {
							Aslst aslst = new Aslst(Integer.parseInt(cursas.getString(0) == null || cursas.getString(0).length() == 0 ? "0" : cursas.getString(0)),
									cursas.getString(1),
									cursas.getString(2),
									Integer.parseInt(cursas.getString(3) == null || cursas.getString(3).length() == 0 ? "0" : cursas.getString(3)),
									cursas.getString(4),
									Integer.parseInt(cursas.getString(5) == null || cursas.getString(5).length() == 0 ? "0" : cursas.getString(5)),
									Integer.parseInt(cursas.getString(6) == null || cursas.getString(6).length() == 0 ? "0" : cursas.getString(6))
							);
							spalist.add(aslst);
						} while (cursas.moveToNext());
					}
				} catch (Exception e) {
					throw new DataAccessException(e);
				} finally {
					if (cursas != null)
						cursas.close();
				}
				return spalist;
		}

	}

	/**
	 * Counts aslst rows whatever the mode is. cond follows the table name directly, so it must
	 * carry its own keyword, for example "where aslst_cltc = 2". An empty cond counts the whole
	 * table.
	 */
	public final PelvazoRecordCount queryGroups(String cond)  throws DataAccessException
	{
		PelvazoRecordCount recordCount = new PelvazoRecordCount();
		SQLiteDatabase db = ((AssetDatabaseHelper) dbHelper).getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select count(_id) from aslst " + cond, null);
			// count() returns one row even when no rows match, so for a valid query this sets 0 or
			// more.
			if (cursor.moveToFirst())
				recordCount.setCount(cursor.getInt(0));
		} catch (Exception e) {
			throw new DataAccessException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return recordCount;
	}

}
