/*
 * Builds one SQL CREATE TABLE statement per local table as package-visible string constants, for
 * other code in the package to run against its database. Each table and column name comes from
 * element 0 of an array in AssetContract, and each column's declared type is a literal here.
 * Because array reads are not compile-time constants, the strings are assembled when this class is
 * initialized, after AssetContract's static arrays are set. The BaseColumns constants come into
 * scope through the interface, but no statement uses them; key columns come only from
 * AssetContract. None of the statements declare foreign keys, so links between tables are kept
 * only by the code that writes rows.
 */
package app.assetmgr;

import android.provider.BaseColumns;

// CREATE TABLE statements for the local tables, each keyed on (id, client id).
public abstract class TableSchema implements BaseColumns {

    /**
     * Audit-items table with 13 columns. Each type literal on a continuation line belongs to the
     * column named at the end of the line above, so adding a column means adding both its name and
     * its type suffix and keeping the commas balanced. The final column is followed directly by
     * ",PRIMARY KEY (", so a comma slipped in there yields invalid SQL. Because of IF NOT EXISTS,
     * running this on a database that already has the table does nothing. Columns added here
     * therefore never reach an existing table unless separate migration code alters it.
     */
    static final String createAuditItemsTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.AUDIT_ITEMS_TABLE[0]
            + "(" + AssetContract.AUDIT_ITEMS_ID[0] + " INTEGER," + AssetContract.AUDIT_ITEMS_CLIENT_ID[0] + " INTEGER,"  + AssetContract.AUDIT_ITEMS_AUDIT_ID[0]
            + " INTEGER,"  + AssetContract.AUDIT_ITEMS_ASSET_ID[0]
            + " INTEGER,"  + AssetContract.AUDIT_ITEMS_LOCATION[0]
            + " INTEGER,"  + AssetContract.AUDIT_ITEMS_AUDITED_BY[0]
            + " INTEGER,"  + AssetContract.AUDIT_ITEMS_DATE[0]
            + " varchar(16),"  + AssetContract.AUDIT_ITEMS_TIME[0]
            + " varchar(8),"  + AssetContract.AUDIT_ITEMS_NOTES[0]
            + " varchar(512),"  + AssetContract.AUDIT_ITEMS_IMAGE[0]
            + " varchar(128),"  + AssetContract.AUDIT_ITEMS_MODIFIED_BY[0]
            + " INTEGER,"  + AssetContract.AUDIT_ITEMS_MODIFIED[0]
            + " varchar(16)," + AssetContract.AUDIT_ITEMS_VERSION[0]
            + " INTEGER,PRIMARY KEY ("  + AssetContract.AUDIT_ITEMS_ID[0] +","  + AssetContract.AUDIT_ITEMS_CLIENT_ID[0] +"))";


    /**
     * Audits table with 7 columns: a name up to 150 characters, a description up to 255, and the
     * usual modified-by, modified and version bookkeeping. Rows are unique on the pair (id, client
     * id), so id 5 may appear once for client 1 and again for client 2. Inserting a second row
     * with the same pair violates the primary key and fails, or is resolved by whatever conflict
     * policy the inserting code chooses.
     */
    static final String createAuditsTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.AUDITS_TABLE[0]
            + "(" + AssetContract.AUDITS_ID[0] + " INTEGER," + AssetContract.AUDITS_CLIENT_ID[0] + " INTEGER,"  + AssetContract.AUDITS_NAME[0]
            + " varchar(150),"  + AssetContract.AUDITS_DESCRIPTION[0]
            + " varchar(255),"  + AssetContract.AUDITS_MODIFIED_BY[0]
            + " INTEGER,"  + AssetContract.AUDITS_MODIFIED[0]
            + " varchar(16),"  + AssetContract.AUDITS_VERSION[0] + " INTEGER" + ",PRIMARY KEY ("  + AssetContract.AUDITS_ID[0] +","  + AssetContract.AUDITS_CLIENT_ID[0] +"))";

    /**
     * Categories table with 9 columns. Here the client id is the sixth column, not the second, yet
     * the primary key is still (id, client id); column order in the statement does not change
     * which columns form the key. The parent column is a plain INTEGER with no constraint, so
     * nothing in this statement stops a parent value that matches no category id.
     */
    static final String createCategoriesTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.CATEGORIES_TABLE[0]
            + "(" + AssetContract.CATEGORIES_ID[0] + " INTEGER," + AssetContract.CATEGORIES_PARENT[0] + " INTEGER,"  + AssetContract.CATEGORIES_NAME[0] + " varchar(45),"  + AssetContract.CATEGORIES_MODIFIED[0] + " varchar(16),"  + AssetContract.CATEGORIES_DESCRIPTION[0] + " varchar(150),"  + AssetContract.CATEGORIES_CLIENT_ID[0] + " INTEGER,"  + AssetContract.CATEGORIES_IMAGES[0] + " varchar(128),"  + AssetContract.CATEGORIES_MODIFIED_BY[0] + " INTEGER," + AssetContract.CATEGORIES_VERSION[0] + " INTEGER" + ",PRIMARY KEY ("  + AssetContract.CATEGORIES_ID[0] +","  + AssetContract.CATEGORIES_CLIENT_ID[0] +"))";

    /**
     * Customers table with 29 columns. It holds a main address block and a parallel shipping
     * block, each with its own longitude and latitude. All four coordinates are declared
     * varchar(45), so they are stored as text. Any numeric comparison or distance maths on them
     * has to parse the stored strings first. The reference column is capped at 12 characters and
     * the note at 250.
     */
    static final String createCustomersTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.CUSTOMERS_TABLE[0]
            + "(" + AssetContract.CUSTOMERS_ID[0] + " INTEGER," + AssetContract.CUSTOMERS_REFERENCE[0] + " varchar(12),"  + AssetContract.CUSTOMERS_NAME[0]
            + " varchar(50),"  + AssetContract.CUSTOMERS_EMAIL[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_TELEPHONE[0]
            + " varchar(25),"  + AssetContract.CUSTOMERS_MOBILE[0]
            + " varchar(25),"  + AssetContract.CUSTOMERS_COMPANY_NAME[0]
            + " varchar(100),"  + AssetContract.CUSTOMERS_WEBSITE[0]
            + " varchar(150),"  + AssetContract.CUSTOMERS_ADDRESS_LINE_1[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_ADDRESS_LINE_2[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_CITY[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_COUNTY[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_POSTCODE[0]
            + " varchar(16),"  + AssetContract.CUSTOMERS_COUNTRY[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_LONGITUDE[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_LATITUDE[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_SHIPPING_ADDRESS_LINE_1[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_SHIPPING_ADDRESS_LINE_2[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_SHIPPING_CITY[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_SHIPPING_COUNTY[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_SHIPPING_POSTCODE[0]
            + " varchar(16),"  + AssetContract.CUSTOMERS_SHIPPING_COUNTRY[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_SHIPPING_LONGITUDE[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_SHIPPING_LATITUDE[0]
            + " varchar(45),"  + AssetContract.CUSTOMERS_NOTE[0]
            + " varchar(250),"  + AssetContract.CUSTOMERS_CLIENT_ID[0]
            + " INTEGER,"  + AssetContract.CUSTOMERS_MODIFIED[0]
            + " varchar(16),"  + AssetContract.CUSTOMERS_MODIFIED_BY[0]
            + " INTEGER," + AssetContract.CUSTOMERS_VERSION[0] + " INTEGER" + ",PRIMARY KEY ("  + AssetContract.CUSTOMERS_ID[0] +","  + AssetContract.CUSTOMERS_CLIENT_ID[0] +"))";
    /**
     * Events table with 14 columns, each tied to an asset through an INTEGER asset id. Status and
     * person are varchar(45) text values, not ids, unlike the status id column of the assets
     * table. Cost is decimal(13,4): in standard SQL that allows 13 digits with 4 after the point,
     * so the largest value is 999999999.9999. The due and returned dates are separate text columns
     * of the same width as the event date.
     */
    static final String createEventsTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.EVENTS_TABLE[0]
            + "(" + AssetContract.EVENTS_ID[0] + " INTEGER," + AssetContract.EVENTS_CLIENT_ID[0] + " INTEGER,"  + AssetContract.EVENTS_ASSET_ID[0]
            + " INTEGER,"  + AssetContract.EVENTS_DATE[0]
            + " varchar(16),"  + AssetContract.EVENTS_TIME[0]
            + " varchar(8),"  + AssetContract.EVENTS_STATUS[0]
            + " varchar(45),"  + AssetContract.EVENTS_PERSON[0]
            + " varchar(45),"  + AssetContract.EVENTS_COST[0]
            + " decimal(13,4),"  + AssetContract.EVENTS_DUE_DATE[0]
            + " varchar(16),"  + AssetContract.EVENTS_RETURNED_DATE[0]
            + " varchar(16),"  + AssetContract.EVENTS_NOTE[0]
            + " varchar(255),"  + AssetContract.EVENTS_MODIFIED[0]
            + " varchar(16),"  + AssetContract.EVENTS_MODIFIED_BY[0]
            + " INTEGER," + AssetContract.EVENTS_VERSION[0] + " INTEGER,PRIMARY KEY ("  + AssetContract.EVENTS_ID[0] +","  + AssetContract.EVENTS_CLIENT_ID[0]
            +"))";
    /**
     * Locations table with 18 columns. Like categories, it has an INTEGER parent column with no
     * declared constraint. The barcode column, varchar(100), comes after the version column and is
     * the last column before the primary key clause. A new column placed after it must move the
     * ",PRIMARY KEY (" text that is currently attached to the barcode's type literal. The postcode
     * is declared varchar(15) here but varchar(16) in customers and suppliers.
     */
    static final String createLocationsTableSql =  "CREATE TABLE IF NOT EXISTS " + AssetContract.LOCATIONS_TABLE[0]
            + "(" + AssetContract.LOCATIONS_ID[0] + " INTEGER," + AssetContract.LOCATIONS_PARENT[0] + " INTEGER,"  + AssetContract.LOCATIONS_NAME[0]
            + " varchar(45),"  + AssetContract.LOCATIONS_MODIFIED[0]
            + " varchar(16),"  + AssetContract.LOCATIONS_DESCRIPTION[0]
            + " varchar(150),"  + AssetContract.LOCATIONS_ADDRESS_LINE_1[0]
            + " varchar(45),"  + AssetContract.LOCATIONS_ADDRESS_LINE_2[0]
            + " varchar(45),"  + AssetContract.LOCATIONS_CITY[0]
            + " varchar(45),"  + AssetContract.LOCATIONS_COUNTY[0]
            + " varchar(45),"  + AssetContract.LOCATIONS_POSTCODE[0]
            + " varchar(15),"  + AssetContract.LOCATIONS_COUNTRY[0]
            + " varchar(45),"  + AssetContract.LOCATIONS_LONGITUDE[0]
            + " varchar(45),"  + AssetContract.LOCATIONS_LATITUDE[0]
            + " varchar(45),"  + AssetContract.LOCATIONS_CLIENT_ID[0]
            + " INTEGER,"  + AssetContract.LOCATIONS_IMAGES[0]
            + " varchar(255),"  + AssetContract.LOCATIONS_MODIFIED_BY[0]
            + " INTEGER," + AssetContract.LOCATIONS_VERSION[0] + " INTEGER,"  + AssetContract.LOCATIONS_BARCODE[0]
            + " varchar(100),PRIMARY KEY ("  + AssetContract.LOCATIONS_ID[0] +","  + AssetContract.LOCATIONS_CLIENT_ID[0] +"))";
    /**
     * List-items table with 6 columns. Each row pairs a list id with an asset id, so an asset can
     * belong to several lists and a list can hold several assets. Unlike the lists table, it
     * declares no version column, so any code that reads or writes version values in bulk across
     * tables cannot treat this table the same way.
     */
    static final String createListItemsTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.LIST_ITEMS_TABLE[0]
            + "(" + AssetContract.LIST_ITEMS_ID[0] + " INTEGER," + AssetContract.LIST_ITEMS_LIST_ID[0] + " INTEGER,"  + AssetContract.LIST_ITEMS_ASSET_ID[0]
            + " INTEGER,"  + AssetContract.LIST_ITEMS_CLIENT_ID[0]
            + " INTEGER,"  + AssetContract.LIST_ITEMS_MODIFIED[0]
            + " varchar(16),"  + AssetContract.LIST_ITEMS_MODIFIED_BY[0]
            + " INTEGER,PRIMARY KEY ("  + AssetContract.LIST_ITEMS_ID[0] +","  + AssetContract.LIST_ITEMS_CLIENT_ID[0] +"))";
    /**
     * Lists table with 7 columns: a name up to 45 characters, a description up to 150, the client
     * id, and the modified, modified-by and version columns. The statement is written across only
     * two source lines, so the rule that a type literal follows the column named just before it
     * has to be checked within the long line itself.
     */
    static final String createListsTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.LISTS_TABLE[0]
            + "(" + AssetContract.LISTS_ID[0] + " INTEGER," + AssetContract.LISTS_NAME[0] + " varchar(45),"  + AssetContract.LISTS_DESCRIPTION[0] + " varchar(150),"  + AssetContract.LISTS_CLIENT_ID[0] + " INTEGER,"  + AssetContract.LISTS_MODIFIED[0] + " varchar(16),"  + AssetContract.LISTS_MODIFIED_BY[0]
            + " INTEGER," + AssetContract.LISTS_VERSION[0] + " INTEGER" + ",PRIMARY KEY ("  + AssetContract.LISTS_ID[0] +","  + AssetContract.LISTS_CLIENT_ID[0] +"))";


    /**
     * Media table with 14 columns. Each row names another record through a table-name column of at
     * most 8 characters plus an INTEGER record id. Because that target table varies by row, no
     * single foreign key could express the link. File size is decimal(13,2), the rank column is
     * INTEGER, GPS tags are kept as text up to 512 characters, and a created column sits alongside
     * the modified one.
     */
    static final String createMediaTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.MEDIA_TABLE[0]
            + "(" + AssetContract.MEDIA_ID[0] + " INTEGER," + AssetContract.MEDIA_CLIENT_ID[0] + " INTEGER,"  + AssetContract.MEDIA_TABLE_NAME[0]
            + " varchar(8),"  + AssetContract.MEDIA_RECORD_ID[0]
            + " INTEGER,"  + AssetContract.MEDIA_FILE_NAME[0]
            + " varchar(150),"  + AssetContract.MEDIA_TYPE[0]
            + " varchar(15),"  + AssetContract.MEDIA_FILE_SIZE[0]
            + " decimal(13,2),"  + AssetContract.MEDIA_RANK[0]
            + " INTEGER,"  + AssetContract.MEDIA_DESCRIPTION[0]
            + " varchar(50),"  + AssetContract.MEDIA_GPS_TAGS[0]
            + " varchar(512),"  + AssetContract.MEDIA_CREATED[0]
            + " varchar(16),"  + AssetContract.MEDIA_MODIFIED_BY[0]
            + " INTEGER,"  + AssetContract.MEDIA_MODIFIED[0]
            + " varchar(16)," + AssetContract.MEDIA_VERSION[0] + " INTEGER,PRIMARY KEY ("  + AssetContract.MEDIA_ID[0] +","  + AssetContract.MEDIA_CLIENT_ID[0]
            +"))";
    /**
     * Maintenance table with 28 columns, 16 of which are numbered extra fields from 00 to 15, each
     * varchar(150). Adding a 17th extra field needs a new AssetContract entry as well as a line
     * here, placed before the expiry-date column so the existing order is kept. Time is declared
     * varchar(16) here, while the audit-items and events tables use varchar(8). Cost uses the same
     * decimal(13,4) precision as events.
     */
    static final String createMaintenanceTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.MAINTENANCE_TABLE[0]
            + "(" + AssetContract.MAINTENANCE_ID[0] + " INTEGER," + AssetContract.MAINTENANCE_ASSET_ID[0] + " INTEGER,"  + AssetContract.MAINTENANCE_COST[0]
            + " decimal(13,4),"  + AssetContract.MAINTENANCE_DATE[0]
            + " varchar(16),"  + AssetContract.MAINTENANCE_TIME[0]
            + " varchar(16),"  + AssetContract.MAINTENANCE_DESCRIPTION[0]
            + " varchar(255),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_00[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_01[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_02[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_03[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_04[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_05[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_06[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_07[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_08[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_09[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_10[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_11[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_12[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_13[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_14[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXTRA_FIELD_15[0]
            + " varchar(150),"  + AssetContract.MAINTENANCE_EXPIRY_DATE[0]
            + " varchar(16),"  + AssetContract.MAINTENANCE_REMINDERS[0]
            + " varchar(45),"  + AssetContract.MAINTENANCE_CLIENT_ID[0]
            + " INTEGER,"  + AssetContract.MAINTENANCE_MODIFIED[0]
            + " varchar(16),"  + AssetContract.MAINTENANCE_MODIFIED_BY[0]
            + " INTEGER," + AssetContract.MAINTENANCE_VERSION[0] + " INTEGER,PRIMARY KEY ("  + AssetContract.MAINTENANCE_ID[0] +","  + AssetContract.MAINTENANCE_CLIENT_ID[0]
            +"))";

    /**
     * Personnel table with 13 columns. The location column is an INTEGER, not address text like in
     * customers and suppliers, so it holds an id value with no declared link to the locations
     * table. The reference column is capped at 12 characters, as in customers and suppliers. The
     * full name and job title each allow up to 50 characters.
     */
    static final String createPersonnelTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.PERSONNEL_TABLE[0]
            + "(" + AssetContract.PERSONNEL_ID[0] + " INTEGER," + AssetContract.PERSONNEL_REFERENCE[0] + " varchar(12),"  + AssetContract.PERSONNEL_FULL_NAME[0]
            + " varchar(50),"  + AssetContract.PERSONNEL_JOB_TITLE[0]
            + " varchar(50),"  + AssetContract.PERSONNEL_EMAIL[0]
            + " varchar(45),"  + AssetContract.PERSONNEL_TELEPHONE[0]
            + " varchar(25),"  + AssetContract.PERSONNEL_MOBILE[0]
            + " varchar(25),"  + AssetContract.PERSONNEL_LOCATION[0]
            + " INTEGER,"  + AssetContract.PERSONNEL_NOTE[0]
            + " varchar(255),"  + AssetContract.PERSONNEL_CLIENT_ID[0]
            + " INTEGER,"  + AssetContract.PERSONNEL_MODIFIED[0]
            + " varchar(16),"  + AssetContract.PERSONNEL_MODIFIED_BY[0]
            + " INTEGER," + AssetContract.PERSONNEL_VERSION[0] + " INTEGER,PRIMARY KEY ("  + AssetContract.PERSONNEL_ID[0] +","  + AssetContract.PERSONNEL_CLIENT_ID[0]
            +"))";

    /**
     * Assets table with 50 columns, the widest here. The parent-asset INTEGER sits between extra
     * fields 0 to 9 and extra fields A to F, so that order must be kept when adding fields. Money
     * columns use decimal(13,4), the estimated value decimal(16,4), quantity and low-stock alert
     * decimal(10,2), which permits fractional quantities such as 2.50, and discount and tax
     * decimal(8,2). In-use is a one-character text column. Unlike most other tables, assets has no
     * client-side created column; besides modified and modified-by, only the version column is
     * kept.
     */
    static final String createAssetsTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.ASSETS_TABLE[0]
            + "(" + AssetContract.ASSETS_ID[0] + " INTEGER," + AssetContract.ASSETS_CATEGORY_ID[0] + " INTEGER,"  + AssetContract.ASSETS_LOCATION_ID[0] + " INTEGER,"  + AssetContract.ASSETS_ESTIMATED_VALUE[0]
            + " decimal(16,4),"  + AssetContract.ASSETS_NAME[0]
            + " varchar(45),"  + AssetContract.ASSETS_MODIFIED[0]
            + " varchar(16),"  + AssetContract.ASSETS_DESCRIPTION[0]
            + " varchar(255),"  + AssetContract.ASSETS_BARCODE_1[0]
            + " varchar(100),"  + AssetContract.ASSETS_BARCODE_2[0]
            + " varchar(100),"  + AssetContract.ASSETS_YEAR_BOUGHT[0]
            + " INTEGER,"  + AssetContract.ASSETS_ISBN[0]
            + " varchar(100),"  + AssetContract.ASSETS_PRODUCED_BY[0]
            + " varchar(150),"  + AssetContract.ASSETS_BRAND[0]
            + " varchar(50),"  + AssetContract.ASSETS_QUANTITY[0]
            + " decimal(10,2) ,"  + AssetContract.ASSETS_IN_USE[0]
            + " varchar(1),"  + AssetContract.ASSETS_PRICE_ADVERTISED[0]
            + " decimal(13,4),"  + AssetContract.ASSETS_DISCOUNT[0]
            + " decimal(8,2),"  + AssetContract.ASSETS_RECEIPT_NO[0]
            + " varchar(50),"  + AssetContract.ASSETS_PURCHASE_DATE[0]
            + " varchar(16),"  + AssetContract.ASSETS_PURCHASED_FROM[0]
            + " varchar(150),"  + AssetContract.ASSETS_TAX[0]
            + " decimal(8,2),"  + AssetContract.ASSETS_NET_AMOUNT[0]
            + " decimal(13,4),"  + AssetContract.ASSETS_GROSS_AMOUNT[0]
            + " decimal(13,4),"  + AssetContract.ASSETS_LIFE_SPAN[0]
            + " varchar(6),"  + AssetContract.ASSETS_STATUS_ID[0]
            + " INTEGER,"  + AssetContract.ASSETS_STATUS_NOTE[0]
            + " varchar(150),"  + AssetContract.ASSETS_QUALITY[0]
            + " varchar(50),"  + AssetContract.ASSETS_EXTRA_FIELD_0[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_1[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_2[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_3[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_4[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_5[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_6[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_7[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_8[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_9[0]
            + " varchar(150),"  + AssetContract.ASSETS_PARENT_ASSET[0]
            + " INTEGER,"  + AssetContract.ASSETS_EXTRA_FIELD_A[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_B[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_C[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_D[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_E[0]
            + " varchar(150),"  + AssetContract.ASSETS_EXTRA_FIELD_F[0]
            + " varchar(150),"  + AssetContract.ASSETS_LOW_STOCK_ALERT[0]
            + " decimal(10,2),"  + AssetContract.ASSETS_SELLING_PRICE[0]
            + " decimal(13,4),"  + AssetContract.ASSETS_PURCHASE_PRICE[0]
            + " decimal(13,4),"  + AssetContract.ASSETS_CLIENT_ID[0]
            + " INTEGER,"  + AssetContract.ASSETS_MODIFIED_BY[0]
            + " INTEGER," + AssetContract.ASSETS_VERSION[0] + " INTEGER,PRIMARY KEY ("  + AssetContract.ASSETS_ID[0] +","  + AssetContract.ASSETS_CLIENT_ID[0]
            +"))";
    /**
     * Statuses table with 9 columns. The color is stored as text up to 12 characters, and the
     * is-action column is declared INTEGER, so it is kept as a number rather than as a text flag
     * like the assets in-use column. The description allows only 50 characters here, against 150
     * to 255 in most other tables.
     */
    static final String createStatusesTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.STATUSES_TABLE[0]
            + "(" + AssetContract.STATUSES_ID[0] + " INTEGER," + AssetContract.STATUSES_NAME[0] + " varchar(45),"  + AssetContract.STATUSES_COLOR[0] + " varchar(12),"  + AssetContract.STATUSES_DESCRIPTION[0] + " varchar(50),"  + AssetContract.STATUSES_IS_ACTION[0] + " INTEGER,"  + AssetContract.STATUSES_CLIENT_ID[0] + " INTEGER,"  + AssetContract.STATUSES_MODIFIED_BY[0]
            + " INTEGER,"  + AssetContract.STATUSES_MODIFIED[0]
            + " varchar(16)," + AssetContract.STATUSES_VERSION[0] + " INTEGER,PRIMARY KEY ("  + AssetContract.STATUSES_ID[0] +","  + AssetContract.STATUSES_CLIENT_ID[0]
            +"))";

    /**
     * Suppliers table with 21 columns. It has the same single address block as locations,
     * including longitude and latitude as varchar(45) text. Beside the company name it adds a
     * contact person of up to 50 characters. The website column allows 255 characters, against 150
     * in the customers table, so copying a value from one table to the other can exceed the
     * narrower declared width.
     */
    static final String createSuppliersTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.SUPPLIERS_TABLE[0]
            + "(" + AssetContract.SUPPLIERS_ID[0] + " INTEGER," + AssetContract.SUPPLIERS_REFERENCE[0] + " varchar(12),"  + AssetContract.SUPPLIERS_COMPANY_NAME[0]
            + " varchar(50),"  + AssetContract.SUPPLIERS_CONTACT_PERSON[0]
            + " varchar(50),"  + AssetContract.SUPPLIERS_EMAIL[0]
            + " varchar(45),"  + AssetContract.SUPPLIERS_TELEPHONE[0]
            + " varchar(25),"  + AssetContract.SUPPLIERS_MOBILE[0]
            + " varchar(25),"  + AssetContract.SUPPLIERS_WEBSITE[0]
            + " varchar(255),"  + AssetContract.SUPPLIERS_ADDRESS_LINE_1[0]
            + " varchar(45),"  + AssetContract.SUPPLIERS_ADDRESS_LINE_2[0]
            + " varchar(45),"  + AssetContract.SUPPLIERS_CITY[0]
            + " varchar(45),"  + AssetContract.SUPPLIERS_COUNTY[0]
            + " varchar(45),"  + AssetContract.SUPPLIERS_POSTCODE[0]
            + " varchar(16),"  + AssetContract.SUPPLIERS_COUNTRY[0]
            + " varchar(45),"  + AssetContract.SUPPLIERS_LONGITUDE[0]
            + " varchar(45),"  + AssetContract.SUPPLIERS_LATITUDE[0]
            + " varchar(45),"  + AssetContract.SUPPLIERS_NOTE[0]
            + " varchar(255),"  + AssetContract.SUPPLIERS_CLIENT_ID[0]
            + " INTEGER,"  + AssetContract.SUPPLIERS_MODIFIED[0]
            + " varchar(16),"  + AssetContract.SUPPLIERS_MODIFIED_BY[0]
            + " INTEGER," + AssetContract.SUPPLIERS_VERSION[0] + " INTEGER,PRIMARY KEY ("  + AssetContract.SUPPLIERS_ID[0] +","  + AssetContract.SUPPLIERS_CLIENT_ID[0]
            +"))";

    /**
     * Notifications table with 12 columns. It has no modified, modified-by or version columns,
     * unlike most tables here, so code that syncs by version cannot treat it like them. Recipients
     * is declared longtext, the only such type in these statements. The is-read and is-sent
     * columns are INTEGER, and so is email-recipients, even though recipients itself is text. The
     * table keeps both a single recipient user id and the wider recipients list.
     */
    static final String createNotificationsTableSql = "CREATE TABLE IF NOT EXISTS " + AssetContract.NOTIFICATIONS_TABLE[0]
            + "(" + AssetContract.NOTIFICATIONS_ID[0] + " INTEGER," + AssetContract.NOTIFICATIONS_CLIENT_ID[0] + " INTEGER,"  + AssetContract.NOTIFICATIONS_RECIPIENT_USER_ID[0]
            + " INTEGER,"  + AssetContract.NOTIFICATIONS_SENDER[0]
            + " varchar(150),"  + AssetContract.NOTIFICATIONS_RECIPIENTS[0]
            + " longtext,"  + AssetContract.NOTIFICATIONS_SUBJECT[0]
            + " varchar(150),"  + AssetContract.NOTIFICATIONS_MESSAGE[0]
            + " varchar(512),"  + AssetContract.NOTIFICATIONS_DATE[0]
            + " varchar(16)," + AssetContract.NOTIFICATIONS_IS_READ[0] + " INTEGER," + AssetContract.NOTIFICATIONS_LINK[0]
            + " varchar(255)," + AssetContract.NOTIFICATIONS_EMAIL_RECIPIENTS[0] + " INTEGER," + AssetContract.NOTIFICATIONS_IS_SENT[0] + " INTEGER,PRIMARY KEY ("  + AssetContract.NOTIFICATIONS_ID[0] +","  + AssetContract.NOTIFICATIONS_CLIENT_ID[0]
            +"))";


}
