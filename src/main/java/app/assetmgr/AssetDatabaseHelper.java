/*
 * Opens the app's single SQLite database, "assetmgrcloud" at schema version 5, through one shared
 * SQLiteOpenHelper. On first creation it runs fifteen TableSchema create statements. When the
 * stored version is older, it drops every table named by AssetContract and runs the create step
 * again, so an upgrade discards all stored rows.
 */
package app.assetmgr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AssetDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Holds the only helper. It is set on the first getInstance call and kept for the life of the
     * process.
     */
    private static AssetDatabaseHelper instance = null;

    /**
     * Synchronized so that two threads calling at once cannot each build a helper. The context is
     * used only on the first call; later context arguments are ignored.
     */
    public static synchronized AssetDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AssetDatabaseHelper(context);
        }

        return instance;
    }

    /**
     * Private so that only getInstance creates the shared helper.
     */
    private AssetDatabaseHelper(Context context) {
        // Raising the version argument makes SQLiteOpenHelper call onUpgrade on the next open of
        // an existing database; null selects the default cursor factory.
        super(context, "assetmgrcloud", null, 5);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(TableSchema.createCategoriesTableSql);
        db.execSQL(TableSchema.createLocationsTableSql);
        db.execSQL(TableSchema.createAssetsTableSql);
        db.execSQL(TableSchema.createStatusesTableSql);
        db.execSQL(TableSchema.createMaintenanceTableSql);
        db.execSQL(TableSchema.createListsTableSql);
        db.execSQL(TableSchema.createListItemsTableSql);
        db.execSQL(TableSchema.createMediaTableSql);
        db.execSQL(TableSchema.createEventsTableSql);
        db.execSQL(TableSchema.createPersonnelTableSql);
        db.execSQL(TableSchema.createNotificationsTableSql);
        db.execSQL(TableSchema.createCustomersTableSql);
        db.execSQL(TableSchema.createSuppliersTableSql);
        db.execSQL(TableSchema.createAuditsTableSql);
        db.execSQL(TableSchema.createAuditItemsTableSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Each drop uses index 0 of the contract pair. IF EXISTS lets the upgrade continue
            // when a table is absent.
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.CATEGORIES_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.LOCATIONS_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.ASSETS_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.STATUSES_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.MAINTENANCE_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.LISTS_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.LIST_ITEMS_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.MEDIA_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.EVENTS_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.PERSONNEL_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.CUSTOMERS_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.SUPPLIERS_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.NOTIFICATIONS_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.AUDITS_TABLE[0]);
            db.execSQL("DROP TABLE IF EXISTS " + AssetContract.AUDIT_ITEMS_TABLE[0]);

            // Recreates every table after the drops, leaving them empty.
            onCreate(db);
        } catch (Exception ex) {
        }
    }
}
