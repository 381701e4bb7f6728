package app.db.asloc;

import app.assetmgr.AssetDatabaseHelper;
import app.db.aslocerror.AslocDbException;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.lanletec.dbutils.asloc.vo.AslocRecordCount;

public final class AslocCounter {

    private AssetDatabaseHelper helper;

    public AslocCounter(Context context) {
        this.helper = AssetDatabaseHelper.getInstance(context);
    }

    public final AslocRecordCount countAslocs(String whereClause) throws AslocDbException {
        AslocRecordCount aslocRecordCount = new AslocRecordCount();
        String sql = "select count(_id) from asloc " + whereClause;
        SQLiteDatabase database = this.helper.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                aslocRecordCount.setCount(cursor.getInt(0));
            }
        } catch (Exception ex) {
            throw new AslocDbException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return aslocRecordCount;
    }
}
