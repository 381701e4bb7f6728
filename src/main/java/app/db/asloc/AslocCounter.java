/*
 * Counts rows in the asloc table for a clause the caller supplies, through the AssetDatabaseHelper
 * obtained once in the constructor. The count is returned in a PelvazoRecordCount, any failure is
 * rethrown as DatabaseException, and the cursor is closed in the finally block.
 */
package app.db.asloc;

import app.assetmgr.AssetDatabaseHelper;
import app.db.error.DatabaseException;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.pelvazo.vo.PelvazoRecordCount;

public final class AslocCounter {

    private AssetDatabaseHelper helper;

    public AslocCounter(Context context) {
        this.helper = AssetDatabaseHelper.getInstance(context);
    }

    public final PelvazoRecordCount countAslocs(String whereClause) throws DatabaseException {
        PelvazoRecordCount aslocRecordCount = new PelvazoRecordCount();
        // The clause follows the table name directly, so it must carry its own where keyword, e.g.
        // "where asloc_cltc = 3", or be "" to count every row.
        String sql = "select count(_id) from asloc " + whereClause;
        SQLiteDatabase database = this.helper.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                aslocRecordCount.setCount(cursor.getInt(0));
            }
        } catch (Exception ex) {
            throw new DatabaseException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return aslocRecordCount;
    }
}
