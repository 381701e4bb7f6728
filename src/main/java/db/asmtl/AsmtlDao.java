/*
 * Maps rows of the SQLite table asmtl to Asmtl objects and back, through the database that
 * AssetDatabaseHelper opens. insert and update copy all 28 fields into ContentValues, while delete
 * and update pick rows by both _id and asmtl_cltc. Every list query walks its cursor from the
 * first row to the last and builds each Asmtl by column position, so the table's column order must
 * match the Asmtl constructor's argument order. Failures inside each try block, including bad
 * numeric text and unknown column names, come back as DatabaseException, and cursors are closed in
 * finally blocks. nextId works out a candidate _id from the current maximum.
 */
package db.asmtl;

import app.assetmgr.AssetDatabaseHelper;

import app.db.error.DatabaseException;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.asmtl.vo.Asmtl;

import java.util.ArrayList;

public final class AsmtlDao {

	/**
	 * Kept for the life of the DAO; each method asks it for a readable or writable SQLiteDatabase
	 * at call time and does not hold that database in a field.
	 */
	private AssetDatabaseHelper db;
	
	public AsmtlDao(Context context) {
		db=AssetDatabaseHelper.getInstance(context);
	}

	public final void insert ( Asmtl obj ) throws DatabaseException {	      
		// The database is opened before the try block, so a failure while opening it reaches the
		// caller unwrapped rather than as DatabaseException.
		SQLiteDatabase sdb = db.getWritableDatabase();
		ContentValues val = new ContentValues();
		
		try {
			// _id is written explicitly, so the caller chooses the key, for example from nextId().
			// A null obj throws NullPointerException here, which the catch wraps.
			val.put("_id", obj.get_id()); 
			val.put("asmtl_ascd", obj.getAsmtl_ascd()); 
			val.put("asmtl_cost", obj.getAsmtl_cost()); 
			val.put("asmtl_date", obj.getAsmtl_date()); 
			val.put("asmtl_time", obj.getAsmtl_time()); 
			val.put("asmtl_desc", obj.getAsmtl_desc()); 
			val.put("asmtl_ext0", obj.getAsmtl_ext0()); 
			val.put("asmtl_ext1", obj.getAsmtl_ext1()); 
			val.put("asmtl_ext2", obj.getAsmtl_ext2()); 
			val.put("asmtl_ext3", obj.getAsmtl_ext3()); 
			val.put("asmtl_ext4", obj.getAsmtl_ext4()); 
			val.put("asmtl_ext5", obj.getAsmtl_ext5()); 
			val.put("asmtl_ext6", obj.getAsmtl_ext6()); 
			val.put("asmtl_ext7", obj.getAsmtl_ext7()); 
			val.put("asmtl_ext8", obj.getAsmtl_ext8()); 
			val.put("asmtl_ext9", obj.getAsmtl_ext9()); 
			val.put("asmtl_exta", obj.getAsmtl_exta()); 
			val.put("asmtl_extb", obj.getAsmtl_extb()); 
			val.put("asmtl_extc", obj.getAsmtl_extc()); 
			val.put("asmtl_extd", obj.getAsmtl_extd()); 
			val.put("asmtl_exte", obj.getAsmtl_exte()); 
			val.put("asmtl_extf", obj.getAsmtl_extf()); 
			val.put("asmtl_expd", obj.getAsmtl_expd()); 
			val.put("asmtl_rmdr", obj.getAsmtl_rmdr()); 
			val.put("asmtl_cltc", obj.getAsmtl_cltc()); 
			val.put("asmtl_cred", obj.getAsmtl_cred()); 
			val.put("asmtl_usrc", obj.getAsmtl_usrc()); 
			val.put("asmtl_vrsn", obj.getAsmtl_vrsn()); 
			
			// insertOrThrow raises SQLException when a constraint rejects the row, where plain
			// insert would return -1. That is what lets a duplicate or invalid row surface as
			// DatabaseException. The null column hack never matters because val always holds 28
			// entries.
			sdb.insertOrThrow("asmtl", null, val);
		} catch (Exception e){
		 	throw new DatabaseException(e);
		}
	} 
	
	/**
	 * Removes rows that match both the _id and the asmtl_cltc of obj. When nothing matches,
	 * nothing happens and no error is raised, because the affected-row count is discarded.
	 */
	public final void delete ( Asmtl obj ) throws DatabaseException {
		SQLiteDatabase sdb = db.getWritableDatabase();
        
		try
		{
			// Both keys are bound as text; SQLite compares them against the columns under its own
			// affinity rules.
			String [] args = new String[]{String.valueOf(obj.get_id()), String.valueOf(obj.getAsmtl_cltc())};
			
			sdb.delete("asmtl", "_id = ? AND asmtl_cltc = ?", args);
		}
		catch ( Exception e )
		{
		 	throw new DatabaseException(e);
		}
	}
	
	/**
	 * Overwrites every column of the rows matched by _id and asmtl_cltc with the values of obj.
	 * Because _id and asmtl_cltc are also written from the same obj, the matched row keeps its
	 * key. A zero-row match is silent, as in delete.
	 */
	public final void update ( Asmtl obj ) throws DatabaseException {
		SQLiteDatabase sdb=db.getWritableDatabase();
		ContentValues val = new ContentValues();
		
		try {
			val.put("_id", obj.get_id()); 
			val.put("asmtl_ascd", obj.getAsmtl_ascd()); 
			val.put("asmtl_cost", obj.getAsmtl_cost()); 
			val.put("asmtl_date", obj.getAsmtl_date()); 
			val.put("asmtl_time", obj.getAsmtl_time()); 
			val.put("asmtl_desc", obj.getAsmtl_desc()); 
			val.put("asmtl_ext0", obj.getAsmtl_ext0()); 
			val.put("asmtl_ext1", obj.getAsmtl_ext1()); 
			val.put("asmtl_ext2", obj.getAsmtl_ext2()); 
			val.put("asmtl_ext3", obj.getAsmtl_ext3()); 
			val.put("asmtl_ext4", obj.getAsmtl_ext4()); 
			val.put("asmtl_ext5", obj.getAsmtl_ext5()); 
			val.put("asmtl_ext6", obj.getAsmtl_ext6()); 
			val.put("asmtl_ext7", obj.getAsmtl_ext7()); 
			val.put("asmtl_ext8", obj.getAsmtl_ext8()); 
			val.put("asmtl_ext9", obj.getAsmtl_ext9()); 
			val.put("asmtl_exta", obj.getAsmtl_exta()); 
			val.put("asmtl_extb", obj.getAsmtl_extb()); 
			val.put("asmtl_extc", obj.getAsmtl_extc()); 
			val.put("asmtl_extd", obj.getAsmtl_extd()); 
			val.put("asmtl_exte", obj.getAsmtl_exte()); 
			val.put("asmtl_extf", obj.getAsmtl_extf()); 
			val.put("asmtl_expd", obj.getAsmtl_expd()); 
			val.put("asmtl_rmdr", obj.getAsmtl_rmdr()); 
			val.put("asmtl_cltc", obj.getAsmtl_cltc()); 
			val.put("asmtl_cred", obj.getAsmtl_cred()); 
			val.put("asmtl_usrc", obj.getAsmtl_usrc()); 
			val.put("asmtl_vrsn", obj.getAsmtl_vrsn()); 
			
			
			String [] args = new String[]{String.valueOf(obj.get_id()), String.valueOf(obj.getAsmtl_cltc())};
			
			// The returned row count is ignored, so callers cannot tell an update that matched
			// nothing from one that succeeded.
			sdb.update("asmtl", val, "_id = ? AND asmtl_cltc = ?", args);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	} 
	
	/**
	 * Returns every row of asmtl as a raw ArrayList of Asmtl in the order SQLite yields them, with
	 * no ORDER BY.
	 */
	public final ArrayList getAll ( ) throws DatabaseException {
		ArrayList ret = new ArrayList();
		Cursor cursor = null;
		
		SQLiteDatabase sdb = db.getReadableDatabase();
        
		try
		{
			cursor = sdb.rawQuery("select * from asmtl", null);
			
			// moveToFirst is false on an empty result, so the loop is skipped and an empty list
			// comes back, never null.
			if (cursor.moveToFirst())
	        {  
				do
				{
					// Columns are read by index 0 to 27 in table order. Indexes 0, 1, 24, 26 and
					// 27 are parsed as int, with NULL or empty text turned into "0" first: a NULL
					// _id gives 0, and "7" gives 7. Non-numeric text such as "7a" makes parseInt
					// throw, so the whole call fails with DatabaseException and no partial list is
					// returned. The other columns go through as strings and may be null.
					Asmtl obj = new Asmtl(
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
					cursor.getString(13),
					cursor.getString(14),
					cursor.getString(15),
					cursor.getString(16),
					cursor.getString(17),
					cursor.getString(18),
					cursor.getString(19),
					cursor.getString(20),
					cursor.getString(21),
					cursor.getString(22),
					cursor.getString(23),
						Integer.parseInt(cursor.getString(24) != null && cursor.getString(24).length() != 0 ? cursor.getString(24) : "0"),
					cursor.getString(25),
					Integer.parseInt(cursor.getString(26) != null && cursor.getString(26).length() != 0 ? cursor.getString(26) : "0"),
					Integer.parseInt(cursor.getString(27) != null && cursor.getString(27).length() != 0 ? cursor.getString(27) : "0") );

					ret.add(obj);
				}
				while (cursor.moveToNext());
			} 
		} 
		catch ( Exception e )
		{
			throw new DatabaseException(e);
		}
		finally {
			// The cursor is closed whether the loop finished or threw; it stays null only if
			// rawQuery itself failed.
			if (cursor != null)  {
				cursor.close();
			}
		}
        return ret;
    }
	
	// col must name a column of asmtl; startVal and endVal are bound as query arguments
	public final ArrayList getByRange ( String col, String startVal, String endVal) throws DatabaseException {
		ArrayList ret = new ArrayList();
		Cursor cursor = null;
		SQLiteDatabase sdb = db.getReadableDatabase();
        
		try
		{
			// Turns the caller's name into the real column name from the table's schema, so only
			// an existing identifier is ever concatenated into the SQL.
			String column = tableColumn(sdb, col);
			if (column == null) {
				// Thrown inside the try block, so callers receive it wrapped in DatabaseException,
				// not as IllegalArgumentException.
				throw new IllegalArgumentException("Unknown column: " + col);
			}
			// BETWEEN includes both bounds. For example, col " ASMTL_DATE " resolves to asmtl_date
			// and the query selects rows with asmtl_date between the two bound values, in no
			// guaranteed order.
			String query = "select * from asmtl where " + column + " between ? and ?";
			String [] args = new String[]{startVal, endVal};
			
			cursor = sdb.rawQuery(query, args);
			
			if (cursor.moveToFirst())
	        {  
				do
				{
					// Same positional mapping and numeric defaulting as getAll, so a column
					// reorder must be applied to every copy of this constructor call.
					Asmtl obj = new Asmtl(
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
					cursor.getString(13),
					cursor.getString(14),
					cursor.getString(15),
					cursor.getString(16),
					cursor.getString(17),
					cursor.getString(18),
					cursor.getString(19),
					cursor.getString(20),
					cursor.getString(21),
					cursor.getString(22),
					cursor.getString(23),
						Integer.parseInt(cursor.getString(24) != null && cursor.getString(24).length() != 0 ? cursor.getString(24) : "0"),
					cursor.getString(25),
					Integer.parseInt(cursor.getString(26) != null && cursor.getString(26).length() != 0 ? cursor.getString(26) : "0"),
					Integer.parseInt(cursor.getString(27) != null && cursor.getString(27).length() != 0 ? cursor.getString(27) : "0") );
					
					ret.add(obj);
				}
				while (cursor.moveToNext());
			}
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
			
        return ret;
    }
	
	/**
	 * Binds key's decimal text as a LIKE pattern. With no wildcards in it, a row matches only when
	 * its asmtl_ascd reads as exactly those digits, so 12 matches 12 but not 120.
	 */
	public final ArrayList getByAscd ( int key ) throws DatabaseException {
		ArrayList ret = new ArrayList();
		Cursor cursor = null;
		String query = "select * from asmtl where asmtl_ascd LIKE ? order by asmtl_ascd";
		SQLiteDatabase sdb = db.getReadableDatabase();
        
		try
		{
			String [] args = new String[]{String.valueOf(key)};
			
			cursor = sdb.rawQuery(query, args);
			
			if (cursor.moveToFirst())
	        {  
				do
				{
					// Same positional mapping as getAll; a non-numeric value in an int column
					// fails the whole lookup.
					Asmtl obj = new Asmtl(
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
					cursor.getString(13),
					cursor.getString(14),
					cursor.getString(15),
					cursor.getString(16),
					cursor.getString(17),
					cursor.getString(18),
					cursor.getString(19),
					cursor.getString(20),
					cursor.getString(21),
					cursor.getString(22),
					cursor.getString(23),
						Integer.parseInt(cursor.getString(24) != null && cursor.getString(24).length() != 0 ? cursor.getString(24) : "0"),
					cursor.getString(25),
					Integer.parseInt(cursor.getString(26) != null && cursor.getString(26).length() != 0 ? cursor.getString(26) : "0"),
					Integer.parseInt(cursor.getString(27) != null && cursor.getString(27).length() != 0 ? cursor.getString(27) : "0") );
					
					ret.add(obj);
				}
				while (cursor.moveToNext());
			}
			
        } catch (Exception e) {
			throw new DatabaseException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
			
        return ret;
    }
	
	/**
	 * key is used as a LIKE pattern, so the caller can add % and _ wildcards. SQLite's default
	 * LIKE ignores ASCII case, so "pump%" matches "Pump A". A null key becomes the text "null"
	 * through String.valueOf.
	 */
	public final ArrayList getByDesc ( String key ) throws DatabaseException {
		ArrayList ret = new ArrayList();
		Cursor cursor = null;
		String query = "select * from asmtl where asmtl_desc LIKE ? order by asmtl_desc";
		SQLiteDatabase sdb = db.getReadableDatabase();
        
		try
		{
			String [] args = new String[]{String.valueOf(key)};
			
			cursor = sdb.rawQuery(query, args);
			
			if (cursor.moveToFirst())
	        {  
				do
				{
					// Same positional mapping as getAll; results come back sorted by asmtl_desc.
					Asmtl obj = new Asmtl(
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
					cursor.getString(13),
					cursor.getString(14),
					cursor.getString(15),
					cursor.getString(16),
					cursor.getString(17),
					cursor.getString(18),
					cursor.getString(19),
					cursor.getString(20),
					cursor.getString(21),
					cursor.getString(22),
					cursor.getString(23),
						Integer.parseInt(cursor.getString(24) != null && cursor.getString(24).length() != 0 ? cursor.getString(24) : "0"),
					cursor.getString(25),
					Integer.parseInt(cursor.getString(26) != null && cursor.getString(26).length() != 0 ? cursor.getString(26) : "0"),
					Integer.parseInt(cursor.getString(27) != null && cursor.getString(27).length() != 0 ? cursor.getString(27) : "0") );
					
					ret.add(obj);
				}
				while (cursor.moveToNext());
			}
			
        } catch (Exception e) {
			throw new DatabaseException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
			
        return ret;
    }
	
	/**
	 * Same pattern matching as getByDesc, applied to asmtl_expd, with results sorted by that
	 * column.
	 */
	public final ArrayList getByExpd ( String key ) throws DatabaseException {
		ArrayList ret = new ArrayList();
		Cursor cursor = null;
		String query = "select * from asmtl where asmtl_expd LIKE ? order by asmtl_expd";
		SQLiteDatabase sdb = db.getReadableDatabase();
        
		try
		{
			String [] args = new String[]{String.valueOf(key)};
			
			cursor = sdb.rawQuery(query, args);
			
			if (cursor.moveToFirst())
	        {  
				do
				{
					// Same positional mapping as getAll.
					Asmtl obj = new Asmtl(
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
					cursor.getString(13),
					cursor.getString(14),
					cursor.getString(15),
					cursor.getString(16),
					cursor.getString(17),
					cursor.getString(18),
					cursor.getString(19),
					cursor.getString(20),
					cursor.getString(21),
					cursor.getString(22),
					cursor.getString(23),
						Integer.parseInt(cursor.getString(24) != null && cursor.getString(24).length() != 0 ? cursor.getString(24) : "0"),
					cursor.getString(25),
					Integer.parseInt(cursor.getString(26) != null && cursor.getString(26).length() != 0 ? cursor.getString(26) : "0"),
					Integer.parseInt(cursor.getString(27) != null && cursor.getString(27).length() != 0 ? cursor.getString(27) : "0") );
					
					ret.add(obj);
				}
				while (cursor.moveToNext());
			}
			
        } catch (Exception e) {
			throw new DatabaseException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
			
        return ret;
    }
	
	/**
	 * Like getByAscd, the digits of key form a wildcard-free LIKE pattern, so only rows whose _id
	 * text equals those digits are returned, in a list that may be empty.
	 */
	public final ArrayList getById ( int key ) throws DatabaseException {
		ArrayList ret = new ArrayList();
		Cursor cursor = null;
		
		String query = "select * from asmtl where _id LIKE ? order by _id";
		SQLiteDatabase sdb = db.getReadableDatabase();
        
		try
		{
			String [] args = new String[]{String.valueOf(key)};
			
			cursor = sdb.rawQuery(query, args);
			
			if (cursor.moveToFirst())
	        {  
				do
				{
					// Same positional mapping as getAll.
					Asmtl obj = new Asmtl(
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
					cursor.getString(13),
					cursor.getString(14),
					cursor.getString(15),
					cursor.getString(16),
					cursor.getString(17),
					cursor.getString(18),
					cursor.getString(19),
					cursor.getString(20),
					cursor.getString(21),
					cursor.getString(22),
					cursor.getString(23),
						Integer.parseInt(cursor.getString(24) != null && cursor.getString(24).length() != 0 ? cursor.getString(24) : "0"),
					cursor.getString(25),
					Integer.parseInt(cursor.getString(26) != null && cursor.getString(26).length() != 0 ? cursor.getString(26) : "0"),
					Integer.parseInt(cursor.getString(27) != null && cursor.getString(27).length() != 0 ? cursor.getString(27) : "0") );
					
					ret.add(obj);
				}
				while (cursor.moveToNext());
			}
			
        } catch (Exception e) {
			throw new DatabaseException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
			
        return ret;
    }
	
	// where is appended to the query as raw SQL
	public final ArrayList getByWhere ( String where) throws DatabaseException {
		ArrayList ret = new ArrayList();
		Cursor cursor = null;
		String query = "select * from asmtl where " + where;
		SQLiteDatabase sdb = db.getReadableDatabase();
        
		try
		{
			cursor = sdb.rawQuery(query, null);
			
			if (cursor.moveToFirst())
	        {  
				do
				{
					// Same positional mapping as getAll; a syntax error in where surfaces from
					// rawQuery as DatabaseException.
					Asmtl obj = new Asmtl(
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
					cursor.getString(13),
					cursor.getString(14),
					cursor.getString(15),
					cursor.getString(16),
					cursor.getString(17),
					cursor.getString(18),
					cursor.getString(19),
					cursor.getString(20),
					cursor.getString(21),
					cursor.getString(22),
					cursor.getString(23),
						Integer.parseInt(cursor.getString(24) != null && cursor.getString(24).length() != 0 ? cursor.getString(24) : "0"),
					cursor.getString(25),
					Integer.parseInt(cursor.getString(26) != null && cursor.getString(26).length() != 0 ? cursor.getString(26) : "0"),
					Integer.parseInt(cursor.getString(27) != null && cursor.getString(27).length() != 0 ? cursor.getString(27) : "0") );
					
					ret.add(obj);
				}
				while (cursor.moveToNext());
			}
			
        } catch (Exception e){
			throw new DatabaseException(e);
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
			
        return ret;
    }
	
	/**
	 * Returns the schema spelling of col when the table has such a column, and null for a null or
	 * unknown name. It runs on the caller's database and closes its own cursor.
	 */
	private static String tableColumn ( SQLiteDatabase sdb, String col ) {
		if (col == null) {
			return null;
		}
		// With LIMIT 0 no rows are read, but the cursor still reports the table's column names,
		// which is all this lookup needs.
		Cursor c = sdb.rawQuery("select * from asmtl limit 0", null);
		try {
			for (String name : c.getColumnNames()) {
				// Trimming and a case-insensitive compare let " Asmtl_Cost " resolve to the stored
				// name of that column. The first match wins.
				if (name.equalsIgnoreCase(col.trim())) {
					return name;
				}
			}
			return null;
		} finally {
			c.close();
		}
	}
	
	// one more than the highest _id in the table, 1 when it is empty
		public final int nextId ( ) throws DatabaseException {
		Cursor cursor = null;
		String query = "select max(_id) from asmtl";
		SQLiteDatabase sdb = db.getReadableDatabase();
        
		try
		{
			// An aggregate query always yields exactly one row, even on an empty table, so
			// moveToFirst lands on a row.
			cursor  = sdb.rawQuery(query, null);
            
			if(cursor !=null) {
				cursor.moveToFirst();
			}

			// MAX returns NULL when the table is empty, which is mapped to "0" so the result is 1.
			// For example, a highest _id of 41 yields 42.
			String num = cursor.getString(0)== null ? "0" : cursor.getString(0);
			// A maximum above the int range makes parseInt throw, which arrives as
			// DatabaseException. A maximum of exactly Integer.MAX_VALUE wraps to Integer.MIN_VALUE
			// on +1. The value is only computed, not reserved.
			return Integer.parseInt(num)+1;
        } catch (Exception e){
			throw new DatabaseException(e);
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
    }
}
