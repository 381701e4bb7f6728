/*
 * Counts the ascat rows that match a clause the caller supplies, using the AssetDatabaseHelper
 * taken once in the constructor, and returns the number wrapped in a PelvazoRecordCount.
 */
package ascat;

import app.assetmgr.AssetDatabaseHelper;
import app.db.error.DatabaseException;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.pelvazo.vo.PelvazoRecordCount;

public final class CategoryCounter {

    private AssetDatabaseHelper helper;

    public CategoryCounter(Context context) {
        this.helper = AssetDatabaseHelper.getInstance(context);
    }

    public final PelvazoRecordCount countCategories(String whereClause) throws DatabaseException {
        PelvazoRecordCount recordCount = new PelvazoRecordCount();
        // The clause is appended straight after the table name, so it must carry its own keyword:
        // "where ascat_ccod = 3" gives "select count(_id) from ascat where ascat_ccod = 3".
        String sql = "select count(_id) from ascat " + whereClause;
        SQLiteDatabase database = this.helper.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                recordCount.setCount(cursor.getInt(0));
            }
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        } finally {
            // cursor is still null here when rawQuery itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordCount;
    }
}
