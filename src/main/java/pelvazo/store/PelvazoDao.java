/*
 * Stores and loads Pelvazo value objects in the pelvazo table of an Android SQLite database.
 * Writes copy fifty named columns from the object's getters into a ContentValues map, and update
 * and delete find their row by the pair of _id and pelvazo_cltc. Reads run select * and rebuild
 * each object by column position 0 to 49, parsing nine of those columns as int and reading NULL or
 * empty text as 0. Every data method takes its database handle from the single helper set in the
 * constructor and turns exceptions raised inside its try block into DatabaseException. nextId
 * returns one more than the largest stored _id, for filling the id before an insert.
 */
package pelvazo.store;

import app.assetmgr.AssetDatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.error.DatabaseException;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;

/*
 *
 * DAO class for Pelvazo objects
 *
 */
public final class PelvazoDao extends Object {


   /**
    * The DAO's only state. The constructor sets it once and nothing in this class reassigns it.
    * Each method asks it for a readable or writable SQLiteDatabase at call time, so no handle or
    * cursor is kept between calls and one DAO can serve any number of operations in turn.
    */
   private AssetDatabaseHelper dbHelper;


   /**
    * The Context is used only to reach the helper. No row is read or written until one of the data
    * methods runs.
    */
   public PelvazoDao(Context context)  {
       // The helper comes from the static getInstance factory rather than from a constructor, and
       // is kept for all later calls. No database handle is requested here, so any problem getting
       // a handle first appears at the first insert, update, delete or read.
       dbHelper = AssetDatabaseHelper.getInstance(context);
   }


   /**
    * Writes one new row built from every field of vPelvazo, including _id, so the caller chooses
    * the id, for example by filling it from nextId() first. On success nothing is returned. A
    * failure in a getter or in the insert reaches the caller as DatabaseException, and because the
    * insert is a single statement that either runs or throws, this call then leaves no row behind.
    */
   public final void insert(Pelvazo vPelvazo) throws DatabaseException {

       // This is taken before the try block, so an exception thrown while getting the writable
       // handle reaches the caller unchanged instead of being wrapped in DatabaseException.
       SQLiteDatabase db = dbHelper.getWritableDatabase();
       // A fresh map is built on each call. Its keys are the column names, and insertOrThrow sends
       // only the keys present, so a key dropped from the list below would leave that column at
       // its table default in new rows.
       ContentValues valueMap = new ContentValues();

       // The try also covers the fifty getter calls, so an exception thrown by a getter is wrapped
       // exactly like a database error.
       try {

           // Putting _id explicitly stores the object's own id instead of leaving it to the
           // database. The readers later take it back from column 0 as an int, so a row with NULL
           // there comes back with id 0.
           valueMap.put("_id", vPelvazo.get_id());
           // pelvazo_ccod is one of the nine columns the readers parse with Integer.parseInt. If a
           // value stored here is not whole-number text, any later getAll, finder or query call
           // that reaches this row fails with DatabaseException.
           valueMap.put("pelvazo_ccod", vPelvazo.getPelvazo_ccod());
           // findByLcod later matches this column with LIKE against the decimal text of an int, so
           // the value stored here decides which lcod searches return the row.
           valueMap.put("pelvazo_lcod", vPelvazo.getPelvazo_lcod());
           valueMap.put("pelvazo_valu", vPelvazo.getPelvazo_valu());
           // findByName searches this column with LIKE and sorts on it. It is stored and read back
           // as text with no conversion, so NULL comes back as a null name.
           valueMap.put("pelvazo_name", vPelvazo.getPelvazo_name());
           valueMap.put("pelvazo_cred", vPelvazo.getPelvazo_cred());
           valueMap.put("pelvazo_desc", vPelvazo.getPelvazo_desc());
           valueMap.put("pelvazo_brc1", vPelvazo.getPelvazo_brc1());
           valueMap.put("pelvazo_brc2", vPelvazo.getPelvazo_brc2());
           // This is read back through parseInt with NULL or empty text turned into 0, so an
           // object loaded from the table cannot tell an unset year from a year of 0.
           valueMap.put("pelvazo_year", vPelvazo.getPelvazo_year());
           valueMap.put("pelvazo_isbn", vPelvazo.getPelvazo_isbn());
           valueMap.put("pelvazo_make", vPelvazo.getPelvazo_make());
           valueMap.put("pelvazo_brnd", vPelvazo.getPelvazo_brnd());
           // On the read side this is position 13 and is passed on as the raw string from
           // getString. Unlike the nine int columns it gets no NULL-to-0 default, so a stored NULL
           // comes back as null.
           valueMap.put("pelvazo_qtty", vPelvazo.getPelvazo_qtty());
           valueMap.put("pelvazo_iuse", vPelvazo.getPelvazo_iuse());
           valueMap.put("pelvazo_pric", vPelvazo.getPelvazo_pric());
           valueMap.put("pelvazo_disc", vPelvazo.getPelvazo_disc());
           valueMap.put("pelvazo_rcno", vPelvazo.getPelvazo_rcno());
           valueMap.put("pelvazo_pdat", vPelvazo.getPelvazo_pdat());
           valueMap.put("pelvazo_pstr", vPelvazo.getPelvazo_pstr());
           valueMap.put("pelvazo_vatx", vPelvazo.getPelvazo_vatx());
           valueMap.put("pelvazo_tamt", vPelvazo.getPelvazo_tamt());
           valueMap.put("pelvazo_gamt", vPelvazo.getPelvazo_gamt());
           valueMap.put("pelvazo_life", vPelvazo.getPelvazo_life());
           // This is read back as an int at position 24 and searched by findByStac, which compares
           // the decimal text of its argument with this column.
           valueMap.put("pelvazo_stac", vPelvazo.getPelvazo_stac());
           valueMap.put("pelvazo_stan", vPelvazo.getPelvazo_stan());
           valueMap.put("pelvazo_qlty", vPelvazo.getPelvazo_qlty());
           // pelvazo_ext0 to pelvazo_ext9 fill read positions 27 to 36 in this same order. Writes
           // address columns by name, but reads go by position, so the table's own column order
           // has to follow this sequence for the readers to see the right values.
           valueMap.put("pelvazo_ext0", vPelvazo.getPelvazo_ext0());
           valueMap.put("pelvazo_ext1", vPelvazo.getPelvazo_ext1());
           valueMap.put("pelvazo_ext2", vPelvazo.getPelvazo_ext2());
           valueMap.put("pelvazo_ext3", vPelvazo.getPelvazo_ext3());
           valueMap.put("pelvazo_ext4", vPelvazo.getPelvazo_ext4());
           valueMap.put("pelvazo_ext5", vPelvazo.getPelvazo_ext5());
           valueMap.put("pelvazo_ext6", vPelvazo.getPelvazo_ext6());
           valueMap.put("pelvazo_ext7", vPelvazo.getPelvazo_ext7());
           valueMap.put("pelvazo_ext8", vPelvazo.getPelvazo_ext8());
           valueMap.put("pelvazo_ext9", vPelvazo.getPelvazo_ext9());
           // This sits between ext9 and exta at read position 37. It is one of the int columns,
           // and findByAscd searches on it.
           valueMap.put("pelvazo_ascd", vPelvazo.getPelvazo_ascd());
           // pelvazo_exta to pelvazo_extf fill read positions 38 to 43 and are handed back to the
           // constructor as plain strings.
           valueMap.put("pelvazo_exta", vPelvazo.getPelvazo_exta());
           valueMap.put("pelvazo_extb", vPelvazo.getPelvazo_extb());
           valueMap.put("pelvazo_extc", vPelvazo.getPelvazo_extc());
           valueMap.put("pelvazo_extd", vPelvazo.getPelvazo_extd());
           valueMap.put("pelvazo_exte", vPelvazo.getPelvazo_exte());
           valueMap.put("pelvazo_extf", vPelvazo.getPelvazo_extf());
           // pelvazo_lwst, pelvazo_sprc and pelvazo_pprc occupy read positions 44 to 46 and are
           // read back as text without parsing.
           valueMap.put("pelvazo_lwst", vPelvazo.getPelvazo_lwst());
           valueMap.put("pelvazo_sprc", vPelvazo.getPelvazo_sprc());
           valueMap.put("pelvazo_pprc", vPelvazo.getPelvazo_pprc());
           // Together with _id, this value is the key that update and delete put in their where
           // clause. An object must carry the same cltc later for those calls to find the row
           // again.
           valueMap.put("pelvazo_cltc", vPelvazo.getPelvazo_cltc());
           // This is read at position 48 and parsed as an int, like pelvazo_vrsn after it.
           valueMap.put("pelvazo_usrc", vPelvazo.getPelvazo_usrc());
           // This is the last of the fifty keys, and the readers take it from position 49. Any
           // extra table columns after it are simply not read by the positional mapping.
           valueMap.put("pelvazo_vrsn", vPelvazo.getPelvazo_vrsn());

           // insertOrThrow throws SQLException when SQLite rejects the row, whereas plain insert
           // would return -1. The row id it returns is not used. The null second argument only
           // matters for an empty map, and this map always holds fifty keys.
           db.insertOrThrow("pelvazo", null, valueMap);

       } catch(Exception ex) {
           // Any exception, checked or runtime, from the getters or from the insert is passed into
           // DatabaseException, so callers deal with one checked type for all of them.
           throw new DatabaseException(ex);
       }

   }


   /**
    * Removes the stored row whose _id and pelvazo_cltc both equal the object's values; the other
    * forty-eight fields are not looked at. If no row matches, for instance because cltc was
    * changed on the object after loading, the call returns normally and deletes nothing.
    */
   public final void delete(Pelvazo vPelvazo) throws DatabaseException {

       // As in insert, the handle is taken outside the try, so only failures in building the
       // arguments or running the delete are wrapped.
       SQLiteDatabase db = dbHelper.getWritableDatabase();

       try {

           // There is one argument for each ? in the where clause, in the same order: params[0]
           // binds _id and params[1] binds pelvazo_cltc. Swapping them would search each value in
           // the other column.
           String[] params = new String[2];
           // Values are bound as strings. For an object with id 7 and cltc 3, the clause is run
           // with the arguments "7" and "3".
           params[0] = String.valueOf(vPelvazo.get_id());
           params[1] = String.valueOf(vPelvazo.getPelvazo_cltc());

           // delete returns the number of rows removed, and that number is dropped here. Every row
           // sharing the given _id and cltc is removed, not only the first one, and zero matches
           // is not treated as an error.
           db.delete("pelvazo", "_id = ? AND pelvazo_cltc = ?", params);

       } catch(Exception ex) {
           // A failure while reading the getters or executing the delete reaches the caller as
           // DatabaseException.
           throw new DatabaseException(ex);
       }
   }


   /**
    * Overwrites the stored row with all fifty fields of the object. This is a full replacement,
    * not a patch, so a field left null or at its default on the object replaces what was stored.
    * The row is found by _id and pelvazo_cltc. A call that matches no row returns without error
    * and writes nothing; no insert takes its place.
    */
   public final void update(Pelvazo vPelvazo) throws DatabaseException {

       // The handle is taken before the try, so errors in getting it are not wrapped.
       SQLiteDatabase db = dbHelper.getWritableDatabase();
       // A fresh map is built for each update, so no values carry over from an earlier call.
       ContentValues valueMap = new ContentValues();

       try {

           // _id is written back with the same value that the where clause searches for, so the
           // key does not change. The same holds for pelvazo_cltc further down.
           valueMap.put("_id", vPelvazo.get_id());
           valueMap.put("pelvazo_ccod", vPelvazo.getPelvazo_ccod());
           valueMap.put("pelvazo_lcod", vPelvazo.getPelvazo_lcod());
           valueMap.put("pelvazo_valu", vPelvazo.getPelvazo_valu());
           // Changing the name here changes which findByName patterns match the row and where it
           // falls in that method's name-sorted result.
           valueMap.put("pelvazo_name", vPelvazo.getPelvazo_name());
           valueMap.put("pelvazo_cred", vPelvazo.getPelvazo_cred());
           valueMap.put("pelvazo_desc", vPelvazo.getPelvazo_desc());
           valueMap.put("pelvazo_brc1", vPelvazo.getPelvazo_brc1());
           valueMap.put("pelvazo_brc2", vPelvazo.getPelvazo_brc2());
           valueMap.put("pelvazo_year", vPelvazo.getPelvazo_year());
           valueMap.put("pelvazo_isbn", vPelvazo.getPelvazo_isbn());
           valueMap.put("pelvazo_make", vPelvazo.getPelvazo_make());
           valueMap.put("pelvazo_brnd", vPelvazo.getPelvazo_brnd());
           valueMap.put("pelvazo_qtty", vPelvazo.getPelvazo_qtty());
           valueMap.put("pelvazo_iuse", vPelvazo.getPelvazo_iuse());
           valueMap.put("pelvazo_pric", vPelvazo.getPelvazo_pric());
           valueMap.put("pelvazo_disc", vPelvazo.getPelvazo_disc());
           valueMap.put("pelvazo_rcno", vPelvazo.getPelvazo_rcno());
           valueMap.put("pelvazo_pdat", vPelvazo.getPelvazo_pdat());
           valueMap.put("pelvazo_pstr", vPelvazo.getPelvazo_pstr());
           valueMap.put("pelvazo_vatx", vPelvazo.getPelvazo_vatx());
           valueMap.put("pelvazo_tamt", vPelvazo.getPelvazo_tamt());
           valueMap.put("pelvazo_gamt", vPelvazo.getPelvazo_gamt());
           valueMap.put("pelvazo_life", vPelvazo.getPelvazo_life());
           // The new stac value takes effect for findByStac as soon as the update has run.
           valueMap.put("pelvazo_stac", vPelvazo.getPelvazo_stac());
           valueMap.put("pelvazo_stan", vPelvazo.getPelvazo_stan());
           valueMap.put("pelvazo_qlty", vPelvazo.getPelvazo_qlty());
           valueMap.put("pelvazo_ext0", vPelvazo.getPelvazo_ext0());
           valueMap.put("pelvazo_ext1", vPelvazo.getPelvazo_ext1());
           valueMap.put("pelvazo_ext2", vPelvazo.getPelvazo_ext2());
           valueMap.put("pelvazo_ext3", vPelvazo.getPelvazo_ext3());
           valueMap.put("pelvazo_ext4", vPelvazo.getPelvazo_ext4());
           valueMap.put("pelvazo_ext5", vPelvazo.getPelvazo_ext5());
           valueMap.put("pelvazo_ext6", vPelvazo.getPelvazo_ext6());
           valueMap.put("pelvazo_ext7", vPelvazo.getPelvazo_ext7());
           valueMap.put("pelvazo_ext8", vPelvazo.getPelvazo_ext8());
           valueMap.put("pelvazo_ext9", vPelvazo.getPelvazo_ext9());
           valueMap.put("pelvazo_ascd", vPelvazo.getPelvazo_ascd());
           valueMap.put("pelvazo_exta", vPelvazo.getPelvazo_exta());
           valueMap.put("pelvazo_extb", vPelvazo.getPelvazo_extb());
           valueMap.put("pelvazo_extc", vPelvazo.getPelvazo_extc());
           valueMap.put("pelvazo_extd", vPelvazo.getPelvazo_extd());
           valueMap.put("pelvazo_exte", vPelvazo.getPelvazo_exte());
           valueMap.put("pelvazo_extf", vPelvazo.getPelvazo_extf());
           valueMap.put("pelvazo_lwst", vPelvazo.getPelvazo_lwst());
           valueMap.put("pelvazo_sprc", vPelvazo.getPelvazo_sprc());
           valueMap.put("pelvazo_pprc", vPelvazo.getPelvazo_pprc());
           // This is set to the same value the where clause searches with, so update cannot move a
           // row to a different cltc. Changing cltc would take a delete of the old row and an
           // insert of the new one.
           valueMap.put("pelvazo_cltc", vPelvazo.getPelvazo_cltc());
           valueMap.put("pelvazo_usrc", vPelvazo.getPelvazo_usrc());
           // This is stored exactly as the object holds it. Update neither reads nor increments
           // it, so any change has to be made on the object before the call.
           valueMap.put("pelvazo_vrsn", vPelvazo.getPelvazo_vrsn());

           // The where arguments are built after the values and follow the same order rule as in
           // delete: the first binds _id and the second binds pelvazo_cltc.
           String[] params = new String[2];
           params[0] = String.valueOf(vPelvazo.get_id());
           params[1] = String.valueOf(vPelvazo.getPelvazo_cltc());

           // update returns the number of changed rows, and that count is ignored. If several rows
           // share the key, all of them receive the same fifty values.
           db.update("pelvazo", valueMap, "_id = ? AND pelvazo_cltc = ?", params);

       } catch(Exception ex) {
           // Errors from the getters or from the update statement reach the caller as
           // DatabaseException.
           throw new DatabaseException(ex);
       }

   }


   /**
    * Returns every row of the table as a Pelvazo, in a raw ArrayList whose order is whatever
    * SQLite yields, since the query has no order by. An empty table gives an empty list, and a
    * normal return never gives null.
    */
   public final ArrayList getAll() throws DatabaseException {

       // The list is created before the try, so a table with no rows still returns a list object,
       // just an empty one.
       ArrayList results = new ArrayList();
       // The readable handle is fetched outside the try, so a failure to get it is not wrapped in
       // DatabaseException.
       SQLiteDatabase db = dbHelper.getReadableDatabase();
       // It starts as null so the finally block can tell whether rawQuery ever returned a cursor
       // that needs closing.
       Cursor cursor = null;

       try {
           // select * makes the mapping below depend on column positions, not names. The table has
           // to keep at least fifty columns, in the order insert lists them, for each value to
           // land in the right constructor argument.
           cursor = db.rawQuery("select * from pelvazo", null);
           // moveToFirst returns false when there are no rows. The loop is then skipped and the
           // empty list is returned.
           if (cursor.moveToFirst()) {
               // A do-while is used because moveToFirst has already placed the cursor on the first
               // row. Starting with while (cursor.moveToNext()) here would skip that first row.
               do {
                   // For each of the nine int columns, getString text is parsed with
                   // Integer.parseInt, and NULL or empty text is replaced by "0" first. For
                   // example, "15" becomes 15 and NULL becomes 0. Text such as "abc" or "2.5"
                   // throws NumberFormatException, which ends the whole call. The other forty-one
                   // positions go to the constructor as the raw strings, null included.
                   results.add(
                       new Pelvazo(
                           Integer.parseInt(cursor.getString(0) == null || cursor.getString(0).length() == 0 ? "0" : cursor.getString(0)), // _id
                           Integer.parseInt(cursor.getString(1) == null || cursor.getString(1).length() == 0 ? "0" : cursor.getString(1)), // pelvazo_ccod
                           Integer.parseInt(cursor.getString(2) == null || cursor.getString(2).length() == 0 ? "0" : cursor.getString(2)), // pelvazo_lcod
                           cursor.getString(3),                                                                                             // pelvazo_valu
                           cursor.getString(4),                                                                                             // pelvazo_name
                           cursor.getString(5),                                                                                             // pelvazo_cred
                           cursor.getString(6),                                                                                             // pelvazo_desc
                           cursor.getString(7),                                                                                             // pelvazo_brc1
                           cursor.getString(8),                                                                                             // pelvazo_brc2
                           Integer.parseInt(cursor.getString(9) == null || cursor.getString(9).length() == 0 ? "0" : cursor.getString(9)), // pelvazo_year
                           cursor.getString(10),                                                                                            // pelvazo_isbn
                           cursor.getString(11),                                                                                            // pelvazo_make
                           cursor.getString(12),                                                                                            // pelvazo_brnd
                           cursor.getString(13),                                                                                            // pelvazo_qtty
                           cursor.getString(14),                                                                                            // pelvazo_iuse
                           cursor.getString(15),                                                                                            // pelvazo_pric
                           cursor.getString(16),                                                                                            // pelvazo_disc
                           cursor.getString(17),                                                                                            // pelvazo_rcno
                           cursor.getString(18),                                                                                            // pelvazo_pdat
                           cursor.getString(19),                                                                                            // pelvazo_pstr
                           cursor.getString(20),                                                                                            // pelvazo_vatx
                           cursor.getString(21),                                                                                            // pelvazo_tamt
                           cursor.getString(22),                                                                                            // pelvazo_gamt
                           cursor.getString(23),                                                                                            // pelvazo_life
                           Integer.parseInt(cursor.getString(24) == null || cursor.getString(24).length() == 0 ? "0" : cursor.getString(24)), // pelvazo_stac
                           cursor.getString(25),                                                                                            // pelvazo_stan
                           cursor.getString(26),                                                                                            // pelvazo_qlty
                           cursor.getString(27),                                                                                            // pelvazo_ext0
                           cursor.getString(28),                                                                                            // pelvazo_ext1
                           cursor.getString(29),                                                                                            // pelvazo_ext2
                           cursor.getString(30),                                                                                            // pelvazo_ext3
                           cursor.getString(31),                                                                                            // pelvazo_ext4
                           cursor.getString(32),                                                                                            // pelvazo_ext5
                           cursor.getString(33),                                                                                            // pelvazo_ext6
                           cursor.getString(34),                                                                                            // pelvazo_ext7
                           cursor.getString(35),                                                                                            // pelvazo_ext8
                           cursor.getString(36),                                                                                            // pelvazo_ext9
                           Integer.parseInt(cursor.getString(37) == null || cursor.getString(37).length() == 0 ? "0" : cursor.getString(37)), // pelvazo_ascd
                           cursor.getString(38),                                                                                            // pelvazo_exta
                           cursor.getString(39),                                                                                            // pelvazo_extb
                           cursor.getString(40),                                                                                            // pelvazo_extc
                           cursor.getString(41),                                                                                            // pelvazo_extd
                           cursor.getString(42),                                                                                            // pelvazo_exte
                           cursor.getString(43),                                                                                            // pelvazo_extf
                           cursor.getString(44),                                                                                            // pelvazo_lwst
                           cursor.getString(45),                                                                                            // pelvazo_sprc
                           cursor.getString(46),                                                                                            // pelvazo_pprc
                           Integer.parseInt(cursor.getString(47) == null || cursor.getString(47).length() == 0 ? "0" : cursor.getString(47)), // pelvazo_cltc
                           Integer.parseInt(cursor.getString(48) == null || cursor.getString(48).length() == 0 ? "0" : cursor.getString(48)), // pelvazo_usrc
                           Integer.parseInt(cursor.getString(49) == null || cursor.getString(49).length() == 0 ? "0" : cursor.getString(49))  // pelvazo_vrsn
                       )
                   );
               } while (cursor.moveToNext());
           }
       } catch(Exception ex) {
           // One row that cannot be mapped makes the whole call fail. The rows already added to
           // results are discarded, because the method throws instead of returning them.
           throw new DatabaseException(ex);
       } finally {
           // The cursor is still null here when rawQuery threw before returning one.
           if (cursor != null) {
               // This runs on both the normal and the failing path, so the cursor is released
               // either way. The database handle itself is not closed by this method.
               cursor.close();
           }
       }

       // The list is raw, so callers cast each element to Pelvazo.
       return results;
   }


   /**
    * Returns the rows whose pelvazo_ascd matches the decimal text of ascd under LIKE. The text of
    * an int contains only digits and possibly a minus sign, with no % or _, so it acts as an exact
    * text match: 12 matches a stored 12, but not 120 or 112.
    */
   public final ArrayList findByAscd(int ascd) throws DatabaseException {

       // The list is created outside the try, so no matches gives an empty list rather than null.
       ArrayList results = new ArrayList();
       // The handle comes from the shared helper, outside the try like in getAll.
       SQLiteDatabase db = dbHelper.getReadableDatabase();
       // It starts as null for the close check in the finally block.
       Cursor cursor = null;

       try {
           // ascd is passed as the bound argument for ? rather than being written into the SQL
           // text. The order by acts on a column whose matching values all share the same text, so
           // it does not fix the order of those rows relative to each other.
           cursor = db.rawQuery("select * from pelvazo where pelvazo_ascd LIKE ? order by pelvazo_ascd", new String[] { String.valueOf(ascd) });
           // When nothing matches, the cursor is empty, moveToFirst is false and the method
           // returns an empty list.
           if (cursor.moveToFirst()) {
               // The loop adds one object per matching row, starting with the row moveToFirst
               // already selected.
               do {
                   // Rows are mapped with the same fifty-position layout as getAll, including the
                   // NULL-or-empty-to-0 rule for the int columns. A change to the table's columns
                   // has to be mirrored in all eight copies of this constructor call in the class.
                   results.add(
                       new Pelvazo(
                           Integer.parseInt(cursor.getString(0) == null || cursor.getString(0).length() == 0 ? "0" : cursor.getString(0)), // _id
                           Integer.parseInt(cursor.getString(1) == null || cursor.getString(1).length() == 0 ? "0" : cursor.getString(1)), // pelvazo_ccod
                           Integer.parseInt(cursor.getString(2) == null || cursor.getString(2).length() == 0 ? "0" : cursor.getString(2)), // pelvazo_lcod
                           cursor.getString(3),                                                                                             // pelvazo_valu
                           cursor.getString(4),                                                                                             // pelvazo_name
                           cursor.getString(5),                                                                                             // pelvazo_cred
                           cursor.getString(6),                                                                                             // pelvazo_desc
                           cursor.getString(7),                                                                                             // pelvazo_brc1
                           cursor.getString(8),                                                                                             // pelvazo_brc2
                           Integer.parseInt(cursor.getString(9) == null || cursor.getString(9).length() == 0 ? "0" : cursor.getString(9)), // pelvazo_year
                           cursor.getString(10),                                                                                            // pelvazo_isbn
                           cursor.getString(11),                                                                                            // pelvazo_make
                           cursor.getString(12),                                                                                            // pelvazo_brnd
                           cursor.getString(13),                                                                                            // pelvazo_qtty
                           cursor.getString(14),                                                                                            // pelvazo_iuse
                           cursor.getString(15),                                                                                            // pelvazo_pric
                           cursor.getString(16),                                                                                            // pelvazo_disc
                           cursor.getString(17),                                                                                            // pelvazo_rcno
                           cursor.getString(18),                                                                                            // pelvazo_pdat
                           cursor.getString(19),                                                                                            // pelvazo_pstr
                           cursor.getString(20),                                                                                            // pelvazo_vatx
                           cursor.getString(21),                                                                                            // pelvazo_tamt
                           cursor.getString(22),                                                                                            // pelvazo_gamt
                           cursor.getString(23),                                                                                            // pelvazo_life
                           Integer.parseInt(cursor.getString(24) == null || cursor.getString(24).length() == 0 ? "0" : cursor.getString(24)), // pelvazo_stac
                           cursor.getString(25),                                                                                            // pelvazo_stan
                           cursor.getString(26),                                                                                            // pelvazo_qlty
                           cursor.getString(27),                                                                                            // pelvazo_ext0
                           cursor.getString(28),                                                                                            // pelvazo_ext1
                           cursor.getString(29),                                                                                            // pelvazo_ext2
                           cursor.getString(30),                                                                                            // pelvazo_ext3
                           cursor.getString(31),                                                                                            // pelvazo_ext4
                           cursor.getString(32),                                                                                            // pelvazo_ext5
                           cursor.getString(33),                                                                                            // pelvazo_ext6
                           cursor.getString(34),                                                                                            // pelvazo_ext7
                           cursor.getString(35),                                                                                            // pelvazo_ext8
                           cursor.getString(36),                                                                                            // pelvazo_ext9
                           Integer.parseInt(cursor.getString(37) == null || cursor.getString(37).length() == 0 ? "0" : cursor.getString(37)), // pelvazo_ascd
                           cursor.getString(38),                                                                                            // pelvazo_exta
                           cursor.getString(39),                                                                                            // pelvazo_extb
                           cursor.getString(40),                                                                                            // pelvazo_extc
                           cursor.getString(41),                                                                                            // pelvazo_extd
                           cursor.getString(42),                                                                                            // pelvazo_exte
                           cursor.getString(43),                                                                                            // pelvazo_extf
                           cursor.getString(44),                                                                                            // pelvazo_lwst
                           cursor.getString(45),                                                                                            // pelvazo_sprc
                           cursor.getString(46),                                                                                            // pelvazo_pprc
                           Integer.parseInt(cursor.getString(47) == null || cursor.getString(47).length() == 0 ? "0" : cursor.getString(47)), // pelvazo_cltc
                           Integer.parseInt(cursor.getString(48) == null || cursor.getString(48).length() == 0 ? "0" : cursor.getString(48)), // pelvazo_usrc
                           Integer.parseInt(cursor.getString(49) == null || cursor.getString(49).length() == 0 ? "0" : cursor.getString(49))  // pelvazo_vrsn
                       )
                   );
               } while (cursor.moveToNext());
           }
       } catch(Exception ex) {
           // A single unparseable int column in any matching row fails the whole search, and the
           // objects gathered so far are dropped.
           throw new DatabaseException(ex);
       } finally {
           // The cursor is null only when rawQuery itself threw.
           if (cursor != null) {
               // The cursor is closed whether the loop finished or failed.
               cursor.close();
           }
       }

       // This holds zero or more Pelvazo objects, all with the searched ascd value.
       return results;
   }


   /**
    * Returns the rows whose pelvazo_ccod matches the decimal text of ccod under LIKE, sorted by
    * that column. With no wildcard characters in an int's text, this is a text equality test.
    */
   public final ArrayList findByCcod(int ccod) throws DatabaseException {

       // If nothing matches, the returned list is empty, not null.
       ArrayList results = new ArrayList();
       // The readable handle is obtained before the try, so a failure there is passed on
       // unwrapped.
       SQLiteDatabase db = dbHelper.getReadableDatabase();
       Cursor cursor = null;

       try {
           // For example, ccod 5 is bound as "5". A row with ccod 5 matches, while rows with 15 or
           // 50 do not, because the pattern has no % or _. A negative value such as -3 is bound as
           // "-3" and matched literally as well.
           cursor = db.rawQuery("select * from pelvazo where pelvazo_ccod LIKE ? order by pelvazo_ccod", new String[] { String.valueOf(ccod) });
           // A false result here means no row had that ccod.
           if (cursor.moveToFirst()) {
               do {
                   // This is the same positional mapping as getAll, so the ccod at position 1 is
                   // parsed back to an int, and NULL or empty text gives 0.
                   results.add(
                       new Pelvazo(
                           Integer.parseInt(cursor.getString(0) == null || cursor.getString(0).length() == 0 ? "0" : cursor.getString(0)), // _id
                           Integer.parseInt(cursor.getString(1) == null || cursor.getString(1).length() == 0 ? "0" : cursor.getString(1)), // pelvazo_ccod
                           Integer.parseInt(cursor.getString(2) == null || cursor.getString(2).length() == 0 ? "0" : cursor.getString(2)), // pelvazo_lcod
                           cursor.getString(3),                                                                                             // pelvazo_valu
                           cursor.getString(4),                                                                                             // pelvazo_name
                           cursor.getString(5),                                                                                             // pelvazo_cred
                           cursor.getString(6),                                                                                             // pelvazo_desc
                           cursor.getString(7),                                                                                             // pelvazo_brc1
                           cursor.getString(8),                                                                                             // pelvazo_brc2
                           Integer.parseInt(cursor.getString(9) == null || cursor.getString(9).length() == 0 ? "0" : cursor.getString(9)), // pelvazo_year
                           cursor.getString(10),                                                                                            // pelvazo_isbn
                           cursor.getString(11),                                                                                            // pelvazo_make
                           cursor.getString(12),                                                                                            // pelvazo_brnd
                           cursor.getString(13),                                                                                            // pelvazo_qtty
                           cursor.getString(14),                                                                                            // pelvazo_iuse
                           cursor.getString(15),                                                                                            // pelvazo_pric
                           cursor.getString(16),                                                                                            // pelvazo_disc
                           cursor.getString(17),                                                                                            // pelvazo_rcno
                           cursor.getString(18),                                                                                            // pelvazo_pdat
                           cursor.getString(19),                                                                                            // pelvazo_pstr
                           cursor.getString(20),                                                                                            // pelvazo_vatx
                           cursor.getString(21),                                                                                            // pelvazo_tamt
                           cursor.getString(22),                                                                                            // pelvazo_gamt
                           cursor.getString(23),                                                                                            // pelvazo_life
                           Integer.parseInt(cursor.getString(24) == null || cursor.getString(24).length() == 0 ? "0" : cursor.getString(24)), // pelvazo_stac
                           cursor.getString(25),                                                                                            // pelvazo_stan
                           cursor.getString(26),                                                                                            // pelvazo_qlty
                           cursor.getString(27),                                                                                            // pelvazo_ext0
                           cursor.getString(28),                                                                                            // pelvazo_ext1
                           cursor.getString(29),                                                                                            // pelvazo_ext2
                           cursor.getString(30),                                                                                            // pelvazo_ext3
                           cursor.getString(31),                                                                                            // pelvazo_ext4
                           cursor.getString(32),                                                                                            // pelvazo_ext5
                           cursor.getString(33),                                                                                            // pelvazo_ext6
                           cursor.getString(34),                                                                                            // pelvazo_ext7
                           cursor.getString(35),                                                                                            // pelvazo_ext8
                           cursor.getString(36),                                                                                            // pelvazo_ext9
                           Integer.parseInt(cursor.getString(37) == null || cursor.getString(37).length() == 0 ? "0" : cursor.getString(37)), // pelvazo_ascd
                           cursor.getString(38),                                                                                            // pelvazo_exta
                           cursor.getString(39),                                                                                            // pelvazo_extb
                           cursor.getString(40),                                                                                            // pelvazo_extc
                           cursor.getString(41),                                                                                            // pelvazo_extd
                           cursor.getString(42),                                                                                            // pelvazo_exte
                           cursor.getString(43),                                                                                            // pelvazo_extf
                           cursor.getString(44),                                                                                            // pelvazo_lwst
                           cursor.getString(45),                                                                                            // pelvazo_sprc
                           cursor.getString(46),                                                                                            // pelvazo_pprc
                           Integer.parseInt(cursor.getString(47) == null || cursor.getString(47).length() == 0 ? "0" : cursor.getString(47)), // pelvazo_cltc
                           Integer.parseInt(cursor.getString(48) == null || cursor.getString(48).length() == 0 ? "0" : cursor.getString(48)), // pelvazo_usrc
                           Integer.parseInt(cursor.getString(49) == null || cursor.getString(49).length() == 0 ? "0" : cursor.getString(49))  // pelvazo_vrsn
                       )
                   );
               } while (cursor.moveToNext());
           }
       } catch(Exception ex) {
           // Failures in the query or in mapping any row arrive as DatabaseException, with no
           // partial result.
           throw new DatabaseException(ex);
       } finally {
           if (cursor != null) {
               // Closing here releases the cursor on both success and failure.
               cursor.close();
           }
       }

       // This is a raw list of Pelvazo objects sharing the searched ccod.
       return results;
   }


   /**
    * Returns the rows whose pelvazo_lcod matches the decimal text of lcod under LIKE, ordered by
    * that column. For example, lcod 8 matches only stored values whose text is exactly "8".
    */
   public final ArrayList findByLcod(int lcod) throws DatabaseException {

       // An empty list signals no match, since a normal return never gives null.
       ArrayList results = new ArrayList();
       // The handle is fetched outside the try, as in the other readers.
       SQLiteDatabase db = dbHelper.getReadableDatabase();
       Cursor cursor = null;

       try {
           // lcod is turned into its decimal text and bound to the single ?. Because the text has
           // no wildcards, LIKE compares it to the column's text form as a whole.
           cursor = db.rawQuery("select * from pelvazo where pelvazo_lcod LIKE ? order by pelvazo_lcod", new String[] { String.valueOf(lcod) });
           // No matching row means the loop body is never entered.
           if (cursor.moveToFirst()) {
               do {
                   // This uses the positional mapping shared with getAll: lcod at position 2 is
                   // parsed as an int, and an empty value reads as 0.
                   results.add(
                       new Pelvazo(
                           Integer.parseInt(cursor.getString(0) == null || cursor.getString(0).length() == 0 ? "0" : cursor.getString(0)), // _id
                           Integer.parseInt(cursor.getString(1) == null || cursor.getString(1).length() == 0 ? "0" : cursor.getString(1)), // pelvazo_ccod
                           Integer.parseInt(cursor.getString(2) == null || cursor.getString(2).length() == 0 ? "0" : cursor.getString(2)), // pelvazo_lcod
                           cursor.getString(3),                                                                                             // pelvazo_valu
                           cursor.getString(4),                                                                                             // pelvazo_name
                           cursor.getString(5),                                                                                             // pelvazo_cred
                           cursor.getString(6),                                                                                             // pelvazo_desc
                           cursor.getString(7),                                                                                             // pelvazo_brc1
                           cursor.getString(8),                                                                                             // pelvazo_brc2
                           Integer.parseInt(cursor.getString(9) == null || cursor.getString(9).length() == 0 ? "0" : cursor.getString(9)), // pelvazo_year
                           cursor.getString(10),                                                                                            // pelvazo_isbn
                           cursor.getString(11),                                                                                            // pelvazo_make
                           cursor.getString(12),                                                                                            // pelvazo_brnd
                           cursor.getString(13),                                                                                            // pelvazo_qtty
                           cursor.getString(14),                                                                                            // pelvazo_iuse
                           cursor.getString(15),                                                                                            // pelvazo_pric
                           cursor.getString(16),                                                                                            // pelvazo_disc
                           cursor.getString(17),                                                                                            // pelvazo_rcno
                           cursor.getString(18),                                                                                            // pelvazo_pdat
                           cursor.getString(19),                                                                                            // pelvazo_pstr
                           cursor.getString(20),                                                                                            // pelvazo_vatx
                           cursor.getString(21),                                                                                            // pelvazo_tamt
                           cursor.getString(22),                                                                                            // pelvazo_gamt
                           cursor.getString(23),                                                                                            // pelvazo_life
                           Integer.parseInt(cursor.getString(24) == null || cursor.getString(24).length() == 0 ? "0" : cursor.getString(24)), // pelvazo_stac
                           cursor.getString(25),                                                                                            // pelvazo_stan
                           cursor.getString(26),                                                                                            // pelvazo_qlty
                           cursor.getString(27),                                                                                            // pelvazo_ext0
                           cursor.getString(28),                                                                                            // pelvazo_ext1
                           cursor.getString(29),                                                                                            // pelvazo_ext2
                           cursor.getString(30),                                                                                            // pelvazo_ext3
                           cursor.getString(31),                                                                                            // pelvazo_ext4
                           cursor.getString(32),                                                                                            // pelvazo_ext5
                           cursor.getString(33),                                                                                            // pelvazo_ext6
                           cursor.getString(34),                                                                                            // pelvazo_ext7
                           cursor.getString(35),                                                                                            // pelvazo_ext8
                           cursor.getString(36),                                                                                            // pelvazo_ext9
                           Integer.parseInt(cursor.getString(37) == null || cursor.getString(37).length() == 0 ? "0" : cursor.getString(37)), // pelvazo_ascd
                           cursor.getString(38),                                                                                            // pelvazo_exta
                           cursor.getString(39),                                                                                            // pelvazo_extb
                           cursor.getString(40),                                                                                            // pelvazo_extc
                           cursor.getString(41),                                                                                            // pelvazo_extd
                           cursor.getString(42),                                                                                            // pelvazo_exte
                           cursor.getString(43),                                                                                            // pelvazo_extf
                           cursor.getString(44),                                                                                            // pelvazo_lwst
                           cursor.getString(45),                                                                                            // pelvazo_sprc
                           cursor.getString(46),                                                                                            // pelvazo_pprc
                           Integer.parseInt(cursor.getString(47) == null || cursor.getString(47).length() == 0 ? "0" : cursor.getString(47)), // pelvazo_cltc
                           Integer.parseInt(cursor.getString(48) == null || cursor.getString(48).length() == 0 ? "0" : cursor.getString(48)), // pelvazo_usrc
                           Integer.parseInt(cursor.getString(49) == null || cursor.getString(49).length() == 0 ? "0" : cursor.getString(49))  // pelvazo_vrsn
                       )
                   );
               } while (cursor.moveToNext());
           }
       } catch(Exception ex) {
           // A bad int value in any matching row makes the whole call fail, and the partial list
           // is not returned.
           throw new DatabaseException(ex);
       } finally {
           if (cursor != null) {
               // The cursor is closed on every path that obtained one.
               cursor.close();
           }
       }

       // This holds the rows sharing the searched lcod, or an empty list.
       return results;
   }


   /**
    * Returns the rows whose pelvazo_name matches name as a LIKE pattern, sorted by name. Here %
    * and _ in the argument act as wildcards, and SQLite's LIKE ignores case for ASCII letters. A
    * null name is turned by String.valueOf into the four-letter text "null", so it searches for
    * that literal word.
    */
   public final ArrayList findByName(String name) throws DatabaseException {

       // If no name matches, the returned list is empty.
       ArrayList results = new ArrayList();
       // The readable handle is taken before the try, as in the other readers.
       SQLiteDatabase db = dbHelper.getReadableDatabase();
       Cursor cursor = null;

       try {
           // For example, "ab%" matches "abc" and "ABX", "a_c" matches "abc", and "abc" with no
           // wildcards matches "ABC" too. The pattern is bound as an argument, so quotes in the
           // name are not parsed as SQL.
           cursor = db.rawQuery("select * from pelvazo where pelvazo_name LIKE ? order by pelvazo_name", new String[] { String.valueOf(name) });
           // When no row matches, moveToFirst returns false and the result stays empty.
           if (cursor.moveToFirst()) {
               do {
                   // The row mapping is identical to getAll's. The name itself comes back from
                   // position 4 as the raw stored string.
                   results.add(
                       new Pelvazo(
                           Integer.parseInt(cursor.getString(0) == null || cursor.getString(0).length() == 0 ? "0" : cursor.getString(0)), // _id
                           Integer.parseInt(cursor.getString(1) == null || cursor.getString(1).length() == 0 ? "0" : cursor.getString(1)), // pelvazo_ccod
                           Integer.parseInt(cursor.getString(2) == null || cursor.getString(2).length() == 0 ? "0" : cursor.getString(2)), // pelvazo_lcod
                           cursor.getString(3),                                                                                             // pelvazo_valu
                           cursor.getString(4),                                                                                             // pelvazo_name
                           cursor.getString(5),                                                                                             // pelvazo_cred
                           cursor.getString(6),                                                                                             // pelvazo_desc
                           cursor.getString(7),                                                                                             // pelvazo_brc1
                           cursor.getString(8),                                                                                             // pelvazo_brc2
                           Integer.parseInt(cursor.getString(9) == null || cursor.getString(9).length() == 0 ? "0" : cursor.getString(9)), // pelvazo_year
                           cursor.getString(10),                                                                                            // pelvazo_isbn
                           cursor.getString(11),                                                                                            // pelvazo_make
                           cursor.getString(12),                                                                                            // pelvazo_brnd
                           cursor.getString(13),                                                                                            // pelvazo_qtty
                           cursor.getString(14),                                                                                            // pelvazo_iuse
                           cursor.getString(15),                                                                                            // pelvazo_pric
                           cursor.getString(16),                                                                                            // pelvazo_disc
                           cursor.getString(17),                                                                                            // pelvazo_rcno
                           cursor.getString(18),                                                                                            // pelvazo_pdat
                           cursor.getString(19),                                                                                            // pelvazo_pstr
                           cursor.getString(20),                                                                                            // pelvazo_vatx
                           cursor.getString(21),                                                                                            // pelvazo_tamt
                           cursor.getString(22),                                                                                            // pelvazo_gamt
                           cursor.getString(23),                                                                                            // pelvazo_life
                           Integer.parseInt(cursor.getString(24) == null || cursor.getString(24).length() == 0 ? "0" : cursor.getString(24)), // pelvazo_stac
                           cursor.getString(25),                                                                                            // pelvazo_stan
                           cursor.getString(26),                                                                                            // pelvazo_qlty
                           cursor.getString(27),                                                                                            // pelvazo_ext0
                           cursor.getString(28),                                                                                            // pelvazo_ext1
                           cursor.getString(29),                                                                                            // pelvazo_ext2
                           cursor.getString(30),                                                                                            // pelvazo_ext3
                           cursor.getString(31),                                                                                            // pelvazo_ext4
                           cursor.getString(32),                                                                                            // pelvazo_ext5
                           cursor.getString(33),                                                                                            // pelvazo_ext6
                           cursor.getString(34),                                                                                            // pelvazo_ext7
                           cursor.getString(35),                                                                                            // pelvazo_ext8
                           cursor.getString(36),                                                                                            // pelvazo_ext9
                           Integer.parseInt(cursor.getString(37) == null || cursor.getString(37).length() == 0 ? "0" : cursor.getString(37)), // pelvazo_ascd
                           cursor.getString(38),                                                                                            // pelvazo_exta
                           cursor.getString(39),                                                                                            // pelvazo_extb
                           cursor.getString(40),                                                                                            // pelvazo_extc
                           cursor.getString(41),                                                                                            // pelvazo_extd
                           cursor.getString(42),                                                                                            // pelvazo_exte
                           cursor.getString(43),                                                                                            // pelvazo_extf
                           cursor.getString(44),                                                                                            // pelvazo_lwst
                           cursor.getString(45),                                                                                            // pelvazo_sprc
                           cursor.getString(46),                                                                                            // pelvazo_pprc
                           Integer.parseInt(cursor.getString(47) == null || cursor.getString(47).length() == 0 ? "0" : cursor.getString(47)), // pelvazo_cltc
                           Integer.parseInt(cursor.getString(48) == null || cursor.getString(48).length() == 0 ? "0" : cursor.getString(48)), // pelvazo_usrc
                           Integer.parseInt(cursor.getString(49) == null || cursor.getString(49).length() == 0 ? "0" : cursor.getString(49))  // pelvazo_vrsn
                       )
                   );
               } while (cursor.moveToNext());
           }
       } catch(Exception ex) {
           // Errors while searching or mapping rows come out as DatabaseException, with no partial
           // result.
           throw new DatabaseException(ex);
       } finally {
           if (cursor != null) {
               // The cursor is released here on both success and failure.
               cursor.close();
           }
       }

       // This holds the rows whose name fits the pattern, in the order set by the order by on
       // pelvazo_name.
       return results;
   }


   /**
    * Returns the rows whose pelvazo_stac matches the decimal text of stac under LIKE, ordered by
    * that column. For example, stac 0 matches a stored 0, but not a NULL, even though the readers
    * turn a NULL stac into 0.
    */
   public final ArrayList findByStac(int stac) throws DatabaseException {

       // No match gives an empty list.
       ArrayList results = new ArrayList();
       // The handle is fetched outside the try block.
       SQLiteDatabase db = dbHelper.getReadableDatabase();
       Cursor cursor = null;

       try {
           // stac is bound as text. A value such as 2 becomes "2" and matches only stored values
           // whose text is exactly "2".
           cursor = db.rawQuery("select * from pelvazo where pelvazo_stac LIKE ? order by pelvazo_stac", new String[] { String.valueOf(stac) });
           // If the cursor has no rows, the method returns the empty list.
           if (cursor.moveToFirst()) {
               do {
                   // This is the same fifty-position mapping as getAll; stac at position 24 is
                   // parsed as an int.
                   results.add(
                       new Pelvazo(
                           Integer.parseInt(cursor.getString(0) == null || cursor.getString(0).length() == 0 ? "0" : cursor.getString(0)), // _id
                           Integer.parseInt(cursor.getString(1) == null || cursor.getString(1).length() == 0 ? "0" : cursor.getString(1)), // pelvazo_ccod
                           Integer.parseInt(cursor.getString(2) == null || cursor.getString(2).length() == 0 ? "0" : cursor.getString(2)), // pelvazo_lcod
                           cursor.getString(3),                                                                                             // pelvazo_valu
                           cursor.getString(4),                                                                                             // pelvazo_name
                           cursor.getString(5),                                                                                             // pelvazo_cred
                           cursor.getString(6),                                                                                             // pelvazo_desc
                           cursor.getString(7),                                                                                             // pelvazo_brc1
                           cursor.getString(8),                                                                                             // pelvazo_brc2
                           Integer.parseInt(cursor.getString(9) == null || cursor.getString(9).length() == 0 ? "0" : cursor.getString(9)), // pelvazo_year
                           cursor.getString(10),                                                                                            // pelvazo_isbn
                           cursor.getString(11),                                                                                            // pelvazo_make
                           cursor.getString(12),                                                                                            // pelvazo_brnd
                           cursor.getString(13),                                                                                            // pelvazo_qtty
                           cursor.getString(14),                                                                                            // pelvazo_iuse
                           cursor.getString(15),                                                                                            // pelvazo_pric
                           cursor.getString(16),                                                                                            // pelvazo_disc
                           cursor.getString(17),                                                                                            // pelvazo_rcno
                           cursor.getString(18),                                                                                            // pelvazo_pdat
                           cursor.getString(19),                                                                                            // pelvazo_pstr
                           cursor.getString(20),                                                                                            // pelvazo_vatx
                           cursor.getString(21),                                                                                            // pelvazo_tamt
                           cursor.getString(22),                                                                                            // pelvazo_gamt
                           cursor.getString(23),                                                                                            // pelvazo_life
                           Integer.parseInt(cursor.getString(24) == null || cursor.getString(24).length() == 0 ? "0" : cursor.getString(24)), // pelvazo_stac
                           cursor.getString(25),                                                                                            // pelvazo_stan
                           cursor.getString(26),                                                                                            // pelvazo_qlty
                           cursor.getString(27),                                                                                            // pelvazo_ext0
                           cursor.getString(28),                                                                                            // pelvazo_ext1
                           cursor.getString(29),                                                                                            // pelvazo_ext2
                           cursor.getString(30),                                                                                            // pelvazo_ext3
                           cursor.getString(31),                                                                                            // pelvazo_ext4
                           cursor.getString(32),                                                                                            // pelvazo_ext5
                           cursor.getString(33),                                                                                            // pelvazo_ext6
                           cursor.getString(34),                                                                                            // pelvazo_ext7
                           cursor.getString(35),                                                                                            // pelvazo_ext8
                           cursor.getString(36),                                                                                            // pelvazo_ext9
                           Integer.parseInt(cursor.getString(37) == null || cursor.getString(37).length() == 0 ? "0" : cursor.getString(37)), // pelvazo_ascd
                           cursor.getString(38),                                                                                            // pelvazo_exta
                           cursor.getString(39),                                                                                            // pelvazo_extb
                           cursor.getString(40),                                                                                            // pelvazo_extc
                           cursor.getString(41),                                                                                            // pelvazo_extd
                           cursor.getString(42),                                                                                            // pelvazo_exte
                           cursor.getString(43),                                                                                            // pelvazo_extf
                           cursor.getString(44),                                                                                            // pelvazo_lwst
                           cursor.getString(45),                                                                                            // pelvazo_sprc
                           cursor.getString(46),                                                                                            // pelvazo_pprc
                           Integer.parseInt(cursor.getString(47) == null || cursor.getString(47).length() == 0 ? "0" : cursor.getString(47)), // pelvazo_cltc
                           Integer.parseInt(cursor.getString(48) == null || cursor.getString(48).length() == 0 ? "0" : cursor.getString(48)), // pelvazo_usrc
                           Integer.parseInt(cursor.getString(49) == null || cursor.getString(49).length() == 0 ? "0" : cursor.getString(49))  // pelvazo_vrsn
                       )
                   );
               } while (cursor.moveToNext());
           }
       } catch(Exception ex) {
           // Any failure in querying or mapping is wrapped in DatabaseException, and no partial
           // list is returned.
           throw new DatabaseException(ex);
       } finally {
           if (cursor != null) {
               // The cursor is closed whether mapping succeeded or not.
               cursor.close();
           }
       }

       // This holds all rows that carry the searched stac.
       return results;
   }


   /**
    * Returns the rows whose _id matches the decimal text of id under LIKE, as a list rather than a
    * single object. A caller wanting one object checks for an empty list and then takes element 0.
    * Rows that share an _id but differ in pelvazo_cltc all appear here.
    */
   public final ArrayList findById(int id) throws DatabaseException {

       // If no row has this id, the list is empty.
       ArrayList results = new ArrayList();
       // The handle is taken outside the try, as in the other readers.
       SQLiteDatabase db = dbHelper.getReadableDatabase();
       Cursor cursor = null;

       try {
           // id 42 is bound as "42" and matches only an _id whose text is exactly "42". The order
           // by _id groups nothing further, since every match has the same id.
           cursor = db.rawQuery("select * from pelvazo where _id LIKE ? order by _id", new String[] { String.valueOf(id) });
           // A false result means no row has this _id.
           if (cursor.moveToFirst()) {
               do {
                   // This is the same positional mapping as the other readers, with _id parsed
                   // back from position 0.
                   results.add(
                       new Pelvazo(
                           Integer.parseInt(cursor.getString(0) == null || cursor.getString(0).length() == 0 ? "0" : cursor.getString(0)), // _id
                           Integer.parseInt(cursor.getString(1) == null || cursor.getString(1).length() == 0 ? "0" : cursor.getString(1)), // pelvazo_ccod
                           Integer.parseInt(cursor.getString(2) == null || cursor.getString(2).length() == 0 ? "0" : cursor.getString(2)), // pelvazo_lcod
                           cursor.getString(3),                                                                                             // pelvazo_valu
                           cursor.getString(4),                                                                                             // pelvazo_name
                           cursor.getString(5),                                                                                             // pelvazo_cred
                           cursor.getString(6),                                                                                             // pelvazo_desc
                           cursor.getString(7),                                                                                             // pelvazo_brc1
                           cursor.getString(8),                                                                                             // pelvazo_brc2
                           Integer.parseInt(cursor.getString(9) == null || cursor.getString(9).length() == 0 ? "0" : cursor.getString(9)), // pelvazo_year
                           cursor.getString(10),                                                                                            // pelvazo_isbn
                           cursor.getString(11),                                                                                            // pelvazo_make
                           cursor.getString(12),                                                                                            // pelvazo_brnd
                           cursor.getString(13),                                                                                            // pelvazo_qtty
                           cursor.getString(14),                                                                                            // pelvazo_iuse
                           cursor.getString(15),                                                                                            // pelvazo_pric
                           cursor.getString(16),                                                                                            // pelvazo_disc
                           cursor.getString(17),                                                                                            // pelvazo_rcno
                           cursor.getString(18),                                                                                            // pelvazo_pdat
                           cursor.getString(19),                                                                                            // pelvazo_pstr
                           cursor.getString(20),                                                                                            // pelvazo_vatx
                           cursor.getString(21),                                                                                            // pelvazo_tamt
                           cursor.getString(22),                                                                                            // pelvazo_gamt
                           cursor.getString(23),                                                                                            // pelvazo_life
                           Integer.parseInt(cursor.getString(24) == null || cursor.getString(24).length() == 0 ? "0" : cursor.getString(24)), // pelvazo_stac
                           cursor.getString(25),                                                                                            // pelvazo_stan
                           cursor.getString(26),                                                                                            // pelvazo_qlty
                           cursor.getString(27),                                                                                            // pelvazo_ext0
                           cursor.getString(28),                                                                                            // pelvazo_ext1
                           cursor.getString(29),                                                                                            // pelvazo_ext2
                           cursor.getString(30),                                                                                            // pelvazo_ext3
                           cursor.getString(31),                                                                                            // pelvazo_ext4
                           cursor.getString(32),                                                                                            // pelvazo_ext5
                           cursor.getString(33),                                                                                            // pelvazo_ext6
                           cursor.getString(34),                                                                                            // pelvazo_ext7
                           cursor.getString(35),                                                                                            // pelvazo_ext8
                           cursor.getString(36),                                                                                            // pelvazo_ext9
                           Integer.parseInt(cursor.getString(37) == null || cursor.getString(37).length() == 0 ? "0" : cursor.getString(37)), // pelvazo_ascd
                           cursor.getString(38),                                                                                            // pelvazo_exta
                           cursor.getString(39),                                                                                            // pelvazo_extb
                           cursor.getString(40),                                                                                            // pelvazo_extc
                           cursor.getString(41),                                                                                            // pelvazo_extd
                           cursor.getString(42),                                                                                            // pelvazo_exte
                           cursor.getString(43),                                                                                            // pelvazo_extf
                           cursor.getString(44),                                                                                            // pelvazo_lwst
                           cursor.getString(45),                                                                                            // pelvazo_sprc
                           cursor.getString(46),                                                                                            // pelvazo_pprc
                           Integer.parseInt(cursor.getString(47) == null || cursor.getString(47).length() == 0 ? "0" : cursor.getString(47)), // pelvazo_cltc
                           Integer.parseInt(cursor.getString(48) == null || cursor.getString(48).length() == 0 ? "0" : cursor.getString(48)), // pelvazo_usrc
                           Integer.parseInt(cursor.getString(49) == null || cursor.getString(49).length() == 0 ? "0" : cursor.getString(49))  // pelvazo_vrsn
                       )
                   );
               } while (cursor.moveToNext());
           }
       } catch(Exception ex) {
           // Query or mapping failures reach the caller as DatabaseException.
           throw new DatabaseException(ex);
       } finally {
           if (cursor != null) {
               // The cursor is closed on both paths.
               cursor.close();
           }
       }

       // This holds zero or more objects, one for each row carrying this _id.
       return results;
   }


   // Watch out! This returns cursor object.
   public final Cursor rawQuery(String query) throws DatabaseException {

        // The handle is fetched before the try, so an error in getting it is not wrapped.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Only the execution of the statement is inside the try. Nothing here closes the returned
        // cursor, so the caller owns it and must close it after use.
        try {
            // The query text is run as given, with no selection arguments, and it may read any
            // table the helper's database holds, not only pelvazo. The cursor comes back unmoved,
            // so the caller has to call moveToFirst or moveToNext before reading values.
            return db.rawQuery(query, null);
        } catch (Exception ex) {
            // An SQL error raised while preparing the statement is wrapped here.
            throw new DatabaseException(ex);
        }
   }


   /**
    * Runs a caller-written condition against pelvazo and maps the matching rows with the same
    * positional layout as getAll. The argument is only the part after where, and it may include
    * order by or limit, for example "pelvazo_stac = 2 order by pelvazo_name".
    */
   public final ArrayList query(String query) throws DatabaseException {

       // The list is created first, so a condition that matches nothing still returns an empty
       // list.
       ArrayList results = new ArrayList();
       // The argument is appended to the select text. An empty argument leaves "where " with
       // nothing after it, which SQLite rejects, so the call ends in DatabaseException. A null
       // argument becomes the text "null", giving "where null", which matches no rows.
       query = "select * from pelvazo where " + query;
       // The handle is taken before the try; errors in getting it pass through unwrapped.
       SQLiteDatabase db = dbHelper.getReadableDatabase();
       // It starts as null so the finally block can tell whether a cursor was ever returned.
       Cursor cursor = null;

       try {
           // The full statement runs with no bound arguments, so every value must already be
           // written into the text, with string values in quotes.
           cursor = db.rawQuery(query, null);
           // When the condition matches no row, moveToFirst is false and the empty list is
           // returned.
           if (cursor.moveToFirst()) {
               // The do-while starts on the row that moveToFirst already selected.
               do {
                   // Even if the condition sorts or filters differently from the finders, each row
                   // is still read by position 0 to 49, because the select is always select *.
                   results.add(
                       new Pelvazo(
                           Integer.parseInt(cursor.getString(0) == null || cursor.getString(0).length() == 0 ? "0" : cursor.getString(0)), // _id
                           Integer.parseInt(cursor.getString(1) == null || cursor.getString(1).length() == 0 ? "0" : cursor.getString(1)), // pelvazo_ccod
                           Integer.parseInt(cursor.getString(2) == null || cursor.getString(2).length() == 0 ? "0" : cursor.getString(2)), // pelvazo_lcod
                           cursor.getString(3),                                                                                             // pelvazo_valu
                           cursor.getString(4),                                                                                             // pelvazo_name
                           cursor.getString(5),                                                                                             // pelvazo_cred
                           cursor.getString(6),                                                                                             // pelvazo_desc
                           cursor.getString(7),                                                                                             // pelvazo_brc1
                           cursor.getString(8),                                                                                             // pelvazo_brc2
                           Integer.parseInt(cursor.getString(9) == null || cursor.getString(9).length() == 0 ? "0" : cursor.getString(9)), // pelvazo_year
                           cursor.getString(10),                                                                                            // pelvazo_isbn
                           cursor.getString(11),                                                                                            // pelvazo_make
                           cursor.getString(12),                                                                                            // pelvazo_brnd
                           cursor.getString(13),                                                                                            // pelvazo_qtty
                           cursor.getString(14),                                                                                            // pelvazo_iuse
                           cursor.getString(15),                                                                                            // pelvazo_pric
                           cursor.getString(16),                                                                                            // pelvazo_disc
                           cursor.getString(17),                                                                                            // pelvazo_rcno
                           cursor.getString(18),                                                                                            // pelvazo_pdat
                           cursor.getString(19),                                                                                            // pelvazo_pstr
                           cursor.getString(20),                                                                                            // pelvazo_vatx
                           cursor.getString(21),                                                                                            // pelvazo_tamt
                           cursor.getString(22),                                                                                            // pelvazo_gamt
                           cursor.getString(23),                                                                                            // pelvazo_life
                           Integer.parseInt(cursor.getString(24) == null || cursor.getString(24).length() == 0 ? "0" : cursor.getString(24)), // pelvazo_stac
                           cursor.getString(25),                                                                                            // pelvazo_stan
                           cursor.getString(26),                                                                                            // pelvazo_qlty
                           cursor.getString(27),                                                                                            // pelvazo_ext0
                           cursor.getString(28),                                                                                            // pelvazo_ext1
                           cursor.getString(29),                                                                                            // pelvazo_ext2
                           cursor.getString(30),                                                                                            // pelvazo_ext3
                           cursor.getString(31),                                                                                            // pelvazo_ext4
                           cursor.getString(32),                                                                                            // pelvazo_ext5
                           cursor.getString(33),                                                                                            // pelvazo_ext6
                           cursor.getString(34),                                                                                            // pelvazo_ext7
                           cursor.getString(35),                                                                                            // pelvazo_ext8
                           cursor.getString(36),                                                                                            // pelvazo_ext9
                           Integer.parseInt(cursor.getString(37) == null || cursor.getString(37).length() == 0 ? "0" : cursor.getString(37)), // pelvazo_ascd
                           cursor.getString(38),                                                                                            // pelvazo_exta
                           cursor.getString(39),                                                                                            // pelvazo_extb
                           cursor.getString(40),                                                                                            // pelvazo_extc
                           cursor.getString(41),                                                                                            // pelvazo_extd
                           cursor.getString(42),                                                                                            // pelvazo_exte
                           cursor.getString(43),                                                                                            // pelvazo_extf
                           cursor.getString(44),                                                                                            // pelvazo_lwst
                           cursor.getString(45),                                                                                            // pelvazo_sprc
                           cursor.getString(46),                                                                                            // pelvazo_pprc
                           Integer.parseInt(cursor.getString(47) == null || cursor.getString(47).length() == 0 ? "0" : cursor.getString(47)), // pelvazo_cltc
                           Integer.parseInt(cursor.getString(48) == null || cursor.getString(48).length() == 0 ? "0" : cursor.getString(48)), // pelvazo_usrc
                           Integer.parseInt(cursor.getString(49) == null || cursor.getString(49).length() == 0 ? "0" : cursor.getString(49))  // pelvazo_vrsn
                       )
                   );
               } while (cursor.moveToNext());
           }
       } catch(Exception ex) {
           // A syntax error in the condition or a bad int value in any row comes out as
           // DatabaseException, with no partial result.
           throw new DatabaseException(ex);
       } finally {
           if (cursor != null) {
               // The cursor is closed on both success and failure.
               cursor.close();
           }
       }

       // The list holds the matched rows in the order the condition sets, or in the table's
       // default order if the condition sets none.
       return results;
   }


   /**
    * Returns the largest _id in the table plus one, or 1 when the table is empty or holds only
    * NULL ids. The number is not reserved: until a row is inserted with it, later calls return the
    * same value, so a call and the insert that uses its result belong together.
    */
   public final int nextId() throws DatabaseException {

       // Only a readable handle is needed, since this method never writes.
       SQLiteDatabase db = dbHelper.getReadableDatabase();
       // It starts as null so the finally block can skip closing when the query never returned.
       Cursor cursor = null;
       // This stays 0 unless a stored maximum is parsed, and the return then raises it to 1.
       int nextId = 0;

       try {
           // An aggregate without group by yields exactly one row, even for an empty table, where
           // max(_id) is NULL.
           cursor = db.rawQuery("select max(_id) from pelvazo", null);
           if (cursor != null) {
               // This places the cursor on that single row; no loop is needed.
               cursor.moveToFirst();
           }
           // The maximum is read as text and parsed below, so a stored value that is not
           // whole-number text makes the call fail.
           String id = cursor.getString(0);
           // On an empty table the maximum is NULL, so "0" is used and the method returns 1.
           id = (id == null ? "0" : id);
           // For example, a stored maximum of "41" parses to 41. A maximum beyond int range, or
           // one with a fractional part, throws NumberFormatException, which is wrapped below.
           nextId = Integer.parseInt(id);
       } catch(Exception ex) {
           // Query and parsing failures reach the caller as DatabaseException.
           throw new DatabaseException(ex);
       } finally {
           if (cursor != null) {
               // The cursor is closed on both paths before the value is returned.
               cursor.close();
           }
       }

       // The pre-increment returns the maximum plus one: 41 gives 42, and an empty table gives 1.
       return ++nextId;
   }

}
