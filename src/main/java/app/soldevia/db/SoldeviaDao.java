/*
 * Maps rows of the soldevia table to and from Soldevia objects through a shared
 * AssetDatabaseHelper. Writes copy fourteen fields into ContentValues and key on the pair _id and
 * soldevia_cltc. Reads run a query, walk the cursor and rebuild one Soldevia per row by column
 * position. Every method catches any exception raised inside its try block and rethrows it as the
 * checked WrappedException, so callers see one failure type for SQL and parsing errors. The helper
 * is fixed at construction, and every method opens its database through it.
 */
package app.soldevia.db;

import app.assetmgr.AssetDatabaseHelper;
import app.error.WrappedException;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.soldevia.vo.Soldevia;

import java.util.ArrayList;

public final class SoldeviaDao {

	private AssetDatabaseHelper helper;
	
	/**
	 * The switch has only a default branch, so every database number yields the same
	 * AssetDatabaseHelper.getInstance(context) helper; the argument selects nothing.
	 */
	public SoldeviaDao(Context context, int database) {
		switch(database) {
	        default:
	        	helper = AssetDatabaseHelper.getInstance(context);
	        	break;
		}
	}
	
	/**
	 * Inserts one row built from all fourteen getters. A null soldevia or a constraint failure
	 * reported by insertOrThrow surfaces as WrappedException; nothing is returned, so the new row
	 * id is not exposed.
	 */
	public final void insert(final Soldevia soldevia) throws WrappedException {
		// Opened outside the try block, so a failure to open the database propagates unwrapped.
		final SQLiteDatabase database = helper.getWritableDatabase();
		final ContentValues values = new ContentValues();
		
		try {
			values.put("_id" , soldevia.get_id());
			values.put("soldevia_cltc" , soldevia.getSoldevia_cltc());
			values.put("soldevia_ascd" , soldevia.getSoldevia_ascd());
			values.put("soldevia_date" , soldevia.getSoldevia_date());
			values.put("soldevia_time" , soldevia.getSoldevia_time());
			values.put("soldevia_stan" , soldevia.getSoldevia_stan());
			values.put("soldevia_prsn" , soldevia.getSoldevia_prsn());
			values.put("soldevia_cost" , soldevia.getSoldevia_cost());
			values.put("soldevia_dued" , soldevia.getSoldevia_dued());
			values.put("soldevia_retd" , soldevia.getSoldevia_retd());
			values.put("soldevia_note" , soldevia.getSoldevia_note());
			values.put("soldevia_modd" , soldevia.getSoldevia_modd());
			values.put("soldevia_usrc" , soldevia.getSoldevia_usrc());
			values.put("soldevia_vrsn" , soldevia.getSoldevia_vrsn());
			database.insertOrThrow("soldevia" , null ,values);
		} catch (Exception e) {
			throw new WrappedException(e);
		}
	}
	
	/**
	 * Deletes rows whose _id and soldevia_cltc both match, passing both as string arguments.
	 * Matching zero rows is not an error, since the count from delete is ignored.
	 */
	public final void delete(Soldevia soldevia) throws WrappedException {
		final SQLiteDatabase database = helper.getWritableDatabase();
		
		try {
			database.delete(
				"soldevia" , 
				"_id = ? AND soldevia_cltc = ?" , 
				new String[]{String.valueOf(soldevia.get_id()) , String.valueOf(soldevia.getSoldevia_cltc())}
			);
		} catch (Exception e) {
			throw new WrappedException(e);
		}
	}

	/**
	 * Overwrites every column, including the two key columns with their current values, on rows
	 * matching _id and soldevia_cltc. If no row matches, nothing changes and no exception is
	 * thrown, so this cannot stand in for insert.
	 */
	public final void update(Soldevia soldevia) throws WrappedException {
		final SQLiteDatabase database = helper.getWritableDatabase();
		final ContentValues values = new ContentValues();
		
		try {
			values.put("_id" , soldevia.get_id());
			values.put("soldevia_cltc" , soldevia.getSoldevia_cltc());
			values.put("soldevia_ascd" , soldevia.getSoldevia_ascd());
			values.put("soldevia_date" , soldevia.getSoldevia_date());
			values.put("soldevia_time" , soldevia.getSoldevia_time());
			values.put("soldevia_stan" , soldevia.getSoldevia_stan());
			values.put("soldevia_prsn" , soldevia.getSoldevia_prsn());
			values.put("soldevia_cost" , soldevia.getSoldevia_cost());
			values.put("soldevia_dued" , soldevia.getSoldevia_dued());
			values.put("soldevia_retd" , soldevia.getSoldevia_retd());
			values.put("soldevia_note" , soldevia.getSoldevia_note());
			values.put("soldevia_modd" , soldevia.getSoldevia_modd());
			values.put("soldevia_usrc" , soldevia.getSoldevia_usrc());
			values.put("soldevia_vrsn" , soldevia.getSoldevia_vrsn());
			database.update(
				"soldevia" , 
				values , 
				"_id = ? AND soldevia_cltc = ?" , 
				new String[]{String.valueOf(soldevia.get_id()) , String.valueOf(soldevia.getSoldevia_cltc())}
			);
		} catch (Exception e) {
			throw new WrappedException(e);
		}
	}

	/**
	 * Returns every row, or an empty list when the table is empty; there is no order by, so row
	 * order is whatever SQLite returns.
	 */
	public final ArrayList<Soldevia> getAll() throws WrappedException {
		final ArrayList<Soldevia> list = new ArrayList<Soldevia>();
		final SQLiteDatabase database = helper.getReadableDatabase();
		
		Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from soldevia", null);
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by index from select *, so they reach the constructor in
                    // the table's declared column order. Positions 0, 1, 2, 12 and 13 are parsed
                    // as int, and null or empty text becomes 0: null gives 0, "" gives 0, "42"
                    // gives 42. Text such as "4.5" or "abc" throws NumberFormatException, which is
                    // wrapped, and the rows collected so far are discarded.
                    list.add(
                    	new Soldevia(
                    		Integer.parseInt(cursor.getString(0)==null?"0":(cursor.getString(0).length()==0?"0":cursor.getString(0))),
                    		Integer.parseInt(cursor.getString(1)==null?"0":(cursor.getString(1).length()==0?"0":cursor.getString(1))),
                    		Integer.parseInt(cursor.getString(2)==null?"0":(cursor.getString(2).length()==0?"0":cursor.getString(2))),
                    		cursor.getString(3),
                    		cursor.getString(4),
                    		cursor.getString(5),
                    		cursor.getString(6),
                    		cursor.getString(7),
                    		cursor.getString(8),
                    		cursor.getString(9),
                    		cursor.getString(10),
                    		cursor.getString(11),
                    		Integer.parseInt(cursor.getString(12)==null?"0":(cursor.getString(12).length()==0?"0":cursor.getString(12))),
                    		Integer.parseInt(cursor.getString(13)==null?"0":(cursor.getString(13).length()==0?"0":cursor.getString(13)))
                    ));
                } while (cursor.moveToNext());
            }
		} catch (Exception e) {
			throw new WrappedException(e);
		} finally {
		    // The cursor is null only when rawQuery itself threw; otherwise it is closed on both
		    // the success and the failure path.
		    if (cursor != null) {
		        cursor.close();
		    }
		}
		
		return list;
	}
	
	/**
	 * The value is used as a LIKE pattern, so callers may pass % and _ wildcards. A value ending
	 * in % matches by prefix, and one without wildcards matches the whole text. Results are sorted
	 * by soldevia_dued ascending.
	 */
	public final ArrayList<Soldevia> findByDueDate(final String value) throws WrappedException {
		final ArrayList<Soldevia> list = new ArrayList<Soldevia>();
		final SQLiteDatabase database = helper.getReadableDatabase();

		Cursor cursor = null;
        try {
            // String.valueOf turns a null value into the text "null", so a null search looks for
            // that literal text rather than failing.
            cursor = database.rawQuery(
            	"select * from soldevia where soldevia_dued LIKE ? order by soldevia_dued",
            	new String[]{String.valueOf(value)}
            );
            if (cursor.moveToFirst()) {
                do {
                    list.add(
                    	new Soldevia(
                    		Integer.parseInt(cursor.getString(0)==null?"0":(cursor.getString(0).length()==0?"0":cursor.getString(0))),
                    		Integer.parseInt(cursor.getString(1)==null?"0":(cursor.getString(1).length()==0?"0":cursor.getString(1))),
                    		Integer.parseInt(cursor.getString(2)==null?"0":(cursor.getString(2).length()==0?"0":cursor.getString(2))),
                    		cursor.getString(3),
                    		cursor.getString(4),
                    		cursor.getString(5),
                    		cursor.getString(6),
                    		cursor.getString(7),
                    		cursor.getString(8),
                    		cursor.getString(9),
                    		cursor.getString(10),
                    		cursor.getString(11),
                    		Integer.parseInt(cursor.getString(12)==null?"0":(cursor.getString(12).length()==0?"0":cursor.getString(12))),
                    		Integer.parseInt(cursor.getString(13)==null?"0":(cursor.getString(13).length()==0?"0":cursor.getString(13)))
                    ));
                } while (cursor.moveToNext());
            }
		} catch (Exception e) {
			throw new WrappedException(e);
		} finally {
		    if (cursor != null) {
		        cursor.close();
		    }
		}
		
		return list;
	}
	
	/**
	 * Matches _id with LIKE against the decimal text of id. Digits and a minus sign are not LIKE
	 * wildcards, so only rows whose _id text equals that string come back, in a list that may be
	 * empty.
	 */
	public final ArrayList<Soldevia> findById(final int id) throws WrappedException {
		final ArrayList<Soldevia> list = new ArrayList<Soldevia>();
		final SQLiteDatabase database = helper.getReadableDatabase();

		Cursor cursor = null;
        try {
            cursor = database.rawQuery(
            	"select * from soldevia where _id LIKE ? order by _id",
            	new String[]{String.valueOf(id)}
            );
            if (cursor.moveToFirst()) {
                do {
                    list.add(
                    	new Soldevia(
                    		Integer.parseInt(cursor.getString(0)==null?"0":(cursor.getString(0).length()==0?"0":cursor.getString(0))),
                    		Integer.parseInt(cursor.getString(1)==null?"0":(cursor.getString(1).length()==0?"0":cursor.getString(1))),
                    		Integer.parseInt(cursor.getString(2)==null?"0":(cursor.getString(2).length()==0?"0":cursor.getString(2))),
                    		cursor.getString(3),
                    		cursor.getString(4),
                    		cursor.getString(5),
                    		cursor.getString(6),
                    		cursor.getString(7),
                    		cursor.getString(8),
                    		cursor.getString(9),
                    		cursor.getString(10),
                    		cursor.getString(11),
                    		Integer.parseInt(cursor.getString(12)==null?"0":(cursor.getString(12).length()==0?"0":cursor.getString(12))),
                    		Integer.parseInt(cursor.getString(13)==null?"0":(cursor.getString(13).length()==0?"0":cursor.getString(13)))
                    ));
                } while (cursor.moveToNext());
            }
		} catch (Exception e) {
			throw new WrappedException(e);
		} finally {
		    if (cursor != null) {
		        cursor.close();
		    }
		}
		
		return list;
	}
	
	// The where clause is appended to the query as given.
	public final ArrayList<Soldevia> findWhere(String where) throws WrappedException {
		final ArrayList<Soldevia> list = new ArrayList<Soldevia>();
		// A null where becomes the text "null", giving a valid query that returns no rows. An
		// empty where leaves a bare trailing where, which SQLite rejects with an error that gets
		// wrapped.
		final String statement = "select * from soldevia where " + where;
		final SQLiteDatabase database = helper.getReadableDatabase();

		Cursor cursor = null;
        try {
            cursor = database.rawQuery(statement, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(
                    	new Soldevia(
                    		Integer.parseInt(cursor.getString(0)==null?"0":(cursor.getString(0).length()==0?"0":cursor.getString(0))),
                    		Integer.parseInt(cursor.getString(1)==null?"0":(cursor.getString(1).length()==0?"0":cursor.getString(1))),
                    		Integer.parseInt(cursor.getString(2)==null?"0":(cursor.getString(2).length()==0?"0":cursor.getString(2))),
                    		cursor.getString(3),
                    		cursor.getString(4),
                    		cursor.getString(5),
                    		cursor.getString(6),
                    		cursor.getString(7),
                    		cursor.getString(8),
                    		cursor.getString(9),
                    		cursor.getString(10),
                    		cursor.getString(11),
                    		Integer.parseInt(cursor.getString(12)==null?"0":(cursor.getString(12).length()==0?"0":cursor.getString(12))),
                    		Integer.parseInt(cursor.getString(13)==null?"0":(cursor.getString(13).length()==0?"0":cursor.getString(13)))
                    ));
                } while (cursor.moveToNext());
            }
		} catch (Exception e) {
			throw new WrappedException(e);
		} finally {
		    if (cursor != null) {
		        cursor.close();
		    }
		}
		
		return list;
	}
	
}
