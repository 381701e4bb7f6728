package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import appinfo.AppVersionHelper;
import info.lanletec.assetmgrutil.AsyncRunner;
import apputils.DateFormats;
import apputils.DbColumns;
import pelvazo.store.PelvazoDao;
import assetdata.AssetDao;
import assetdata.AssetQueries;
import categorydata.CategoryDao;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.base.Joiner;
import com.google.common.collect.ComparisonChain;
import customerdata.CustomerDao;
import eventdata.EventDao;
import fielddata.FieldDao;
import app.imageloader.DiskImageCache;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.asmtl.vo.Asmtl;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import listdata.ListDao;
import locationdata.LocationDao;
import locationdata.LocationQueries;
import maintenancedata.MaintenanceDao;
import mediadata.MediaDao;
import personneldata.PersonnelDao;
import querybuilder.QueryParams;
import statusdata.StatusDao;
import statusdata.StatusQueries;
import supplierdata.SupplierDao;
import validation.NumberChecks;

// Shared base activity holding common state and helpers for dates, times, file paths,
// spinners, images and dialogs.
public abstract class AssetBaseActivity extends AppCompatActivity{
	protected EditText notesInput;
	protected int imageHeight;
	private List<Pelvazo> matchingAssets;
	protected boolean isLoading;
	protected EditText assetInput;
	protected int columnIndex;
	private int requestCode;
	protected Toolbar toolbar;
	protected EditText categoryInput;
	protected int secondColumnIndex;
	private boolean includeSubLocations;
	protected String searchText;
	protected EditText locationInput;
	protected int dividerHeight;
	private boolean includeSubCategories;
	protected String barcodeText;
	protected EditText statusInput;
	protected int selectionMode;
	private String actionName;
	protected AppMessageDialogs messageHelper;
	protected EditText assetNameInput;
	protected int rowHeight;
	private int selectedIndex;
	protected AsfldLoader fieldLoader;
	protected EditText descriptionEdit;
	protected int itemSpacing;
	private String searchQuery;
	protected FileExporter fileExporter;
	protected EditText codeEdit;
	protected int iconSize;
	ArrayList assetIds;
	protected SyncManager syncManager;
	protected EditText amountField;
	protected int textSize;
	protected SparseBooleanArray checkedItems;
	protected Pelvazo currentPelvazo;
	protected int headerHeight;
	protected SparseBooleanArray checkedPositions;
	protected LinearLayout detailsContainer;
	protected int footerHeight;
	private EditText activeEditText;
	public AssetListAdapter assetListAdapter;
	private String pendingAssetName;
	protected boolean dirty;
	private EditText searchInput;
	public FieldListAdapter fieldListAdapter;
	protected boolean hasChanges;
	protected androidx.appcompat.view.b_2 actionMode;
	private EditText dialogInput;
	public EventListAdapter eventListAdapter;
	protected AuditLogAdapter auditLogAdapter;
	private MenuItem optionsMenuItem;
	private String accountName;
	public NotificationListAdapter notificationListAdapter;
	protected int pageNumber;
	protected SwipeRefreshLayout refreshLayout;
	private int selectedPosition;
	protected FloatingActionButton addFab;
	private int requestCodeId;
	protected Uri cameraUri;
	private String cachedFilter;
	protected boolean detailsShown;
	protected AsyncRunner asyncRunner;
	protected ViewPager viewPager;
	private int locationId;
	protected int actionType;
	protected File photoFile;
	private ImageView imageView;
	protected DiskImageCache imageCache;
	protected int detailRequestCode;
	protected TextView emptyMessageView;
	private int groupRecordId;
	protected int margin;
	protected SharedPreferences prefs;
	protected Spinner filterSpinner;
	protected FrameLayout contentFrame;
	private String currentTitle;
	protected AlertDialog alertDialog;
	private ColorListAdapter colorListAdapter;
	protected List<Pelvazo> pelvazoList;
	protected ListView listView;
	private ArrayList selectedItems;
	protected ArrayList nameList;
	protected int bottomMargin;
	protected String subtitleText;
	protected ArrayList idList;
	private String currentSubtitle;
	private String dateText;
	protected ArrayList valueList;
	private String notes;
	private String currentFileName;
	protected ArrayList codeList;
	private String cachedBarcode;
	private File exportFile;
	protected AssetDao assetDao;
	private String drillOptions;
	private _VOReportsItem reportItem;
	protected CategoryDao categoryDao;
	private File backupFile;
	protected SupplierDao supplierDao;
	protected PelvazoDao pelvazoDao;
	private LinearLayout headerContainer;
	FloatingActionButton scanFab;
	protected LocationDao locationDao;
	private String forDetails;
	private androidx.appcompat.view.b_2 selectionActionMode;
	protected StatusDao statusDao;
	protected File[] attachedFiles;
	private String sortOrder;
	protected FieldDao fieldDao;
	String searchFilter;
	private String groupName;
	protected EventDao eventDao;
	private int categoryId;
	protected GroupListAdapter groupListAdapter;
	protected AssetDao parentAssetDao;
	protected AppVersionHelper appInfo;
	private Asmda currentMedia;
	protected CategoryDao subCategoryDao;
	protected AppPrefs session;
	private String imagePath;
	protected MediaDao mediaDao;
	private Pelvazo selectedPelvazo;
	private String displayValue;
	protected ListDao listDao;
	private int statusId;
	protected LinearLayout footerContainer;
	protected MaintenanceDao maintenanceDao;
	protected TextView titleView;
	private String messageText;
	protected CustomerDao customerDao;
	protected TextView subtitleView;
	private Bitmap imageBitmap;
	protected PersonnelDao personnelDao;
	private int assetId;
	private int recordCount;
	protected AssetQueries assetQueries;
	private String fileName;
	protected boolean isSearching;
	protected AssetQueries reportQueries;
	private String filePath;
	private Assta currentStatus;
	protected StatusDao filterStatusDao;
	protected ActivityMainn.BackupRestoreTask drawerState;
	protected SearchView searchView;
	protected LocationQueries locationQueries;
	protected ActivityReports.ReportExportTask reportHelper;
	private List<Pelvazo> filteredAssets;
	protected StatusQueries statusQueries;
	protected ServiceClient serviceClient;
	private Soldevia currentEvent;
	protected CategoryDao filterCategoryDao;
	private int pageSize;
	private Aslst currentList;
	protected CustomerDao filterCustomerDao;
	private String filterText;
	private String dateFrom;
	protected AssetQueries exportQueries;
	protected String moduleName;
	private String dateTo;
	protected int cardMarginSmall;
	protected boolean isSelecting;
	private String timeText;
	protected int cardMarginMedium;
	protected AlertDialog progressAlert;
	private boolean hasSelection;
	protected int cardMarginLarge;
	protected int rowPaddingLeft;
	private boolean drillingDown;
	protected int gridSpacing;
	protected int rowPaddingRight;
	private String dateTimeText;
	private ArrayList locationFilterIds = new ArrayList<>();
	ArrayList categoryFilterIds = new ArrayList<>();
	protected final Object lock = new Object();
	
	/**
	 * Helper to format a date string.
	 */
	protected static String formatShortDate(String dateStr) {

		try {

			Date dateObj = DateFormats.compactDateFormat.parse(dateStr);
			return DateFormats.shortDateFormat.format(dateObj);

		} catch (ParseException e) {

			// Fall back to today's date when the input cannot be parsed
			return convertToLongDate(currentDateText());
		}
	}
	
	/**
	 * Helper to check if search options are empty.
	 */
	protected static boolean hasNoSearchCriteria(_VOSearchOptions opts) {

		// A date range with only one end set counts as no criterion; null options also count as
		// empty.
		return isBlankObject(opts)
				|| (opts.getCategoryCode() == 0
				 && opts.getLocationCode() == 0
				 && opts.getStatusCode() == 0
				 && (isBlankString(opts.getDateFrom()) || isBlankString(opts.getDateTo())));
	}

	/**
	 * Removes "Id" from the column label when the column is one of the linked asset columns.
	 */
	public static String stripIdFromColumn(String tableName, String columnName) {

		List<String> numericColumns = new ArrayList<>();

		// Assets
		numericColumns.add(DbColumns.ASSETS_PARENT_ASSET[0]);
		numericColumns.add(DbColumns.ASSETS_CATEGORY_ID[0]);
		numericColumns.add(DbColumns.ASSETS_LOCATION_ID[0]);
		numericColumns.add(DbColumns.ASSETS_STATUS_ID[0]);

		final boolean isNumericColumn = numericColumns.contains(tableName);

		final String normalizedColumnName =
				isNumericColumn ? columnName.replace("Id", "") : columnName;

		return normalizedColumnName;
	}
	
	/**
	 * Helper to format raw time so it is readable.
	 */
	protected static String formatTime(String time) {

		String formatted = "";

		try {
			String normalizedTime = normalizeTime(time);

			if (!isBlankString(normalizedTime)) {
				normalizedTime = normalizedTime.replace(":", "");
				// normalizeTime has stripped "T" and colons, so the first four characters are
				// HHMM: "T14:30:00" becomes "143000" and then "14:30". Input shorter than four
				// characters throws and yields an empty string.
				formatted = normalizedTime.substring(0, 2)
						  + ":"
						  + normalizedTime.substring(2, 4);
			}

		} catch (Exception ignored) {
			// Return an empty string on failure
		}

		return formatted;
	}
	
	/**
	 * Narrows the given ids by each ",requestCode~requestCodeId" filter and loads the matching records.
	 */
	private ArrayList buildAssetWhereClause(String assetWhere, ArrayList filterTokens) {

		try {

			List matchingIds = new ArrayList<>();
			List<Pelvazo> assets = new ArrayList<>();

			if (!isEmptyList(filterTokens)
			 && !isBlankString(assetWhere)
			 && assetWhere.startsWith(",")) {

				// Expected form is ",3~12,5~7": a leading comma, then one
				// requestCode~requestCodeId pair per filter, applied in order.
				String trimmedWhere = assetWhere.substring(1);
				String[] parts = trimmedWhere.split(",");

				if (parts != null && parts.length != 0) {

					for (final String part : parts) {

						// The first filter starts from filterTokens, later ones from the previous result
						if (isEmptyList(matchingIds)) {
							// After a filter leaves nothing, the next filter starts again from all
							// of filterTokens rather than from the empty result.
							matchingIds = filterTokens;
						}

						final List<String> currentIds = new ArrayList<>();
						final String[] tokens = part.split("~");

						if (tokens != null && tokens.length != 0) {

							final int requestCode = Integer.parseInt(tokens[0]);
							// A part without "~" or with a non-number throws here, and the whole
							// method then returns null rather than a partial result.
							final int requestCodeId = Integer.parseInt(tokens[1]);

							Intent intent = new Intent();
							// Only the request code and its id change per filter; every other
							// extra is fixed to the string "null" or to false.
							intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT", "null");
							intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT", "null");
							intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", requestCode);
							intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", requestCodeId);
							intent.putExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON", "null");
							intent.putExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", false);
							intent.putExtra("com.assetmgr.EXTRA_DRILL_OPTIONS", "null");
							intent.putExtra("com.assetmgr.EXTRA_IS_FOR_DETAILS", false);
							intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", false);
							intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", false);

							assets = loadAssetsFromIntent(intent);

							if (!isEmptyList(assets)) {

								for (final Pelvazo asset : assets) {

									// Ids are compared as strings, so filterTokens must hold
									// String ids; a list of Integer ids would never match and
									// every filter would come out empty.
									if (matchingIds.contains("" + asset.get_id())) {
										currentIds.add("" + asset.get_id());
									}
								}
							}
						}

						matchingIds = currentIds;
					}
				}
			}

			// If the narrowing ends empty, or never ran because assetWhere lacks the leading
			// comma, the query falls back to every id in filterTokens.
			String joinedIds = Joiner.on(",").join(!isEmptyList(matchingIds) ? matchingIds : filterTokens);

			// The final query is always limited to the current client's records as well as to the
			// chosen ids.
			String sqlFilter =
					" pelvazo_cltc = " + session.getClientId()
					+ " AND _id IN (" + joinedIds + ")";

			return pelvazoDao.findWhere(sqlFilter);

		} catch (Exception ignored) {
			return null;
		}
	}

	protected static String offsetDate(int offset, String periodLabel) {

		final Calendar calendar = Calendar.getInstance();

		try {

			// The label only selects the calendar field; offset is already counted in that field's
			// units, so (-7, "1 week") moves back 7 days and (-3, "3 months") moves back 3 months.
			switch (periodLabel) {

				case "0 day":
				case "1 day":
				case "2 days":
				case "3 days":
				case "1 week":
				case "2 weeks":
					calendar.add(Calendar.DAY_OF_MONTH, offset);
					break;

				case "1 month":
				case "3 months":
				case "6 months":
					calendar.add(Calendar.MONTH, offset);
					break;

				case "1 year+":
					calendar.add(Calendar.YEAR, offset);
					break;

				default:
					// Unknown label; leave calendar unchanged
					break;
			}

		} catch (Exception ignored) {
			// Still return today's date string
		}

		// Unknown labels, and any failure, return today's date in the compact format.
		return DateFormats.compactDateFormat.format(calendar.getTime());
	}
	
	/** Builds an " AND <table>._id IN (...)" filter for the ids of matchingAssets. */
	private String buildGroupFilter(String tableAlias) {

		String groupFilter = "";

		// An empty or null matchingAssets yields an empty string, so callers can append the result
		// unconditionally.
		if (!isEmptyList(matchingAssets)) {

			ArrayList assetIds = new ArrayList();

			for (final Pelvazo asset : matchingAssets) {
				final String id = "" + asset.get_id();
				assetIds.add(id);
			}

			if (!isEmptyList(assetIds)) {

				final String idsCsv = Joiner.on(",").join(assetIds);

				// A blank alias falls back to the table name "asset".
				final String tableName =
						isBlankString(tableAlias)
						? "asset"
						: tableAlias;

				groupFilter =
						" AND " + tableName + "._id IN (" + idsCsv + ")";
			}
		}

		return groupFilter;
	}
    
	protected static void selectSpinnerItem(Spinner spinner, Serializable value) {

		try {

			for (int i = 0; i < spinner.getAdapter().getCount(); i++) {

				// The first item equal to the value is selected; with no match the current
				// selection stays unchanged, and errors are ignored.
				if (spinner.getAdapter().getItem(i).equals(value)) {
					spinner.setSelection(i);
					break;
				}
			}

		} catch (Exception ignored) {
		}
	}
	
	protected static String buildFilePath(int id, String folderName, String fileName) {

		String separator = File.separator;

		String path =
				androidx.concurrent.futures.a_2.a(
						new StringBuilder("fields"),
						separator,
						folderName);

		// The id folder is added only for positive ids; a null fileName leaves the path ending at
		// the folder.
		if (id > 0) {
			path =
					path
					+ separator
					+ id;
		}

		return fileName != null
				? path + separator + fileName
				: path;
	}
    
    protected static String buildSignaturePath(int id, String folderName, String fileName) {

        // Append "signature" to the existing path logic
        return buildFilePath(
                id,
                folderName,
                androidx.concurrent.futures.a_2.a(new StringBuilder("signature"), File.separator, fileName)
        );
    }
   
   final void openAssetDetails(int callingRequestCode,int assetId, String productAction){   		
   	try{
		Intent myIntent = new Intent(AssetBaseActivity.this, ActivityAssetDetails.class);
		myIntent.putExtra("com.assetmgr.ASSET_ID", assetId); 
		// The same id is passed both as the asset to open and as the record to clone from.
		myIntent.putExtra("cloningRecordID", assetId); 	
		myIntent.putExtra("com.assetmgr.SCREEN_MODE", productAction);
		myIntent.putExtra("com.assetmgr.GROUP_RECORD_ID", groupRecordId);
		
		ProgressDialog loadingDialog = new ProgressDialog(AssetBaseActivity.this);
		BackgroundIntentTask backgroundIntentTask = 
            new BackgroundIntentTask(loadingDialog,myIntent,callingRequestCode);
        AsyncRunner.execute(backgroundIntentTask, new Void[0]);  

   	}catch(Exception e){} 
   }

	public static String getPelvazoFieldKey(boolean includeDefaults) {
	  	return includeDefaults ? "FIELD_PELVAZO_KEY" : "FIELD_PELVAZO";
	} 	
	
   protected static String encodeImageToBase64(File imageFile,ImageView imageView,Bitmap imageBitmap){
    	
    	try{
			if(imageFile != null) { 
    			int photoWidth, photoHeight,finalScaleFactor = 1;
                int targetHeight = 100;
                int targetWidth = 100;
    			
                Uri uri = Uri.fromFile(imageFile);
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // The first decode reads only the dimensions, so the full bitmap is never loaded
                // just to work out the scale.
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(uri.getEncodedPath(), bitmapOptions);
                photoHeight = bitmapOptions.outHeight;
                photoWidth = bitmapOptions.outWidth;                
                
                // The sample factor is the smaller of the two rounded ratios, so the decoded image
                // never shrinks below the target on both sides; a 400x300 photo gives 4 and 3, so
                // it decodes at a factor of 3.
                if(photoHeight > targetHeight || photoWidth > targetWidth){
                	int scaleFactorHeight = Math.round((float)photoHeight/(float)targetHeight);
                	int scaleFactorWidth = Math.round((float)photoWidth/(float)targetWidth);
                	finalScaleFactor = (scaleFactorHeight < scaleFactorWidth) ? scaleFactorHeight : scaleFactorWidth;
                }            
                
                bitmapOptions.inSampleSize = finalScaleFactor;               
                bitmapOptions.inJustDecodeBounds = false;
                
    			// Assigning to the parameter never changes the caller's bitmap; the result leaves
    			// this method only as the Base64 string.
    			imageBitmap = BitmapFactory.decodeFile(uri.getPath(), bitmapOptions); 
     		}else {
    			if (imageView != null){
					imageBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    			}else if(imageBitmap == null){
    				imageBitmap = null;
    			}
    		}
    		
     		ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream(); 
     		// With no bitmap, zero bytes are encoded; null is returned only when an exception is
     		// thrown.
     		if(imageBitmap != null) imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapStream);
            byte[] imageBytes = bitmapStream.toByteArray();
            return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    		
    	}catch (Exception e) {
    	}
		return null;
    }
	
	private void addAuthParams(QueryParams params) {

	    // Every request built with these params carries the session token and the fixed
	    // "submitted" flag.
	    params.put("auth_token", session.getAuthToken());
	    params.put("submitted", "submitted");
	}
	
	 protected static String formatTimeSuffix(String asmda_time_suffix){  	
			// Precondition: the argument must be non-null; "14:30" becomes "T143000", so seconds
			// are always "00".
			return ("T"+(asmda_time_suffix.replace("T", "").replace(":", ""))+"00");
	 }
	 
	static boolean shareMultipleFiles(AssetBaseActivity assetsActivity, String title, File[] files) {
		 
		 boolean success = false; 
		 
		 	final ArrayList<Uri> uriList = new ArrayList<Uri>(); 
	    	
	        // Returns true only when there was at least one file to share; a null or empty array
	        // starts no activity.
	        if (files != null && files.length > 0) { 
	        	success = true; 
	        	
	            for (File file : files) { 
					String path = file.getAbsolutePath();
	                // Add a URI for the file to uriList 
					uriList.add(AppVersionHelper.useFileProvider? FileProvider.d(assetsActivity
							.getApplicationContext(), file, assetsActivity.getPackageName()+".fileprovider")
							: Uri.fromFile(file));
	            } 
	            
	            Intent sendIntent = new Intent(); 	
	            sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE); 
	            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,	
	            	uriList); 
	            // The grant flags let the chosen app read content URIs it could not otherwise
	            // open.
	            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	            sendIntent.setType("image/*"); 
	            assetsActivity.startActivity(Intent.createChooser(sendIntent,	
	            	title)); 
	        }   
	        return success; 
	}
	 
	protected static void sortByDateTimeDesc(List trackingList) {

		// Sorted newest first by date, then by time within the same date; every element must be an
		// Asmtl or a ClassCastException is thrown.
		Collections.sort(trackingList, Collections.reverseOrder(new Comparator() {

			@Override
			public int compare(Object lhs, Object rhs) {

				Asmtl o1 = (Asmtl) lhs;
				Asmtl o2 = (Asmtl) rhs;

				int result =
						ComparisonChain.start()
								.compare(
										o1.getAsmtl_date(),
										o2.getAsmtl_date()
								)
								.compare(
										o1.getAsmtl_time(),
										o2.getAsmtl_time()
								)
								.result();

				return result;
			}
		}));
	}

	static void showChoicesDialog(AssetBaseActivity currentActivity, String choices,
			String promptText, EditText choiceListener) {
		   
			if(choices != null){
				try{
					// The dialog appears only when there is a comma, so a single option shows
					// nothing.
					if(choices.length()>0 && choices.contains(",")){
						// The -1 limit keeps trailing empty entries: "a,b," gives three choices,
						// the last of them empty.
						String choiceList [] = choices.split(",", -1);  
						
						AlertDialog.Builder selectorDialog = new AlertDialog.Builder(currentActivity);
						selectorDialog.setTitle(promptText);  
						selectorDialog.setItems(choiceList, new ChoiceSelectListener(choiceListener, choiceList)); 
						selectorDialog.setNegativeButton("Cancel", new DismissChoiceListener());
						selectorDialog.create().show();			
					}
				}catch(Exception e){}
			}		
	 }
	
   protected static String formatSizeKb(String sizeBytes){ 
		
		Float fltSize = Float.parseFloat(isBlankString(sizeBytes) ? "0" : sizeBytes);
    	// Rounds to the nearest kilobyte: "1500" gives 1.46 and so "1KB", anything under 512 bytes
    	// gives "0KB", and blank input gives "0KB". Non-numeric text throws NumberFormatException.
    	int sizeK = Math.round(fltSize/1024);
		return sizeK+"KB";			
	}
	
	static File[] toFileArray(AssetBaseActivity fieldsActivity, ArrayList codesList) {
		
		File [] codeFiles = null;			
		if(!isEmptyList(codesList)){
			codeFiles = new File[codesList.size()];
			for(int i=0;i<codesList.size();i++){
				// Every element must be a File; a null or empty list returns null rather than an
				// empty array.
				codeFiles[i] = (File) codesList.get(i);
				codeFiles[i].getName();
			}
		}
		return codeFiles; 
	}
   
   protected static String formatDate(String dateValue){

		// Blank or unparseable input yields an empty string, unlike formatShortDate, which falls
		// back to today.
		if(dateValue != null && !dateValue.isEmpty()){  
			try {
				return DateFormats.shortDateFormat.format(DateFormats.compactDateFormat.parse(dateValue));
			} catch (ParseException e) {}
		}   
		return "";
	}
   
   public static String buildEmptyFieldsClause() {
 		
		String barcode1 = DbColumns.ASSETS_BARCODE_1[0];
		String barcode2 = DbColumns.ASSETS_BARCODE_2[0];
		String isbn = DbColumns.ASSETS_ISBN[0];
		// Matches only rows where both barcodes and the ISBN are all empty or NULL.
		return 
			"(length("+barcode1+") = 0 OR "+barcode1+" IS NULL) "+
			" AND (length("+barcode2+") = 0 OR "+barcode2+" IS NULL) "+
			" AND (length("+isbn+") = 0 OR "+isbn+" IS NULL) ";
   }
   
   public static ArrayList getSyncIntervalOptions() {
		
		ArrayList _intervals = new ArrayList();		
		// Values are milliseconds; one day is 1000*60*60*24 = 86,400,000, well within int range.
		// The "S" prefix is the only thing telling Smart Sync apart from "Every day", which
		// carries the same number.
		_intervals.add(new _VONameValuePair(0,"S"+(1000 * 60 * 60 * 24)+"",("Smart Sync")));
		// 1000*60*15 = 900,000 ms, i.e. 15 minutes.
		_intervals.add(new _VONameValuePair(0,""+(1000 * 60 * 15)+"",("Every 15 minutes")));
		_intervals.add(new _VONameValuePair(0,""+(1000 * 60 * 30)+"",("Every 30 minutes")));
		_intervals.add(new _VONameValuePair(0,""+(1000 * 60 * 60)+"",("Every hour")));
		_intervals.add(new _VONameValuePair(0,""+(1000 * 60 * 60 * 2)+"",("Every 2 hours")));
		_intervals.add(new _VONameValuePair(0,""+(1000 * 60 * 60 * 4)+"",("Every 4 hours")));
		_intervals.add(new _VONameValuePair(0,""+(1000 * 60 * 60 * 6)+"",("Every 6 hours")));
		_intervals.add(new _VONameValuePair(0,""+(1000 * 60 * 60 * 12)+"",("Every 12 hours")));
		_intervals.add(new _VONameValuePair(0,""+(1000 * 60 * 60 * 24)+"",("Every day")));		
		return _intervals;		
	}
    
	private String formatFieldValue(String fieldLabel,String fieldValue,Asfld fldItem,int assetId){
    	 
	String fldValue = fieldValue;
	try{
		String fldType = fldItem.getAsfld_type();
		boolean fldImage = fldType.equals("Image"), fldSignature = fldType.equals("Signature"), 
			fldDate = fldType.equals("Date"), fldTime = fldType.equals("Time"), fldDateTime = fldType.equals("DateTime"),
			fldNumeric = (fldType.equals("Number") || fldType.equals("Currency")) && !fldDate && !fldTime && !fldDateTime;			
			
		if(fldType.equals("Date")){ 
			return (!isBlankString(fieldValue))? formatDate(fieldValue) : "";
		}
		if(fldType.equals("Time")){
			return (!isBlankString(fieldValue))? formatTime(fieldValue) : "";
		}
		// Currency must be tested before fldNumeric, which also covers "Currency"; swapping the
		// two would format amounts with formatNumber.
		if(fldType.equals("Currency")){	
			return (!isBlankString(fieldValue) && (NumberChecks.isDecimal(fieldValue) || NumberChecks.isInteger(fieldValue)))
					? formatCurrency(Double.parseDouble(fieldValue)) : fldValue;
		}
		if(fldNumeric){
			return (!isBlankString(fieldValue) && (NumberChecks.isDecimal(fieldValue) || NumberChecks.isInteger(fieldValue)))
					? formatNumber(Double.parseDouble(fieldValue)) : fldValue;
		}
		// Customer, Supplier and Person fields hold a record id; a non-integer value shows as
		// empty rather than as the raw text.
		if(fldType.equals("Customer")){
			return (!isBlankString(fieldValue) && NumberChecks.isInteger(fieldValue))
					? getCustomerName(Integer.parseInt(fieldValue)) : "";
		}
		if(fldType.equals("Supplier")){
			return (!isBlankString(fieldValue) && NumberChecks.isInteger(fieldValue))
					? getVendorName(Integer.parseInt(fieldValue)) : "";
		}
		if(fldType.equals("Person")){
			return (!isBlankString(fieldValue) && NumberChecks.isInteger(fieldValue))
					? getPresetName(Integer.parseInt(fieldValue)) : "";
		}
		if(fldImage || fldSignature){
			
			// A value without "." is treated as having no stored file, and an empty string is
			// shown.
			if(!isBlankString(fieldValue) && fieldValue.contains(".")){
				String folderName = DbColumns.ASSETS_TABLE[1];
				// Side effect: currentFileName is set to the folder name for every image or
				// signature field rendered.
				currentFileName = folderName;
				String filePath = resolvePath(fldSignature? buildSignaturePath(assetId, folderName, fieldLabel) 
						: buildFilePath(assetId, folderName, fieldLabel),fieldValue);
				return "<img src='"+filePath+"' width='50%' style='padding:0px 0px 0px 0px'/>"; 
			}
			return "";  			
		}
	   }catch (Exception e) {}		
	   // Unknown types, and any exception (for example a null fldItem), return the raw value, or
	   // an empty string when it is blank.
	   return isBlankString(fieldValue) ? "" : fldValue;
 	}
	
	private static String pluralSuffix(List items) {		
		String suffix=""; 		
		// Gives "s" only for two or more items; null, empty and single-item lists get "".
		if(!isEmptyList(items) && items.size()>=2) suffix="s";	
		return suffix;
	} 

	protected static double sumPelvazoValues(List assetList) {

		double total = 0.0;

		for (final Pelvazo asset : (List<Pelvazo>) assetList) {

			final String assetValue = asset.getPelvazo_valu();

			// Values that fail the decimal check count as zero instead of stopping the sum.
			final double numericValue =
					(!isBlankString(assetValue) && NumberChecks.isDecimal(assetValue))
					? Double.parseDouble(assetValue)
					: 0.0;

			total = total + numericValue;
		}

		return total;
	}

	static protected String normalizeTime(String time) {

		String normalizedTime = time;

		if (!isBlankString(normalizedTime)) {
			// Upper-casing first means a lowercase "t" is stripped as well: "t09:15" becomes
			// "0915".
			normalizedTime = normalizedTime.toUpperCase();
			normalizedTime = normalizedTime.replace("T", "");
		}

		// Blank input, or input that was only "T", comes back as null rather than as an empty
		// string.
		if (isBlankString(normalizedTime)) {
			normalizedTime = null;

		} else {
			normalizedTime = normalizedTime.replace(":", "");
		}

		return normalizedTime;
	}
}
