/*
 * Checks that opening the app's database through AssetDatabaseHelper creates exactly the tables
 * that AssetContract names, no more and no fewer.
 */
package app.assetmgr;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetDatabaseHelperTest {
    @Test
    public void openingTheHelperCreatesEveryTableOfTheSchema() {
        SQLiteDatabase db = AssetDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        Set<String> tables = new TreeSet<>();
        // sqlite_master lists every table in the file, including android_metadata, which Android
        // adds to hold the locale; that entry is removed before comparing.
        try (Cursor c = db.rawQuery("select name from sqlite_master where type = 'table'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        Set<String> expected = new TreeSet<>();
        // Each contract entry is a String array whose element 0 is the table name.
        for (String[] table : new String[][] {AssetContract.AUDIT_ITEMS_TABLE, AssetContract.AUDITS_TABLE,
                AssetContract.CATEGORIES_TABLE, AssetContract.CUSTOMERS_TABLE, AssetContract.EVENTS_TABLE,
                AssetContract.LOCATIONS_TABLE, AssetContract.LIST_ITEMS_TABLE, AssetContract.LISTS_TABLE,
                AssetContract.MEDIA_TABLE, AssetContract.MAINTENANCE_TABLE, AssetContract.PERSONNEL_TABLE,
                AssetContract.ASSETS_TABLE, AssetContract.STATUSES_TABLE, AssetContract.SUPPLIERS_TABLE,
                AssetContract.NOTIFICATIONS_TABLE}) {
            expected.add(table[0]);
        }
        tables.remove("android_metadata");
        // Both sides are sets, so order does not matter, but any extra or missing table fails the
        // test.
        assertEquals(expected, tables);
    }
}
