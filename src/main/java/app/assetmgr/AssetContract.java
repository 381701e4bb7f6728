/*
 * Defines, for each of fifteen SQLite tables, constant string pairs: index 0 is the actual table
 * or column name and index 1 is a readable label for it. Each table block starts with a *_TABLE
 * pair, whose index 0 the database helper passes to DROP TABLE, followed by that table's columns.
 * Every column name is the table name plus an underscore and a four-character suffix, except the
 * id column, which is BaseColumns._ID. Nothing is computed here, so changing any index-0 string
 * renames that table or column for every caller that reads it.
 */
package app.assetmgr;

import android.provider.BaseColumns;

/**
 * Declared abstract, so it is never instantiated. Implementing BaseColumns brings in _ID, so the
 * id pairs below can use it without qualification. Each field is a public static final array, but
 * final fixes only the array reference, so callers must only read the elements and never assign to
 * them; a write would change the name every other user sees.
 */
public abstract class AssetContract implements BaseColumns {
	/**
	 * 01. Audit items table 
	 */
	public static final String[] AUDIT_ITEMS_TABLE = { "asaud", "audit_items" };
	/**
	 * Index 0 is BaseColumns._ID, the same value in every table here, so a query joining two of
	 * these tables must qualify it with the table name to tell the two id columns apart. Only the
	 * labels at index 1 differ, for example "Id" here and "Category Id" in categories.
	 */
	public static final String[] AUDIT_ITEMS_ID = { _ID, "Id" };
	/**
	 * All fifteen tables have a column ending in "_cltc" labelled Client Id; only the prefix
	 * differs, so code that filters by client must take the constant of the table it queries.
	 */
	public static final String[] AUDIT_ITEMS_CLIENT_ID = { "asaud_cltc", "Client Id" };
	public static final String[] AUDIT_ITEMS_AUDIT_ID = { "asaud_auhc", "Audit Id" };
	/**
	 * The "_ascd" suffix labelled Asset Id also appears in the events, list items and maintenance
	 * tables, and the assets table uses the same suffix for its Parent asset column.
	 */
	public static final String[] AUDIT_ITEMS_ASSET_ID = { "asaud_ascd", "Asset Id" };
	/**
	 * Shares the "_lcod" suffix with the assets table's Location Id and the locations table's
	 * Parent Location. Personnel's location column uses "_locc" instead.
	 */
	public static final String[] AUDIT_ITEMS_LOCATION = { "asaud_lcod", "Audit location" };
	/**
	 * Uses the suffix "_crtb", not the "_usrc" of the Modified by column further down, so the
	 * auditor and the last editor are stored in separate columns.
	 */
	public static final String[] AUDIT_ITEMS_AUDITED_BY = { "asaud_crtb", "Audited by" };
	/**
	 * Date and time are two separate columns here, as in the events and maintenance tables. This
	 * class fixes only their names, not a stored format.
	 */
	public static final String[] AUDIT_ITEMS_DATE = { "asaud_date", "Audit date" };
	public static final String[] AUDIT_ITEMS_TIME = { "asaud_time", "Audit time" };
	public static final String[] AUDIT_ITEMS_NOTES = { "asaud_note", "Audit notes" };
	public static final String[] AUDIT_ITEMS_IMAGE = { "asaud_imge", "Image" };
	public static final String[] AUDIT_ITEMS_MODIFIED_BY = { "asaud_usrc", "Modified by" };
	/**
	 * The modification-time suffix is not uniform. Audits, audit items, events and media use
	 * "_modd", while categories, customers, locations, list items, lists, maintenance, personnel,
	 * assets, statuses and suppliers use "_cred". Always take the constant rather than building
	 * the name from a pattern.
	 */
	public static final String[] AUDIT_ITEMS_MODIFIED = { "asaud_modd", "Modified" };
	/**
	 * Thirteen tables have a "_vrsn" Version column; list items and notifications have none.
	 */
	public static final String[] AUDIT_ITEMS_VERSION = { "asaud_vrsn", "Version" };

	/**
	 * 02. Audits table 
	 */
	public static final String[] AUDITS_TABLE = { "asauh", "audits" };
	public static final String[] AUDITS_ID = { _ID, "Id" };
	public static final String[] AUDITS_CLIENT_ID = { "asauh_cltc", "Client Id" };
	public static final String[] AUDITS_NAME = { "asauh_name", "Audit name" };
	public static final String[] AUDITS_DESCRIPTION = { "asauh_desc", "Audit description" };
	public static final String[] AUDITS_MODIFIED_BY = { "asauh_usrc", "Modified by" };
	public static final String[] AUDITS_MODIFIED = { "asauh_modd", "Modified" };
	public static final String[] AUDITS_VERSION = { "asauh_vrsn", "Version" };

	/**
	 * 03. Categories table 
	 */
	public static final String[] CATEGORIES_TABLE = { "ascat", "categories" };
	public static final String[] CATEGORIES_ID = { _ID, "Category Id" };
	/**
	 * Uses the "_ccod" suffix, the same one the assets table gives its Category Id column.
	 */
	public static final String[] CATEGORIES_PARENT = { "ascat_ccod", "Parent Category" };
	public static final String[] CATEGORIES_NAME = { "ascat_name", "Name" };
	public static final String[] CATEGORIES_MODIFIED = { "ascat_cred", "Modified" };
	public static final String[] CATEGORIES_DESCRIPTION = { "ascat_desc", "Description" };
	public static final String[] CATEGORIES_CLIENT_ID = { "ascat_cltc", "Client Id" };
	/**
	 * Categories and locations label their "_imge" column "Images", while audit items label the
	 * same suffix "Image".
	 */
	public static final String[] CATEGORIES_IMAGES = { "ascat_imge", "Images" };
	public static final String[] CATEGORIES_MODIFIED_BY = { "ascat_usrc", "Modified by" };
	public static final String[] CATEGORIES_VERSION = { "ascat_vrsn", "Version" };

	/**
	 * 04. Customers table 
	 */
	public static final String[] CUSTOMERS_TABLE = { "ascus", "customers" };
	public static final String[] CUSTOMERS_ID = { _ID, "Customer Id" };
	/**
	 * Customers, personnel and suppliers each have a "_refr" column labelled Unique reference.
	 * This class holds only the name; whether uniqueness is enforced depends on the table
	 * definition.
	 */
	public static final String[] CUSTOMERS_REFERENCE = { "ascus_refr", "Unique reference" };
	public static final String[] CUSTOMERS_NAME = { "ascus_name", "Customer name" };
	public static final String[] CUSTOMERS_EMAIL = { "ascus_emad", "Email" };
	public static final String[] CUSTOMERS_TELEPHONE = { "ascus_telp", "Telephone" };
	public static final String[] CUSTOMERS_MOBILE = { "ascus_mobl", "Mobile" };
	/**
	 * Customers and suppliers both use "_cnam" for Company name. However, "_name" is Customer name
	 * here and Contact person in suppliers.
	 */
	public static final String[] CUSTOMERS_COMPANY_NAME = { "ascus_cnam", "Company name" };
	public static final String[] CUSTOMERS_WEBSITE = { "ascus_cweb", "Website" };
	/**
	 * Customers, locations and suppliers store an address under the same eight suffixes: "_add1",
	 * "_add2", "_city", "_cnty", "_zpcd", "_cntn", "_long" and "_latt".
	 */
	public static final String[] CUSTOMERS_ADDRESS_LINE_1 = { "ascus_add1", "Address line 1" };
	public static final String[] CUSTOMERS_ADDRESS_LINE_2 = { "ascus_add2", "Address line 2" };
	public static final String[] CUSTOMERS_CITY = { "ascus_city", "City" };
	public static final String[] CUSTOMERS_COUNTY = { "ascus_cnty", "County or state" };
	public static final String[] CUSTOMERS_POSTCODE = { "ascus_zpcd", "Zip or postcode" };
	public static final String[] CUSTOMERS_COUNTRY = { "ascus_cntn", "Country" };
	public static final String[] CUSTOMERS_LONGITUDE = { "ascus_long", "Longitude" };
	public static final String[] CUSTOMERS_LATITUDE = { "ascus_latt", "Latitude" };
	/**
	 * The shipping address repeats those eight fields under different suffixes ("_sha1", "_sha2",
	 * "_shct", "_shcy", "_shzp", "_shcn", "_shlg", "_shlt"). Their names therefore cannot be
	 * derived from the main address names by adding a fixed prefix.
	 */
	public static final String[] CUSTOMERS_SHIPPING_ADDRESS_LINE_1 = { "ascus_sha1", "Shipping address line 1" };
	public static final String[] CUSTOMERS_SHIPPING_ADDRESS_LINE_2 = { "ascus_sha2", "Shipping address line 2" };
	public static final String[] CUSTOMERS_SHIPPING_CITY = { "ascus_shct", "Shipping city" };
	public static final String[] CUSTOMERS_SHIPPING_COUNTY = { "ascus_shcy", "Shipping county or state" };
	public static final String[] CUSTOMERS_SHIPPING_POSTCODE = { "ascus_shzp", "Shipping zip or postcode" };
	public static final String[] CUSTOMERS_SHIPPING_COUNTRY = { "ascus_shcn", "Shipping country" };
	public static final String[] CUSTOMERS_SHIPPING_LONGITUDE = { "ascus_shlg", "Shipping longitude" };
	public static final String[] CUSTOMERS_SHIPPING_LATITUDE = { "ascus_shlt", "Shipping latitude" };
	public static final String[] CUSTOMERS_NOTE = { "ascus_note", "Note" };
	public static final String[] CUSTOMERS_CLIENT_ID = { "ascus_cltc", "Client Id" };
	public static final String[] CUSTOMERS_MODIFIED = { "ascus_cred", "Modified" };
	public static final String[] CUSTOMERS_MODIFIED_BY = { "ascus_usrc", "Modified by" };
	public static final String[] CUSTOMERS_VERSION = { "ascus_vrsn", "Version" };

	/**
	 * 05. Events table 
	 */
	public static final String[] EVENTS_TABLE = { "soldevia", "events" };
	/**
	 * Events and assets use longer table names ("soldevia" and "pelvazo") than the five-character
	 * names of the other tables. Their columns still follow the pattern of table name, underscore
	 * and four characters.
	 */
	public static final String[] EVENTS_ID = { _ID, "Id" };
	public static final String[] EVENTS_CLIENT_ID = { "soldevia_cltc", "Client Id" };
	public static final String[] EVENTS_ASSET_ID = { "soldevia_ascd", "Asset Id" };
	public static final String[] EVENTS_DATE = { "soldevia_date", "Date" };
	public static final String[] EVENTS_TIME = { "soldevia_time", "Time" };
	/**
	 * Status here uses "_stan", the suffix the assets table labels Status note. Assets keep a
	 * status id separately under "_stac".
	 */
	public static final String[] EVENTS_STATUS = { "soldevia_stan", "Status" };
	public static final String[] EVENTS_PERSON = { "soldevia_prsn", "Person" };
	public static final String[] EVENTS_COST = { "soldevia_cost", "Cost" };
	/**
	 * Due Date and Returned Date are separate from the event's own Date and Time columns, so one
	 * event row can carry three dates.
	 */
	public static final String[] EVENTS_DUE_DATE = { "soldevia_dued", "Due Date" };
	public static final String[] EVENTS_RETURNED_DATE = { "soldevia_retd", "Returned Date" };
	public static final String[] EVENTS_NOTE = { "soldevia_note", "Note" };
	public static final String[] EVENTS_MODIFIED = { "soldevia_modd", "Modified" };
	public static final String[] EVENTS_MODIFIED_BY = { "soldevia_usrc", "Modified by" };
	public static final String[] EVENTS_VERSION = { "soldevia_vrsn", "Version" };

	/**
	 * 06. Locations table 
	 */
	public static final String[] LOCATIONS_TABLE = { "asloc", "locations" };
	public static final String[] LOCATIONS_ID = { _ID, "Location Id" };
	public static final String[] LOCATIONS_PARENT = { "asloc_lcod", "Parent Location" };
	public static final String[] LOCATIONS_NAME = { "asloc_name", "Name" };
	public static final String[] LOCATIONS_MODIFIED = { "asloc_cred", "Modified" };
	public static final String[] LOCATIONS_DESCRIPTION = { "asloc_desc", "Description" };
	public static final String[] LOCATIONS_ADDRESS_LINE_1 = { "asloc_add1", "Address line 1" };
	public static final String[] LOCATIONS_ADDRESS_LINE_2 = { "asloc_add2", "Address line 2" };
	public static final String[] LOCATIONS_CITY = { "asloc_city", "City" };
	public static final String[] LOCATIONS_COUNTY = { "asloc_cnty", "County/State" };
	public static final String[] LOCATIONS_POSTCODE = { "asloc_zpcd", "Zip or postcode" };
	public static final String[] LOCATIONS_COUNTRY = { "asloc_cntn", "Country" };
	public static final String[] LOCATIONS_LONGITUDE = { "asloc_long", "Longitude" };
	public static final String[] LOCATIONS_LATITUDE = { "asloc_latt", "Latitude" };
	public static final String[] LOCATIONS_CLIENT_ID = { "asloc_cltc", "Client Id" };
	public static final String[] LOCATIONS_IMAGES = { "asloc_imge", "Images" };
	public static final String[] LOCATIONS_MODIFIED_BY = { "asloc_usrc", "Modified by" };
	public static final String[] LOCATIONS_VERSION = { "asloc_vrsn", "Version" };
	/**
	 * Barcode is the last locations pair, placed after Version. Locations use "_brcd", while
	 * assets have two barcode columns, "_brc1" and "_brc2".
	 */
	public static final String[] LOCATIONS_BARCODE = { "asloc_brcd", "Barcode" };

	/**
	 * 07. List items table 
	 */
	public static final String[] LIST_ITEMS_TABLE = { "aslsi", "listItems" };
	public static final String[] LIST_ITEMS_ID = { _ID, "Item Id" };
	/**
	 * Each row pairs a List Id with an Asset Id. The lists table itself has no "_lstc" column; its
	 * id column is _ID.
	 */
	public static final String[] LIST_ITEMS_LIST_ID = { "aslsi_lstc", "List Id" };
	public static final String[] LIST_ITEMS_ASSET_ID = { "aslsi_ascd", "Asset Id" };
	public static final String[] LIST_ITEMS_CLIENT_ID = { "aslsi_cltc", "Client Id" };
	public static final String[] LIST_ITEMS_MODIFIED = { "aslsi_cred", "Modified" };
	public static final String[] LIST_ITEMS_MODIFIED_BY = { "aslsi_usrc", "Modified by" };

	/**
	 * 08. Lists table 
	 */
	public static final String[] LISTS_TABLE = { "aslst", "lists" };
	public static final String[] LISTS_ID = { _ID, "List Id" };
	public static final String[] LISTS_NAME = { "aslst_name", "List name" };
	public static final String[] LISTS_DESCRIPTION = { "aslst_desc", "Description" };
	public static final String[] LISTS_CLIENT_ID = { "aslst_cltc", "Client Id" };
	public static final String[] LISTS_MODIFIED = { "aslst_cred", "Modified" };
	public static final String[] LISTS_MODIFIED_BY = { "aslst_usrc", "Modified by" };
	public static final String[] LISTS_VERSION = { "aslst_vrsn", "Version" };

	/**
	 * 09. Media table 
	 */
	public static final String[] MEDIA_TABLE = { "asmda", "media" };
	public static final String[] MEDIA_ID = { _ID, "Id" };
	public static final String[] MEDIA_CLIENT_ID = { "asmda_cltc", "Client Id" };
	public static final String[] MEDIA_TABLE_NAME = { "asmda_tabl", "Table" };
	public static final String[] MEDIA_RECORD_ID = { "asmda_recc", "Record Id" };
	public static final String[] MEDIA_FILE_NAME = { "asmda_file", "File name" };
	public static final String[] MEDIA_TYPE = { "asmda_type", "Media type" };
	public static final String[] MEDIA_FILE_SIZE = { "asmda_size", "File size" };
	public static final String[] MEDIA_RANK = { "asmda_rank", "Rank" };
	public static final String[] MEDIA_DESCRIPTION = { "asmda_desc", "Description" };
	public static final String[] MEDIA_GPS_TAGS = { "asmda_tags", "GPS tags" };
	/**
	 * Media keeps both "_cred", labelled Created, and "_modd", labelled Modified. In most other
	 * tables "_cred" is the Modified column.
	 */
	public static final String[] MEDIA_CREATED = { "asmda_cred", "Created" };
	public static final String[] MEDIA_MODIFIED_BY = { "asmda_usrc", "Modified by" };
	public static final String[] MEDIA_MODIFIED = { "asmda_modd", "Modified" };
	public static final String[] MEDIA_VERSION = { "asmda_vrsn", "Version" };

	/**
	 * 10. Maintenance table 
	 */
	public static final String[] MAINTENANCE_TABLE = { "asmtl", "maintenance" };
	public static final String[] MAINTENANCE_ID = { _ID, "Id" };
	public static final String[] MAINTENANCE_ASSET_ID = { "asmtl_ascd", "Asset Id" };
	public static final String[] MAINTENANCE_COST = { "asmtl_cost", "Cost" };
	public static final String[] MAINTENANCE_DATE = { "asmtl_date", "Date" };
	public static final String[] MAINTENANCE_TIME = { "asmtl_time", "Time" };
	public static final String[] MAINTENANCE_DESCRIPTION = { "asmtl_desc", "Description" };
	/**
	 * The sixteen extra fields are numbered in decimal in their constant names and labels, but the
	 * column name ends in one hex digit. Fields 00 to 09 map to "ext0" to "ext9", and 10 to 15 map
	 * to "exta" to "extf"; for example, EXTRA_FIELD_12 is "asmtl_extc".
	 */
	public static final String[] MAINTENANCE_EXTRA_FIELD_00 = { "asmtl_ext0", "Extra field 00" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_01 = { "asmtl_ext1", "Extra field 01" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_02 = { "asmtl_ext2", "Extra field 02" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_03 = { "asmtl_ext3", "Extra field 03" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_04 = { "asmtl_ext4", "Extra field 04" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_05 = { "asmtl_ext5", "Extra field 05" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_06 = { "asmtl_ext6", "Extra field 06" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_07 = { "asmtl_ext7", "Extra field 07" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_08 = { "asmtl_ext8", "Extra field 08" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_09 = { "asmtl_ext9", "Extra field 09" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_10 = { "asmtl_exta", "Extra field 10" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_11 = { "asmtl_extb", "Extra field 11" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_12 = { "asmtl_extc", "Extra field 12" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_13 = { "asmtl_extd", "Extra field 13" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_14 = { "asmtl_exte", "Extra field 14" };
	public static final String[] MAINTENANCE_EXTRA_FIELD_15 = { "asmtl_extf", "Extra field 15" };
	public static final String[] MAINTENANCE_EXPIRY_DATE = { "asmtl_expd", "Expiry date" };
	public static final String[] MAINTENANCE_REMINDERS = { "asmtl_rmdr", "Reminders" };
	public static final String[] MAINTENANCE_CLIENT_ID = { "asmtl_cltc", "Client Id" };
	public static final String[] MAINTENANCE_MODIFIED = { "asmtl_cred", "Modified" };
	public static final String[] MAINTENANCE_MODIFIED_BY = { "asmtl_usrc", "Modified by" };
	public static final String[] MAINTENANCE_VERSION = { "asmtl_vrsn", "Version" };

	/**
	 * 11. Personnel table 
	 */
	public static final String[] PERSONNEL_TABLE = { "asprs", "personnel" };
	public static final String[] PERSONNEL_ID = { _ID, "Personnel Id" };
	public static final String[] PERSONNEL_REFERENCE = { "asprs_refr", "Unique reference" };
	public static final String[] PERSONNEL_FULL_NAME = { "asprs_name", "Full name" };
	public static final String[] PERSONNEL_JOB_TITLE = { "asprs_jobt", "Job Title" };
	public static final String[] PERSONNEL_EMAIL = { "asprs_emad", "Email" };
	public static final String[] PERSONNEL_TELEPHONE = { "asprs_telp", "Telephone" };
	public static final String[] PERSONNEL_MOBILE = { "asprs_mobl", "Mobile" };
	/**
	 * Uses "_locc", not the "_lcod" suffix that assets and audit items use for a location.
	 */
	public static final String[] PERSONNEL_LOCATION = { "asprs_locc", "Location" };
	public static final String[] PERSONNEL_NOTE = { "asprs_note", "Note" };
	public static final String[] PERSONNEL_CLIENT_ID = { "asprs_cltc", "Client Id" };
	public static final String[] PERSONNEL_MODIFIED = { "asprs_cred", "Modified" };
	public static final String[] PERSONNEL_MODIFIED_BY = { "asprs_usrc", "Modified by" };
	public static final String[] PERSONNEL_VERSION = { "asprs_vrsn", "Version" };

	/**
	 * 12. Assets table 
	 */
	public static final String[] ASSETS_TABLE = { "pelvazo", "assets" };
	public static final String[] ASSETS_ID = { _ID, "Asset Id" };
	public static final String[] ASSETS_CATEGORY_ID = { "pelvazo_ccod", "Category Id" };
	public static final String[] ASSETS_LOCATION_ID = { "pelvazo_lcod", "Location Id" };
	/**
	 * Estimated value, price advertised, discount, tax, net amount, gross amount, selling price
	 * and purchase price are each their own column. This class derives none of them from another.
	 */
	public static final String[] ASSETS_ESTIMATED_VALUE = { "pelvazo_valu", "Estimated value" };
	public static final String[] ASSETS_NAME = { "pelvazo_name", "Name" };
	public static final String[] ASSETS_MODIFIED = { "pelvazo_cred", "Modified" };
	public static final String[] ASSETS_DESCRIPTION = { "pelvazo_desc", "Description" };
	public static final String[] ASSETS_BARCODE_1 = { "pelvazo_brc1", "Barcode 1" };
	public static final String[] ASSETS_BARCODE_2 = { "pelvazo_brc2", "Barcode 2" };
	public static final String[] ASSETS_YEAR_BOUGHT = { "pelvazo_year", "Year bought" };
	public static final String[] ASSETS_ISBN = { "pelvazo_isbn", "ISBN" };
	public static final String[] ASSETS_PRODUCED_BY = { "pelvazo_make", "Produced by" };
	public static final String[] ASSETS_BRAND = { "pelvazo_brnd", "Brand" };
	public static final String[] ASSETS_QUANTITY = { "pelvazo_qtty", "Quantity" };
	public static final String[] ASSETS_IN_USE = { "pelvazo_iuse", "In Use" };
	public static final String[] ASSETS_PRICE_ADVERTISED = { "pelvazo_pric", "Price advertised" };
	public static final String[] ASSETS_DISCOUNT = { "pelvazo_disc", "Discount" };
	public static final String[] ASSETS_RECEIPT_NO = { "pelvazo_rcno", "Receipt No" };
	public static final String[] ASSETS_PURCHASE_DATE = { "pelvazo_pdat", "Purchase date" };
	public static final String[] ASSETS_PURCHASED_FROM = { "pelvazo_pstr", "Purchased from" };
	public static final String[] ASSETS_TAX = { "pelvazo_vatx", "Tax or VAT" };
	public static final String[] ASSETS_NET_AMOUNT = { "pelvazo_tamt", "Net amount" };
	public static final String[] ASSETS_GROSS_AMOUNT = { "pelvazo_gamt", "Gross amount" };
	public static final String[] ASSETS_LIFE_SPAN = { "pelvazo_life", "Life span" };
	public static final String[] ASSETS_STATUS_ID = { "pelvazo_stac", "Status Id" };
	public static final String[] ASSETS_STATUS_NOTE = { "pelvazo_stan", "Status note" };
	public static final String[] ASSETS_QUALITY = { "pelvazo_qlty", "Quality" };
	/**
	 * Extra fields here are named 0 to 9 and then A to F. Their suffixes run "ext0" to "ext9" and
	 * then lowercase "exta" to "extf". The constants are not contiguous, because Parent asset sits
	 * between field 9 and field A.
	 */
	public static final String[] ASSETS_EXTRA_FIELD_0 = { "pelvazo_ext0", "Extra field 0" };
	public static final String[] ASSETS_EXTRA_FIELD_1 = { "pelvazo_ext1", "Extra field 1" };
	public static final String[] ASSETS_EXTRA_FIELD_2 = { "pelvazo_ext2", "Extra field 2" };
	public static final String[] ASSETS_EXTRA_FIELD_3 = { "pelvazo_ext3", "Extra field 3" };
	public static final String[] ASSETS_EXTRA_FIELD_4 = { "pelvazo_ext4", "Extra field 4" };
	public static final String[] ASSETS_EXTRA_FIELD_5 = { "pelvazo_ext5", "Extra field 5" };
	public static final String[] ASSETS_EXTRA_FIELD_6 = { "pelvazo_ext6", "Extra field 6" };
	public static final String[] ASSETS_EXTRA_FIELD_7 = { "pelvazo_ext7", "Extra field 7" };
	public static final String[] ASSETS_EXTRA_FIELD_8 = { "pelvazo_ext8", "Extra field 8" };
	public static final String[] ASSETS_EXTRA_FIELD_9 = { "pelvazo_ext9", "Extra field 9" };
	public static final String[] ASSETS_PARENT_ASSET = { "pelvazo_ascd", "Parent asset" };
	public static final String[] ASSETS_EXTRA_FIELD_A = { "pelvazo_exta", "Extra field A" };
	public static final String[] ASSETS_EXTRA_FIELD_B = { "pelvazo_extb", "Extra field B" };
	public static final String[] ASSETS_EXTRA_FIELD_C = { "pelvazo_extc", "Extra field C" };
	public static final String[] ASSETS_EXTRA_FIELD_D = { "pelvazo_extd", "Extra field D" };
	public static final String[] ASSETS_EXTRA_FIELD_E = { "pelvazo_exte", "Extra field E" };
	public static final String[] ASSETS_EXTRA_FIELD_F = { "pelvazo_extf", "Extra field F" };
	public static final String[] ASSETS_LOW_STOCK_ALERT = { "pelvazo_lwst", "Low stock alert" };
	public static final String[] ASSETS_SELLING_PRICE = { "pelvazo_sprc", "Selling price" };
	public static final String[] ASSETS_PURCHASE_PRICE = { "pelvazo_pprc", "Purchase price" };
	public static final String[] ASSETS_CLIENT_ID = { "pelvazo_cltc", "Client Id" };
	public static final String[] ASSETS_MODIFIED_BY = { "pelvazo_usrc", "Modified by" };
	public static final String[] ASSETS_VERSION = { "pelvazo_vrsn", "Version" };

	/**
	 * 13. Statuses table 
	 */
	public static final String[] STATUSES_TABLE = { "assta", "statuses" };
	public static final String[] STATUSES_ID = { _ID, "Status Id" };
	public static final String[] STATUSES_NAME = { "assta_name", "Status name" };
	public static final String[] STATUSES_COLOR = { "assta_colr", "Color" };
	public static final String[] STATUSES_DESCRIPTION = { "assta_desc", "Description" };
	public static final String[] STATUSES_IS_ACTION = { "assta_actn", "Is Action" };
	public static final String[] STATUSES_CLIENT_ID = { "assta_cltc", "Client Id" };
	public static final String[] STATUSES_MODIFIED_BY = { "assta_usrc", "Modified by" };
	public static final String[] STATUSES_MODIFIED = { "assta_cred", "Modified" };
	public static final String[] STATUSES_VERSION = { "assta_vrsn", "Version" };

	/**
	 * 14. Suppliers table 
	 */
	public static final String[] SUPPLIERS_TABLE = { "asvnd", "suppliers" };
	public static final String[] SUPPLIERS_ID = { _ID, "Supplier Id" };
	public static final String[] SUPPLIERS_REFERENCE = { "asvnd_refr", "Unique reference" };
	public static final String[] SUPPLIERS_COMPANY_NAME = { "asvnd_cnam", "Company name" };
	public static final String[] SUPPLIERS_CONTACT_PERSON = { "asvnd_name", "Contact person" };
	public static final String[] SUPPLIERS_EMAIL = { "asvnd_emad", "Email" };
	public static final String[] SUPPLIERS_TELEPHONE = { "asvnd_telp", "Telephone" };
	public static final String[] SUPPLIERS_MOBILE = { "asvnd_mobl", "Mobile" };
	public static final String[] SUPPLIERS_WEBSITE = { "asvnd_cweb", "Website" };
	public static final String[] SUPPLIERS_ADDRESS_LINE_1 = { "asvnd_add1", "Address line 1" };
	public static final String[] SUPPLIERS_ADDRESS_LINE_2 = { "asvnd_add2", "Address line 2" };
	public static final String[] SUPPLIERS_CITY = { "asvnd_city", "City" };
	public static final String[] SUPPLIERS_COUNTY = { "asvnd_cnty", "County or state" };
	public static final String[] SUPPLIERS_POSTCODE = { "asvnd_zpcd", "Zip or postcode" };
	public static final String[] SUPPLIERS_COUNTRY = { "asvnd_cntn", "Country" };
	public static final String[] SUPPLIERS_LONGITUDE = { "asvnd_long", "Longitude" };
	public static final String[] SUPPLIERS_LATITUDE = { "asvnd_latt", "Latitude" };
	public static final String[] SUPPLIERS_NOTE = { "asvnd_note", "Note" };
	public static final String[] SUPPLIERS_CLIENT_ID = { "asvnd_cltc", "Client Id" };
	public static final String[] SUPPLIERS_MODIFIED = { "asvnd_cred", "Modified" };
	public static final String[] SUPPLIERS_MODIFIED_BY = { "asvnd_usrc", "Modified by" };
	public static final String[] SUPPLIERS_VERSION = { "asvnd_vrsn", "Version" };

	/**
	 * 15. Notifications table 
	 */
	public static final String[] NOTIFICATIONS_TABLE = { "synot", "notifications" };
	public static final String[] NOTIFICATIONS_ID = { _ID, "Id" };
	public static final String[] NOTIFICATIONS_CLIENT_ID = { "synot_cltc", "Client Id" };
	/**
	 * Uses "_usrc", the suffix every other table labels Modified by, for the Recipient user Id.
	 * Notifications also have neither Modified nor Version columns.
	 */
	public static final String[] NOTIFICATIONS_RECIPIENT_USER_ID = { "synot_usrc", "Recipient user Id" };
	public static final String[] NOTIFICATIONS_SENDER = { "synot_ntfr", "Sender" };
	public static final String[] NOTIFICATIONS_RECIPIENTS = { "synot_ntto", "Recipients" };
	public static final String[] NOTIFICATIONS_SUBJECT = { "synot_subj", "Subject" };
	public static final String[] NOTIFICATIONS_MESSAGE = { "synot_mess", "Message" };
	/**
	 * A single column labelled "When"; unlike events and maintenance, there is no separate time
	 * column.
	 */
	public static final String[] NOTIFICATIONS_DATE = { "synot_date", "When" };
	public static final String[] NOTIFICATIONS_IS_READ = { "synot_read", "Is read" };
	public static final String[] NOTIFICATIONS_LINK = { "synot_link", "More details" };
	public static final String[] NOTIFICATIONS_EMAIL_RECIPIENTS = { "synot_snde", "Email recipients" };
	public static final String[] NOTIFICATIONS_IS_SENT = { "synot_isnt", "Is for sent" };
}
