/*
 * Reads and writes rows of two SQLite tables, asaud and aslsi, through a database handle obtained
 * from AssetDatabaseHelper. Writes copy the fields of an Asaud or Aslsi object into ContentValues
 * keyed by column name. Reads run SQL, walk the cursor row by row and rebuild objects from columns
 * taken by position. Every database or parsing failure surfaces as DatabaseException, and every
 * read closes its cursor in a finally block. The mode field chosen at construction selects the
 * table only for findById and countRecords; every other method names its table directly.
 */
package data.store;

import app.assetmgr.AssetDatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.aslsi.vo.Aslsi;
import info.lanletec.dbutils.pelvazo.vo.PelvazoRecordCount;

import java.util.ArrayList;

import app.db.error.DatabaseException;

/**
 * Instances hold no state beyond the mode and the helper, and no method depends on an earlier
 * call, so one instance can serve any mix of calls in any order.
 */
public final class AsaudAslsiDao {

    // Selects the table findById and countRecords read: 0 for asaud, anything else for aslsi.
    public final int mode;
    /**
     * Source of every SQLiteDatabase handle; each method asks it for a writable or readable
     * database at the start of the call instead of keeping a handle in a field.
     */
    private AssetDatabaseHelper dbHelper;

    /**
     * mode is stored without a check, so any value other than 0 behaves like aslsi in findById and
     * countRecords.
     */
    public AsaudAslsiDao(Context context, int mode) {
        this.mode = mode;
        dbHelper = AssetDatabaseHelper.getInstance(context);
    }

    /**
     * Copies all thirteen asaud fields, including _id, so the caller supplies the key.
     * insertOrThrow raises on a failed insert, such as a constraint violation, and that error,
     * like any other, is rethrown wrapped in DatabaseException.
     */
    public final void insertAsaud(Asaud asaud) throws DatabaseException {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("_id", asaud.get_id());
            values.put("asaud_cltc", asaud.getAsaud_cltc());
            values.put("asaud_auhc", asaud.getAsaud_auhc());
            values.put("asaud_ascd", asaud.getAsaud_ascd());
            values.put("asaud_lcod", asaud.getAsaud_lcod());
            values.put("asaud_crtb", asaud.getAsaud_crtb());
            values.put("asaud_date", asaud.getAsaud_date());
            values.put("asaud_time", asaud.getAsaud_time());
            values.put("asaud_note", asaud.getAsaud_note());
            values.put("asaud_imge", asaud.getAsaud_imge());
            values.put("asaud_usrc", asaud.getAsaud_usrc());
            values.put("asaud_modd", asaud.getAsaud_modd());
            values.put("asaud_vrsn", asaud.getAsaud_vrsn());
            db.insertOrThrow("asaud", null, values);
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        }
    }

    /**
     * Follows the same pattern as insertAsaud for the six aslsi columns; getNextId can supply an
     * _id one above the current maximum in aslsi.
     */
    public final void insertAslsi(Aslsi aslsi) throws DatabaseException {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("_id", aslsi.get_id());
            values.put("aslsi_lstc", aslsi.getAslsi_lstc());
            values.put("aslsi_ascd", aslsi.getAslsi_ascd());
            values.put("aslsi_cltc", aslsi.getAslsi_cltc());
            values.put("aslsi_cred", aslsi.getAslsi_cred());
            values.put("aslsi_usrc", aslsi.getAslsi_usrc());
            db.insertOrThrow("aslsi", null, values);
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        }
    }

    /**
     * Deletes only rows that match both the _id and the asaud_cltc of the given object, so an
     * object with the right _id but a different cltc deletes nothing. The row count from db.delete
     * is discarded, so a delete that matches no row raises no error.
     */
    public final void deleteAsaud(Asaud asaud) throws DatabaseException {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            db.delete("asaud", "_id = ? AND asaud_cltc = ?", new String[]{String.valueOf(asaud.get_id()), String.valueOf(asaud.getAsaud_cltc())});

        } catch (Exception ex) {
            throw new DatabaseException(ex);
        }
    }

    /**
     * Uses the same two-part match as deleteAsaud, on _id and aslsi_cltc, and likewise reports
     * nothing when no row matches.
     */
    public final void deleteAslsi(Aslsi aslsi) throws DatabaseException {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            db.delete("aslsi", "_id = ? AND aslsi_cltc = ?", new String[]{String.valueOf(aslsi.get_id()), String.valueOf(aslsi.getAslsi_cltc())});

        } catch (Exception ex) {
            throw new DatabaseException(ex);
        }
    }

    /**
     * Rewrites every column of the row matched by _id and asaud_cltc. Because _id and asaud_cltc
     * are also put into the values from the same object, the key of the matched row stays
     * unchanged. Unmatched rows are left alone, and no error follows when nothing matches.
     */
    public final void updateAsaud(Asaud asaud) throws DatabaseException {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("_id", asaud.get_id());
            values.put("asaud_cltc", asaud.getAsaud_cltc());
            values.put("asaud_auhc", asaud.getAsaud_auhc());
            values.put("asaud_ascd", asaud.getAsaud_ascd());
            values.put("asaud_lcod", asaud.getAsaud_lcod());
            values.put("asaud_crtb", asaud.getAsaud_crtb());
            values.put("asaud_date", asaud.getAsaud_date());
            values.put("asaud_time", asaud.getAsaud_time());
            values.put("asaud_note", asaud.getAsaud_note());
            values.put("asaud_imge", asaud.getAsaud_imge());
            values.put("asaud_usrc", asaud.getAsaud_usrc());
            values.put("asaud_modd", asaud.getAsaud_modd());
            values.put("asaud_vrsn", asaud.getAsaud_vrsn());
            db.update("asaud", values, "_id = ? AND asaud_cltc = ?", new String[]{String.valueOf(asaud.get_id()), String.valueOf(asaud.getAsaud_cltc())});

        } catch (Exception ex) {
            throw new DatabaseException(ex);
        }
    }

    /**
     * Matches on _id and aslsi_cltc and rewrites all six columns, following the same rules as
     * updateAsaud.
     */
    public final void updateAslsi(Aslsi aslsi) throws DatabaseException {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("_id", aslsi.get_id());
            values.put("aslsi_lstc", aslsi.getAslsi_lstc());
            values.put("aslsi_ascd", aslsi.getAslsi_ascd());
            values.put("aslsi_cltc", aslsi.getAslsi_cltc());
            values.put("aslsi_cred", aslsi.getAslsi_cred());
            values.put("aslsi_usrc", aslsi.getAslsi_usrc());
            db.update("aslsi", values, "_id = ? AND aslsi_cltc = ?", new String[]{String.valueOf(aslsi.get_id()), String.valueOf(aslsi.getAslsi_cltc())});

        } catch (Exception ex) {
            throw new DatabaseException(ex);
        }
    }

    /**
     * Returns every aslsi row as an Aslsi object, in whatever order SQLite returns them. An empty
     * table gives an empty list, because moveToFirst returns false and the loop is skipped.
     */
    public final ArrayList<Aslsi> getAllAslsi() throws DatabaseException {
        ArrayList<Aslsi> aslsis = new ArrayList();
        String query = "select * from aslsi";
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    // These are defaults for the integer columns: a null or empty value falls back
                    // to "0", so Integer.parseInt yields 0 instead of throwing.
                    String temp0 = "0";
                    String temp1 = "0";
                    String temp2 = "0";
                    String temp3 = "0";
                    String temp5 = "0";
                    // Columns are read by position, so this relies on the aslsi column order
                    // matching the Aslsi constructor's argument order. For example, a row (7, 3,
                    // NULL, 12, "x", 5) becomes new Aslsi(7, 3, 0, 12, "x", 5).
                    temp0 = (!(cursor.getString(0) == null) && !(cursor.getString(0).length() == 0)) ? cursor.getString(0) : temp0;
                    temp1 = (!(cursor.getString(1) == null) && !(cursor.getString(1).length() == 0)) ? cursor.getString(1) : temp1;
                    temp2 = (!(cursor.getString(2) == null) && !(cursor.getString(2).length() == 0)) ? cursor.getString(2) : temp2;
                    temp3 = (!(cursor.getString(3) == null) && !(cursor.getString(3).length() == 0)) ? cursor.getString(3) : temp3;
                    // Column 4 is the only text field and skips the default treatment; it is
                    // passed as read, so it can be null.
                    String temp4 = cursor.getString(4);
                    temp5 = (!(cursor.getString(5) == null) && !(cursor.getString(5).length() == 0)) ? cursor.getString(5) : temp5;
                    // A non-numeric value in any integer column makes Integer.parseInt throw
                    // NumberFormatException, which the catch below handles.
                    Aslsi aslsi = new Aslsi(Integer.parseInt(temp0), Integer.parseInt(temp1), Integer.parseInt(temp2), Integer.parseInt(temp3), temp4, Integer.parseInt(temp5));
                    aslsis.add(aslsi);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // Every failure leaves the method as a DatabaseException, including parse errors in
            // the middle of the loop, so the caller never receives a partly filled list.
            throw new DatabaseException(ex);
        } finally {
            // Closing in finally releases the cursor on both the success path and the error path;
            // the cursor is still null only when rawQuery itself failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return aslsis;
    }

    /**
     * Returns asaud rows whose asaud_auhc matches the given number. The number is bound as a LIKE
     * pattern that holds no wildcard characters, so a row matches when its asaud_auhc, compared as
     * text, equals the decimal form of the number. Sorting by that same column leaves the order of
     * equal values open.
     */
    public final ArrayList<Asaud> getAsaudByAuhc(int assta_auhc) throws DatabaseException {
        ArrayList<Asaud> asauds = new ArrayList();
        String query = "select * from asaud where asaud_auhc LIKE ? order by asaud_auhc";
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(assta_auhc)});
            if (cursor.moveToFirst()) {
                do {
                    String temp0 = "0";
                    String temp1 = "0";
                    String temp2 = "0";
                    String temp3 = "0";
                    String temp4 = "0";
                    String temp5 = "0";
                    // Columns 0 to 5, 10 and 12 are integers that default to "0" when null or
                    // empty. Columns 6 to 9 and 11 are text passed through unchanged and may be
                    // null.
                    String temp10 = "0";
                    String temp12 = "0";
                    temp0 = (!(cursor.getString(0) == null) && !(cursor.getString(0).length() == 0)) ? cursor.getString(0) : temp0;
                    temp1 = (!(cursor.getString(1) == null) && !(cursor.getString(1).length() == 0)) ? cursor.getString(1) : temp1;
                    temp2 = (!(cursor.getString(2) == null) && !(cursor.getString(2).length() == 0)) ? cursor.getString(2) : temp2;
                    temp3 = (!(cursor.getString(3) == null) && !(cursor.getString(3).length() == 0)) ? cursor.getString(3) : temp3;
                    temp4 = (!(cursor.getString(4) == null) && !(cursor.getString(4).length() == 0)) ? cursor.getString(4) : temp4;
                    temp5 = (!(cursor.getString(5) == null) && !(cursor.getString(5).length() == 0)) ? cursor.getString(5) : temp5;
                    String temp6 = cursor.getString(6);
                    String temp7 = cursor.getString(7);
                    String temp8 = cursor.getString(8);
                    String temp9 = cursor.getString(9);
                    temp10 = (!(cursor.getString(10) == null) && !(cursor.getString(10).length() == 0)) ? cursor.getString(10) : temp10;
                    String temp11 = cursor.getString(11);
                    temp12 = (!(cursor.getString(12) == null) && !(cursor.getString(12).length() == 0)) ? cursor.getString(12) : temp12;
                    // The thirteen constructor arguments follow column positions 0 to 12. For
                    // example, a row with column 8 NULL and column 12 empty yields null as the
                    // ninth argument and 0 as the last.
                    Asaud asaud = new Asaud(Integer.parseInt(temp0), Integer.parseInt(temp1), Integer.parseInt(temp2), Integer.parseInt(temp3),
                            Integer.parseInt(temp4), Integer.parseInt(temp5), temp6, temp7, temp8,
                            temp9, Integer.parseInt(temp10), temp11, Integer.parseInt(temp12));
                    asauds.add(asaud);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return asauds;
    }

    /**
     * Uses the same row mapping as getAllAslsi, limited to rows whose aslsi_ascd matches the
     * number under LIKE. With no wildcard in the pattern, that is a text equality test.
     */
    public final ArrayList<Aslsi> getAslsiByAscd(int ascd) throws DatabaseException {
        ArrayList<Aslsi> aslsis = new ArrayList();
        String query = "select * from aslsi where aslsi_ascd LIKE ? order by aslsi_ascd";
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(ascd)});
            if (cursor.moveToFirst()) {
                do {
                    String temp0 = "0";
                    String temp1 = "0";
                    String temp2 = "0";
                    String temp3 = "0";
                    String temp5 = "0";
                    temp0 = (!(cursor.getString(0) == null) && !(cursor.getString(0).length() == 0)) ? cursor.getString(0) : temp0;
                    temp1 = (!(cursor.getString(1) == null) && !(cursor.getString(1).length() == 0)) ? cursor.getString(1) : temp1;
                    temp2 = (!(cursor.getString(2) == null) && !(cursor.getString(2).length() == 0)) ? cursor.getString(2) : temp2;
                    temp3 = (!(cursor.getString(3) == null) && !(cursor.getString(3).length() == 0)) ? cursor.getString(3) : temp3;
                    String temp4 = cursor.getString(4);
                    temp5 = (!(cursor.getString(5) == null) && !(cursor.getString(5).length() == 0)) ? cursor.getString(5) : temp5;
                    Aslsi aslsi = new Aslsi(Integer.parseInt(temp0), Integer.parseInt(temp1), Integer.parseInt(temp2), Integer.parseInt(temp3), temp4, Integer.parseInt(temp5));
                    aslsis.add(aslsi);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return aslsis;
    }

    /**
     * Uses the same mapping and the same LIKE-as-equality test as getAslsiByAscd, applied to
     * aslsi_lstc and sorted by it.
     */
    public final ArrayList<Aslsi> getAslsiByLstc(int lstc) throws DatabaseException {
        ArrayList<Aslsi> aslsis = new ArrayList();
        String query = "select * from aslsi where aslsi_lstc LIKE ? order by aslsi_lstc";
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(lstc)});
            if (cursor.moveToFirst()) {
                do {
                    String temp0 = "0";
                    String temp1 = "0";
                    String temp2 = "0";
                    String temp3 = "0";
                    String temp5 = "0";
                    temp0 = (!(cursor.getString(0) == null) && !(cursor.getString(0).length() == 0)) ? cursor.getString(0) : temp0;
                    temp1 = (!(cursor.getString(1) == null) && !(cursor.getString(1).length() == 0)) ? cursor.getString(1) : temp1;
                    temp2 = (!(cursor.getString(2) == null) && !(cursor.getString(2).length() == 0)) ? cursor.getString(2) : temp2;
                    temp3 = (!(cursor.getString(3) == null) && !(cursor.getString(3).length() == 0)) ? cursor.getString(3) : temp3;
                    String temp4 = cursor.getString(4);
                    temp5 = (!(cursor.getString(5) == null) && !(cursor.getString(5).length() == 0)) ? cursor.getString(5) : temp5;
                    Aslsi aslsi = new Aslsi(Integer.parseInt(temp0), Integer.parseInt(temp1), Integer.parseInt(temp2), Integer.parseInt(temp3), temp4, Integer.parseInt(temp5));
                    aslsis.add(aslsi);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return aslsis;
    }

    /**
     * Looks up rows by _id in the table chosen by mode and returns a raw ArrayList. The list holds
     * Asaud objects when mode is 0 and Aslsi objects otherwise, so the caller must cast the
     * elements to match the mode the DAO was built with. An empty list means no row matched.
     */
    public final ArrayList findById(int id) throws DatabaseException {
        switch (mode) {
            case 0: {
                ArrayList<Asaud> asauds = new ArrayList();
                // Uses the same LIKE lookup as the other finders, on _id; the row mapping below is
                // identical to getAsaudByAuhc.
                String query = "select * from asaud where _id LIKE ? order by _id";
                SQLiteDatabase db = this.dbHelper.getReadableDatabase();
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
                    if (cursor.moveToFirst()) {
                        do {
                            String temp0 = "0";
                            String temp1 = "0";
                            String temp2 = "0";
                            String temp3 = "0";
                            String temp4 = "0";
                            String temp5 = "0";
                            String temp10 = "0";
                            String temp12 = "0";
                            temp0 = (!(cursor.getString(0) == null) && !(cursor.getString(0).length() == 0)) ? cursor.getString(0) : temp0;
                            temp1 = (!(cursor.getString(1) == null) && !(cursor.getString(1).length() == 0)) ? cursor.getString(1) : temp1;
                            temp2 = (!(cursor.getString(2) == null) && !(cursor.getString(2).length() == 0)) ? cursor.getString(2) : temp2;
                            temp3 = (!(cursor.getString(3) == null) && !(cursor.getString(3).length() == 0)) ? cursor.getString(3) : temp3;
                            temp4 = (!(cursor.getString(4) == null) && !(cursor.getString(4).length() == 0)) ? cursor.getString(4) : temp4;
                            temp5 = (!(cursor.getString(5) == null) && !(cursor.getString(5).length() == 0)) ? cursor.getString(5) : temp5;
                            String temp6 = cursor.getString(6);
                            String temp7 = cursor.getString(7);
                            String temp8 = cursor.getString(8);
                            String temp9 = cursor.getString(9);
                            temp10 = (!(cursor.getString(10) == null) && !(cursor.getString(10).length() == 0)) ? cursor.getString(10) : temp10;
                            String temp11 = cursor.getString(11);
                            temp12 = (!(cursor.getString(12) == null) && !(cursor.getString(12).length() == 0)) ? cursor.getString(12) : temp12;
                            Asaud asaud = new Asaud(Integer.parseInt(temp0), Integer.parseInt(temp1), Integer.parseInt(temp2), Integer.parseInt(temp3),
                                    Integer.parseInt(temp4), Integer.parseInt(temp5), temp6, temp7, temp8,
                                    temp9, Integer.parseInt(temp10), temp11, Integer.parseInt(temp12));
                            asauds.add(asaud);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception ex) {
                    throw new DatabaseException(ex);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return asauds;
            }
            default: {
                ArrayList<Aslsi> aslsis = new ArrayList();
                // This aslsi branch is reached for every mode other than 0 and uses the same
                // mapping as getAllAslsi.
                String query = "select * from aslsi where _id LIKE ? order by _id";
                SQLiteDatabase db = this.dbHelper.getReadableDatabase();
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
                    if (cursor.moveToFirst()) {
                        do {
                            String temp0 = "0";
                            String temp1 = "0";
                            String temp2 = "0";
                            String temp3 = "0";
                            String temp5 = "0";
                            temp0 = (!(cursor.getString(0) == null) && !(cursor.getString(0).length() == 0)) ? cursor.getString(0) : temp0;
                            temp1 = (!(cursor.getString(1) == null) && !(cursor.getString(1).length() == 0)) ? cursor.getString(1) : temp1;
                            temp2 = (!(cursor.getString(2) == null) && !(cursor.getString(2).length() == 0)) ? cursor.getString(2) : temp2;
                            temp3 = (!(cursor.getString(3) == null) && !(cursor.getString(3).length() == 0)) ? cursor.getString(3) : temp3;
                            String temp4 = cursor.getString(4);
                            temp5 = (!(cursor.getString(5) == null) && !(cursor.getString(5).length() == 0)) ? cursor.getString(5) : temp5;
                            Aslsi aslsi = new Aslsi(Integer.parseInt(temp0), Integer.parseInt(temp1), Integer.parseInt(temp2), Integer.parseInt(temp3), temp4, Integer.parseInt(temp5));
                            aslsis.add(aslsi);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception ex) {
                    throw new DatabaseException(ex);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return aslsis;
            }
        }
    }

    /**
     * Appends where verbatim after the WHERE keyword, so the caller passes only the condition, for
     * example "asaud_cltc = 3", and must quote any text values itself, since no arguments are
     * bound. This method always reads asaud, whatever mode holds. A malformed condition makes
     * rawQuery throw, which surfaces as DatabaseException.
     */
    public final ArrayList<Asaud> findAsaudWhere(String where) throws DatabaseException {
        ArrayList<Asaud> asauds = new ArrayList();
        String query = "select * from asaud where " + where;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    String temp0 = "0";
                    String temp1 = "0";
                    String temp2 = "0";
                    String temp3 = "0";
                    String temp4 = "0";
                    String temp5 = "0";
                    String temp10 = "0";
                    String temp12 = "0";
                    temp0 = (!(cursor.getString(0) == null) && !(cursor.getString(0).length() == 0)) ? cursor.getString(0) : temp0;
                    temp1 = (!(cursor.getString(1) == null) && !(cursor.getString(1).length() == 0)) ? cursor.getString(1) : temp1;
                    temp2 = (!(cursor.getString(2) == null) && !(cursor.getString(2).length() == 0)) ? cursor.getString(2) : temp2;
                    temp3 = (!(cursor.getString(3) == null) && !(cursor.getString(3).length() == 0)) ? cursor.getString(3) : temp3;
                    temp4 = (!(cursor.getString(4) == null) && !(cursor.getString(4).length() == 0)) ? cursor.getString(4) : temp4;
                    temp5 = (!(cursor.getString(5) == null) && !(cursor.getString(5).length() == 0)) ? cursor.getString(5) : temp5;
                    String temp6 = cursor.getString(6);
                    String temp7 = cursor.getString(7);
                    String temp8 = cursor.getString(8);
                    String temp9 = cursor.getString(9);
                    temp10 = (!(cursor.getString(10) == null) && !(cursor.getString(10).length() == 0)) ? cursor.getString(10) : temp10;
                    String temp11 = cursor.getString(11);
                    temp12 = (!(cursor.getString(12) == null) && !(cursor.getString(12).length() == 0)) ? cursor.getString(12) : temp12;
                    Asaud asaud = new Asaud(Integer.parseInt(temp0), Integer.parseInt(temp1), Integer.parseInt(temp2), Integer.parseInt(temp3),
                            Integer.parseInt(temp4), Integer.parseInt(temp5), temp6, temp7, temp8,
                            temp9, Integer.parseInt(temp10), temp11, Integer.parseInt(temp12));
                    asauds.add(asaud);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return asauds;
    }

    /**
     * Returns one more than the largest _id in aslsi, reading that table whatever mode holds. An
     * empty table makes max(_id) return NULL, which becomes "0", so the result is 1; a maximum of
     * 41 gives 42. The value is only read, not reserved, so it stays unused only until a row with
     * that _id is inserted.
     */
    public final int getNextId() throws DatabaseException {
        int nextId = 0;
        String query = "select max(_id) from aslsi";
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            // An aggregate without GROUP BY always yields exactly one row, so column 0 exists even
            // for an empty table; only its value can be null.
            String temp = cursor.getString(0);
            temp = temp == null ? "0" : temp;
            // A stored maximum outside int range makes parseInt throw, and that surfaces as
            // DatabaseException.
            nextId = Integer.parseInt(temp);
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return nextId += 1;
    }

    /**
     * Counts rows with a non-null _id in the table chosen by mode. Unlike findAsaudWhere, this
     * method appends where directly after the table name, so the string must include the WHERE
     * keyword itself, for example "where aslsi_ascd = 4". An empty string counts the whole table.
     */
    public final PelvazoRecordCount countRecords(String where) throws DatabaseException {
        PelvazoRecordCount rc = new PelvazoRecordCount();
        // With mode 0 and where set to "where asaud_auhc = 2", the SQL becomes "select count(_id)
        // from asaud where asaud_auhc = 2"; the trailing space after the table name keeps the
        // clause separate.
        String sql = "select count(_id) from " + (mode == 0 ? "asaud " : "aslsi ") + where;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // A count query returns a single row, so setCount is reached on every successful
            // query; rc is created before the query, so the same object is what gets returned.
            if (cursor.moveToFirst()) {
                rc.setCount(cursor.getInt(0));
            }
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rc;
    }
}
