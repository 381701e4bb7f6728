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
import app.util.AppVersionHelper;
import app.assetmgr.StorageManager;
import app.assetmgr.DateFormats;
import app.assetmgr.AssetContract;
import pelvazo.store.PelvazoDao;
import category.CategoryDao;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.base.Joiner;
import com.google.common.collect.ComparisonChain;
import customer.CustomerDao;
import app.soldevia.db.SoldeviaDao;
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
import app.data.dao.AsauhAslstDao;
import app.db.asloc.AslocDao;
import db.asmtl.AsmtlDao;
import media.MediaDao;
import app.dao.AsprsDao;
import querybuilder.QueryParams;
import app.database.AsstaDao;
import dao.AsvndDao;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TimePicker;
import audit.NotificationDao;
import com.google.gson.Gson;
import info.lanletec.assetmgrutil.ConnectivityChecker;
import app.imageloader.AsyncImageLoader;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import java.text.DateFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import ascat.CategoryCounter;
import app.db.asloc.AslocCounter;
import com.google.common.io.ByteStreams;
import com.google.firebase.messaging.FirebaseMessaging;
import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.asvnd.vo.Asvnd;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import android.app.NotificationManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import com.google.gson.GsonBuilder;
import api.client.ClientApi;
import api.client.AssetMgrClient;
import appconfig.AppConfig;
import info.lanletec.dbutils.aslsi.vo.Aslsi;
import info.lanletec.dbutils.asprs.vo.Asprs;
import data.store.AsaudAslsiDao;
import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import android.widget.AutoCompleteTextView;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TableRow;
import androidx.core.widget.TextViewCompat;
import info.lanletec.integrationutils.UtilsStrings;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.SearchManager;
import android.os.AsyncTask;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ActivityCompat;
import android.Manifest;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import api.client.ClientApi.ClientEndpoints;
import api.client.ClientApi.ClientEndpoints.AssetEndpoints;
import api.client.ClientApi.ClientEndpoints.AssetEndpoints.AssetEventEndpoints;
import api.client.ClientApi.ClientEndpoints.AssetEndpoints.AssetMediaEndpoints;
import api.client.ClientApi.ClientEndpoints.AuditEndpoints;
import api.client.ClientApi.ClientEndpoints.CategoryEndpoints;
import api.client.ClientApi.ClientEndpoints.FieldEndpoints;
import api.client.ClientApi.ClientEndpoints.ListEndpoints;
import api.client.ClientApi.ClientEndpoints.LocationEndpoints;
import api.client.ClientApi.ClientEndpoints.MaintenanceEndpoints;
import api.client.ClientApi.ClientEndpoints.NotificationEndpoints;
import api.client.ClientApi.ClientEndpoints.StatusEndpoints;
import info.lanletec.assetmgrutil.DateParser;
import java.io.FileNotFoundException;
import java.util.TimeZone;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import androidx.cardview.widget.CardView;
import android.widget.DatePicker;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.components.Legend;
import java.io.IOException;
import android.accounts.AccountManager;
import android.preference.PreferenceManager;
import com.google.zxing.integration.android.IntentIntegrator;
import app.assetmgr.AssetDatabaseHelper;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuInflater;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import com.google.zxing.integration.android.IntentResult;
import info.lanletec.assetmgrutil.FileExporter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebViewClient;
import com.google.zxing.BarcodeFormat;
import com.welnetia.api.assetmgr.model.list.HistoryList;
import info.lanletec.dbutils.ascus.vo.Ascus;
import info.lanletec.dbutils.syaud.vo.Syaud;
import java.util.concurrent.atomic.AtomicReference;
import com.welnetia.api.assetmgr.model.AssetMediaEvents;
import com.welnetia.api.assetmgr.model.list.AssetList;
import info.lanletec.dbutils.synot.vo.Synot;
import assetmgr.client.AccountApi;

// Shared base activity holding common state and helpers for dates, times, file paths,
// spinners, images and dialogs.
// Base activity for asset-related screens.
// Provides common preferences access and shared UI helpers.
/**
 * Base activity for the asset screens. It holds the shared DAOs, session and image cache, and the
 * helpers that open detail and list screens, load images and build share intents. Most helpers
 * catch every exception and return quietly, so a failure shows up as nothing happening.
 *
 * Base activity with shared helpers for dialogs, record statistics, value
 * formatting and requests to the web API.
 *
 * Shared base for the app's screens: onCreate builds the preferences, data-access objects and
 * helpers that subclasses use, and the methods below wire up the common toolbar, search, form,
 * picker and dialog behaviour.
 *
 * Base activity shared by the app's screens.
 *
 * Shared base for asset screens. It holds the helpers, the DAOs and the list and search state that
 * subclasses read back through the getters.
 *
 * Base activity that holds the DAOs and runs background tasks to wipe, move and fetch asset
 * records.
 *
 * Base for the asset screens. It holds the DAOs and session shared by subclasses, plus the
 * AsyncTasks that make server calls. Each task shows its progress dialog in onPreExecute and does
 * the request in doInBackground on a worker thread. In onPostExecute, on the main thread, it
 * closes the dialog first.
 */
public abstract class AssetBaseActivity extends AppCompatActivity{
	protected EditText notesInput;
	protected int imageHeight;
	private List<Pelvazo> matchingAssets;
	protected boolean isLoading;
	protected EditText assetInput;
	protected int tabletSidePadding;
	protected Toolbar toolbar;
	protected EditText categoryInput;
	protected int secondColumnIndex;
	private boolean includeSubLocations;
	protected String searchText;
	protected EditText locationInput;
	protected int columnWidth;
	private boolean includeSubCategories;
	protected String barcodeText;
	protected EditText statusInput;
	protected int selectionMode;
	private String actionName;
	protected EditText assetNameInput;
	protected int rowHeight;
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
	public FieldListAdapter fieldListAdapter;
	protected boolean hasChanges;
	private EditText dialogInput;
	public EventListAdapter eventListAdapter;
	protected AuditLogAdapter auditLogAdapter;
	private MenuItem optionsMenuItem;
	private String accountName;
	public NotificationListAdapter notificationListAdapter;
	protected int paddingSmall;
	protected SwipeRefreshLayout refreshLayout;
	protected FloatingActionButton addFab;
	private int requestCodeId;
	protected Uri cameraUri;
	private String cachedFilter;
	protected boolean detailsShown;
	protected StorageManager asyncRunner;
	protected ViewPager viewPager;
	protected int actionType;
	protected File photoFile;
	private ImageView imageView;
	protected DiskImageCache imageCache;
	protected int paddingVertical;
	protected TextView emptyMessageView;
	private int groupRecordId;
	protected int margin;
	protected SharedPreferences prefs;
	protected Spinner filterSpinner;
	protected FrameLayout contentFrame;
	protected AlertDialog alertDialog;
	private ColorListAdapter colorListAdapter;
	protected List<Pelvazo> pelvazoList;
	protected ListView listView;
	private ArrayList selectedItems;
	protected ArrayList nameList;
	protected int bottomMargin;
	protected String subtitleText;
	protected ArrayList idList;
	protected String currentSubtitle;
	private String dateText;
	protected ArrayList valueList;
	private String notes;
	private String currentFileName;
	protected ArrayList codeList;
	private String cachedBarcode;
	private File exportFile;
	private String drillOptions;
	private _VOReportsItem reportItem;
	protected CategoryDao categoryDao;
	private File backupFile;
	protected AsvndDao supplierDao;
	protected PelvazoDao pelvazoDao;
	private LinearLayout headerContainer;
	FloatingActionButton scanFab;
	private ActionMode selectionActionMode;
	protected File[] attachedFiles;
	protected AsaudAdapter fieldDao;
	String searchFilter;
	private String groupName;
	protected PelvazoDao parentAssetDao;
	protected AppVersionHelper appInfo;
	private Asmda currentMedia;
	protected CategoryDao subCategoryDao;
	protected AppPrefs session;
	private String imagePath;
	protected MediaDao mediaDao;
	private Pelvazo selectedPelvazo;
	private String displayValue;
	protected AssetListAdapter2 listDao;
	protected LinearLayout footerContainer;
	protected AsmtlDao maintenanceDao;
	protected TextView titleView;
	private String messageText;
	protected CustomerDao customerDao;
	protected TextView subtitleView;
	private Bitmap imageBitmap;
	protected AsprsDao personnelDao;
	private int recordCount;
	protected PelvazoDao assetQueries;
	private String fileName;
	protected boolean isSearching;
	protected PelvazoDao reportQueries;
	private String filePath;
	private Assta currentStatus;
	protected AsstaDao filterStatusDao;
	protected ActivityMainn.BackupRestoreTask drawerState;
	protected SearchView searchView;
	protected AslocDao locationQueries;
	protected ActivityReports.ReportExportTask reportHelper;
	private List<Pelvazo> filteredAssets;
	protected AsstaDao statusQueries;
	private Soldevia currentEvent;
	protected CategoryDao filterCategoryDao;
	protected Aslst currentList;
	protected CustomerDao filterCustomerDao;
	private String filterText;
	private String dateFrom;
	protected PelvazoDao exportQueries;
	protected String moduleName;
	private String dateTo;
	protected int cardMarginSmall;
	protected boolean isSelecting;
	private String timeText;
	protected int cardMarginMedium;
	protected AlertDialog progressAlert;
	protected int cardMarginLarge;
	protected int rowPaddingLeft;
	private boolean drillingDown;
	protected int fieldImageSize;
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
		numericColumns.add(AssetContract.ASSETS_PARENT_ASSET[0]);
		numericColumns.add(AssetContract.ASSETS_CATEGORY_ID[0]);
		numericColumns.add(AssetContract.ASSETS_LOCATION_ID[0]);
		numericColumns.add(AssetContract.ASSETS_STATUS_ID[0]);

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

			return assetDao.query(sqlFilter);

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
				new StringBuilder("fields")
						.append(separator)
						.append(folderName).toString();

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
                new StringBuilder("signature").append(File.separator).append(fileName).toString()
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
		LaunchActivityTask backgroundIntentTask = 
            new LaunchActivityTask(loadingDialog,myIntent,callingRequestCode);
        StorageManager.executeAsync(backgroundIntentTask, new Void[0]);  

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
					uriList.add(AppVersionHelper.useFileProvider? FileProvider.getUriForFile(assetsActivity
							.getApplicationContext(), assetsActivity.getPackageName()+".fileprovider", file)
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
						selectorDialog.setNegativeButton("Cancel", new CancelClickListener());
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
 		
		String barcode1 = AssetContract.ASSETS_BARCODE_1[0];
		String barcode2 = AssetContract.ASSETS_BARCODE_2[0];
		String isbn = AssetContract.ASSETS_ISBN[0];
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
		_intervals.add(new NameValuePair(0,"S"+(1000 * 60 * 60 * 24)+"",("Smart Sync")));
		// 1000*60*15 = 900,000 ms, i.e. 15 minutes.
		_intervals.add(new NameValuePair(0,""+(1000 * 60 * 15)+"",("Every 15 minutes")));
		_intervals.add(new NameValuePair(0,""+(1000 * 60 * 30)+"",("Every 30 minutes")));
		_intervals.add(new NameValuePair(0,""+(1000 * 60 * 60)+"",("Every hour")));
		_intervals.add(new NameValuePair(0,""+(1000 * 60 * 60 * 2)+"",("Every 2 hours")));
		_intervals.add(new NameValuePair(0,""+(1000 * 60 * 60 * 4)+"",("Every 4 hours")));
		_intervals.add(new NameValuePair(0,""+(1000 * 60 * 60 * 6)+"",("Every 6 hours")));
		_intervals.add(new NameValuePair(0,""+(1000 * 60 * 60 * 12)+"",("Every 12 hours")));
		_intervals.add(new NameValuePair(0,""+(1000 * 60 * 60 * 24)+"",("Every day")));		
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
			return (!isBlankString(fieldValue) && (NumberUtils.DirectoryValidator.isDecimal(fieldValue) || NumberUtils.DirectoryValidator.isInteger(fieldValue)))
					? formatCurrency(Double.parseDouble(fieldValue)) : fldValue;
		}
		if(fldNumeric){
			return (!isBlankString(fieldValue) && (NumberUtils.DirectoryValidator.isDecimal(fieldValue) || NumberUtils.DirectoryValidator.isInteger(fieldValue)))
					? formatNumber(Double.parseDouble(fieldValue)) : fldValue;
		}
		// Customer, Supplier and Person fields hold a record id; a non-integer value shows as
		// empty rather than as the raw text.
		if(fldType.equals("Customer")){
			return (!isBlankString(fieldValue) && NumberUtils.DirectoryValidator.isInteger(fieldValue))
					? getCustomerName(Integer.parseInt(fieldValue)) : "";
		}
		if(fldType.equals("Supplier")){
			return (!isBlankString(fieldValue) && NumberUtils.DirectoryValidator.isInteger(fieldValue))
					? getVendorName(Integer.parseInt(fieldValue)) : "";
		}
		if(fldType.equals("Person")){
			return (!isBlankString(fieldValue) && NumberUtils.DirectoryValidator.isInteger(fieldValue))
					? getPresetName(Integer.parseInt(fieldValue)) : "";
		}
		if(fldImage || fldSignature){
			
			// A value without "." is treated as having no stored file, and an empty string is
			// shown.
			if(!isBlankString(fieldValue) && fieldValue.contains(".")){
				String folderName = AssetContract.ASSETS_TABLE[1];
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
					(!isBlankString(assetValue) && NumberUtils.DirectoryValidator.isDecimal(assetValue))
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
	//
	protected Pelvazo selectedAsset;
	private Pelvazo currentAsset;
	ArrayList filteredItems = new ArrayList();
	ArrayList selectedIds;
	//
	// Daos
	protected NotificationDao assetApi;
	//
	protected AsfldLoader assetSelector;
	//
	//
	private int itemCount1;
	protected int columnIndex1, itemCount;
	protected int selectedId;
	//
	private EditText barcodeEdit, assetNameEdit;
	private String barcodeQuery;
	//
	protected File [] attachmentFiles;
	private String actionLabel;
	String assetType;
	protected String currentValuePath1;
	protected int shareKind;
	//
	private Bitmap bitmap;

	/**
	 * Returns null when any lookup throws. For the "1 year+" item, it fetches records from the
	 * comparison date to ten years after it. For every other item, it fetches by expiry date
	 * against the comparison date.
	 */
	protected final ArrayList loadReportList(_VOReportsItem dashReportItem) {
		ArrayList itemList = null;
		try {
			final String typeName = dashReportItem.getName();
			final String comparisonDate = offsetDate(dashReportItem.getValue(), typeName);
			if (typeName.equals("1 year+")){
		    	final String _expiryRangeArray[] = AssetContract.MAINTENANCE_EXPIRY_DATE;
				String otherDateString = "";
				String sDate = comparisonDate;
						DateFormat sdf = DateFormats.compactDateFormat;
						Date date = null;
						try {
							date = sdf.parse(sDate);
							// 
							Calendar c = Calendar.getInstance();
							c.setTime(date);
							c.add(Calendar.YEAR, 10);
							date = c.getTime();
							//
							otherDateString = sdf.format(date); // go 10 years
						} catch (ParseException e) {
							// If the comparison date cannot be parsed, the upper bound falls back
							// to today's date in the same compact format.
							otherDateString = DateFormats.compactDateFormat.format(new Date());
						}
				// Element 0 of MAINTENANCE_EXPIRY_DATE goes to the range query; element 1 of the
				// same array is used as an intent extra key in openAsmtlList.
				itemList = amountAdapter.getByRange(_expiryRangeArray[0], comparisonDate, otherDateString);
			} else
				itemList = amountAdapter.getByExpd(comparisonDate);
		} catch (Exception e) {
		}
		return itemList; 
	}

	protected final Asmda getAsmda() {
		return currentMedia;
	}
	
	/**
	 * The cache key is "fld", then the first letter of the current directory, the name before
	 * ".jpg" and the first four letters of imageType, all lowercased. For example, directory
	 * "Assets", file "12.jpg" and type "Photo" give key "flda12phot" and path <subdir>/12.jpg. A
	 * type shorter than four letters or an empty directory throws, and nothing is loaded.
	 */
	protected final void loadImage(final int ownerId, final String dirNum, final ImageView holder,
			final String imageType, final Object fileName) {
		try {
			final boolean sigType = imageType.equals("Signature");
			final int defaultIcon = sigType ? 
					R.drawable.ic_action_name :R.drawable.ic_photo_camera_black_48dp;
			final String containerDir = currentFileName;
			String imageSubDir;
			if (sigType)
				imageSubDir = buildSignaturePath(ownerId, containerDir, dirNum);
			else
				imageSubDir = buildFilePath(ownerId, containerDir, dirNum);
			String imageName = String.valueOf(fileName);
			if (fileName != null && fileName.toString().contains(".")) {
				final String parts[] = imageName.split(".jpg");
				imageName = parts[0];
			} else
				imageName = "null";
			String imageFileName = containerDir.substring(0, 1) + imageName + imageType.substring(0, 4);
			imageFileName = ("fld" + imageFileName).toLowerCase();
			final String filePath = resolvePath(imageSubDir, imageName + ".jpg");
			// When skipped, the holder keeps whatever image it already shows.
			if (!isBlankString(imageName) && !imageName.equals("null")) {
				AsyncImageLoader asyncImageLoader = new AsyncImageLoader(imageCache);
				asyncImageLoader.load(this, String.valueOf(ownerId),
										imageFileName, filePath, holder,
										loadBitmap(defaultIcon));
			}
		} catch (Exception e) {
		}
	}
	
	protected final void setActionMode(ActionMode _actionMode){
		this.actionMode = _actionMode;
	}
	
	protected List<?> getOptionList(String optionListName){
		return null;
	}
	
	/**
	 * actionType picks the heading parts: 1 uses generic wording, and 2, 4, 6, 8 and 28 put the
	 * selected record's name in front. descriptionText then picks which tree to show. A null
	 * descriptionText throws and is swallowed.
	 */
	protected final void applyActionMode(ActionMode _actionMode) { // locate the items for this list
			try {
				this.actionMode = _actionMode;
		       	if (actionType == 1) {
		       		this.actionPrefix = "--the selected--";
		       		this.actionLabel = descriptionText.toLowerCase();
		       		// Exact type names are tested before contains("List"), so "Category" gets "in"
		       		// through its own test, and any other name holding "List" also gets "in".
		       		if (descriptionText.equalsIgnoreCase("Asset")) 
		       			this.actionSuffix = "";
		       		else
		       			if (descriptionText.equalsIgnoreCase("Category") 
		       					|| descriptionText.contains("List"))
		       				this.actionSuffix = "in";
		       			else if (descriptionText.equalsIgnoreCase("Location"))
		       				this.actionSuffix = "at";
		       			else 
		       				this.actionSuffix = "for";
		       	} else if (actionType == 2) { 
		       		this.actionPrefix = getAssetName(selectedId);
		       		this.actionLabel = descriptionText.toLowerCase();
		       		this.actionSuffix = " ";
		       	} else if (actionType == 4) {
		       		this.actionPrefix = getCategoryName(selectedId);
		       		this.actionLabel = descriptionText.toLowerCase();
		       		this.actionSuffix = " in ";
		       	} else if (actionType == 6) {
		       		this.actionPrefix = getLocationName(selectedId);
		       		this.actionLabel = descriptionText.toLowerCase();
		       		this.actionSuffix = " at ";
		       	} else if (actionType == 8) { 
		       		this.actionPrefix = getAssetName(selectedId);
		       		this.actionLabel = descriptionText.toLowerCase();
		       		this.actionSuffix = " for ";
		       	} else if (actionType == 28) { 
		       		this.actionPrefix = getAslstName(selectedId);
		       		this.actionLabel = "list";
		       		this.actionSuffix = " in ";
		       	}
	        	if (descriptionText.equalsIgnoreCase("Asset")){
	        		int itemId = 0;
	        		if (actionType == 1 || 
	        				actionType == 2)
	        			itemId = selectedId;
			        	// With an action mode active, the tree shows the current selection and
			        	// itemId is not used. Without one, it lists assets whose ascd equals
			        	// itemId, which stays 0 unless actionType is 1 or 2.
			        	if (actionMode != null) {
			        		final ArrayList selectedItems = (ArrayList) getItems2();
			        		showAssetTree(null, false, selectedItems);
			        	} else { // simple list by category
			        		final ArrayList categoryItems = assetDao.findByAscd(itemId);
			        		showAssetTree(null, false, categoryItems);
			        	}
	        	} else	if (descriptionText.equalsIgnoreCase("Category")){
	        			int itemId = 0;
	        			if (actionType == 4)
	        				itemId = selectedId;
	        			showCategoryTree(null, false, itemId);

	        	} else	if (descriptionText.equalsIgnoreCase("Location")){
	        			int itemId = 0;
	        			if (actionType == 6)
	        				itemId = selectedId;
	        			showLocationTree(null, false, itemId);
	        	} else if (descriptionText.equalsIgnoreCase("Status")){
	        		int itemId = 0;
					if (actionType == 8){
						itemId = selectedId;
					}
					ArrayList objectIds = new ArrayList();
					objectIds.add(itemId);
					showAssetTreeDialog(null, false, objectIds, false);
	        	} else	if (descriptionText.contains("List")){
	        		int itemId = 0;
					if (actionType == 28){
						itemId = selectedId;
					}
					showListTree(itemId);
	        	} 
	        
			} catch (Exception e) { }
	}
	
	/**
	 * Returns an empty string for ids of 0 or less, for a missing record, or when the lookup
	 * throws.
	 */
	protected final String getCategoryName(int categoryId) {
		String catName = "";
		if (categoryId > 0){
			try {
				ArrayList coll = categoryDao.findById(categoryId);
				if (!isEmptyList(coll)){
					Ascat record = (Ascat) coll.get(0);
					catName =  unwrapString(record.getAscat_name());
				}
			} catch (Exception e) {
			}	
		}
		return catName;
	}
	
	public final String getHeaderText() {
		return attachType;
	}
	
	/**
	 * Unlike loadImage, the key is the first two letters of the directory plus the name, with no
	 * "fld" prefix. For example, "Assets" and "7.jpg" give "as7". The path is <dir>/<ascdId>/7.jpg
	 * when ascdId is positive. A name without a dot is still passed on, as "null.jpg".
	 */
	protected final void loadThumbnail(final int ascdId, final ImageView thumbHolder1, final String fileName1) {
		try {
			final int defaultIcon = R.drawable.ic_photo_gray_24;
			final String containerDir = currentFileName;
			//
			String imageSubDir = "";
			if (ascdId > 0) 
				imageSubDir = containerDir + File.separator + ascdId;
				else 
				imageSubDir = containerDir;
			String imageName = String.valueOf(fileName1);
			if (fileName1 != null && fileName1.toString().contains(".")) {
				final String parts[] = imageName.split(".jpg");
				imageName = parts[0];
			} else
				imageName = "null";
			String imageFileName = containerDir.substring(0, 2) + imageName;
			imageFileName = (imageFileName).toLowerCase();
			final String filePath = resolvePath(imageSubDir, imageName + ".jpg");
			//
			if (!isBlankString(imageName)) {
				AsyncImageLoader asyncImageLoader = new AsyncImageLoader(imageCache);
				asyncImageLoader.load(this, String.valueOf(ascdId),
										imageFileName, filePath, thumbHolder1,
										loadBitmap(defaultIcon));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Text fields are filled before the lookups. If a lookup throws, the fields already set stay
	 * set and the later ones are left untouched. A missing record is passed on as null.
	 */
	protected final void fillFields( Pelvazo asset) {

		try {
			assetNameInput.setText(unwrapString(asset.getPelvazo_name())); 
			codeEdit.setText(String.valueOf(asset.getPelvazo_valu())); 
			descriptionEdit.setText(unwrapString(asset.getPelvazo_desc()));
			notesInput.setText(String.valueOf(asset.getPelvazo_qtty()));
			amountField.setText(unwrapString(asset.getPelvazo_stan()));
			
	        final ArrayList coll = categoryDao.findById(asset.getPelvazo_ccod());
	        showCategory(!isEmptyList(coll) ? (Ascat)coll.get(0) : null);
	        // 
			final ArrayList coll2 = locationDao.findById(asset.getPelvazo_lcod());
			showLocationFilter( !isEmptyList(coll2) ?  (Asloc)coll2.get(0) : null );
			///
			final ArrayList coll4 = statusDao.findById(asset.getPelvazo_stac());
			bindStatusName( !isEmptyList(coll4) ?  (Assta)coll4.get(0) : null );
			//
			final ArrayList coll3 = assetDao.findByAscd(asset.getPelvazo_ascd());
			showAssetFilter( !isEmptyList(coll3) ?  (Pelvazo)coll3.get(0) : null );
			// 
		} catch (Exception e) {
		}
		
	
	}

	protected void onRefreshData() {
	}

	/**
	 * Warns the user when no network connection is available.
	 */
	protected final void checkConnection() {
		if (ConnectivityChecker.isNetworkConnected(this) == false) {
			showShortToast(getString(R.string.offline_warning));
		}
	}

	/**
	 * Rows are limited to the session's client id. If several rows match, the value from the last
	 * row wins. The result is null when no row matches or the query fails. fieldName is spliced in
	 * as-is, so it must be a column of pelvazo.
	 */
	protected final String queryField(int assetRowId, String fieldName) {
		String sqlQuery = "";

		sqlQuery = " SELECT " + fieldName + " FROM pelvazo  WHERE pelvazo_cltc = " + session.getClientId()	
				+ "   AND _id = " + assetRowId;
		//
		String unwrapValue = null;
		try {
			Cursor cur = assetDao.rawQuery(sqlQuery);
			if (cur != null && cur.moveToFirst()) {
				do {
					unwrapValue = cur.getString(0);
				} while (cur.moveToNext());
				//
			}
		} catch (Exception e) {
		}

		//
		return unwrapValue;
	}

	/**
	 * Reads a JSON array of field definitions stored in the session under pageName, converts each
	 * element to Asfld and sorts them by rank. Returns null when nothing is stored or the JSON is
	 * invalid. An empty array yields an empty list.
	 */
	protected final ArrayList loadFieldList(String pageName) {
		//
		final String asfldList = session.getStoredString(pageName);
		if (!isBlankString(asfldList)) {
			try {
				ArrayList listFields = new ArrayList();
				final JSONArray fieldArray = new JSONArray(asfldList);
				if (fieldArray.length() > 0) {
					for (int i = 0; i < fieldArray.length(); i++) {
						final JSONObject fieldObject = fieldArray
						.getJSONObject(i);
						final Gson gson = new Gson();
						Asfld vo =  gson.fromJson(fieldObject.toString(), Asfld.class);
						listFields.add(vo);
					}
				}
				// sort by rank
				 Collections.sort(listFields, new AsfldRankComparator(this));
				return listFields;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;	
	}	

	protected final String getTypeName(){
		return this.descriptionText;
	}
	
	protected final void setPrefix(String prefix) {
		this.barcodeQuery = prefix;
	}

	protected final void shareApp() {
		final String shareDialogue = getString(R.string.share_this_app),
				messageSubject = getString(R.string.share_app_header),
				messageBody = getString(R.string.share_app_message) + " https://play.google.com/store/apps/details?id=info.lanletec.assetmgr.free";
				//
		try {
			final List<Intent> possibleIntents = new ArrayList<Intent>();
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			final PackageManager pm = getPackageManager();
			final List<ResolveInfo> resInfos = pm.queryIntentActivities(
					emailIntent, 0);
			if (!resInfos.isEmpty()) {
				// One ACTION_SEND intent is built per app that handles text/plain, so each app
				// appears with the subject and text already filled in.
				for (ResolveInfo resInfo : resInfos) {
					final String packageName = resInfo.activityInfo.packageName;
					final Intent intent = new Intent(
							android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							messageSubject);
					intent.putExtra(android.content.Intent.EXTRA_TEXT,
							messageBody);
					intent.setPackage(packageName);
					possibleIntents.add(intent);
				}
				if (possibleIntents.size() > 0) {
					// The intent of the chooser to show
					final Intent theChooser = Intent.createChooser(
							possibleIntents.remove(0), shareDialogue);
					theChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
							possibleIntents
									.toArray(new Parcelable[0]));
					startActivity(theChooser);
				} else
					showToast(Toast.LENGTH_SHORT, "No app found for sharing...");
			} 
		} catch (Exception e) {
		}
	}

	protected final void showOfflineStatus() {
		// Cleared after reporting, so the success message shows once per change.
		if (dataChanged) {
			// inform the user that the database was updated
			showShortToast(getString(R.string.update_success_message));
			dataChanged = false;
		} else {
			showShortToast(getString(R.string.update_failure_message));
		}
	}
	
	protected final int getMode()  {
		return  actionType;
	}
	
	public final String getTitleText() {
		return fileKey;
	}
	
	/**
	 * requestCode travels as the "fileNameString" extra, while the background task is always given
	 * 76.
	 */
	protected final void openAssetActions(Pelvazo asset, int requestCode) {
		try {
			Intent intent = new Intent(this, ActivityAssetActions.class);
			if (asset != null) {
				intent.putExtra("EXTRA_PARCELABLE_KEY", asset);
			}
			intent.putExtra("fileNameString", requestCode);
			// 
			final ProgressDialog pd = new ProgressDialog(this);
			StorageManager.executeAsync(new LaunchActivityTask(pd, intent, 76), new Void[0]);
		} catch (Exception e) {
		}
	}

	protected final void setCount(int count) {
		this.count = count;
	}
	
	protected final void openAscatDetails(int requestCode, int recordId, String mode)  {
		try {
			final Intent intent = new Intent(this, ActivityAscatDetails.class);
			// -1 means no existing record; otherwise the id goes under both the ASSET_ID and
			// cloningRecordID keys.
			if (recordId != -1) {
				intent.putExtra("com.assetmgr.ASSET_ID", recordId);
				intent.putExtra("cloningRecordID", recordId);
			}
			// currentCount is sent as a String under PARENT_RECORD_ID.
			intent.putExtra("PARENT_RECORD_ID", String.valueOf(currentCount));
			intent.putExtra("com.assetmgr.SCREEN_MODE", mode);
			// 
			final ProgressDialog pd = new ProgressDialog(this);
			StorageManager.executeAsync(new LaunchActivityTask(pd, intent, requestCode), new Void[0]);
		} catch (Exception e) {
		}
	}

	/**
	 * Needs a network connection; without one, only the offline warning is shown.
	 */
	protected final void shareFiles() {
		try {
			// perform checks for connectivity...
			if (ConnectivityChecker.isNetworkConnected(this)) {
				// Reset first so a previous share's title and files are not reused.
				this.assetType = "";
				this.attachmentFiles = null;
				if (actionType == 10){
					String options[] = {"Share only this image...", "Share all images for this asset", "Cancel"};
					final AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(currentAsset.getPelvazo_name());
					builder.setItems(options, new ShareChoiceListener(this, options));
					builder.show();
				} else { // list selection
					//
					if (shareKind == 0){
						this.assetType = "Share asset images via...";
						new ShareFilesTask(this.assetType, attachmentFiles).execute();
					} else if (shareKind == 10) {
						this.assetType = "Share backup files via...";
						attachmentFiles = fileStore.getBackupDir("db" + File.separator + "5").listFiles();
						new ShareFilesTask(this.assetType, attachmentFiles).execute();
					} else if (actionType == 21){
						// A positive report id shares the single file cameraFile. Otherwise, every
						// file under photoFile is shared.
						if (reportItem.getId() > 0) {
							this.assetType = "Share report: "
									+ reportItem.getName();
							attachmentFiles = new File[1];
							attachmentFiles[0] = cameraFile;
						} else {
							this.assetType = "Share all generated reports";
							attachmentFiles = photoFile.listFiles();
						}
						// 
						new ShareFilesTask(this.assetType, attachmentFiles).execute();
					} else if (actionType == 22) {
						new ShareFilesTask(this.assetType, attachmentFiles).execute();
					}
				}
			} else { //  no network connection 
				checkConnection();
			}
			
		}catch (Exception e) {
			showShortToast("Error sharing the file(s)");
		}
	}

	/**
	 * The private numbered photo folder is copied to the public folder before listing, so the
	 * listing runs after the copy.
	 */
	protected final File[] getImageFiles(){
		final int recordId = selectedId;
		final String parentName = AssetContract.ASSETS_TABLE[1];
		// 
		exportFileLabel(parentName);
		// 
		File privateDirectory = StorageManager.getNumberedPhotoDir(
				this, parentName, recordId);
		final File mediaStorageDir = fileStore
				.getPublicDir(parentName);
		StorageManager.copy(privateDirectory, mediaStorageDir);
		return mediaStorageDir.listFiles();
	}
	
	public final Bitmap getBitmap() {
		return bitmap;
	}
	
	protected final String getImageDir() {
		return this.currentFileName;
	}

	/**
	 * Opens only with the can_customise_fields permission, using request code 150.
	 */
	protected final void openFieldList() {
		if (getUserPermissionBoolean("can_customise_fields")) { //
			startActivityForResult(new Intent(this,
					ActivityAsfldList.class),
					150);
		}
	}
	
	protected final void setCurrentPelvazo(Pelvazo _currentAsset) {
		this.currentAsset = _currentAsset;
	}

	protected final void openAslocDetails(int requestCode, int recordId, String mode)  {
		try {
			final Intent intent = new Intent(this, ActivityAslocDetails.class);
			if (recordId != -1) {
				intent.putExtra("com.assetmgr.ASSET_ID", recordId);
				intent.putExtra("cloningRecordID", recordId);
			}
			intent.putExtra("PARENT_RECORD_ID", String.valueOf(currentCount));
			intent.putExtra("com.assetmgr.SCREEN_MODE", mode);
			// 
			final ProgressDialog pd = new ProgressDialog(this);
			StorageManager.executeAsync(new LaunchActivityTask(pd, intent, requestCode), new Void[0]);
		} catch (Exception e) {
		}
	}

	protected final void setSoftInputMode2() { // hide the keyboard
		 	this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	protected final String getAslstName(int aslstId) {
		String catName = "";
		if (aslstId > 0){
			try {
				//
				ArrayList coll = listRepo.findById(aslstId);
				if (!isEmptyList(coll)){
					Aslst record = (Aslst) coll.get(0);
					catName =  unwrapString(record.getAslst_name());
				}
			} catch (Exception e) {
			}	
		}
		return catName;
	}

	protected List getDefaultList(){
		return null;
	}

	protected final void openAsmtlList(_VOReportsItem listType, String assetId) {
		try {
			Intent intent = new Intent(this, ActivityAsmtlList.class);
			if (assetId != null) {
				intent.putExtra("PARENT_RECORD_ID", assetId);
			}
			if (listType != null) {
				intent.putExtra(AssetContract.MAINTENANCE_EXPIRY_DATE[1], listType);
			}
			startActivityForResult(intent, 0);
		} catch (Exception e) {
		}
	}

	protected final void openNewList() {
        itemCount1 = 0;
        final ProgressDialog pd = new ProgressDialog(this);
		StorageManager.executeAsync(new LaunchActivityTask(pd, null, itemCount1), new Void[0]);
	}
	
	/**
	 * Starts at the current time. A field value like "14:05" overrides it with hour 14 and minute
	 * 5. A non-numeric part throws, and no dialog is shown.
	 */
	protected final void showTimePicker() {
		try {
			final Calendar theCal = Calendar.getInstance();
			final int third_hour = theCal.get(Calendar.HOUR_OF_DAY);
			final int third_min = theCal.get(Calendar.MINUTE);
			final String recordedDate = searchInput.getText().toString()
					.trim();
			final TimePicker timePicker = new TimePicker(this);
			int hoursToUse = third_hour;
			int minsToUse = third_min;
			if (!isBlankString(recordedDate) && recordedDate.trim().contains(":")){
				hoursToUse = Integer.valueOf(recordedDate.split(":")[0]); 
				minsToUse = Integer.valueOf(recordedDate.split(":")[1]); 
			}
			timePicker.setIs24HourView(true);
			// setHour and setMinute exist from API 23. Older releases use the setCurrentHour and
			// setCurrentMinute calls.
			if (Build.VERSION.SDK_INT >= 23 ) {
				timePicker.setHour(hoursToUse);
				timePicker.setMinute(minsToUse);
			} else{ // cater for earlier versions
				timePicker.setCurrentHour(hoursToUse);
				timePicker.setCurrentMinute(minsToUse);	
			}
			String hint = "Set time";
			if (!isBlankObject(searchInput) && !isBlankObject(searchInput.getHint()))
				hint = String.valueOf(searchInput.getHint());
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(hint).setView(timePicker);
			builder.setPositiveButton(android.R.string.ok, new TimePickerConfirmListener(this, timePicker));
			builder.setNegativeButton(android.R.string.cancel, new CloseDialogClickListener());
			builder.setNeutralButton("Clear", new ClearFieldClickListener(this));
			final AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
		}
	}

	public final String getSubtitleText() {
		return subtitleText;
	}

	/**
	 * Newest entries come first, by date and then by time within a date. Returns null, not an
	 * empty list, when the asset is null, nothing matches, or the query fails.
	 */
	protected final ArrayList loadHistory(Pelvazo asset){
		if (asset == null) return null;
		ArrayList dataList = new ArrayList();
		try {	
			final StringBuilder whereClause = new StringBuilder();
			whereClause.append("asmtl_cltc = ").append(session.getClientId()).append(" AND asmtl_ascd = ")
			.append(asset.get_id()).append(" ORDER BY asmtl_date desc, asmtl_time desc");
			dataList = amountAdapter.getByWhere(whereClause.toString());	
		} catch (Exception e) {
		}
		return !isEmptyList(dataList) ? dataList : null;
	}
	
	protected final _VOReportsItem getReportItem() {
		return reportItem;
	}
	
    /**
     * Uses request code 300. The asset extra is added only when an asset is given.
     */
    protected final void openAssetEditor(Class<?> theClass, Pelvazo asset, String assetIds, String fieldCodeList){
    	Intent intent = new Intent(this, theClass);
    	intent.putExtra("EXTRA_ASSET_IDS_JSON_STR", assetIds);
    	intent.putExtra("EXTRA_FIELD_CODES_JSON_STR",
				fieldCodeList);
    	if (!isBlankObject(asset))
    		intent.putExtra("EXTRA_PARCELABLE_KEY", asset);
	 	startActivityForResult(intent, 300);
		
    }

    public final void setAssetList(List<Pelvazo> itemsForFilter) {
    	matchingAssets = itemsForFilter;
    }
    
	protected final void handleActivityResult(int requestCode, Intent data)  {
		// 
		final ProgressDialog pd = new ProgressDialog(this);
		StorageManager.executeAsync(new LaunchActivityTask(pd, data, requestCode), new Void[0]);
	     
    }
	
	protected final void setToolbarVisible(boolean showToolbar){
		if (toolbar != null){
			if (showToolbar) 
				toolbar.setVisibility(View.VISIBLE);
			else 
				toolbar.setVisibility(View.VISIBLE);
		}
	}

	public final String getDateText() {
		return dateText;
	}
	
	protected final String getSearchText() {
		return searchText;
	}

	protected final void openMediaList(Pelvazo asset, int requestCode) {
		try {
			// Without the can_read_asmda permission, nothing is opened.
			if (this.getUserPermissionBoolean("can_read_asmda")){
				Intent intent = new Intent(this, ActivityAssetMediaList.class);
				if (asset != null) {
					intent.putExtra("EXTRA_PARCELABLE_KEY", asset);
				}
				intent.putExtra("fileNameString", requestCode);
				//
				final ProgressDialog pd = new ProgressDialog(this);
				StorageManager.executeAsync(new LaunchActivityTask(pd, intent, 75), new Void[0]);
			}
		} catch (Exception e) {
		}
	}
	
	protected final void setMode(int mode) {
		this.actionType = mode;
		this.shareKind = mode; // the kind of list share (shareFiles) follows the screen's mode
	}

	protected boolean hasSelection;
	protected String currentTitle;
	protected NotificationListAdapter gridAdapter;
	protected AsfldListAdapter listAdapter;
	protected int fieldButtonSize;
	/**
	 * Stays null until searchAssets assigns a new list. collectSubCategoryIds appends into it.
	 */
	private String pendingHeader;
	private int mClickID;
	private int cachedId;
	private String pendingAction;
	protected StorageManager fileStore;
	protected ViewPager pager;
	private int pendingIndex;
	protected int transferMode;
	private ImageView logoImageView;
	private int pendingPosition;
	protected int currentCount;
	private ColorListAdapter dataHelper;
	private ArrayList colorOptions;
	private String pendingFileName;
	private File pendingFile;
	private String pendingTag;
	protected PelvazoDao assetDao;
	private LinearLayout headerLayout;
	protected AslocDao locationDao;
	private String pendingNotes;
	protected AsmtlDao amountAdapter;
	private String sectionLabel;
	protected MediaDao attachRepo;
	private String currentMediaType;
	protected AsvndDao currencyAdapter;
	private int _isClaping;
	protected CustomerDao listRepo2;
	protected CategoryCounter permissionRepo;
	protected AslocCounter itemHelper;
	private String mediaImagesOption;
	protected int _limit;
	protected int _rector;

	protected final void showAddMenu(int requestCode, int recordId, String mode) {
		// Request code 12 shows a chooser of record kinds. Every other code opens the asset
		// details directly.
		if (requestCode == 12) {
			// the generic add action lets the user pick the kind of record to create
			List<String> tableNames = new ArrayList<>();
			tableNames.add("Asset");
			tableNames.add("Category");
			tableNames.add("Location");
			tableNames.add("Status");
			tableNames.add("Maintenance");
			// Each kind is offered only if the user may write that table. If every permission is
			// missing, the dialog has no items.
			if (!getUserPermissionBoolean("can_wrte_pelvazo")) {
				tableNames.remove("Asset");
			}
			if (!getUserPermissionBoolean("can_wrte_ascat")) {
				tableNames.remove("Category");
			}
			if (!getUserPermissionBoolean("can_wrte_asloc")) {
				tableNames.remove("Location");
			}
			if (!getUserPermissionBoolean("can_wrte_assta")) {
				tableNames.remove("Status");
			}
			if (!getUserPermissionBoolean("can_wrte_asmtl")) {
				tableNames.remove("Maintenance");
			}
			Object[] objectArray = tableNames.toArray();
			String[] tableSaved = Arrays.copyOf(objectArray, objectArray.length, String[].class);

			AlertDialog.Builder builder = new AlertDialog.Builder(AssetBaseActivity.this);
			builder.setTitle("Add a new...");
			builder.setItems(tableSaved, new ReportChoiceListener(this, tableSaved, requestCode, mode, recordId));
			builder.show();
		} else {
			openAssetDetails(requestCode, recordId, mode);
		}
	}

	protected final void confirmSignInError() {
		// All five checks must pass. Any failure shows the error and then calls signOut with a
		// full settings reset.
		boolean isSessionValid = !isBlankString(session.getAuthToken())
				&& session.isAuthTokenValid()
				&& !isBlankString(session.getClientUid())
				&& !isBlankString(session.getUserEmail())
				&& session.isUserActive();
		if (!isSessionValid) {
			String message = "It looks like you are not signed in properly or your authorisation token has expired. Please sign in again"
					+ (session.isUserAdmin() ? "" : " or contact your administrator")
					+ ".";
			showConfirmDialog("Signin Error", message, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					signOut(true);
				}
			}, false);
		}
	}

	protected final String getLocationName(int _loc_id) {
		// An id of zero or less, no matching row, or a lookup error all give "".
		if (_loc_id > 0) {
			try {
				ArrayList resultArray = locationDao.findById(_loc_id);
				if (!isEmptyList(resultArray)) {
					return unwrapString(((Asloc) resultArray.get(0)).getAsloc_name());
				}
			} catch (Exception ignored) {
			}
		}
		return "";
	}

	protected final String getLastText() {
		return sectionLabel;
	}

	protected final Spinner createCategorySpinner() {
		try {
			// The width comes from fieldButtonSize and the padding on all sides from paddingSmall. If
			// building fails, the field is returned unchanged, whether it is null or an earlier
			// spinner.
			LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(fieldButtonSize,
					ViewGroup.LayoutParams.MATCH_PARENT);
			colorOptions = getColorOptions();
			dataHelper = new ColorListAdapter(this, colorOptions);

			filterSpinner = new Spinner(this);
			filterSpinner.setLayoutParams(spinnerParams);
			filterSpinner.setGravity(Gravity.CENTER);
			filterSpinner.setAdapter(dataHelper);

			filterSpinner.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
			filterSpinner.setBackground(null);
		} catch (Exception ignored) {
		}
		return filterSpinner;
	}

	protected final void openMediaViewer(Pelvazo a, String assetId, int fileName) {
		try {
			Intent intent = new Intent(AssetBaseActivity.this, ActivityMediaViewer.class);
			if (a != null) {
				intent.putExtra("EXTRA_PARCELABLE_KEY", a);
			}
			if (assetId != null) {
				intent.putExtra("com.assetmgr.ASSET_ID", assetId);
			}
			// The third argument is sent as an int under this key.
			intent.putExtra("fileNameString", fileName);

			ProgressDialog progressDialog = new ProgressDialog(AssetBaseActivity.this);
			// Launched through BackgroundIntentTask with request code 70.
			StorageManager.executeAsync(new LaunchActivityTask(progressDialog, intent, 70), new Void[0]);
		} catch (Exception ignored) {
		}
	}

	protected final void setPendingFile(File file) {
		pendingFile = file;
	}

	protected final void openMaintenanceDetails(int requestCode, int mUpdateID, String mScreenMode, String parentRecordId) {
		// When hasSelection is set, the premium dialog is shown instead of the details screen.
		if (!hasSelection) {
			try {
				Intent intent = new Intent(AssetBaseActivity.this, ActivityAsmtlDetails.class);
				// -1 means a new record. Otherwise the same id is sent both as the record to open
				// and as the record to clone.
				if (mUpdateID != -1) {
					intent.putExtra("com.assetmgr.ASSET_ID", mUpdateID);
					intent.putExtra("cloningRecordID", mUpdateID);
				}
				if (parentRecordId != null) {
					intent.putExtra("PARENT_RECORD_ID", parentRecordId);
				}
				intent.putExtra("com.assetmgr.SCREEN_MODE", mScreenMode);

				ProgressDialog progressDialog = new ProgressDialog(AssetBaseActivity.this);
				StorageManager.executeAsync(new LaunchActivityTask(progressDialog, intent, requestCode), new Void[0]);
			} catch (Exception ignored) {
			}
		} else {
			showPremiumDialog(null, null);
		}
	}

	protected final void signOut(boolean clearSettings) {
		// Temporary files are cleared first. A full reset happens only when asked; otherwise only
		// the auth token is dropped.
		clearTempFiles();
		if (clearSettings) {
			resetSettings();
		} else {
			session.clearAuthToken();
		}

		startActivity(new Intent(this, ActivityAuthenticator.class));
		finish();

		// The topic is unsubscribed only when a messaging registration token is stored.
		if (!isBlankString(session.getFirebaseRegToken())) {
			FirebaseMessaging.getInstance().unsubscribeFromTopic("assetmgrcloud" + session.getClientUid());
		}

		StorageManager.executeAsync(new ServiceCommandTask("BACKGROUND_SERVICE_CANCEL_ALL"), new Context[]{this});
		// Turning auto-init off stops Firebase Messaging from generating a new token until it is
		// turned back on.
		FirebaseMessaging.getInstance().setAutoInitEnabled(false);
	}

	/**
	 * With no attachments passed in, this loads them for currentAsset. It returns null when there
	 * are still none.
	 */
	protected final ArrayList copyAttachmentsToCache(String type, List attachments) {
		ArrayList attachmentFiles1 = null;
		try {
			if (isEmptyList(attachments)) {
				attachments = loadAttachments(currentAsset, type);
			}
			if (isEmptyList(attachments)) {
				return null;
			}
			attachmentFiles1 = new ArrayList<>();
			for (Asmda asmda : (List<Asmda>) attachments) {
				String fileName = asmda.getAsmda_file();
				// .jpg is tried first. Then come mp4, mp3 and pdf. Any other name gets a null
				// extension.
				String extension = ".jpg";
				if (!(fileName != null && fileName.endsWith(".jpg"))) {
					if (isMp4File(asmda.getAsmda_file())) {
						extension = ".mp4";
					} else if (isMp3File(asmda.getAsmda_file())) {
						extension = ".mp3";
					} else {
						String otherFileName = asmda.getAsmda_file();
						extension = (otherFileName != null && otherFileName.endsWith(".pdf")) ? ".pdf" : null;
					}
				}
				// This must be set before getAttachmentFolder runs, because that method reads it
				// to choose the sub-folder.
				currentMediaType = asmda.getAsmda_type();
				String shareUrl = buildAttachmentPath(asmda, AssetContract.ASSETS_TABLE[1]);
				InputStream inputStream = isBlankString(shareUrl) ? null : StorageManager.openUrlStream(shareUrl);
				// The file name joins currentCount and the record id, so count 3 with id 17 gives
				// "3_17".
				File file = fileStore.getTimestampedImageFile(AssetContract.ASSETS_TABLE[1], getAttachmentFolder(),
						currentCount + "_" + asmda.get_id(), extension);
				file.deleteOnExit();
				try {
					FileOutputStream fop = new FileOutputStream(file);
					ByteStreams.copy(inputStream, fop);
					fop.close();
				} catch (Exception ignored) {
				}
				// The file is added even when opening or copying the stream failed, so callers may
				// get an empty file.
				attachmentFiles1.add(file);
			}
		} catch (Exception ignored) {
		}
		return attachmentFiles1;
	}

	protected final ArrayList loadAttachments(Pelvazo s, String type) {
		if (s == null) {
			return null;
		}
		// A null type adds no filter. "MIXED" selects both video and audio. Any other value must
		// match asmda_type exactly, with its quotes doubled.
		String photoTypeFilter = type != null
				? type.equals("MIXED") ? " AND asmda_type in ('VIDEO','AUDIO')" : " AND asmda_type = '" + type.replace("'", "''") + "'"
				: "";
		ArrayList mils = new ArrayList<>();
		try {
			String sql = "asmda_cltc = " + session.getClientId() + "  AND asmda_tabl = '" + AssetContract.ASSETS_TABLE[1]
					+ "' AND asmda_recc = " + s.get_id() + photoTypeFilter + " ORDER BY asmda_rank";
			mils = attachRepo.query(sql);
		} catch (Exception ignored) {
		}
		return !isEmptyList(mils) ? mils : null;
	}

	protected final int getColorFromCode(int _color_code) {
		if (_color_code > 0) {
			// Any '#' is removed and exactly one is put back in front, so "#FF0000" and "FF0000"
			// both parse. A code of zero or less gives 0, which is fully transparent.
			return Color.parseColor("#" + getStatusColour(_color_code).replace("#", ""));
		}
		return 0;
	}

	protected final void openWebAppPage(String pageTitle, String pageEndpoint, boolean isStandardHeader) {
		if (isBlankString(pageEndpoint)) {
			// derive the endpoint from the singular form of the title
			pageEndpoint = (pageTitle.endsWith("s") ? pageTitle.substring(0, pageTitle.length() - 1) : pageTitle).toLowerCase()
					+ "/list";
		}
		String pageEndpointFormatted = isStandardHeader ? pageEndpoint + "/standard" : pageEndpoint;
		Intent intent = new Intent(AssetBaseActivity.this, ActivityWebAppContent.class);
		intent.putExtra("EXTRA_WEB_APP_PAGE_TITLE", pageTitle);
		intent.putExtra("EXTRA_WEB_APP_END_POINT_KEY", pageEndpointFormatted);
		startActivity(intent);
	}

	protected final void setPendingPosition(int position) {
		pendingPosition = position;
	}

	protected final void openStatusDetails(int requestCode, int mUpdateID, String mScreenMode) {
		try {
			Intent intent = new Intent(AssetBaseActivity.this, ActivityAsstaDetails.class);
			if (mUpdateID != -1) {
				intent.putExtra("com.assetmgr.ASSET_ID", mUpdateID);
				intent.putExtra("cloningRecordID", mUpdateID);
			}
			intent.putExtra("com.assetmgr.SCREEN_MODE", mScreenMode);

			ProgressDialog progressDialog = new ProgressDialog(AssetBaseActivity.this);
			StorageManager.executeAsync(new LaunchActivityTask(progressDialog, intent, requestCode), new Void[0]);
		} catch (Exception ignored) {
		}
	}

	protected final String getAssetName(int _id) {
		if (_id > 0) {
			try {
				ArrayList resultArray = assetDao.findById(_id);
				if (!isEmptyList(resultArray)) {
					return unwrapString(((Pelvazo) resultArray.get(0)).getPelvazo_name());
				}
			} catch (Exception ignored) {
			}
		}
		return "";
	}

	protected final int getClickId() {
		return mClickID;
	}

	/**
	 * Walks the category tree depth-first and appends every child id with a positive value into
	 * the shared categoryFilterIds field, not into a fresh list. The caller must reset that field
	 * first, as searchAssets does, or ids from an earlier search stay in it. The field is returned
	 * itself. An exception stops the walk and leaves whatever was gathered so far.
	 */
	protected final List<String> collectSubCategoryIds(int selectedCategoryCode) {
		try {
			ArrayList cats = categoryDao.findByCcod(selectedCategoryCode);
			if (!isEmptyList(cats)) {
				for (Ascat cat : (ArrayList<Ascat>) cats) {
					if (cat.get_id() > 0) {
						int categoryId = cat.get_id();
						categoryFilterIds.add(String.valueOf(categoryId));
						collectSubCategoryIds(categoryId);
					}
				}
			}
		} catch (Exception ignored) {
		}
		return categoryFilterIds;
	}

	protected final void showToast(int length, String message) {
		Toast.makeText(AssetBaseActivity.this, message, length).show();
	}

	protected final void tintImageView(ImageView instrument) {
		// The tint is applied only in dark mode, and a null view is skipped.
		if (isDarkMode() && instrument != null) {
			instrument.setColorFilter(ContextCompat.getColor(AssetBaseActivity.this, 2131100470));
		}
	}

	protected final void showAuditDetails(Asaud auditDetails, String mode) {
		try {
			AuditDialog fragment = new AuditDialog();
			Bundle bundle = new Bundle();
			bundle.putString("com.assetmgr.SCREEN_MODE", mode);
			bundle.putParcelable("EXTRA_PARCELABLE_KEY", auditDetails);
			fragment.setArguments(bundle);
			fragment.show(getSupportFragmentManager(), "fragmentDialogDetailsAudit");
		} catch (Exception ignored) {
		}
	}

	protected final void sortAssets(List<Pelvazo> rows) {
		// With no saved choice, the sort is by name ascending. An unknown value leaves the rows in
		// their current order. The descending options wrap their comparator in reverseOrder.
		String saved = prefs.getString("com.assetmgr.PREF_SORT_BY_OPTION", "Name - Ascending");
		switch (saved) {
			case "Modified - Descending":
				Collections.sort(rows, Collections.reverseOrder(new PelvazoCredOrderComparator()));
				break;
			case "ID - Descending":
				Collections.sort(rows, Collections.reverseOrder(new PelvazoIdComparator2()));
				break;
			case "Modified - Ascending":
				Collections.sort(rows, new PelvazoCredComparator());
				break;
			case "ID - Ascending":
				Collections.sort(rows, new PelvazoIdComparator());
				break;
			case "Value - Descending":
				Collections.sort(rows, Collections.reverseOrder(new PelvazoValueComparator2(this)));
				break;
			case "Value - Ascending":
				Collections.sort(rows, new PelvazoValueComparator(this));
				break;
			case "Name - Ascending":
				Collections.sort(rows, new PelvazoNameComparator());
				break;
			case "Name - Descending":
				Collections.sort(rows, Collections.reverseOrder(new PelvazoNameOrderComparator()));
				break;
			default:
				break;
		}
	}

	protected final ArrayList searchAssets(String locSearchText, String _json2) {
		ArrayList rows = new ArrayList<>();
		// quotes are doubled so the text cannot break out of the SQL literal
		String pattern = "%" + (isBlankString(locSearchText) ? "" : locSearchText.replace("'", "''")) + "%";
		ArrayList barcodeFields = filterFieldsByType("Barcode", "FIELD_PELVAZO");
		// The % signs are stripped to give an exact id match. For example, "42" becomes _id =
		// '42', while the name, description and barcode fields use LIKE '%42%'.
		String _query = " AND (_id = '" + pattern.replace("%", "") + "' OR pelvazo_name like '" + pattern
				+ "'  OR pelvazo_desc like '" + pattern + "' ";
		for (Asfld field : (ArrayList<Asfld>) barcodeFields) {
			_query = _query + "OR " + field.getAsfld_code() + " LIKE '" + pattern + "' ";
		}
		_query = _query + ")";

		if (!isBlankString(_json2)) {
			_VOSearchOptions options = new Gson().fromJson(_json2, _VOSearchOptions.class);
			if (!isBlankObject(options)) {
				try {
					int categoryId = options.getCategoryCode();
					int locationId = options.getLocationCode();
					int statusId = options.getStatusCode();
					String acquiredStart = options.getDateFrom();
					String acquiredEnd = options.getDateTo();
					String includeSubCategory = options.getSubCategory();
					String includeSubLocation = options.getSubLocation();

					// A code of zero means the search options set no filter for that field.
					if (categoryId != 0) {
						_query = _query + " AND (pelvazo_ccod = " + categoryId;
						if (!isBlankString(includeSubCategory)) {
							categoryFilterIds = new ArrayList<>();
							List<String> ids = collectSubCategoryIds(categoryId);
							// For example, category 5 with children 7 and 9 gives " AND
							// (pelvazo_ccod = 5 OR (pelvazo_ccod IN ('7','9')))".
							_query = _query + " OR (pelvazo_ccod IN ('" + Joiner.on("','").join(ids) + "'))";
						}
						_query = _query + ")";
					}

					if (locationId != 0) {
						_query = _query + " AND (pelvazo_lcod = " + locationId;
						if (!isBlankString(includeSubLocation)) {
							locationFilterIds = new ArrayList<>();
							List<String> ids = collectSubLocationIds(locationId);
							_query = _query + " OR (pelvazo_lcod IN ('" + Joiner.on("','").join(ids) + "'))";
						}
						_query = _query + ")";
					}

					if (statusId != 0) {
						_query = _query + " AND (pelvazo_stac = " + statusId + ")";
					}

					// The acquired-date range applies only when both ends are given. A single
					// bound is ignored.
					if (!isBlankString(acquiredStart) && !isBlankString(acquiredEnd)) {
						_query = _query + " AND (pelvazo_cred between '" + acquiredStart.replace("'", "''") + "' and '"
								+ acquiredEnd.replace("'", "''") + "')";
					}
				} catch (Exception ignored) {
				}
			}
		}

		try {
			// Every search is limited to the session's client before the built conditions are
			// added.
			String sql = "pelvazo_cltc = " + session.getClientId() + _query + " ORDER BY pelvazo_name";
			rows = assetDao.query(sql);
		} catch (Exception ignored) {
		}

		// An empty result is returned as null, not as an empty list.
		return isEmptyList(rows) ? null : rows;
	}

	protected final int countLinkedRecords(int id, String tableName) {
		try {
			// Counts child rows whose parent code equals the id. Tables other than locations and
			// categories, and any error, give 0.
			if (tableName.equalsIgnoreCase(AssetContract.LOCATIONS_TABLE[0])) {
				String where = " WHERE asloc_lcod = " + id;
				return itemHelper.countAslocs(where).getCount();
			}
			if (tableName.equalsIgnoreCase(AssetContract.CATEGORIES_TABLE[0])) {
				String where = " WHERE ascat_ccod = " + id;
				return permissionRepo.countCategories(where).getCount();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	protected final void showLongToast(String article) {
		Toast.makeText(AssetBaseActivity.this, article, Toast.LENGTH_LONG).show();
	}

	protected final void setBitmap(Bitmap image) {
		this.bitmap = image;
	}

	protected final void showAsauhDetails(Asauh asauhdetails, String mode) {
		try {
			AssetAuditDialogFragment fragment = new AssetAuditDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("com.assetmgr.SCREEN_MODE", mode);
			bundle.putParcelable("EXTRA_PARCELABLE_KEY", asauhdetails);
			fragment.setArguments(bundle);
			fragment.show(getSupportFragmentManager(), "fragmentDialogDetailsAsauh");
		} catch (Exception ignored) {
		}
	}

	protected final void checkCategoryUploadType() {
		String option = this.mediaImagesOption;
		if (option.equals("Asset images only")) {
			throw null;
		}
		if (option.equals("Category images only")) {
			throw null;
		}
	}

	protected final _VOStatsInfo getCategoryStats(Ascat ascat) {
		_VOStatsInfo info = new _VOStatsInfo();
		try {
			// The total and listed figures are filled from the same list and sum. An error
			// part-way leaves the remaining fields unset.
			ArrayList list = listAssetsByCategory(ascat.get_id(), true);
			info.setRecordsUsingObjTotal("" + list.size());
			double totalValue = sumPelvazoValues(list);
			info.setRecordsUsingObjValue(formatCurrency("" + totalValue));
			info.setSubRecordCount(categoryDao.findByCcod(ascat.get_id()).size());
			info.setRecordsUsingObjTotalIncSub("" + list.size());
			info.setRecordsUsingObjValueIncSub(formatCurrency("" + totalValue));
		} catch (Exception ignored) {
		}
		return info;
	}

	protected final String getAttachmentFolder() {
		// Only "PHOTO" goes to "img". Every other type goes to "doc". This throws if
		// currentMediaType is still null.
		return currentMediaType.equals("PHOTO") ? "img" : "doc";
	}

	/**
	 * Works like collectSubCategoryIds, but over locations and the locationFilterIds field. That
	 * field starts as an empty list, so it can be used before any search has reset it.
	 */
	protected final List<String> collectSubLocationIds(int parentId) {
		try {
			ArrayList locations = locationDao.findByLcod(parentId);
			if (!isEmptyList(locations)) {
				for (Asloc location : (ArrayList<Asloc>) locations) {
					if (location.get_id() > 0) {
						int locationId = location.get_id();
						locationFilterIds.add(String.valueOf(locationId));
						collectSubLocationIds(locationId);
					}
				}
			}
		} catch (Exception ignored) {
		}
		return locationFilterIds;
	}

	protected final void reportTransferResult(AssetBaseActivity target, ProgressDialog progressDialog, boolean success, String result) {
		try {
			// Posted to the UI thread so that the dialog and views are changed there whatever
			// thread calls this. The progress dialog is closed before the outcome is shown. The
			// data is refreshed on both success and failure.
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					AssetBaseActivity activity = AssetBaseActivity.this;
					Dialog dialog = progressDialog;
					if (dialog != null && dialog.isShowing()) {
						activity.closeDialog(dialog);
					}
					if (success) {
						activity.showTransferOutcome(target, result);
					} else {
						activity.showTransferOutcome(target,
								"Error "
										+ (activity.transferMode == 500
										? "backing up " + activity.getItemTypeLabel() + " to "
										: "restoring " + activity.getItemTypeLabel() + " from ")
										+ activity.getStorageName() + "."
										+ " You may need to authorise this app to access your "
										+ activity.getStorageName() + ". Please try again...");
					}
					activity.onRefreshData();
				}
			});
		} catch (Exception ignored) {
		}
	}

	protected final void setPendingHeader(String f) {
		attachType = f;
		currentMediaType = f; // the kind of a new attachment names its folder (getAttachmentFolder)
	}

	protected final void showEventDetails(Soldevia eventDetails, String mode) {
		try {
			// The personnel data is synced before the event dialog opens.
			syncData("Personnel", false, true, false, false);
			AssetEventDialogFragment fragment = new AssetEventDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("com.assetmgr.SCREEN_MODE", mode);
			bundle.putParcelable("EXTRA_PARCELABLE_KEY", eventDetails);
			fragment.setArguments(bundle);
			fragment.show(getSupportFragmentManager(), "fragmentDialogDetailsEvent");
		} catch (Exception ignored) {
		}
	}

	protected final void checkAssetUploadType() {
		String option = this.mediaImagesOption;
		if (option.equals("Asset images only")) {
			throw null;
		}
		if (option.equals("Category images only")) {
			throw null;
		}
	}

	protected final _VOStatsInfo getAssetStats(List<Pelvazo> list) {
		_VOStatsInfo info = new _VOStatsInfo();
		try {
			info.setRecordsUsingObjTotal("" + list.size());
			double totalValue = sumPelvazoValues(list);
			info.setRecordsUsingObjValue(formatCurrency("" + totalValue));
			info.setRecordsUsingObjTotalIncSub("" + list.size());
			info.setRecordsUsingObjValueIncSub(formatCurrency("" + totalValue));
		} catch (Exception ignored) {
		}
		return info;
	}

	protected final String getVendorName(int _id) {
		if (_id > 0) {
			try {
				ArrayList resultArray = currencyAdapter.findById(_id);
				if (!isEmptyList(resultArray)) {
					return unwrapString(((Asvnd) resultArray.get(0)).getAsvnd_cnam());
				}
			} catch (Exception ignored) {
			}
		}
		return "";
	}

    protected String descriptionText;

    
    protected FileExporter listAdapter2;

    


    

    private ActionMode actionMode2;
        
    // Data access objects for the local tables.
    protected NotificationDao notificationDao;
    protected AsaudAslsiDao adapterHelper;
    protected NotificationDao groupFilter;

    // Event and media of the current record.

    // Shared lock object.

    protected int statusId;

    protected int locationId;

    
    
    
    private String actionPrefix;
    private String actionSuffix;
    
    private String actionType2;

    private String titleText;
    private String sortText;
    

    protected File currentFile;


    protected int targetId;




    // Shows the message as a toast and as a notification.
    protected final void showNotification(AssetBaseActivity activity, String message) {
        try {
            // The toast comes first, so it still appears if building the notification throws. That
            // exception is dropped.
            showToast(Toast.LENGTH_LONG, message);
            NotificationManager mNotifyMgr = (NotificationManager) activity.getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, (String) null);
            mBuilder.setSmallIcon(R.drawable.ic_stat_info_outline);                   
            mBuilder.setContentTitle(activity.getString(R.string.tab_notifications));  
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(message);
            mBuilder.setStyle(style);           
            mBuilder.setContentText(message);
            
            // A fixed id means each call replaces the previous notification instead of adding
            // another.
            int mNotificationId = 1;            
            mNotifyMgr.notify(mNotificationId, mBuilder.build());
        }catch (Exception e) {
        }
    }

    protected void onPendingChanged(int value){}

    protected final void setPendingFileName(String fileName) {
        this.assetNameFilter = fileName;
    }

    private String assetNameFilter;
    
    // Shows the details dialog for a list in the given screen mode.
    protected final void showListDialog(Aslst aslst, String screenMode) {
        // Any failure while building or showing the dialog is dropped silently.
        try {
            ListEditDialog asaudDetailsDialogFragment = new ListEditDialog();
            Bundle args = new Bundle();
            args.putString("com.assetmgr.SCREEN_MODE", screenMode);
            args.putParcelable("EXTRA_PARCELABLE_KEY", aslst);
            asaudDetailsDialogFragment.setArguments(args);
            asaudDetailsDialogFragment.show(getSupportFragmentManager(), "fragmentDialogDetailsAslst");
        } catch (Exception e) {
        }
    }
    
    // Starts the intent, optionally checking first that an installed app can
    // handle it.
    protected final void launchIntent(int requestCode, Intent intent) {
        boolean isIntentSafe = false;
        // alwaysLaunchIntents skips the resolve check. With neither flag set nothing is launched
        // and the "no suitable apps" toast always shows.
        if (AppConfig.alwaysLaunchIntents) {
            isIntentSafe = true;
        } else if (AppConfig.launchResolvedIntents) {
            // Check for external apps to launch media      
            PackageManager packageManager = getPackageManager();
            
            // resolveActivity returns null when no installed activity can handle the intent.
            if (intent.resolveActivity(packageManager) != null){
                isIntentSafe = true;
            }
        }
                  
        if (isIntentSafe){
            // Request code 0 means no result is expected. Any other code brings the result back to
            // onActivityResult.
            if (requestCode == 0) {
                startActivity(intent); 
            } else {
                startActivityForResult(intent, requestCode);     
            }
        } else {
            showShortToast("No suitable apps installed for showing the selected media type.");
        }
    }
    
    // Gathers and formats the statistics for a location (number of assets,
    // their value and the number of linked records).
    protected final _VOStatsInfo assetLocationStats(Asloc asloc) {
        _VOStatsInfo myClientData = new _VOStatsInfo();
       
        try {
            String recordCount = "";            
            
            double recordValueDouble = 0;        
            boolean isAdmin = isSelectedIdListed();
            
            // The count comes from the listed rows. The value comes from countRecords on location
            // table key [0].
            ArrayList dbRows = listAssetsByLocation(asloc.get_id(), isAdmin);
                    
            recordCount = dbRows.size() + "";
            myClientData.setRecordsUsingObjTotal(recordCount);
    
            // Get asset(s) values
            recordValueDouble = countRecords(asloc.get_id(), AssetContract.LOCATIONS_TABLE[0]);
            
            // The total passes through a string: 1250.0 becomes "1250.0" and 1.0E7 becomes
            // "1.0E7", and formatCurrency parses both back with Double.parseDouble.
            String recordValue = recordValueDouble + "";
            myClientData.setRecordsUsingObjValue(formatCurrency(recordValue));        
    
            int countLinkedAssets = countLinkedRecords(asloc.get_id(), AssetContract.LOCATIONS_TABLE[0]);
            
            myClientData.setSubRecordCount(countLinkedAssets);
            
            // The "including sub" figures repeat the direct ones. Only the linked record count is
            // kept separately.
            myClientData.setRecordsUsingObjTotalIncSub(dbRows.size() + "");
            myClientData.setRecordsUsingObjValueIncSub(formatCurrency(recordValue));
        } catch(Exception e) {
        }    
        // On any exception the partly filled stats object is returned, never null.
        return myClientData;
    }

    protected final void setSelectedPosition2(int code) {
        this.requestCode = code;
    }

    // Opens the screen that lets assets be added to a list, passing along the
    // currently selected assets.
    protected final void openAddAssets(Aslst aslst) {
        Intent editIntent = new Intent(this, ActivityAslstAddAssets.class);
        editIntent.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", 0);
        editIntent.putExtra("PERFORM_ACTION_SELECTED_LIST", aslst);
        
        List<Pelvazo> selectedAssets = null;
        
        if ( !isEmptyList(selectedAssets) ) {
            ArrayList<Pelvazo> selectedObjsList = new ArrayList<Pelvazo>();        
            selectedObjsList.addAll(selectedAssets);        
            editIntent.putParcelableArrayListExtra("PERFORM_ACTION_SELECTED_ASSETS", selectedObjsList);
        }
        startActivityForResult(editIntent, 0);    
    }
    
    // Starts the audit save task when the network is available.
    protected final void startAssetTask(Asauh asauhObj, final Asaud asaud, List<Pelvazo> asrecs, String action, final boolean syncAll, AuditDialog dialogFragment, boolean saveIfLinked) {
        // The network is checked only once. When offline a toast is shown and no task starts.
        if (ConnectivityChecker.isNetworkConnected(this)) {
            new SaveAuditDetailTask(asauhObj, asaud, asrecs, action, syncAll, dialogFragment, saveIfLinked).execute(new Void[0]);
        } else {
            showShortToast(getString(R.string.err_msg_network_unavailable));
        }    
    }
        
    // Gathers and formats the statistics for a status (number of assets and
    // their value).
    protected final _VOStatsInfo assetStatusStats(Assta assta) {
        _VOStatsInfo myClientData = new _VOStatsInfo();
       
        try {
            String recordCount = "";            
            
            double recordValueDouble = 0;
            
            ArrayList dbRows = assetDao.findByStac(assta.get_id()); 
            
            recordCount = dbRows.size() + "";
            myClientData.setRecordsUsingObjTotal(recordCount);
            
            recordValueDouble = sumPelvazoValues(dbRows);

            // The same string round trip as for locations, e.g. 99.5 becomes "99.5" before
            // formatting.
            String recordValue = recordValueDouble + "";
            myClientData.setRecordsUsingObjValue(formatCurrency(recordValue));        
            
            myClientData.setRecordsUsingObjTotalIncSub(dbRows.size() + "");
            myClientData.setRecordsUsingObjValueIncSub(formatCurrency(recordValue));
        } catch(Exception e) {
        }    
        return myClientData;
    }
    
    // Loads an image resource into a bitmap so it can be shown in the UI.
    protected final Bitmap loadBitmap(int id) {        
        // Decoding goes through AsyncImageLoader with this activity's resources.
        return AsyncImageLoader.decodeResource(this.getResources(), id);
    }
    
    // Writes a bitmap to a JPEG file named after the current asset and media;
    // returns null when that fails.
    protected final File saveBitmapToFile(Bitmap bitmap) {       
        File file = null;
        if (bitmap != null) {
            try {
                Pelvazo pelvazo = currentAsset;
                Asmda asmda = this.currentMedia;
                
                String folderName = AssetContract.ASSETS_TABLE[1];
                
                // The name is built from the asset and media ids, so asset 12 with media 7 gives
                // "12_7" with ".jpg". currentAsset and currentMedia must both be set, or the
                // method returns null.
                file = fileStore.getTimestampedImageFile(folderName, getAttachmentFolder(), pelvazo.get_id() + "_" + asmda.get_id(), ".jpg");
                
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));                
                
                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                // Any failure returns null, so callers cannot tell a null bitmap from a failed
                // write.
                file = null;
            }
        }  
        return file;
    }

    // Builds the JSON request object that is sent to the server describing the
    // audit action being performed (e.g. moving, adding, editing or removing an
    // asset) along with the linked assets and audit details.
    protected final JSONObject buildRequestJson(final Asauh asauhObj, final Asaud asaud,
            final List<Pelvazo> asrecs, String action,
            int screenMode) {

        QueryParams params = new QueryParams();     
   
        addAuthParams(params);        
        
        // serializeNulls writes null fields as explicit JSON nulls, so every field of the header
        // appears in the request.
        Gson gson = new GsonBuilder().serializeNulls().create();    
                
        String tableName = AssetContract.AUDITS_TABLE[0];
        String obj = gson.toJson(asauhObj);    
        params.put(tableName, obj);
        
        params.put("action", action);
        // Only ADDASSET sends action_type "1". Every other action, unknown ones included, sends
        // "0".
        String action_type = "0";
        
        if ( action.equals("ADDASSET") ) {
            action_type = "1";
        }
        
        params.put("action_type", action_type);
        
               
        String tableName3 = "";
        String obj2 = "";
        
        // An action outside these four keeps -1, so only the header, action, action_type and asset
        // fields are sent.
        int actionMode = -1;
        
        switch(action) {
            case "MOVEASSETS":                
                actionMode = 0;
                break;
            case "ADDASSET":                
                actionMode = 1;
                break;
            case "EDITASSET":                
                actionMode = 2;
                break;
            case "REMOVEASSET": 
                actionMode = 3;                
                break;
            default:
                //Do nothing
        }
        
        String[] tables = AssetContract.AUDIT_ITEMS_TABLE;
        switch (actionMode) {
        case 0:
            String tableName2 = "auhc";
            // For moves the screen mode goes under "auhc" instead of an audit detail field, and no
            // serialized audit detail is sent.
            params.putInt(screenMode, tableName2);
            break;
        // Adding and editing share this branch. Both send the detail fields one by one and also
        // the whole Asaud as JSON, so asaud must not be null here.
        case 1:                          
        case 2:
            params.putInt(asaud.getAsaud_auhc(), "auhc");
            params.putInt(asaud.getAsaud_lcod(), "lcod");
            params.put("date", asaud.getAsaud_date());
            params.put("time", asaud.getAsaud_time());
            params.put("note", asaud.getAsaud_note());
            params.putInt(asaud.getAsaud_vrsn(), "modeAud");
            tableName3 = tables[0];
            obj2 = gson.toJson(asaud);    
            params.put(tableName3, obj2);
            break;
        case 3:
            tableName3 = tables[0];
            obj2 = gson.toJson(asaud);    
            params.put(tableName3, obj2);            
            break;
        default:
            //Do nothing
        }
        
        if ( asrecs != null ) {
            List<String> strList = new ArrayList<>();
            
            Pelvazo pelvazo;        
            Iterator<Pelvazo> iti = asrecs.iterator();
            
            //Loop through the temporary list of assets
            while (iti.hasNext()) {
                pelvazo = iti.next();
                strList.add(pelvazo.get_id() + "");
            }
            // Ids are joined with no spaces, so assets 4, 9 and 15 give "ascds" = "4,9,15". An
            // empty list sends no "ascds" but still sends "[]" under the assets table key.
            if ( !isEmptyList(strList) ) {
                String joined = Joiner.on(",").join(strList);
                params.put("ascds", joined);
            }
            
            // From here tableName holds the assets table key, no longer the audits one.
            tableName = AssetContract.ASSETS_TABLE[0];
            gson = new GsonBuilder().serializeNulls().create();    
            obj = gson.toJson(asrecs);    
            params.put(tableName, obj);
        }
                
        ClientApi apiClient = serviceClient;
        ClientApi.ClientEndpoints factory = apiClient.endpoints();
        ClientApi.ClientEndpoints.AuditEndpoints audits = factory.new AuditEndpoints();
        AssetMgrClient request = audits.action(session.getClientUid());
        request.setParams(params);
        return request.execute();
    }

    // Sets up the swipe-to-refresh layout of the given container.
    protected final void setupRefresh(final ViewGroup container) {
        try {
            initSwipeRefresh(container);
            // Any failure is dropped, leaving the container without a refresh listener.
            refreshLayout.setOnRefreshListener(new RefreshListener(this));        
        } catch (Exception e) {
        }
    }

    // Shows a dialog listing the lists the asset can be added to or removed
    // from.
    protected final void showAssetDialog(final Pelvazo asset, final boolean isReadingData) {
           
        try {
            LayoutInflater factory = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            final View view = factory.inflate(R.layout.dialog_listview_itemgroups, null);
            LinearLayout layout = (LinearLayout)view.findViewById(R.id.llWrapper);
            
            alertDialog =  new AlertDialog.Builder(this).setView(layout).setNegativeButton(getString(R.string.button_label_OK), new DismissClickListener2()).create();    

            
            String alertMessage = "";
            
            if ( isReadingData ) {
                alertMessage = "Remove asset ";
            } else {
                alertMessage = "Add asset ";
            }
            
            alertMessage = alertMessage + "\n\n" + getAssetName(asset.get_id());
            
            if ( isReadingData ) {
                alertMessage = alertMessage + " \n\n" + "from... ";
            } else {
                alertMessage = alertMessage + " \n\n" + "to...";
            }
            alertMessage = alertMessage + "\n";
            TextView textView = (TextView)view.findViewById(R.id.tvMessage);
            
            textView.setText(alertMessage); 
    
            ArrayList rows;

            // Add mode offers every list. Remove mode offers only the lists the asset is linked
            // to.
            if (!isReadingData) {
                rows = listRepo.listAll();
            } else {
                ArrayList<Aslsi> aslsis = assetLinkHelper.getAslsiByAscd(asset.get_id());
                rows = new ArrayList<>();
                for (Aslsi aslsi : aslsis) {
                    // Link rows with a list id of 0 or less are skipped.
                    if (aslsi.getAslsi_lstc() > 0) {
                        ArrayList<Aslst> aslsts2 = listRepo.findById(aslsi.getAslsi_lstc());
                        // An empty lookup result throws here, and the outer catch then leaves the
                        // dialog unshown.
                        Aslst aslst = aslsts2.get(0);
                        // Several link rows can name the same list. contains, which uses
                        // Aslst.equals, keeps repeats out.
                        if (!rows.contains(aslst)) {
                            rows.add(aslst);
                        }
                    }
                }
            }
            // With no lists to offer the dialog is never shown.
            if (!isEmptyList(rows)) {
                Collections.sort(rows, new AslstNameComparator());
                final AslstAdapter adapter = new AslstAdapter(this, rows);
                listView = (ListView)view.findViewById(R.id.lvItemsList);
                listView.setAdapter(adapter);

                alertDialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                            int position, long id) {        
                        try { 
                            // The adapter's item id is taken as the list id, and the list is
                            // reloaded before use.
                            targetId = (int) arg0.getItemIdAtPosition(position);
    
                            List<?> objects = listRepo.findById(targetId);
                            if (!isEmptyList(objects)) {                           

                                Aslst selectedObject = (Aslst) objects.get(0);
                                if (selectedObject.get_id() > 0) {
                                    Pelvazo c = asset;
                                    // The task gets the same remove flag the dialog was opened
                                    // with.
                                    boolean isSaveMode = isReadingData;
                                    if (c != null) {
                                        new AssetListUpdateTask(AssetBaseActivity.this, isSaveMode, selectedObject, c).execute(new Void[0]);
                                    }
                                }                    
    
                            }                    
                        } catch (Exception e) {
                        }

                    }         
                });

            }
        } catch (Exception e) {                
        }  
    }

    // Starts the status save task when the network is available.
    protected final void startStatusTask(Assta asstaObj, final boolean syncAll, boolean screenMode, StatusDialog dialogFragment) {
        // The network is checked only once. When offline a toast is shown and no task starts.
        if (ConnectivityChecker.isNetworkConnected(this)) {
            new SaveStatusTask(asstaObj, syncAll, screenMode, dialogFragment).execute(new Void[0]);
        } else {
            showShortToast(getString(R.string.err_msg_network_unavailable));
        }    

    }
    
    // Returns the name of a status given its id.
    protected final String getStatusName(int ascd) {

        String rvString = "";
        
        try {
            // Ids of 0 or less, a missing status or any error all give "".
            if (ascd > 0) {
    
                ArrayList aclattrs = statusDao.findById(ascd);         
                if (!isEmptyList(aclattrs)) {
                    Assta asset = (Assta)aclattrs.get(0);
                    rvString = unwrapString(asset.getAssta_name());                
                }
            }
        } catch (Exception e) {
        }
        return rvString;
    }

    // Finds notifications matching a search term for the selected notification
    // mode; returns null when there are none.
    protected final ArrayList searchNotifications(String noficationMode, String suppliedNotificationQuery) {    
        boolean queryUnreadNotifications = noficationMode.equals(getString(R.string.label_received_notifications));
        boolean queryReadNotifications = noficationMode.equals(getString(R.string.label_read_notifications));
        boolean querySentNotifications = noficationMode.equals(getString(R.string.label_sent_notifications));

        // The mode is compared with the three label strings. Any other mode adds no constraint, so
        // all of the client's matching notifications are searched.
        String uniqueNotificationConstraint = queryUnreadNotifications
                ? new StringBuilder(" AND synot_usrc = ").append(session.getUserId())
                .append(" AND (synot_ntto = '").append(session.getUserEmail()).append("' AND synot_read = 0)").toString()
                : queryReadNotifications
                ? new StringBuilder(" AND (synot_usrc = ").append(session.getUserId())
                .append(" AND synot_ntto = '").append(session.getUserEmail()).append("' AND synot_read = 1)").toString()
                : querySentNotifications
                ? new StringBuilder(" AND synot_usrc = ").append(session.getUserId())
                .append(" AND (synot_ntfr = '").append(session.getUserEmail()).append("' AND synot_isnt = 1)").toString() : "";

        ArrayList aclattrs = new ArrayList();
        try {
            // Double any quotes so the search text stays inside the LIKE literals
            String escapedQuery = suppliedNotificationQuery == null ? null : suppliedNotificationQuery.replace("'", "''");
            // Results are ordered newest first by synot_date.
            String WhereClause = "synot_cltc = " + session.getClientId() + " AND (synot_subj LIKE '%" + escapedQuery + "%'   OR synot_mess LIKE '%" + escapedQuery
                    + "%'   OR synot_ntfr LIKE '%" + escapedQuery + "%'   OR synot_ntto LIKE '%" + escapedQuery + "%')" + uniqueNotificationConstraint
                    + " ORDER BY synot_date desc";
            aclattrs = assetApi.runQuery(WhereClause);
        } catch (Exception e) {
        }
        // Callers get null, never an empty list, when nothing matches or the query throws.
        return isEmptyList(aclattrs) ? null : aclattrs;
    }
    
    // Builds and submits the request for the given table's records (with
    // delete_images set) to the matching endpoint; returns null for an unknown
    // table.
    protected final JSONObject dispatchRequest(String tablename, List<?> records){
        
        QueryParams params = new QueryParams(); 
        
        addAuthParams(params);
        Gson gson = new GsonBuilder().serializeNulls().create();          
           
        String obj = gson.toJson(records);
        params.put(tablename, obj);
        
        // Every delete sent from here asks the server to remove images as well.
        params.putBoolean(Boolean.TRUE, "delete_images");
        
        JSONObject jsonObject = null;
        
        // Table names are compared with index 1 of each table constant. A name matching none of
        // them sends nothing and returns null.
        if ( tablename.equals(AssetContract.ASSETS_TABLE[1]) ) {
            ClientApi apiClient = serviceClient;
            ClientApi.ClientEndpoints factory = apiClient.endpoints();
            ClientApi.ClientEndpoints.AssetEndpoints assets = factory.new AssetEndpoints();
            AssetMgrClient request = assets.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();            
        } else if ( tablename.equals(AssetContract.CATEGORIES_TABLE[1]) ) {
            ClientApi apiClient = serviceClient;
            ClientApi.ClientEndpoints factory = apiClient.endpoints();
            ClientApi.ClientEndpoints.CategoryEndpoints categories = factory.new CategoryEndpoints();
            AssetMgrClient request = categories.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AssetContract.LOCATIONS_TABLE[1]) ) {
            ClientApi apiClient = serviceClient;
            ClientApi.ClientEndpoints factory = apiClient.endpoints();
            ClientApi.ClientEndpoints.LocationEndpoints locations = factory.new LocationEndpoints();
            AssetMgrClient request = locations.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AssetContract.STATUSES_TABLE[1]) ) {
            ClientApi apiClient = serviceClient;
            ClientApi.ClientEndpoints factory = apiClient.endpoints();
            ClientApi.ClientEndpoints.StatusEndpoints status = factory.new StatusEndpoints();
            AssetMgrClient request = status.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AssetContract.LISTS_TABLE[1]) ) {
            ClientApi apiClient = serviceClient;
            ClientApi.ClientEndpoints factory = apiClient.endpoints();
            ClientApi.ClientEndpoints.ListEndpoints lists = factory.new ListEndpoints();
            AssetMgrClient request = lists.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AssetContract.AUDITS_TABLE[1]) ) {
            ClientApi apiClient = serviceClient;
            ClientApi.ClientEndpoints factory = apiClient.endpoints();
            ClientApi.ClientEndpoints.AuditEndpoints audits = factory.new AuditEndpoints();
            AssetMgrClient request = audits.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AssetContract.MAINTENANCE_TABLE[1]) ) {
            ClientApi apiClient = serviceClient;
            ClientApi.ClientEndpoints factory = apiClient.endpoints();
            ClientApi.ClientEndpoints.MaintenanceEndpoints maintenance = factory.new MaintenanceEndpoints();
            AssetMgrClient request = maintenance.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AssetContract.MEDIA_TABLE[1]) ) {
            ClientApi apiClient = serviceClient;
            ClientApi.ClientEndpoints factory = apiClient.endpoints();
            ClientApi.ClientEndpoints.AssetEndpoints assets = factory.new AssetEndpoints();
            // Media deletes go through the media endpoints nested under the asset endpoints.
            ClientApi.ClientEndpoints.AssetEndpoints.AssetMediaEndpoints media = assets.new AssetMediaEndpoints();
            AssetMgrClient request = media.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        }        

        return jsonObject;
    }
    
    /**
     * Stores the selected list position in preferences. apply writes in the background without
     * blocking the caller.
     */
    protected final void saveSelectedPosition(int position) {
        prefs.edit().putInt("PREF_SELECTED_ITEM_POSITION", position)
        .apply();
    }

    // Populates and shows the details dialog for the selected maintenance log.
    protected final void showDetailsDialog(final Asmtl asmtl) {        
        
        try{
            
        //Display the maintenance log entry details in an alert dialog
        setRecordId(asmtl.get_id());

        currentFileName = AssetContract.MAINTENANCE_TABLE[1];
   
        String priceValue = asmtl.getAsmtl_cost();
       
        // A blank cost becomes "0" so parsing succeeds. A non-numeric cost throws, and the dialog
        // is not shown.
        priceValue = isBlankString(priceValue) ? "0" : priceValue;
        double docValAmount = Double.parseDouble(priceValue);
        String priceText = formatCurrency(docValAmount);
        String datetimeValue = asmtl.getAsmtl_date();
        String dateText = formatDate(datetimeValue);
        
        datetimeValue = asmtl.getAsmtl_time();
        String timeText = formatTime(datetimeValue);        
        
        String expiryDateText = "";
        
        String reminderDateText = "";
        
        
        // The expiry date is formatted, while the reminder is shown as stored.
        if ( !isBlankString(asmtl.getAsmtl_expd()) ) {
            expiryDateText = formatDate(asmtl.getAsmtl_expd());
        }    
        if ( !isBlankString(asmtl.getAsmtl_rmdr()) ) {
            reminderDateText = asmtl.getAsmtl_rmdr();
        }    

        LayoutInflater adbInflater = LayoutInflater.from(this);
        View eulaLayout = adbInflater.inflate(R.layout.dialog_layout_maintenance, null, false);
                 
        ScrollView parentLayout = (ScrollView) eulaLayout.findViewById(R.id.scrollView_Parent);        
        TableLayout attributesInput = (TableLayout) eulaLayout.findViewById(R.id.vg_Attrs);
        
        TextView categoryView = (TextView) eulaLayout.findViewById(R.id.tvCategory);
        // An asset id of 0 shows an empty category with no lookup.
        categoryView.setText(asmtl.getAsmtl_ascd() == 0 ? "" : getAssetName(asmtl.getAsmtl_ascd()));

        TextView priceView = (TextView) eulaLayout.findViewById(R.id.tvPrice);
        priceView.setText(priceText);

        TextView dateView = (TextView) eulaLayout.findViewById(R.id.tvDate);
        dateView.setText(dateText);

        TextView timeView = (TextView) eulaLayout.findViewById(R.id.tvTime);
        timeView.setText(timeText);

        TextView expiryDateView = (TextView) eulaLayout.findViewById(R.id.tvExpiryDate);
        expiryDateView.setText(expiryDateText);        


        TextView reminderDateView = (TextView) eulaLayout.findViewById(R.id.tvReminderDate);
        reminderDateView.setText(reminderDateText);        

        
        TextView supplierView = (TextView) eulaLayout.findViewById(R.id.tvNote);      
        supplierView.setText(asmtl.getAsmtl_desc());        

        String Tablename = "FIELD_ASMTL";

        List attributes = new ArrayList<>();
        
        addFieldViews(Tablename, asmtl, attributesInput, attributes);

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        
        // Delete and Edit appear only with the matching permission. Cancel is always present.
        if ( getUserPermissionBoolean("can_delt_asmtl") ) {
            adb.setPositiveButton(getString(R.string.button_label_Delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    confirmDelete(0, actionMode);  
                }
            });                
        }

       
        if ( getUserPermissionBoolean("can_wrte_asmtl") ) {
            adb.setNegativeButton(getString(R.string.button_label_Edit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    
                    int requestCode = asmtl.get_id();
                    openAssetDetails(15, requestCode, "com.assetmgr.NEW", null);                
                }
            });        
        }
                    
        adb.setNeutralButton(getString(R.string.button_label_Cancel), new NoOpDismissClickListener());
             
        AlertDialog dialog = adb.create();
        
        // The title bar takes the created dialog, so it is built after create().
        LinearLayout titleBar = createMaintenanceLogHeader(adbInflater, asmtl, dialog);        
        
        dialog.setCustomTitle(titleBar);
        dialog.setView(parentLayout);        

           
        dialog.show();
        } catch(Exception ex) {
        }        
    }

    // Starts the background task for the given attachment file.
    protected final void startUploadTask(File f, Asmda asmda, Pelvazo pelvazo, String fileName, int type, AttachmentEditDialogFragment editDialogFragment) {
        new SaveMediaTask(f, asmda, pelvazo, fileName, type, editDialogFragment).execute(new Void[0]);
    }    
    
    // Formats a numeric value into the app's currency format for display,
    // prefixed with the configured currency symbol.
    protected final String formatCurrency(String value) {              
        
        StringBuilder sb = new StringBuilder();
        // The symbol goes through Html.fromHtml, so HTML entities in the setting display as
        // characters.
        sb.append(Html.fromHtml(String.valueOf(session.getGenPrefValue("pref_currency_symbol_key"))).toString());
        
        String currencyFormat = String.valueOf(session.getGenPrefValue("pref_currency_format_key"));
        double fixedBigDoubleValue = 0;        
        
        // A null or blank value counts as 0. Other non-numeric text throws NumberFormatException
        // to the caller.
        if ((value != null) && !(value.trim().equals(""))) {
            fixedBigDoubleValue = Double.parseDouble(value);
        }

        String fixedString;   
        
        // With symbol "$" and pattern "#,##0.00", "1234.5" becomes "$1,234.50". An invalid pattern
        // throws here, outside the try.
        NumberFormat formatter = new DecimalFormat(currencyFormat);
         
        try {
            fixedString = formatter.format(fixedBigDoubleValue);            
        } catch (Exception e) {
            fixedString = fixedBigDoubleValue + "";
        }
        sb.append(fixedString);
        
        return sb.toString();
        
    }              

    // Returns the name of the Asprs record with the given id.
    protected final String getPresetName(int asprc) {
        
        String rvString = "";     
        try { 
            // Ids of 0 or less, a missing record or any error all give "".
            if (asprc > 0) {
    
                ArrayList asprss = tagDao.findById(asprc);         
                if (!isEmptyList(asprss)) {
                    Asprs asprs = (Asprs)asprss.get(0);
                   rvString = unwrapString(asprs.getAsprs_name());                
                }
            }         
        } catch (Exception e) {
        }        
        return rvString;
    }

    protected int rowSpacing;
    protected int columnIndex2;
    protected int viewType;
    private String extraText;
    private File cameraFile;
    protected ClientApi gateway;
    private LinearLayout container;
    FloatingActionButton floatingActionButton;
    private String fileKey;
    private String pendingValue;
    private String attachType;
    private int loadCount;
    private int searchType;
    private Aslst asltRecord;
    protected String currentAssetName;
    protected int itemHeight;
    private String searchOptionsJson;

    protected final JSONObject fillJsonFromFields(String jsonString, String tableName, LinearLayout fieldLayout, ArrayList<Asfld> fieldList) {
        try {
            JSONObject recordObj = new JSONObject(jsonString);
            if (isEmptyList(fieldList)) {
                fieldList = loadFieldList(tableName);
            }
            for (Asfld fieldData : fieldList) {
                if ("Y".equalsIgnoreCase(fieldData.getAsfld_iuse())) {
                    String column = fieldData.getAsfld_code();
                    String fieldType = fieldData.getAsfld_type();
                    try {
                        EditText textField = (EditText) fieldLayout.findViewWithTag("value_" + column);
                        if (textField != null) {
                            int fieldId = textField.getId();
                            String inputText;
                            // Party fields store the id of the selected record, not the shown text
                            if (isPartyRecordType(fieldType)) {
                                inputText = "";
                                if (fieldId != 0) {
                                    inputText = "" + fieldId;
                                }
                            } else {
                                inputText = textField.getText().toString();
                            }
                            if (isBlankObject(inputText)) inputText = null;
                            recordObj.put(column, formatFieldValue(fieldList, column, inputText, tableName));
                        }
                    } catch (JSONException e) {
                    }
                }
            }
            return recordObj;
        } catch (Exception e2) {
            return null;
        }
    }

    protected final JSONObject fetchRecordJson(String tableName, int recordId, boolean relatedRow) {
        QueryParams kParams = new QueryParams();
        addAuthParams(kParams);
        kParams.put("include_related", String.valueOf(relatedRow));
        JSONObject jsonObj = null;
        if (tableName.equals(AssetContract.ASSETS_TABLE[1])) {
            ClientApi server = gateway;
            ClientApi.ClientEndpoints endpointConfig = server.endpoints();
            AssetMgrClient pelvazoClient = endpointConfig.new AssetEndpoints().get(recordId, this.session.getClientUid());
            pelvazoClient.setParams(kParams);
            jsonObj = pelvazoClient.execute();
        } else if (tableName.equals(AssetContract.CATEGORIES_TABLE[1])) {
            ClientApi server = gateway;
            ClientApi.ClientEndpoints endpointConfig = server.endpoints();
            AssetMgrClient ascatClient = endpointConfig.new CategoryEndpoints().get(recordId, this.session.getClientUid());
            ascatClient.setParams(kParams);
            jsonObj = ascatClient.execute();
        } else if (tableName.equals(AssetContract.LOCATIONS_TABLE[1])) {
            ClientApi server = gateway;
            ClientApi.ClientEndpoints endpointConfig = server.endpoints();
            AssetMgrClient aslocClient = endpointConfig.new LocationEndpoints().get(recordId, this.session.getClientUid());
            aslocClient.setParams(kParams);
            jsonObj = aslocClient.execute();
        } else if (tableName.equals(AssetContract.STATUSES_TABLE[1])) {
            ClientApi server = gateway;
            ClientApi.ClientEndpoints endpointConfig = server.endpoints();
            AssetMgrClient asstaClient = endpointConfig.new StatusEndpoints().get(recordId, this.session.getClientUid());
            asstaClient.setParams(kParams);
            jsonObj = asstaClient.execute();
        } else if (tableName.equals(AssetContract.LISTS_TABLE[1])) {
            ClientApi server = gateway;
            ClientApi.ClientEndpoints endpointConfig = server.endpoints();
            AssetMgrClient aslstClient = endpointConfig.new ListEndpoints().get(recordId, this.session.getClientUid());
            aslstClient.setParams(kParams);
            jsonObj = aslstClient.execute();
        } else if (tableName.equals(AssetContract.MAINTENANCE_TABLE[1])) {
            ClientApi server = gateway;
            ClientApi.ClientEndpoints endpointConfig = server.endpoints();
            AssetMgrClient soldeviaClient = endpointConfig.new MaintenanceEndpoints().get(recordId, this.session.getClientUid());
            soldeviaClient.setParams(kParams);
            jsonObj = soldeviaClient.execute();
        } else if (tableName.equals(AssetContract.MEDIA_TABLE[1])) {
            ClientApi server = gateway;
            ClientApi.ClientEndpoints endpointConfig = server.endpoints();
            ClientApi.ClientEndpoints.AssetEndpoints asettAssetEndpoints = endpointConfig.new AssetEndpoints();
            AssetMgrClient asettClient = asettAssetEndpoints.new AssetMediaEndpoints().get(recordId, this.session.getClientUid());
            asettClient.setParams(kParams);
            jsonObj = asettClient.execute();
        }
        return jsonObj;
    }

    protected final void saveSortByOption(String option) {
        prefs.edit().putString("com.assetmgr.PREF_SORT_BY_OPTION", option).apply();
    }

    protected final void startPerformActions(Assta asstaRecord, List<Pelvazo> selectedAssets) {
        Intent takeActionsIntent = new Intent(this, ActivityAssetActionsPerform.class);
        takeActionsIntent.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", 0);
        takeActionsIntent.putExtra("PERFORM_ACTION_SELECTED_STATUS", asstaRecord);
        if (!isEmptyList(selectedAssets)) {
            final ArrayList<Pelvazo> selectedArrayList = new ArrayList<>();
            selectedArrayList.addAll(selectedAssets);
            takeActionsIntent.putParcelableArrayListExtra("PERFORM_ACTION_SELECTED_ASSETS", selectedArrayList);
        }
        startActivityForResult(takeActionsIntent, 0);
    }

    protected final void showAddListsDialog() {
        try {
            showToast(Toast.LENGTH_SHORT, getString(R.string.add_a_list_msg));
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getString(R.string.add_a_list_msg) + "\n\nWant to start adding lists?");
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(AssetBaseActivity.this, ActivityAslstList.class);
                        ProgressDialog progressDialog = new ProgressDialog(AssetBaseActivity.this);
                        StartActivityTask task = new StartActivityTask(progressDialog, AssetBaseActivity.this, intent);
                        task.execute();
                    } catch (Exception e) {
                    }
                }
            });
            dialog.setNegativeButton(android.R.string.cancel, new DismissListenerE());
            dialog.show();
        } catch (Exception e) {
        }
    }

    protected final void applyPadding(View view) {
        if (view != null) {
            boolean isSmallScreen = getScreenSizeClass() == 4;
            if (isSmallScreen) {
                view.setPadding(fieldButtonSize, paddingVertical, fieldButtonSize, paddingVertical);
            } else {
                boolean is7inTablet = getScreenSizeClass() == 3;
                if (is7inTablet) view.setPadding(tabletSidePadding, paddingVertical, tabletSidePadding, paddingVertical);
            }
        }
    }

    protected final double countRecords(int columnId, String catcQuery) {
        // Restrict the count to one location or one category when such a table is given
        String locationPredicate = "";
        if (catcQuery.equalsIgnoreCase(AssetContract.LOCATIONS_TABLE[0])) {
            locationPredicate = " WHERE " + AssetContract.ASSETS_LOCATION_ID[0] + " = " + columnId;
        } else if (catcQuery.equalsIgnoreCase(AssetContract.CATEGORIES_TABLE[0])) {
            locationPredicate = " WHERE " + AssetContract.ASSETS_CATEGORY_ID[0] + " = " + columnId;
        }
        int catCount;
        try {
            catCount = cursorHelper.sumPelvazoColumn(AssetContract.ASSETS_ESTIMATED_VALUE[0], locationPredicate).getCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0d;
        }
        return catCount;
    }

    protected final Asfld findAsfld(String tableName, String fieldName, List<Asfld> asfldList) {
        if (isEmptyList(asfldList)) {
            asfldList = loadFieldList(tableName);
        }
        if (!isEmptyList(asfldList)) {
            for (Asfld asfldRecord : asfldList) {
                if (asfldRecord.getAsfld_code().equals(fieldName)) return asfldRecord;
            }
        }
        return null;
    }

    protected final String getAssetLabel() {
        boolean is7inTablet = getScreenSizeClass() == 1 || getScreenSizeClass() == 2;
        return is7inTablet ? getString(R.string.label_asset_minus_new_10) : getString(R.string.label_asset_minus_new_24);
    }

    protected final void runRemoteSearch(String searchCriteria, boolean warnEmptyResult, int recordId, boolean loadCache) {
        if (ConnectivityChecker.isNetworkConnected(this)) {
            fileKey = "Asset";
            FetchRecordTask fetchRecordTask = new FetchRecordTask(searchCriteria, recordId, warnEmptyResult, loadCache);
            fetchRecordTask.execute();
            return;
        }
        checkConnection();
    }

    protected void setRecordId(int id) {
        selectedId = id;
    }

    protected final void openAssetView(int assetId) {
        requestCodeId = assetId;
        searchType = 1;
        searchOptionsJson = null;
        searchQuery = null;
        barcodeQuery = null;
        openAssetDetails(22, assetId, "com.assetmgr.VIEW");
    }

    protected final void showImageSourceDialog(boolean threeSixty) {
        String[] options = {getString(R.string.take_photo), getString(R.string.choose_from_gallery)};
        String title = getString(R.string.image_source);
        try {
            setPendingHeader("PHOTO"); // the kind names the folder (getAttachmentFolder)
            File file;
            if (threeSixty) {
                file = fileStore.getImageFile("Image", barcodeText);
            } else {
                file = fileStore.getTimestampedImageFile(this.currentFileName, getAttachmentFolder(), String.valueOf(selectedId), ".jpg");
            }
            this.exportFile = file;
            this.cameraUri = fileStore.getFileUri(file);
            this.cameraUri.toString();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(title);
            dialog.setItems(options, new ImageSourceDialogListener(this, options, threeSixty)).setNegativeButton(getString(2131886109), new DismissDialogClickListener2());
            dialog.show();
        } catch (Exception e) {
        }
    }

    protected final boolean checkDuplicateNames(String selectedColumns, String parentRecord) {
        boolean z = false;
        try {
            String query = "SELECT pelvazo_name FROM pelvazo  WHERE _id != " + selectedId + " AND (" + selectedColumns + ")";
            Cursor assetCursor = assetDao.rawQuery(query);
            if (assetCursor != null) {
                assetCursor.getCount();
                int items = assetCursor.getCount();
                while (assetCursor.moveToNext()) {
                    this.cachedFilter = this.cachedFilter + "\n- " + parentRecord + " in " + assetCursor.getString(0);
                }
                if (items > 0) z = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    protected final String getFieldType(String tableName, String fieldName, List<Asfld> asfldList) {
        String type;
        Asfld asfldRecord = findAsfld(tableName, fieldName, asfldList);
        if (asfldRecord == null) type = "Text";
        else type = asfldRecord.getAsfld_type();
        return type;
    }

    protected final int getLoadCount() {
        return loadCount;
    }

    protected final JSONObject postListAction(Aslst aslst, String mode, Pelvazo asset, int selectedId) {
        QueryParams postParams = new QueryParams();
        addAuthParams(postParams);
        postParams.put(AssetContract.LISTS_TABLE[0], new GsonBuilder().serializeNulls().create().toJson(aslst));
        postParams.put("action", mode);
        postParams.put("action_type", mode.equals("ADDASSET") ? "1" : "0");
        if (mode.equals("MOVEASSETS")) {
            postParams.putInt(selectedId, "lstc");
        }
        if (asset != null) {
            postParams.put(AssetContract.ASSETS_TABLE[0], new GsonBuilder().serializeNulls().create().toJson(asset));
        }
        ClientApi server = gateway;
        ClientApi.ClientEndpoints endpointConfig = server.endpoints();
        AssetMgrClient aslstClient = endpointConfig.new ListEndpoints().action(this.session.getClientUid());
        aslstClient.setParams(postParams);
        return aslstClient.execute();
    }

    protected final void setFilterText(String message) {
        notes = message;
    }

    protected final void handleSearchResults(ArrayList<Pelvazo> recordList, _VOSearchOptions searchCriteria, EditText searchInput) {
        if (!isEmptyList(recordList)) {
            if (recordList.size() == 1) {
                openAssetView(recordList.get(0).get_id());
            } else if (recordList.size() > 1) {
                try {
                    Intent intent = new Intent(this, ActivityAssetList.class);
                    intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT", searchQuery);
                    intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT", barcodeQuery);
                    intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", 0);
                    intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", requestCodeId);
                    intent.putExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON", searchOptionsJson);
                    intent.putExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", this.drillingDown);
                    intent.putExtra("com.assetmgr.EXTRA_DRILL_OPTIONS", this.drillOptions);
                    intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", this.includeSubCategories);
                    intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", this.includeSubLocations);
                    boolean noCriteria = hasNoSearchCriteria(searchCriteria);
                    if (isBlankString(searchQuery) && isBlankString(barcodeQuery) && noCriteria) {
                        showShortToast("No search options specified...");
                    } else {
                        handleActivityResult(0, intent);
                    }
                } catch (Exception e) {
                }
                if (columnIndex2 == 1) finish();
            }
        } else {
            showShortToast("No assets found...");
            if (searchInput != null) {
                searchInput.selectAll();
            }
        }
        barcodeQuery = null;
        searchQuery = null;
    }

    protected final void configureFieldView(ArrayList<Asfld> asfldList, Asfld fieldData, EditText textField, ImageView fieldButton, String tableName, boolean newRecord, Object fieldValue) {
        try {
            String column = fieldData.getAsfld_code();
            String fieldType = fieldData.getAsfld_type();
            boolean isImageType = fieldType.equals("Image");
            boolean isSignatureType = fieldType.equals("Signature");
            if (fieldType.equals("TextArea")) {
                textField.setFocusable(true);
                textField.setFocusableInTouchMode(true);
                textField.setClickable(true);
                textField.setMinHeight(fieldButtonSize);
                textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                fieldButton.setVisibility(View.GONE);
            } else if (fieldType.equals("Drop-down")) {
                Asfld thisAsfld = findAsfld(tableName, column, asfldList);
                String fieldDesc = thisAsfld == null ? null : thisAsfld.getAsfld_vlst();
                textField.setSingleLine();
                textField.setFocusable(false);
                textField.setFocusableInTouchMode(false);
                textField.setOnClickListener(new AsfldNameClickListener(this, fieldDesc, tableName, column, asfldList, textField));
                fieldButton.setVisibility(View.VISIBLE);
                fieldButton.setImageResource(2131689481);
                fieldButton.setOnClickListener(new AsfldNameClickListenerB(this, fieldDesc, tableName, column, asfldList, textField));
            } else if (!fieldType.equals("Number") && !fieldType.equals("Currency")) {
                if (fieldType.equals("Date")) {
                    textField.setSingleLine();
                    textField.setFocusable(false);
                    textField.setFocusableInTouchMode(false);
                    textField.setOnClickListener(new SaveFieldClickListener(this, column, textField));
                    fieldButton.setVisibility(View.VISIBLE);
                    fieldButton.setImageResource(R.drawable.ic_date_calendar);
                    fieldButton.setOnClickListener(new FieldSaveClickListener(this, column, textField));
                } else if (fieldType.equals("Time")) {
                    textField.setSingleLine();
                    textField.setFocusable(false);
                    textField.setFocusableInTouchMode(false);
                    textField.setOnClickListener(new FieldSaveRefreshClickListener(this, column, textField));
                    fieldButton.setVisibility(View.VISIBLE);
                    fieldButton.setImageResource(R.drawable.ic_time_clock);
                    fieldButton.setOnClickListener(new ConfirmInputClickListener(this, column, textField));
                } else if (fieldType.equals("Barcode")) {
                    textField.setSingleLine();
                    textField.setFocusable(true);
                    textField.setFocusableInTouchMode(true);
                    fieldButton.setVisibility(View.VISIBLE);
                    fieldButton.setImageResource(2131689472);
                    fieldButton.setOnClickListener(new FieldSaveClickListener2(this, column, textField));
                } else if (isPartyRecordType(fieldType)) {
                    textField.setSingleLine();
                    textField.setFocusable(true);
                    textField.setFocusableInTouchMode(true);
                    fieldButton.setVisibility(View.VISIBLE);
                    fieldButton.setImageResource(2131689473);
                    fieldButton.setOnClickListener(new ClearTextListener(textField));
                    if (fieldType.equals("Customer")) {
                        ((AutoCompleteTextView) textField).setAdapter(new AscusAdapter(this, categoryRepo.getAll()));
                        ((AutoCompleteTextView) textField).setOnItemClickListener(new AscusItemClickListener((AutoCompleteTextView) textField));
                    } else if (fieldType.equals("Supplier")) {
                        ((AutoCompleteTextView) textField).setAdapter(new AsvndArrayAdapter(this, currencyAdapter.getAll()));
                        ((AutoCompleteTextView) textField).setOnItemClickListener(new AsvndItemClickListener((AutoCompleteTextView) textField));
                    } else if (fieldType.equals("Person")) {
                        ((AutoCompleteTextView) textField).setAdapter(new AsprsAdapter(this, tagDao.getAll()));
                        ((AutoCompleteTextView) textField).setOnItemClickListener(new AsprsItemClickListener((AutoCompleteTextView) textField));
                    }
                } else if (!isImageType && !isSignatureType) {
                    textField.setSingleLine();
                    textField.setFocusable(true);
                    textField.setFocusableInTouchMode(true);
                    textField.setClickable(true);
                    fieldButton.setVisibility(View.GONE);
                } else {
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(margin, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                    textField.setLayoutParams(layoutParams2);
                    textField.setSingleLine();
                    textField.setFocusable(false);
                    textField.setFocusableInTouchMode(false);
                    textField.setTextSize(12.0f);
                    textField.setOnClickListener(new SignatureCaptureListener(this, column, textField, fieldButton, isImageType));
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(fieldButtonSize, fieldImageSize);
                    int iconResId = isImageType ? R.drawable.ic_dialog_camera : R.drawable.art_signature;
                    fieldButton.setVisibility(View.VISIBLE);
                    fieldButton.setLayoutParams(layoutParams3);
                    fieldButton.setImageResource(iconResId);
                    fieldButton.setOnClickListener(new SignatureDialogListener(this, column, textField, fieldButton, isImageType));
                    if (!newRecord && fieldValue != null) {
                        loadImage(selectedId, column, fieldButton, fieldType, fieldValue);
                    }
                }
            } else {
                textField.setSingleLine();
                textField.setFocusable(true);
                textField.setFocusableInTouchMode(true);
                textField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                fieldButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
    protected EditText inputText;
    protected int signatureDialogHeight;
    protected int imageDialogHeight;
    protected int pageSize;
    private String viewMode;
    private File selectedFile;
    protected ClientApi serviceClient;
    protected File[] fileList;
    protected SoldeviaDao eventDao;
    protected AslocDao recordDao;
    private String pendingText;
    private Assta assetStatus;
    private String statusText;
    protected int screenWidth;
    protected int screenHeight;

    /**
     * Returns the asset record for each event found for assetCode, once per asset code, in event
     * order. Events whose asset has no record are skipped. Any exception returns what has been
     * collected so far, which may be an empty or partial list.
     */
    public final ArrayList getEventRecords(int assetCode) {
        ArrayList assets = new ArrayList();
        ArrayList seenCodes = new ArrayList();
        try {
            ArrayList events = this.eventDao.findByDueDate(String.valueOf(assetCode));
            if (!isEmptyList(events)) {
                Iterator iter = events.iterator();
                while (iter.hasNext()) {
                    Soldevia soldevia = (Soldevia) iter.next();
                    int code = soldevia.getSoldevia_ascd();
                    ArrayList list = this.assetDao.findById(code);
                    if (!isEmptyList(list)) {
                        Pelvazo asset = (Pelvazo) list.get(0);
                        // The code is boxed, so contains compares by value.
                        if (!seenCodes.contains(Integer.valueOf(code))) {
                            assets.add(asset);
                            seenCodes.add(Integer.valueOf(code));
                        }
                    }
                }
            }
        } catch (Exception ex) {}
        return assets;
    }

    /**
     * The preference value is parsed as integer text; anything else throws NumberFormatException
     * to the caller.
     */
    protected final int getPageSize() {
        return Integer.valueOf(String.valueOf(this.session.getGenPrefValue(getString(2131886827)))).intValue();
    }

    /**
     * Two passes: keep fields marked in use ("Y", any case), then those whose type equals type,
     * ignoring case. Order is kept, and the result is empty when nothing matches.
     */
    protected final ArrayList filterFieldsByType(String type, String recordType) {
        ArrayList matchedFields = new ArrayList();
        ArrayList visibleFields = new ArrayList();
        ArrayList fields = loadFieldList(recordType);
        if (!isEmptyList(fields)) {
            Iterator iter = fields.iterator();
            while (iter.hasNext()) {
                Asfld asfld = (Asfld) iter.next();
                if ("Y".equalsIgnoreCase(asfld.getAsfld_iuse())) {
                    visibleFields.add(asfld);
                }
            }
        }
        if (!isEmptyList(visibleFields)) {
            Iterator iter = visibleFields.iterator();
            while (iter.hasNext()) {
                Asfld asfld = (Asfld) iter.next();
                if (asfld.getAsfld_type().equalsIgnoreCase(type)) {
                    matchedFields.add(asfld);
                }
            }
        }
        return matchedFields;
    }

    protected final JSONObject buildActionRequest(String changeType, String whichValue, String forWhichValue, List assetList) {
        // Nulls are serialized so every asset key is present in the payload.
        String payload = new GsonBuilder().serializeNulls().create().toJson(assetList);
        QueryParams params = new QueryParams();
        addAuthParams(params);
        params.put("assets", payload);
        params.put("which", changeType);
        params.put("fromId", whichValue);
        params.put("toId", forWhichValue);
        // putInt takes the value first and the key second.
        params.putInt(this.moveStatusId, "action_change_stac");
        params.put("action_change_stan", this.actionName);
        // List changes send "which" again as "List" after the specific type, with action_type "1"
        // for types starting with "Add" and "0" otherwise; "AddList" sends action_type "1",
        // "RemoveList" sends "0".
        if (changeType.contains("List")) {
            params.put("action_type", changeType.startsWith("Add") ? "1" : "0");
            params.put("which", "List");
        }
        ClientApi api = this.serviceClient;
        ClientApi.ClientEndpoints endpoints = api.endpoints();
        ClientApi.ClientEndpoints.AssetEndpoints endpoint = endpoints.assets();
        AssetMgrClient client = endpoint.move(this.session.getClientUid());
        client.setParams(params);
        return client.execute();
    }

    protected final void setPendingId(int value) {
        this.cachedId = value;
    }

    protected final void reloadData(boolean serverSelected) {
        // A selection takes precedence over both reload modes. The server path uses page size 500
        // and needs at least one image file, otherwise it only shows a toast. The other path uses
        // 600 and skips the file check.
        if (this.hasSelection) {
            showPremiumDialog(null, null);
        } else if (serverSelected) {
            this.pageSize = 500;
            if (getImageFiles().length > 0) {
                showBackupRestoreDialog(getPlainNotes());
            } else {
                showToast(Toast.LENGTH_SHORT, getString(2131886736));
            }
        } else {
            this.pageSize = 600;
            showBackupRestoreDialog(getPlainNotes());
        }
    }

    protected final void bindFieldValue(Context context, int id, String rawValue, Asfld asfld, TextView textView, ImageView imageView) {
        // Any failure ends in the empty catch and leaves the views as far as they were set.
        try {
            String fieldCode = asfld.getAsfld_code();
            String fieldType = asfld.getAsfld_type();
            // A blank value becomes null here, so every branch below treats blank and missing
            // alike.
            String value = isBlankString(rawValue) ? null : rawValue;
            TextView textView2 = textView;
            ImageView imageView2 = imageView;
            boolean isImage = fieldType.equals("Image");
            boolean isSignature = fieldType.equals("Signature");
            boolean isCategory = fieldCode.equals(AssetContract.ASSETS_CATEGORY_ID[0]);
            boolean isLocation = fieldCode.equals(AssetContract.ASSETS_LOCATION_ID[0]);
            boolean isStatus = fieldCode.equals(AssetContract.ASSETS_STATUS_ID[0]);
            boolean isDate = fieldType.equals("Date");
            boolean isTime = fieldType.equals("Time");
            boolean isDateTime = fieldType.equals("DateTime");
            boolean isNumber = fieldType.equals("Number");
            boolean isCurrency = fieldType.equals("Currency");
            // Category, location and status ids are left out, so such a field typed Number prints
            // its stored value unformatted. Currency is handled by its own branch first, so this
            // flag only matters for Number.
            boolean isNumeric = (isNumber || isCurrency) && !isCategory && !isLocation && !isStatus && !isDate && !isTime && !isDateTime;
            boolean isTextArea = fieldType.equals("TextArea");
            if (isTextArea) {
                imageView2.setVisibility(View.GONE);
                // CRLF becomes <br> only for the one-line, ellipsized preview. The click dialog
                // gets the original value with its line breaks.
                String htmlValue = isBlankString(value) ? null : value.replace("\r\n", "<br>");
                textView2.setMaxLines(1);
                textView2.setEllipsize(TextUtils.TruncateAt.END);
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(unwrapString(htmlValue));
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        showAlert(asfld.getAsfld_nnam(), value);
                    }
                });
            } else if (fieldType.equals("Date")) {
                imageView2.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(formatDate(value));
            } else if (fieldType.equals("Time")) {
                imageView2.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(formatTime(value));
            } else if (isPartyRecordType(fieldType)) {
                imageView2.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                int recordId = 0;
                // The record id stays 0 when the value is blank or not an integer, and the name
                // lookup runs with 0.
                if (!isBlankString(value) && NumberUtils.DirectoryValidator.isInteger(value)) {
                    recordId = Integer.parseInt(value);
                }
                if (fieldType.equals("Customer")) {
                    textView2.setText(getCustomerName(recordId));
                } else if (fieldType.equals("Supplier")) {
                    textView2.setText(getVendorName(recordId));
                } else if (fieldType.equals("Person")) {
                    textView2.setText(getPresetName(recordId));
                }
            } else if (isImage || isSignature) {
                // In this view mode the image sits in a table row and the label is hidden
                boolean hideLabel = "com.assetmgr.VIEW".equals(this.viewMode);
                textView2.setVisibility(!hideLabel ? View.VISIBLE : View.GONE);
                textView2.setText("");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.fieldImageSize, this.fieldButtonSize);
                TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(this.fieldImageSize, this.fieldButtonSize);
                // The placeholder is set first; loadImage is called only for a non-blank value, so
                // an empty field keeps the placeholder.
                int resId = isImage ? 2131230951 : 2131230982;
                imageView2.setVisibility(View.VISIBLE);
                imageView2.setLayoutParams(hideLabel ? tableRowParams : layoutParams);
                imageView2.setImageResource(resId);
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        AssetBaseActivity activity = AssetBaseActivity.this;
                        ImageView fieldImage = imageView2;
                        activity.setPhotoView(fieldImage);
                        String title = asfld.getAsfld_nnam();
                        if (fieldImage != null) {
                            try {
                                if (isBlankString(fieldCode)) {
                                    return;
                                }
                                // A drawable that is not a BitmapDrawable, or any other failure,
                                // ends in the empty catch and no dialog opens.
                                Bitmap bitmap = ((BitmapDrawable) fieldImage.getDrawable()).getBitmap();
                                if (bitmap == null) {
                                    return;
                                }
                                LinearLayout layout = new LinearLayout(activity);
                                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                TouchImageView zoomView = new TouchImageView(activity);
                                zoomView.setImageBitmap(bitmap);
                                // The zoom view fills the width, and its height depends on whether
                                // it shows a signature or an image.
                                layout.addView(zoomView, -1, isSignature ? activity.signatureDialogHeight : activity.imageDialogHeight);
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle(title);
                                builder.setView(layout);
                                builder.setPositiveButton("Close", new HideDialogClickListener());
                                builder.create().show();
                            } catch (Exception ex) {}
                        }
                    }
                });
                if (!isBlankString(value)) {
                    String imageType = isImage ? "Image" : "Signature";
                    loadImage(id, fieldCode, imageView2, imageType, value);
                }
            } else {
                imageView2.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                if (fieldType.equals("Currency")) {
                    String text = value;
                    // Only decimal or integer text is parsed. "1250.5" goes to
                    // formatCurrency(1250.5), while text such as "n/a" is shown unchanged.
                    if (!isBlankString(value) && (NumberUtils.DirectoryValidator.isDecimal(value) || NumberUtils.DirectoryValidator.isInteger(value))) {
                        text = formatCurrency(Double.parseDouble(value));
                    }
                    textView2.setText(text);
                } else if (isNumeric) {
                    String text = value;
                    if (!isBlankString(value) && (NumberUtils.DirectoryValidator.isDecimal(value) || NumberUtils.DirectoryValidator.isInteger(value))) {
                        text = formatNumber(Double.parseDouble(value));
                    }
                    textView2.setText(text);
                } else if (fieldType.equalsIgnoreCase("Hyperlink")) {
                    textView2.setTextColor(getResources().getColor(2131099706));
                    textView2.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View clicked) {
                            String url = value;
                            if (url != null && !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("mailto:")) {
                                url = "http://" + url;
                            }
                            if (url != null) {
                                launchIntent(0, new Intent("android.intent.action.VIEW", StorageManager.parseUri(url)));
                            }
                        }
                    });
                } else {
                    textView2.setText(value);
                }
            }
        } catch (Exception ex) {}
    }

    protected final void addFieldViews(String recordType, Parcelable entity, LinearLayout container, List excludedFields) {
        try {
            TableRow tableRow;
            TextView label;
            TextView valueView;
            ImageView imageView;
            LinearLayout outerLayout;
            LinearLayout.LayoutParams layoutParams;
            boolean isAssetRecord = entity instanceof Pelvazo;
            ArrayList fields = loadFieldList(recordType);
            if (!isEmptyList(fields)) {
                // Fields are shown in rank order. Only fields with "Y" (exact case) that are not
                // excluded get views.
                Collections.sort(fields, new AsfldRankComparator(this));
                Iterator iter = fields.iterator();
                // index counts only shown fields, so the container_ tags run 0, 1, 2 without gaps.
                int index = 0;
                while (iter.hasNext()) {
                    Asfld asfld = (Asfld) iter.next();
                    if ("Y".equals(asfld.getAsfld_iuse()) && !excludedFields.contains(asfld.getAsfld_code())) {
                        LinearLayout.LayoutParams outerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        outerLayoutParams.setMargins(this.margin, this.margin, this.margin, this.bottomMargin);
                        outerLayout = new LinearLayout(this);
                        outerLayout.setLayoutParams(outerLayoutParams);
                        outerLayout.setTag("container_" + index);
                        outerLayout.setBackgroundResource(2131230877);
                        outerLayout.setPadding(this.cardMarginMedium, this.cardMarginMedium, this.cardMarginMedium, this.cardMarginMedium);
                        tableRow = new TableRow(this);
                        tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        tableRow.setTag("container_" + index);
                        label = new TextView(this);
                        // Views are tagged label_, value_ and image_ plus the field code so they
                        // can be found later by code.
                        label.setTag("label_" + asfld.getAsfld_code());
                        label.setGravity(Gravity.CENTER_VERTICAL);
                        label.setText(asfld.getAsfld_nnam());
                        TextViewCompat.setTextAppearance(label, 2131952079);
                        valueView = new TextView(this);
                        valueView.setTag("value_" + asfld.getAsfld_code());
                        TextViewCompat.setTextAppearance(valueView, 2131952074);
                        // Asset records get a card with label and value side by side, end-aligned;
                        // other entities get a TableRow.
                        if (isAssetRecord) {
                            label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            valueView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            valueView.setGravity(Gravity.END);
                            outerLayout.addView(label);
                            outerLayout.addView(valueView);
                        } else {
                            valueView.setPadding(this.paddingSmall, this.paddingSmall, this.paddingSmall, this.paddingSmall);
                            tableRow.addView(label);
                            tableRow.addView(valueView);
                        }
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.gravity = Gravity.END;
                        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                        tableRowParams.gravity = Gravity.END;
                        imageView = new ImageView(this);
                        imageView.setTag("image_" + asfld.getAsfld_code());
                        imageView.setLayoutParams(isAssetRecord ? layoutParams : tableRowParams);
                        imageView.setPadding(this.cardMarginSmall, this.cardMarginSmall, this.cardMarginSmall, this.cardMarginSmall);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // An image view is added only for fields whose trimmed, lowercased name
                        // starts with "extra".
                        if (asfld.getAsfld_name().trim().toLowerCase().startsWith("extra")) {
                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                            if (isAssetRecord) {
                                // Width 0 with weight 1 lets the value share the card row with the
                                // image.
                                valueView.setLayoutParams(imageParams);
                                outerLayout.addView(imageView);
                            } else {
                                tableRow.addView(imageView);
                            }
                        }
                        if (isAssetRecord) {
                            container.addView(outerLayout);
                        } else {
                            container.addView(tableRow);
                        }
                        index++;
                        if (entity != null) {
                            try {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                // Nulls are serialized so the field codes line up with the JSON
                                // keys.
                                String gsonString = gson.toJson(entity);
                                JSONObject json = new JSONObject(gsonString);
                                if (json.length() > 0) {
                                    String keyValue = null;
                                    try {
                                        // A missing key is logged and leaves keyValue null.
                                        keyValue = json.get(asfld.getAsfld_code()).toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    String displayValue = null;
                                    if (!isBlankString(keyValue)) {
                                        displayValue = unwrapString(keyValue.toString());
                                    }
                                    if (!asfld.getAsfld_code().equals(AssetContract.ASSETS_LIFE_SPAN[0])) {
                                        valueView.setText(displayValue);
                                    } else if (isBlankString(String.valueOf(keyValue))) {
                                        // No stored lifetime: show the time elapsed since the purchase date
                                        String dateValue = null;
                                        try {
                                            dateValue = json.getString(AssetContract.ASSETS_PURCHASE_DATE[0]);
                                        } catch (Exception ex) {
                                            dateValue = null;
                                        }
                                        try {
                                            if (!isBlankString(dateValue)) {
                                                java.util.Date parsedDate = DateFormats.compactDateFormat.parse(dateValue);
                                                // Elapsed time in whole seconds: a purchase 400 days
                                                // ago gives 400 × 86,400 = 34,560,000. A date that
                                                // fails to parse ends in the catch and leaves the
                                                // value empty.
                                                long diffSeconds = (Calendar.getInstance().getTimeInMillis() - parsedDate.getTime()) / 1000L;
                                                valueView.setText(UtilsStrings.formatYearsMonths(diffSeconds));
                                            }
                                        } catch (Exception ex) {}
                                    } else {
                                        valueView.setText(displayValue);
                                    }
                                    try {
                                        // Only Date, Time, Currency, Number and "extra" fields go
                                        // through bindFieldValue, which replaces the text set
                                        // above with the formatted form. A missing "_id" ends in
                                        // the catch and keeps the plain text.
                                        if (asfld.getAsfld_type().equalsIgnoreCase("Date") || asfld.getAsfld_type().equalsIgnoreCase("Time") || asfld.getAsfld_type().equalsIgnoreCase("Currency") || asfld.getAsfld_type().equalsIgnoreCase("Number") || asfld.getAsfld_name().trim().toLowerCase().startsWith("extra")) {
                                            bindFieldValue(this, json.getInt("_id"), keyValue, asfld, valueView, imageView);
                                        }
                                    } catch (JSONException ex) {}
                                }
                            } catch (JSONException ex) {}
                        }
                    }
                }
            }
        } catch (Exception ex) {}
    }

    /**
     * Fields keep loadFieldList order, unsorted. Every row is tagged with the field code
     * (container_, container_value_, label_, value_, image_) so inputs can be looked up by code.
     */
    protected final void addEditableFields(String recordType, Parcelable entity, LinearLayout container, ArrayList excludedFields, boolean useEditableViews) {
        try {
            LinearLayout outerLayout;
            TextView label;
            LinearLayout valueLayout;
            EditText valueView;
            ImageView imageView;
            ArrayList fields = loadFieldList(recordType);
            if (!isEmptyList(fields)) {
                Iterator iter = fields.iterator();
                while (iter.hasNext()) {
                    Asfld asfld = (Asfld) iter.next();
                    if ("Y".equals(asfld.getAsfld_iuse()) && !excludedFields.contains(asfld.getAsfld_code())) {
                        String fieldType = asfld.getAsfld_type();
                        int assignedId = 0;
                        outerLayout = new LinearLayout(this);
                        outerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        outerLayout.setTag("container_" + asfld.getAsfld_code());
                        outerLayout.setOrientation(LinearLayout.VERTICAL);
                        label = new TextView(this);
                        label.setTag("label_" + asfld.getAsfld_code());
                        label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        label.setPadding(this.margin, this.cardMarginSmall, this.margin, this.margin);
                        label.setText(asfld.getAsfld_nnam());
                        TextViewCompat.setTextAppearance(label, 2131952079);
                        valueLayout = new LinearLayout(this);
                        valueLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        valueLayout.setTag("container_value_" + asfld.getAsfld_code());
                        valueLayout.setOrientation(LinearLayout.HORIZONTAL);
                        valueLayout.setBackgroundResource(2131230877);
                        valueLayout.setPadding(this.cardMarginSmall, this.paddingSmall, this.cardMarginSmall, this.paddingSmall);
                        if (isPartyRecordType(fieldType)) {
                            valueView = new AutoCompleteTextView(this);
                            valueView.setTag("value_" + asfld.getAsfld_code());
                            String hint = getString(2131886320);
                            // The hint names the party type, for example "a list" becomes
                            // "customer list".
                            hint = hint.replace("a list", fieldType.toLowerCase() + " list");
                            valueView.setHint(hint);
                            valueView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
                            valueView.setBackgroundResource(0);
                            valueLayout.addView(valueView);
                        } else {
                            valueView = new EditText(this);
                            valueView.setTag("value_" + asfld.getAsfld_code());
                            valueView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
                            valueView.setBackgroundResource(0);
                            valueLayout.addView(valueView);
                        }
                        imageView = new ImageView(this);
                        imageView.setTag("image_" + asfld.getAsfld_code());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        valueLayout.addView(imageView);
                        outerLayout.addView(label);
                        outerLayout.addView(valueLayout);
                        boolean canView = true;
                        if (isPartyRecordType(fieldType)) {
                            if (fieldType.equals("Customer") && !getUserPermissionBoolean("can_read_ascus")) {
                                canView = false;
                            } else if (fieldType.equals("Supplier") && !getUserPermissionBoolean("can_read_asvnd")) {
                                canView = false;
                            } else if (fieldType.equals("Person") && !getUserPermissionBoolean("can_read_asprs")) {
                                canView = false;
                            }
                        }
                        // A field the user may not read is hidden (GONE) rather than skipped, so
                        // it is still added, filled and findable by its tags.
                        if (!canView) {
                            outerLayout.setVisibility(View.GONE);
                        }
                        container.addView(outerLayout);
                        String parsedValue = null;
                        Object fieldValue = null;
                        if (entity != null) {
                            try {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                String gsonString = gson.toJson(entity);
                                JSONObject json = new JSONObject(gsonString);

                                if (json.length() > 0) {
                                    // A missing key throws JSONException, leaving the input empty
                                    // and fieldValue null.
                                    Object jsonValue = json.get(asfld.getAsfld_code());
                                    fieldValue = jsonValue;

                                    if (!isBlankObject(jsonValue)) {
                                        String idStr = String.valueOf(jsonValue);
                                        if (NumberUtils.DirectoryValidator.isInteger(idStr)) {
                                            assignedId = Integer.parseInt(idStr);
                                        }
                                    }

                                    if (!isBlankObject(jsonValue)) {
                                        String rawValue = jsonValue.toString();
                                        String unwrapped = unwrapString(rawValue);
                                        // Blank values skip formatting and set null text.
                                        parsedValue = formatDisplayValue(asfld.getAsfld_code(), unwrapped, recordType, fields);
                                    }

                                    valueView.setText(parsedValue);

                                    if (isPartyRecordType(fieldType)) {
                                        // For party fields the view's id carries the linked record
                                        // id, so the chosen customer, supplier or person travels
                                        // with the input; a blank or non-numeric value leaves it
                                        // at 0.
                                        valueView.setId(assignedId);
                                    }
                                }
                            } catch (JSONException e) {
                                // field missing or entity not serializable: leave the input empty
                            }
                        }

                        // This runs even without an entity, so a new record's inputs are
                        // configured with a null value.
                        configureFieldView(fields, asfld, valueView, imageView, recordType, useEditableViews, fieldValue);
                    }
                }
            }
        } catch (Exception ex) {}
    }

    protected boolean dataChanged;


    FloatingActionButton addButton;

    private String forWhichValue;
    private String descriptionText2;


    private boolean forDetails;
    private File uploadFile;
    private File localFile;

    protected TextView emptyView;
    private List<Pelvazo> pelvazoList2;
    private Soldevia eventsDetails2;

    /**
     * Returns the client's assets in category cid, and with includeChildren also those in its
     * subcategories. Any failure returns null rather than an empty list. With client 3, cid 5 and
     * subcategories 7 and 9 the clause is " pelvazo_cltc = 3 AND (pelvazo_ccod = 5 OR (pelvazo_ccod IN
     * ('7','9')))".
     */
    protected final ArrayList listAssetsByCategory(int cid, boolean includeChildren) {
        try {
            ArrayList<Pelvazo> categoryAssets;
            String matcher = " AND (pelvazo_ccod = " + cid;
            if (includeChildren) {
                categoryFilterIds = new ArrayList<>();
                List<String> list = collectSubCategoryIds(cid);
                // With no subcategories the join is empty and the clause reads IN (''), so only
                // the cid match can select anything.
                matcher += " OR " + "(pelvazo_ccod IN" + " " + "('" + Joiner.on("','").join(list) + "'" + ")" + ")";
            }
            // Closes the group opened by matcher so the OR stays inside it.
            String searchWhereClause = matcher + ")";
            // The client filter is prefixed outside the group so it constrains both the direct and
            // the subcategory matches.
            searchWhereClause = " pelvazo_cltc = " + session.getClientId() + searchWhereClause;
            categoryAssets = assetDao.query(searchWhereClause);
            return categoryAssets;
        } catch (Exception ignored) {
        }
        return null;
    }

    protected final boolean isSyncEnabled() {
        // Off until the preference has been stored as true.
        return prefs.getBoolean(getString(2131886885), false);
    }

    /**
     * SYSTEM_UI_FLAG_FULLSCREEN is applied on every call. Only the toolbar visibility follows the
     * argument: true shows it and false hides it.
     */
    @TargetApi(16)
    protected final void setImmersiveMode(boolean enabled) {

        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (!enabled) {
                if (toolbar != null)
                    toolbar.setVisibility(View.GONE);
            } else {
                if (toolbar != null)
                    toolbar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * When offline nothing is synced. The screen is refreshed only if it is not about to be left
     * for home.
     */
    @SuppressLint("StaticFieldLeak")
    protected final void syncData(final String table, final boolean sendToHome, boolean runAsync, final boolean showProgress, final boolean isLogin) {
        if (!ConnectivityChecker.isNetworkConnected(this)) {
            if (!sendToHome)
                onRefreshData();
            return;
        }
        // Without runAsync the sync runs on the calling thread and neither the dialog nor the
        // response handling below happens.
        if (!runAsync) {
            binding.syncEntity(table, isLogin);
        } else {
            StorageManager.executeAsync(new AsyncTask<Void, Void, Void>() {
                ProgressDialog pd;

                @Override
                protected void onPreExecute() {
                    // The dialog is always built, even when not shown, so onPostExecute can always
                    // pass it to closeDialog. It is not cancelable, so the user cannot dismiss it
                    // while the sync runs.
                    pd = new ProgressDialog(AssetBaseActivity.this);
                    pd.setCancelable(false);
                    pd.setMessage("Sync'ing...");
                    if (showProgress)
                        showDialogSafely(pd);
                }

                @Override
                protected Void doInBackground(Void... params) {
                    binding.syncEntity(table, isLogin);
                    return null;
                }

                @Override
                protected void onPostExecute(Void res) {
                    closeDialog(pd);
                    // Runs on the UI thread after the sync. It either applies the last server
                    // response and refreshes, or replaces this screen with the main one.
                    if (!sendToHome) {
                        JSONObject lastResponse = binding.getLastResponse();
                        if (lastResponse != null && lastResponse.length() > 0) {
                            handleServerResponse(lastResponse);
                        }
                        onRefreshData();
                    } else {
                        startActivity(new Intent(AssetBaseActivity.this, ActivityMainn.class));
                        finish();
                    }
                }
            }, new Void[0]);
        }
    }

    /**
     * Empty hook for subclasses. Nothing in this class calls it.
     */
    protected void onSyncFinished() {
    }

    /**
     * Formats a stored date for display in the user's time zone. A blank or unparseable value
     * gives "".
     */
    protected final String formatDateForDisplay(String str) {
        TimeZone tz = TimeZone.getTimeZone(getTimeZoneLabel());
        if (!isBlankString(str)) {
            try {
                // The zone is set on the shared formatter and stays set after this call returns.
                DateFormats.dateTimeFormat.setTimeZone(tz);
                Calendar cal = DateParser.parse(str, getTimeZoneLabel());
                String md = cal.getTime().toString();
                return DateFormats.dateTimeFormat.format(cal.getTime());
            } catch (Exception ignored) {
                return "";
            }
        }
        return "";
    }

    public final void setRequestCodeId(int requestCodeId) {
        this.requestCodeId = requestCodeId;
    }

    /**
     * Offers only the move targets the user may write to. "Asset" is always present.
     */
    protected final void showMoveDialog(ActionMode mode) {
        final ArrayList<String> choiceList = new ArrayList<>();
        choiceList.add("Asset");
        choiceList.add("Category");
        choiceList.add("Location");
        choiceList.add("Add to List");
        choiceList.add("Remove from List");
        if (!getUserPermissionBoolean("can_wrte_ascat")) {
            choiceList.remove("Category");
        }
        if (!getUserPermissionBoolean("can_wrte_asloc")) {
            choiceList.remove("Location");
        }
        if (!getUserPermissionBoolean("can_wrte_aslst")) {
            choiceList.remove("Add to List");
            choiceList.remove("Remove from List");
        }

        Object[] elementArray = choiceList.toArray();
        final String[] choices = Arrays.copyOf(elementArray, elementArray.length, String[].class);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Move selected to another...");
        // which indexes the filtered choices, so targets are matched by text, not position. Both
        // list entries contain "List" and pass their full label as the filter name.
        builder.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (choices[which].equals("Asset")) {
                        setFilterName("Asset");
                        applyActionMode(mode);
                    } else if (choices[which].equals("Category")) {
                        setFilterName("Category");
                        applyActionMode(mode);
                    } else if (choices[which].equals("Location")) {
                        setFilterName("Location");
                        applyActionMode(mode);
                    } else if (choices[which].equals("Status")) {
                        setFilterName("Status");
                        applyActionMode(mode);
                    } else if (choices[which].contains("List")) {
                        setFilterName(choices[which]);
                        applyActionMode(mode);
                    }
                } catch (Exception ignored) {

                }
            }
        });
        builder.show();
    }

    /**
     * The key joins id, store and uid, then drops every underscore and lowercases, so keys
     * differing only in those respects collide. With cachedId 0, store "Pelvazo_Img" and uid "AB_12"
     * the key is "1asrecimgab12".
     */
    protected final String makeLoadKey(String store, String uid) {
        // An unset id is treated as 1
        int id = cachedId;
        if (id == 0)
            id = 1;
        return (id + store + uid).replace("_", "").toLowerCase();
    }


    /**
     * Same clause shape as listAssetsByCategory, on pelvazo_lcod and subLocations. Any failure
     * returns null.
     */
    protected final ArrayList listAssetsByLocation(int cid, boolean includeChildren) {
        try {
            ArrayList<Pelvazo> locationAssets;
            String matcher = " AND (pelvazo_lcod = " + cid;
            if (includeChildren) {
                locationFilterIds = new ArrayList<>();
                List<String> list = collectSubLocationIds(cid);
                matcher += " OR " + "(pelvazo_lcod IN" + " " + "('" + Joiner.on("','").join(list) + "'" + ")" + ")";
            }
            String searchWhereClause = matcher + ")";
            searchWhereClause = " pelvazo_cltc = " + session.getClientId() + searchWhereClause;
            locationAssets = assetDao.query(searchWhereClause);
            return locationAssets;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * True when the excluded-clients setting is blank or does not name this client. With "3,7" and
     * client 7 it is false. Entries are compared as written, so a space after a comma becomes part
     * of the id.
     */
    protected final boolean isClientNotListed() {
        String formList = session.getExcludedFromSubs();
        if (!isBlankString(formList)) {
            if (formList.contains(",")) {
                List<String> nested = new ArrayList<>(Arrays.asList(formList.split(",")));
                return !nested.contains(String.valueOf(session.getClientId()));
            } else {
                // A single entry without commas is compared ignoring case.
                return !formList.equalsIgnoreCase(String.valueOf(session.getClientId()));
            }
        }
        return true;
    }

    /**
     * A null result is reported as an error before resultCode is checked, so even a cancel with no
     * data shows this toast.
     */
    protected void handleAuthorizationResult(int resultCode, Intent data) {
        if (data == null) {
            showToast(Toast.LENGTH_SHORT, "Unknown error, try again...");
            return;
        }

        if (resultCode == RESULT_OK) {
            try {
                // The flag is stored before the upload is retried, so it is set even if the retry
                // fails.
                prefs.edit().putBoolean("PREF_AUTH_ERROR_RESOLVED", true).apply();
                accountName = getAccountName();
                if (isCategoryUploadMode()) {
                    String cid = String.valueOf(selectedId);
                    checkCategoryUploadType();
                    dataChanged = true;
                } else if (isAssetUploadMode()) {
                    String aid = String.valueOf(selectedId);
                    checkAssetUploadType();
                    dataChanged = true;
                }
            } catch (Exception ignored) {
            }
        } else {
            showToast(Toast.LENGTH_LONG, "Cancelling task because you rejected authorisation");
        }
    }

    /**
     * Sends one record to the endpoint named by the argument and returns the server's JSON. A null
     * record returns AssetMgrClient.buildErrorResponse(null). An endpoint matching no branch returns null without
     * any request.
     */
    protected final JSONObject buildUploadRequest(String endpoint, Parcelable fieldMap, boolean isNew) {
        if (fieldMap != null) {
            ArrayList<Parcelable> ps = new ArrayList<Parcelable>();
            ps.add(fieldMap);
            Gson gson;
            boolean isForMedia = endpoint.equals(AssetContract.MEDIA_TABLE[1]);
            boolean isForEvent = endpoint.equals(AssetContract.EVENTS_TABLE[1]);
            boolean isForFields = endpoint.equals("fields");
            QueryParams params;
            JSONObject result = null;

            params = new QueryParams();
            addAuthParams(params);
            String paramName = endpoint;

            // serializeNulls keeps null members in the JSON, so empty fields go to the server as
            // explicit nulls rather than being left out.
            gson = new GsonBuilder().serializeNulls().create();
            // The request parameter carrying the record is named after the endpoint itself.
            params.put(paramName, gson.toJson(ps.get(0)));
            if (endpoint.equals(AssetContract.ASSETS_TABLE[1])) {
                // Assets and maintenance records carry their image and signature attachments
                // alongside the record.
                addAttachmentFiles("FIELD_PELVAZO", "Image", params);
                addAttachmentFiles("FIELD_PELVAZO", "Signature", params);
                if (isNew) {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    AssetMgrClient request = assets.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    AssetMgrClient request = assets.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AssetContract.CATEGORIES_TABLE[1])) {
                // A category image goes up under "imge" only when exportFile (the picked image) is set.
                // A missing file is skipped and the record is still sent.
                try {
                    if (exportFile != null)
                        params.addFile(exportFile, "imge");
                } catch (FileNotFoundException ignored) {
                }
                if (isNew) {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    CategoryEndpoints categories = endpoints.new CategoryEndpoints();
                    AssetMgrClient request = categories.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    CategoryEndpoints categories = endpoints.new CategoryEndpoints();
                    AssetMgrClient request = categories.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AssetContract.LOCATIONS_TABLE[1])) {
                try {
                    if (exportFile != null)
                        params.addFile(exportFile, "imge");
                } catch (FileNotFoundException ignored) {
                }
                if (isNew) {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    LocationEndpoints locations = endpoints.new LocationEndpoints();
                    AssetMgrClient request = locations.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    LocationEndpoints locations = endpoints.new LocationEndpoints();
                    AssetMgrClient request = locations.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AssetContract.STATUSES_TABLE[1])) {
                if (isNew) {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    StatusEndpoints statuses = endpoints.new StatusEndpoints();
                    AssetMgrClient request = statuses.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    StatusEndpoints statuses = endpoints.new StatusEndpoints();
                    AssetMgrClient request = statuses.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AssetContract.AUDITS_TABLE[1])) {
                if (isNew) {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    AuditEndpoints audits = endpoints.new AuditEndpoints();
                    AssetMgrClient request = audits.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    AuditEndpoints audits = endpoints.new AuditEndpoints();
                    AssetMgrClient request = audits.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AssetContract.LISTS_TABLE[1])) {
                if (isNew) {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    ListEndpoints lists = endpoints.new ListEndpoints();
                    AssetMgrClient request = lists.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    ListEndpoints lists = endpoints.new ListEndpoints();
                    AssetMgrClient request = lists.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AssetContract.MAINTENANCE_TABLE[1])) {
                addAttachmentFiles("FIELD_ASMTL", "Image", params);
                addAttachmentFiles("FIELD_ASMTL", "Signature", params);
                if (isNew) {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    MaintenanceEndpoints maintenance = endpoints.new MaintenanceEndpoints();
                    AssetMgrClient request = maintenance.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    MaintenanceEndpoints maintenance = endpoints.new MaintenanceEndpoints();
                    AssetMgrClient request = maintenance.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (isForMedia) {
                try {
                    if (exportFile != null)
                        params.addFile(exportFile, "file");
                } catch (FileNotFoundException ignored) {
                }
                if (isNew) {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    AssetMediaEndpoints media = assets.new AssetMediaEndpoints();
                    AssetMgrClient request = media.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    AssetMediaEndpoints media = assets.new AssetMediaEndpoints();
                    AssetMgrClient request = media.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (isForEvent) {
                // Event requests also carry the selected assets and the status. They are added
                // only when the asset list is non-empty. The "eid" of the event is sent only on
                // update and only if the event is known. Any failure here still sends the event
                // without them.
                try {
                    List<Pelvazo> assetList = pelvazoList2;
                    Assta assetSta = assetStatus;
                    if (!isEmptyList(assetList)) {
                        assetList.size();
                        params.put(AssetContract.ASSETS_TABLE[1], gson.toJson(assetList));
                        params.put(AssetContract.STATUSES_TABLE[1], gson.toJson(assetSta));
                        if (!isNew) {
                            if (eventsDetails2 != null) {
                                params.putId(eventsDetails2.get_id(), "eid");
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                if (isNew) {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    AssetEventEndpoints events = assets.new AssetEventEndpoints();
                    AssetMgrClient request = events.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    AssetEventEndpoints events = assets.new AssetEventEndpoints();
                    AssetMgrClient request = events.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AssetContract.NOTIFICATIONS_TABLE[1])) {
                if (isNew) {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    NotificationEndpoints notifications = endpoints.new NotificationEndpoints();
                    AssetMgrClient request = notifications.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ClientApi client = serviceClient;
                    ClientEndpoints endpoints = client.endpoints();
                    NotificationEndpoints notifications = endpoints.new NotificationEndpoints();
                    AssetMgrClient request = notifications.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (isForFields) {
                params.put("forWhich", forWhichValue);
                ClientApi client = serviceClient;
                ClientEndpoints endpoints = client.endpoints();
                FieldEndpoints fields = endpoints.new FieldEndpoints();
                AssetMgrClient request = fields.list(session.getClientUid());
                request.setParams(params);
                result = request.execute();
            }
            return result;
        }
        return AssetMgrClient.buildErrorResponse(null);
    }

    protected final void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Returns the assets linked to the list in link order with duplicates dropped. Links to 4, 9,
     * 4 give assets 4 and 9. Links whose asset no longer exists are skipped. A failure returns
     * whatever was gathered so far.
     */
    public final ArrayList getAssetsForList(int listId) {
        ArrayList<Pelvazo> assetsInList = new ArrayList<>();
        ArrayList<Integer> sources = new ArrayList<>();
        try {
            ArrayList<Aslsi> lstList = assetLinkHelper.getAslsiByLstc(listId);
            if (!isEmptyList(lstList)) {
                for (Aslsi lst : lstList) {
                    int aid = lst.getAslsi_ascd();
                    ArrayList<Pelvazo> assetList = assetDao.findById(aid);
                    if (!isEmptyList(assetList)) {
                        Pelvazo pelvazo = assetList.get(0);
                        if (!sources.contains(aid)) {
                            assetsInList.add(pelvazo);
                            sources.add(aid);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return assetsInList;
    }

    /**
     * True only when the field exists and its in-use flag is exactly "Y". Case matters.
     */
    protected final boolean isFieldUsed(String assetOrList, String fieldName, ArrayList fieldList) {
        Asfld fields = findAsfld(assetOrList, fieldName, fieldList);
        return fields != null && "Y".equals(fields.getAsfld_iuse());
    }

    /**
     * Only search intents change the query. A null intent is caught and ignored.
     */
    protected final void handleSearchIntent(Intent data) {
        try {
            String action = data.getAction();
            if (action != null && action.equals(Intent.ACTION_SEARCH)) {
                searchQuery = data.getStringExtra(SearchManager.QUERY);
                onRefreshData();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies the same field values from mAsset to every asset in the assets JSON in one call.
     * fields is a JSON array of field codes.
     */
    protected final JSONObject buildAssetUpdateRequest(String assets, String fields, Pelvazo mAsset) {
        JSONObject result;
        QueryParams params = new QueryParams();
        addAuthParams(params);
        params.put("asset_ids_json", assets);
        params.put("field_codes_json", fields);
        try {
            JSONArray fs = new JSONArray(fields);
            if (!isBlankObject(fs)) {
                for (int i = 0; i < fs.length(); i++) {
                    String fieldCode = fs.get(i).toString();
                    // The value is read by code from mAsset's string form parsed as JSON. A code
                    // missing from it throws and ends the loop, so later fields are left out but
                    // the request is still sent.
                    String code = new JSONObject(mAsset.toString()).get(fieldCode).toString();
                    // The parameter name is the second underscore-separated part of the code:
                    // "pelvazo_name" becomes "name", and "a_b_c" becomes "b".
                    String paramName = fieldCode.split("_")[1];

                    // Category, location and status ids are sent with a trailing underscore and default to 0
                    if (fieldCode.equals(AssetContract.ASSETS_CATEGORY_ID[0])
                            || fieldCode.equals(AssetContract.ASSETS_LOCATION_ID[0])
                            || fieldCode.equals(AssetContract.ASSETS_STATUS_ID[0])) {
                        paramName += "_";
                        if (isBlankString(code))
                            code = "0";
                    }

                    params.put(paramName, code);
                }
            }
        } catch (JSONException ignored) {
        }

        ClientApi client = serviceClient;
        ClientEndpoints endpoints = client.endpoints();
        AssetEndpoints assets2 = endpoints.new AssetEndpoints();
        AssetMgrClient request = assets2.updateGlobal(session.getClientUid());
        request.setParams(params);
        result = request.execute();
        return result;
    }

    /**
     * Absent extras give null strings, false flags, requestCode 0 and requestCodeId -1.
     */
    protected final void readListIntentExtras(Intent intent) {
        searchQuery = intent.getStringExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT");
        barcodeQuery = intent.getStringExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT");
        requestCode = intent.getIntExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", 0);
        requestCodeId = intent.getIntExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", -1);
        searchOptionsJson = intent.getStringExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON");
        drillingDown = intent.getBooleanExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", false);
        drillOptions = intent.getStringExtra("com.assetmgr.EXTRA_DRILL_OPTIONS");
        forDetails = intent.getBooleanExtra("com.assetmgr.EXTRA_IS_FOR_DETAILS", false);
        includeSubCategories = intent.getBooleanExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", false);
        includeSubLocations = intent.getBooleanExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", false);
    }

    protected EditText searchInput;
    protected int count;
    private String sortField;
    protected int operationCode;
    protected String currentTitle2;
    private String pendingSubject;
    protected AsmtlDao maintenanceRepo;
    private String itemType;
    private String deleteTableName;
    private String deleteItemType;
    protected AsaudAslsiDao listDetailDao;
    protected TextView statsTitleView;
    private int lastSelection;
    protected int assetId;
    protected boolean hasPendingChange;
    protected int categoryId;
    private String pendingTitle;

    /** Opens the details dialog for a status. */
    protected final void showAssetDetailsDialog(Assta assetRecord, String screenMode) {
        // Any failure to build or show the dialog is ignored, and nothing is shown.
        try {
            StatusDialog dialog = new StatusDialog();
            Bundle args = new Bundle();
            args.putString("com.assetmgr.SCREEN_MODE", screenMode);
            args.putParcelable("EXTRA_PARCELABLE_KEY", assetRecord);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "fragmentDialogDetailsAssta");
        } catch (Exception e) {

        }
    }

    /** Re-tints a drawable when dark mode is active. */
    protected final void applyIconTint(Drawable icon) {
        if (icon == null) {
            return;
        }

        if (isDarkMode()) {
            // SRC_IN recolours the icon's pixels and keeps its alpha shape. Outside dark mode the
            // drawable is left as it is, and an earlier filter is not cleared.
            icon.setColorFilter(new PorterDuffColorFilter(ContextCompat
                    .getColor(this, 2131099722), PorterDuff.Mode.SRC_IN));
        }
    }

    /** Builds a media URL for a file inside a subfolder. */
    protected final String resolvePath(String folder, String fileName) {
        // File.separator is "/" on Android, so this gives the same form of path as
        // buildAttachmentPath.
        return buildMediaUrl(folder + File.separator + fileName);
    }

    /** Looks up the rows linked to the given asset; null on failure. */
    protected final ArrayList findAttachments(Pelvazo record) {
        try {
            return assetDao.findByAscd(record.get_id());
        } catch (Exception e) {

            // null means the lookup failed. An empty list means it succeeded with no rows, so
            // callers can tell them apart.
            return null;
        }
    }

    /** Resolves the display colour for a status ID. */
    protected final String getStatusColour(int statusId) {
        try {
            ArrayList statusRecords = statusDao.findById(statusId);
            if (!isEmptyList(statusRecords)) {
                String colour = ((Assta) statusRecords.get(0)).getAssta_colr();
                if (!isBlankString(colour)) {
                    // A purely numeric colour is parsed as an int and run through the padder with
                    // the "000000" template. Any other text is returned exactly as stored.
                    return NumberUtils.DirectoryValidator.isNumeric(colour)
                            ? NumberUtils.ZeroPadder.pad("000000", Integer.parseInt(colour))
                            : colour;
                }
            }
        } catch (Exception e) {

        }

        // Reached when the status row is missing, its colour is blank, or any lookup or parse
        // throws. The caller always gets a colour string.
        return getDefaultColour();
    }

    /** Hides the summary container. */
    protected final void hideSummaryBar() {
        container.setVisibility(View.GONE);
    }

    /** Shows a category in its input field and stores its id. */
    protected void showCategory(Ascat category) {
        try {
            if (category != null) {
                // A null category clears both the id (to 0) and the text, so the filter is
                // removed. showLocationFilter and showAssetFilter follow the same rule.
                categoryId = category.get_id();
                categoryInput.setText(unwrapString(category.getAscat_name()));
            } else {
                categoryId = 0;
                categoryInput.setText(null);
            }
        } catch (Exception e) {

        }
    }

    /** Hook for subclasses; does nothing by default. */
    protected void onDataRefreshed() {
    }


    /** Saves the current search and selection state, then handles the given action. */
    protected final void beginStateChange(int actionType) {
        // The current search text is kept as the pending name and cleared before the action runs.
        // The selected id is remembered the same way.
        pendingAssetName = searchQuery;
        searchQuery = null;
        requestCodeId = selectedId;

        // Both include flags always take the same value. isSelectionActive and isEditingMode read
        // them.
        if (isSelectedIdListed()) {
            includeSubCategories = true;
            includeSubLocations = true;
        } else {
            includeSubCategories = false;
            includeSubLocations = false;
        }

        // The action is handled with null result data.
        handleActivityResult(actionType, null);
    }

    /** Builds the URL of a media file. */
    protected final String buildAttachmentPath(Asmda media, String folder) {
        // e.g. folder "img", record 12, file "a.jpg" gives "img/12/a.jpg", which is then passed to
        // buildMediaUrl.
        return buildMediaUrl(folder + "/" + media.getAsmda_recc() + "/" + media.getAsmda_file());
    }

    /**
     * Returns the distinct assets linked to a list/audit through audit details.
     * <p>
     * Each asset is included at most once, even if referenced by multiple audit rows.
     */
    public final ArrayList collectAssetsByAudit(int auditId) {
        ArrayList result = new ArrayList();
        ArrayList seenIds = new ArrayList();

        try {
            ArrayList audits = adapterHelper.getAsaudByAuhc(auditId);
            if (!isEmptyList(audits)) {
                for (int i = 0; i < audits.size(); i++) {
                    int assetId = ((Asaud) audits.get(i)).getAsaud_ascd();

                    ArrayList assetRecords = assetDao.findById(assetId);
                    // Audit rows whose asset no longer exists are skipped silently.
                    if (!isEmptyList(assetRecords)) {
                        Pelvazo asset = (Pelvazo) assetRecords.get(0);

                        // The asset row is fetched before the duplicate check, so a repeated id
                        // still costs a query. The first occurrence fixes the position in the
                        // result. contains() compares boxed Integers by equals, so matching ids
                        // are found.
                        if (!seenIds.contains(assetId)) {
                            result.add(asset);
                            seenIds.add(assetId);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // On an exception the assets collected so far are returned, not an empty list.
        return result;
    }

    /** Returns the app's default accent colour as a hex string. */
    protected final String getDefaultColour() {
        String colour = Integer.toHexString(ContextCompat.getColor(this, 2131099720));
        // Integer.toHexString of an ARGB colour gives 8 digits when alpha is nonzero, so the alpha
        // byte is cut off, e.g. 0xFF3F51B5 gives "ff3f51b5", returned as "3f51b5". A colour with
        // zero alpha has no leading zeros and comes back shorter, unchanged.
        return colour.length() == 8 ? colour.substring(2, colour.length()) : colour;
    }

    /** Stops the swipe-to-refresh indicator. */
    protected final void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Listens for selection changes on the filter spinner and stores the
     * value of the selected item.
     */
    protected final void bindStatusSpinner() {
        try {
            // With no colour options the spinner gets no listener, so currentTitle2 is not
            // updated.
            if (colorOptions == null) {
                return;
            }

            filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
                    NameValuePair selected = dataHelper.getItem(pos);
                    // currentTitle2 holds the colour code (the name) of the chosen pair, as the
                    // status dialog and getStatusColour read it, or null when the adapter has no
                    // item at that position.
                    currentTitle2 = (selected != null) ? selected.getName() : null;
                }
                @Override
                public final void onNothingSelected(AdapterView parent) { }
            });

            dataHelper.notifyDataSetChanged();

        } catch (Exception e) {
        }
    }

    /**
     * Sets the title label and shows the subtitle label only when it has text.
     */
    protected final void updateLabels(String c, String str) {
        if (statsTitleView != null) {
            // Both updates are posted with runOnUiThread, so this method can be called off the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    statsTitleView.setText(c);
                }
            });
        }

        if (emptyView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // A blank subtitle hides the view instead of showing empty text.
                    if (!isBlankString(str)) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText(str);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Shows the image of the given view in a zoomable dialog.
     */
    protected final void showImagePreview(String name, ImageView imageView, ArrayAdapter adapter) {
        if (imageView == null || adapter == null) {
            return;
        }

        try {

            // Only BitmapDrawable content works. Another drawable type or a null drawable throws,
            // and nothing is shown.
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();

            if (bitmap != null) {
                LinearLayout dialogLayout = new LinearLayout(this);
                dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                TouchImageView touchImageView = new TouchImageView(this);
                touchImageView.setImageBitmap(bitmap);
                // The zoomable image fills the width and uses imageHeight as its height.
                dialogLayout.addView(touchImageView, LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(name);
                builder.setView(dialogLayout);
                builder.setPositiveButton("Close", new CancelDialogClickListener());
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Formats a comma-separated drilldown path into a readable filter breadcrumb.
     */
    protected final String buildDrilldownPath(String filterTitle, String drillDown) {
        // The drilldown path must start with a comma and hold "key~value" parts, e.g. filterTitle
        // "Active" and ",51~7,52~3" give "Active\nDrilled down into category: <name of 7> ->
        // location: <name of 3>".
        if (isBlankString(drillDown) || !drillDown.startsWith(",")) {
            return null;
        }

        String result = filterTitle + (isBlankString(filterTitle) ? "" : "\n") + "Drilled down into ";

        try {
            String[] parts = drillDown.substring(1).split(",");
            if (parts == null || parts.length == 0) {
                return result;
            } else {
                for (int i = 0, lenj = parts.length; i < lenj; i++) {
                    String part = parts[i];
                    String[] kv = part.split("~");
                    if (kv == null || kv.length == 0) {

                    } else {
                        String key = kv[0];
                        // A part without "~", or with a non-numeric key or value, throws here. The
                        // catch then makes the whole breadcrumb null, not just that part.
                        String value = kv[1];
                        int intKey = Integer.parseInt(key);
                        int c = Integer.parseInt(kv[1]);

                        // The arrow depends on the position in the parts array, not on what has
                        // been written. A key with no matching case appends nothing at all.
                        String arrow = (i < parts.length - 1) ? " -> " : ""; // Add arrow except for last item

                        switch (intKey) {
                            case 3:
                                result += "Assets " + getString(2131886977) + arrow;
                                break;
                            case 4:
                                result += "Assets " + getString(2131886979) + arrow;
                                break;
                            case 5:
                                result += "Assets " + getString(2131886980) + arrow;
                                break;
                            case 2:
                                result += "Assets " + getString(2131886981) + arrow;
                                break;
                            case 6:
                                result += "Assets " + getString(2131886976) + arrow;
                                break;
                            case 7:
                                result += "Assets " + getString(2131886977) + arrow;
                                break;
                            case 9:
                                result += "Assets in asset: " + getAssetName(c);
                                break;
                            case 51:
                                result += "category: " + getCategoryName(c) + arrow;
                                break;
                            case 52:
                                result += "location: " + getLocationName(c) + arrow;
                                break;
                            case 53:
                                result += "status: " + getStatusName(c) + arrow;
                                break;
                            case 59:
                                result += "audit: " + getAslstName(c) + arrow;
                                break;
                            case 54:
                                result += "list: " + getAslstName(c) + arrow;
                                break;
                            case 55:
                                // The due date reaches the formatter as the decimal text of the
                                // parsed int, so any leading zeros in the stored value are gone.
                                result += "assets due on: " + formatDate(String.valueOf(c)) + arrow;
                                break;
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Returns the assets of the list that have no PHOTO attachment;
     * stops early once the given task is cancelled.
     */
    protected final ArrayList filterPhotoRecords(List records, AsyncTask owner) {
        ArrayList result = new ArrayList();
        try {
            for (Iterator it = records.iterator(); it.hasNext(); ) {
                Pelvazo asset = (Pelvazo) it.next();
                ArrayList attachments = loadAttachments(asset, "PHOTO");
                if (isEmptyList(attachments)) {
                    result.add(asset);
                }
                // Cancellation is checked after the current asset is handled, so that asset's
                // result is already in the list. A cancelled run returns a partial list.
                if (owner != null && owner.isCancelled()) {
                    break;
                }
            }
        } catch (Exception e) {
        }
        // If records is null or an attachment lookup throws, whatever was collected so far is
        // returned.
        return result;
    }

    /** Builds an intent that opens this app's Play Store page. */
    protected final Intent buildPlayStoreIntent() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The store page is keyed by the running package name.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appInfo.getPackageName()));
        return intent;
    }

    protected final boolean isSelectionActive() {
        return includeSubCategories;
    }


    /** Displays a location filter. */
    protected void showLocationFilter(Asloc location) {
        try {
            if (location != null) {
                locationId = location.get_id();
                locationInput.setText(unwrapString(location.getAsloc_name()));
            } else {
                locationId = 0;
                locationInput.setText(null);
            }
        } catch (Exception e) {
        }
    }

    /** Stores the search options (JSON) that the asset list is opened with. */
    public final void setPendingTitle(String value) {
        searchOptionsJson = value;
    }

    /**
     * Opens the "Backup/Restore to" picker dialog.
     */
    protected final void showBackupRestoreDialog(String c) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(2131493013, null, false);
            LinearLayout sdParent = (LinearLayout) dialogView.findViewById(2131296754);

            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setView(sdParent)
                    .setNegativeButton(getString(2131886109), new DismissListenerT())
                    .create();

            // Only operationCode 500 gives the Backup wording. Every other code gives Restore.
            String backupPart = (operationCode == 500) ? "Backup " : "Restore ";
            dialog.setTitle(new StringBuilder()
                    .append(backupPart)
                    .append("images for ")
                    .append(c)
                    .append(" using...")
                    .toString());

            GridView grid = (GridView) dialogView.findViewById(2131296752);
            grid.setAdapter(new StorageLocationAdapter(this, false));

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> l, View v, int i, long id) {
                    // Grid items are parsed as ints and compared with fixed values. A value
                    // matching neither branch just closes the dialog.
                    int selected = Integer.parseInt(grid.getItemAtPosition(i).toString());
                    int tab = -1;
                    if (selected == 2131689476){
                        tab = 100002;
                        setTabIndex(tab);

                    }
                    else if (selected == 2131689474){
                        tab = 100003;
                        setTabIndex(tab);
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();

            // The button is hidden after show(). A missing view throws, and the catch swallows it
            // after the dialog is already visible.
            View msgBtn = dialogView.findViewById(2131296753);
            msgBtn.setVisibility(View.GONE);

        } catch (Exception e) {
        }
    }

    /** Shows delete confirmation and runs deletion in background. */
    protected final void confirmDelete(int i, final ActionMode mode) {
        if (ConnectivityChecker.isNetworkConnected(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm Delete");
            // i == 0 means a single item, whose name is looked up from selectedId. Any other value
            // uses the plural wording.
            boolean flag = i == 0;
            String msg = "";
            try {
                // An actionType with no case leaves the message as just "Delete ". deleteItemType
                // and deleteTableName then keep the values from the previous call.
                switch (actionType) {
                    case 4:
                        if (flag) {
                            Ascat category = (Ascat) categoryDao.findById(selectedId).get(0);
                            msg = category.getAscat_name() + "? ";
                        } else {
                            msg = "the selected categories?";
                        }
                        deleteItemType = "Category";
                        deleteTableName = AssetContract.CATEGORIES_TABLE[1];
                        break;
                    case 8:
                        if (flag) {
                            Assta assta = statusDao.findById(selectedId).get(0);
                            msg = assta.getAssta_name() + "? ";
                        } else {
                            msg = "the selected status(es)?";
                        }
                        deleteItemType = "Status";
                        deleteTableName = AssetContract.STATUSES_TABLE[1];
                        break;
                    case 22:
                        msg = "the selected attachment(s)?";
                        deleteItemType = "Media";
                        deleteTableName = AssetContract.MEDIA_TABLE[1];
                        break;
                    case 6:
                        if (flag) {
                            Asloc location = (Asloc) locationDao.findById(selectedId).get(0);
                            msg = location.getAsloc_name() + "? ";
                        } else {
                            msg = "the selected location(s)?";
                        }
                        deleteItemType = "Location";
                        deleteTableName = AssetContract.LOCATIONS_TABLE[1];
                        break;
                    case 1:
                    case 2:
                        msg = "the selected asset(s). \n\nAll attached images and events will also be deleted. ";
                        deleteItemType = "Asset";
                        deleteTableName = AssetContract.ASSETS_TABLE[1];
                        break;
                    case 29:
                        if (flag) {
                            msg = getAuditName(selectedId) + "? ";
                        } else {
                            msg = "the selected audit(s)?";
                        }
                        deleteItemType = "Audit";
                        deleteTableName = AssetContract.AUDITS_TABLE[1];
                        break;
                    case 28:
                        if (flag) {
                            msg = getAslstName(selectedId) + "? ";
                        } else {
                            msg = "the selected List(s)?";
                        }
                        deleteItemType = "List";
                        deleteTableName = AssetContract.LISTS_TABLE[1];
                        break;
                    case 17:
                    case -1:
                        msg = "the selected maintenance log(s)?";
                        deleteItemType = "Maintenance";
                        deleteTableName = AssetContract.MAINTENANCE_TABLE[1];
                        break;
                }
                // If a lookup throws, for example .get(0) on an empty result, this line is skipped
                // and the dialog shows no message.
                builder.setMessage("Delete " + msg);
            } catch (Exception e) {
            }

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                     // The delete fields have already been assigned before this task starts from
                     // the Yes button.
                     new DeleteItemsTask(mode).execute(new Void[0]);
                }
            });
            builder.setNegativeButton("Cancel", new DismissListenerK());
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // With no network connection no dialog is shown at all.
            checkConnection();
        }
    }

    protected final String getAuditName(int auditId) {
        // Ids of zero or less return "" without a query. The if without braces covers the whole
        // try.
        if(auditId > 0)
            try {
                ArrayList details = assetAdapter.findById(auditId);
                if (!isEmptyList(details)) {
                    Asauh auditItem = (Asauh) details.get(0);
                    return unwrapString(auditItem.getAsauh_name());
                }
            } catch (Exception e) {
            }
        return "";
    }

    protected final String getPlainNotes() {
        String cleaned = isBlankString(notes) ? "" : notes;
        // null or blank notes become "" before HTML parsing. Markup is stripped, so the result is
        // plain text.
        return Html.fromHtml(cleaned).toString();
    }

    protected final boolean isEditingMode() {
     return includeSubLocations;
    }

    /** Displays an asset filter. */
    protected void showAssetFilter(Pelvazo asset) {
        try {
            if (asset != null) {
                assetId = asset.get_id();
                assetInput.setText(unwrapString(asset.getPelvazo_name()));
            } else {
                assetId = 0;
                assetInput.setText(null);
            }
        } catch (Exception e) {
        }
    }

    protected final void setSavedTitle(String c) {
        searchQuery = c;
    }

    /**
     * Shows or hides the category stats card depending on whether the current
     * user is allowed to see the Categories dashboard card.
     */
    protected final void bindCategoryCard(View view, boolean z2) {
        CardView card = (CardView) view.findViewById(2131296740);
        // Both the dashboard permission and the read permission are required. Otherwise the card
        // is hidden and its stats are not bound.
        if (getUserPermissionBoolean("can_view_dash_categories")
                && getUserPermissionBoolean("can_read_ascat")) {
            bindStatsSection("Category", view, z2);
            card.setVisibility(View.VISIBLE);
        } else {
            card.setVisibility(View.GONE);
        }
    }

    /** Asks for confirmation, then moves the selected items in the background. */
    protected final void confirmMove(final ActionMode mode) {
        // actionType 2 and 1 choose the wording. The dialog's positive action passes true when
        // either is set.
        boolean flag = actionType == 2;
        final boolean flag2 = actionType == 1;

        String move = flag ? "Move asset" : "Move all assets ";
        // The type and its word come from applyActionMode (setFilterName) for each move.
        itemType = descriptionText;
        actionType2 = actionLabel;
        try {
            // A null itemType throws here. The catch leaves pendingSubject as it was, and the
            // message still gets built.
            if (itemType.equalsIgnoreCase("Asset")) {
                move = "Move";
                pendingSubject = getAssetName(targetId);
            } else if (itemType.equalsIgnoreCase("Category")) {
                pendingSubject = getCategoryName(targetId);
            } else if (itemType.equalsIgnoreCase("Location")) {
                pendingSubject = getLocationName(targetId);
            } else if (itemType.equalsIgnoreCase("Status")) {
                pendingSubject = getStatusName(targetId);
            } else if (itemType.contains("List")) {
                pendingSubject = getAslstName(targetId);
                // Only for List types with actionType 1 is actionType2 rewritten with a "- "
                // prefix. The field itself is reassigned.
                actionType2 = flag2 ? "- " + actionType2 : actionType2;
            }
        } catch (Exception e) {
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Move");
        String message = move + actionSuffix + " \"" + actionPrefix + "\" " + " to " + "\"" + pendingSubject + "\" " + actionType2 + "? ";
        ScrollView scrollView = new ScrollView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(cardMarginLarge, cardMarginLarge, cardMarginLarge, cardMarginLarge);
        TextView textView = new TextView(this);
        textView.setTextSize(16);
        textView.setText(message);
        String message2 = session.getMoveToStatusAlsoMessage();
        TextView textView2 = new TextView(this);
        textView2.setTextSize(16);
        textView2.setPadding(margin, cardMarginLarge, margin, margin);
        textView2.setText(message2);

        TextView textView3 = new TextView(this);
        textView3.setTextSize(16);
        textView3.setPadding(margin, cardMarginLarge, margin, margin);
        textView3.setText("Status");

        final Spinner statusBox = new Spinner(this);
        statusBox.setBackgroundResource(2131230877);

        try {
            ArrayList statuses = statusDao.getAll();
            if (!isEmptyList(statuses)) {
                // The blank status with id 0 goes first, so the spinner starts on an entry with no
                // status. It is added only when at least one status exists; otherwise the spinner
                // has no adapter.
                Assta emptyItem = new Assta();
                emptyItem.set_id(0);
                statuses.add(0, emptyItem);

                AssetSpinnerAdapter spinnerAdapter = new AssetSpinnerAdapter(this, statuses);
                statusBox.setAdapter(spinnerAdapter);
                statusBox.setOnItemSelectedListener(new StatusSelectionListener(this, spinnerAdapter));
            }
        } catch (Exception e) {
        }

        layout.addView(textView);
        layout.addView(textView2);
        layout.addView(textView3);
        layout.addView(statusBox);

        String statusNoteField = AssetContract.ASSETS_STATUS_NOTE[0];
        final EditText etStatusNote = new EditText(this);
        // The status-note input is added only when the asset field list uses that field. The Yes
        // handler reads it only in that case.
        final boolean showNote = isFieldUsed("FIELD_PELVAZO", statusNoteField, loadFieldList("FIELD_PELVAZO"));
        if (showNote) {
            TextView textStatusNote = new TextView(this);
            textStatusNote.setTextSize(16);
            textStatusNote.setPadding(margin, cardMarginLarge, margin, margin);
            textStatusNote.setText("Status note");

            etStatusNote.setInputType(
                    InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE
            );
            etStatusNote.setEms(10);
            etStatusNote.setBackgroundResource(2131230877);
            layout.addView(textStatusNote);
            layout.addView(etStatusNote);
        }

        scrollView.addView(layout);
        builder.setView(scrollView);
        builder.setPositiveButton(getString(2131886162), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (showNote) {
                    String statusNote = etStatusNote.getText().toString();
                    // The note is stored before MoveAssetsTask starts.
                    setStatusNote(statusNote);
                }

                boolean isFlag = flag || flag2;

                new MoveAssetsTask(mode, isFlag,false).execute(new Void[0]);
            }
        });
        builder.setNegativeButton(getString(2131886109), new DismissListenerI());
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private int filterMode;
    protected EditText nameInput;
    protected int groupId;
    protected int rowLimit;
    protected AsauhAslstDao auditDao;
    protected PelvazoDao queryDao;
    private String descriptionFilter;
    protected LinearLayout sectionLayout;
    protected AsaudAslsiDao detailDao;
    private int sortOrder;
    private int assetIndex;
    private boolean busy;
    private String apiKey;

    /**
     * Returns null for a null asset, for no matching rows and when the query throws. Callers must
     * test for null, not for an empty list.
     */
    protected final ArrayList loadAuditHistory(Pelvazo asset) {
        ArrayList list = null;

        if (asset == null) {
            return null;
        }

        ArrayList rows = new ArrayList<>();
        String criteria;

        try {

            // The criteria string carries both the filter and the ordering: newest date first,
            // with time breaking ties within a day. It is scoped to the session client and this
            // asset's id.
            criteria = "asaud_cltc = " + session.getClientId() + " AND " +
                    "asaud_ascd = " + asset.get_id() +
                    " ORDER BY asaud_date desc, " +
                    "asaud_time desc";

            rows = adapterHelper.findAsaudWhere(criteria);

        } catch (Exception exception) {
        }

        // Only a non-empty result is returned; everything else falls through to the null in list.
        if (!isEmptyList(rows)) {
            return rows;
        }
        return list;
    }

    /**
     * Appends the client uid, "/media/" and the file name to the fixed base. For uid "abc" and
     * file "p.jpg" the path ends in "abc/media/p.jpg".
     */
    final String buildMediaUrl(String mediaFileName) {
        String mediaUrl = "https://media.example/";

        mediaUrl += session.getClientUid() + "/media/";

        mediaUrl = mediaUrl + mediaFileName;

        return mediaUrl;
    }

    /**
     * Builds one dashboard section grouped by "Asset", "Category" or "Location". fullList applies
     * the group filter and returns every group. Otherwise no filter is applied and at most 10
     * groups are returned. The Asset grouping ignores the preview sort and always orders by parent
     * name.
     */
    protected final void bindStatsSection(final String groupBy, final View view, final boolean fullList) {
        ArrayList<_VOStatsInfo> arrayList = new ArrayList<>();
        String orderBy;
        if (fullList) {
            orderBy = "name";
        } else {
            orderBy = "cred DESC ";
        }
        String filterSql;
        String take;
        if (fullList) {
            filterSql = buildGroupFilter(null);
            take = "";
        } else {
            // The preview's LIMIT text has no leading space, so the ORDER BY text before it must
            // end in a space; both preview ORDER BY forms do.
            take = "LIMIT 10 OFFSET 0";
            filterSql = "";
        }
        String sort;
        switch (groupBy) {
            case "Asset": {
                // Self-join: each asset is counted and valued under the record named in its
                // pelvazo_ascd, within the same client. Assets with no matching parent drop out of
                // the inner join in both modes.
                String sql = fullList ? buildGroupFilter("parent") : filterSql;
                StringBuilder builder = new StringBuilder("SELECT    IFNULL(parent._id,-1),   parent.pelvazo_name,   COUNT(parent._id),   SUM(IFNULL(asset.pelvazo_valu,0)) FROM pelvazo AS asset    INNER JOIN pelvazo AS parent        ON asset.pelvazo_ascd = parent._id        AND asset.pelvazo_cltc = parent.pelvazo_cltc WHERE asset.pelvazo_cltc = ");
                // The filter text goes straight before GROUP BY with no separator, so a filter
                // from buildGroupFilter must be empty or end in a space.
                builder.append(session.getClientId()).append(" ").append(sql)
                        .append("GROUP BY parent._id,parent.pelvazo_name ORDER BY parent.pelvazo_name ");
                sort = builder.append(take).toString();
                break;
            }
            case "Category": {
                StringBuilder builder = new StringBuilder("SELECT    IFNULL(cat._id,-1),    IFNULL(cat.ascat_name,'_UNASSIGNED'),    COUNT(asset._id),    SUM(IFNULL(asset.pelvazo_valu,0)) FROM pelvazo AS asset ");
                // The full list uses LEFT JOIN, so assets without a category are kept and grouped
                // under id -1 and '_UNASSIGNED'. The preview uses INNER JOIN and leaves them out.
                builder.append(fullList ? "LEFT" : "INNER");
                builder.append(" JOIN ascat AS cat        ON asset.pelvazo_ccod = cat._id        AND asset.pelvazo_cltc = cat.ascat_cltc WHERE asset.pelvazo_cltc = ");
                builder.append(session.getClientId()).append(" ").append(filterSql)
                        .append("GROUP BY cat._id,cat.ascat_name ORDER BY ");
                // The preview sorts by asset.pelvazo_cred DESC and keeps the first 10 groups. The
                // full list sorts by category name with no limit.
                sort = builder.append(fullList ? "cat.ascat_name" : "asset.pelvazo_".concat(orderBy))
                        .append(take).toString();
                break;
            }
            case "Location": {
                StringBuilder builder = new StringBuilder("SELECT    IFNULL(loc._id,-1),    IFNULL(loc.asloc_name,'_UNASSIGNED'),    COUNT(asset._id),    SUM(IFNULL(asset.pelvazo_valu,0)) FROM pelvazo AS asset ");
                builder.append(fullList ? "LEFT" : "INNER");
                builder.append(" JOIN asloc AS loc        ON asset.pelvazo_lcod = loc._id        AND asset.pelvazo_cltc = loc.asloc_cltc WHERE asset.pelvazo_cltc = ");
                builder.append(session.getClientId()).append(" ").append(filterSql)
                        .append("GROUP BY loc._id,loc.asloc_name ORDER BY ");
                sort = builder.append(fullList ? "loc.asloc_name" : "asset.pelvazo_".concat(orderBy))
                        .append(take).toString();
                break;
            }
            // Only the three group names above produce a query.
            default:
                sort = null;
                break;
        }

        try {
            Cursor dataCursor = assetDao.rawQuery(sort);
            if (dataCursor != null) {
                dataCursor.getCount();
                if (dataCursor.moveToFirst()) {
                    // Columns: group id, group name, asset count, total value
                    do {
                        _VOStatsInfo statItem = new _VOStatsInfo();
                        statItem.setSubRecordCount(dataCursor.getInt(0));
                        statItem.setStatsTitle(dataCursor.getString(1));
                        statItem.setRecordCount(dataCursor.getString(2));
                        statItem.setRecordValue(dataCursor.getString(3));
                        arrayList.add(statItem);
                    } while (dataCursor.moveToNext());
                }
            }
        } catch (Exception ignored) {
        }

        int emptyId;
        int recyclerId;
        int moreId = 0;
        // Custom titles have "~" and "#" stripped. The view-all link is hidden when the matching
        // read permission is missing.
        if (groupBy.equals("Asset")) {
            String title1 = getUserPermissionValue("dash_title_parent_assets");
            if (!isBlankString(title1)) {
                ((TextView) view.findViewById(R.id.actionbar_title)).setText(title1.replace("~", "").replace("#", ""));
            }
            TextView viewAll = (TextView) view.findViewById(R.id.more_parent_assets);
            if (hasPermission("can_read_pelvazo")) {
                viewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view2) {
                        AssetBaseActivity.this.handleActivityResult(0, null);
                    }
                });
            } else {
                viewAll.setVisibility(View.GONE);
            }
            recyclerId = R.id.parent_asset_list;
            moreId = R.id.parent_more_assets_layout;
            emptyId = R.id.parent_empty;
        } else if (groupBy.equals("Category")) {
            String title12 = getUserPermissionValue("dash_title_categories");
            if (!isBlankString(title12)) {
                ((TextView) view.findViewById(R.id.actionbar_title6)).setText(title12.replace("~", "").replace("#", ""));
            }
            TextView viewAll2 = (TextView) view.findViewById(R.id.more_category);
            if (hasPermission("can_read_ascat")) {
                viewAll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view2) {
                        AssetBaseActivity.this.handleActivityResult(56, null);
                    }
                });
            } else {
                viewAll2.setVisibility(View.GONE);
            }
            recyclerId = R.id.category_list;
            moreId = R.id.category_more_layout;
            emptyId = R.id.category_empty;
        } else if (groupBy.equals("Location")) {
            String title13 = getUserPermissionValue("dash_title_locations");
            if (!isBlankString(title13)) {
                ((TextView) view.findViewById(R.id.actionbar_title_loc)).setText(title13.replace("~", "").replace("#", ""));
            }
            TextView viewAll3 = (TextView) view.findViewById(R.id.more_location);
            if (hasPermission("can_read_asloc")) {
                viewAll3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view2) {
                        AssetBaseActivity.this.handleActivityResult(66, null);
                    }
                });
            } else {
                viewAll3.setVisibility(View.GONE);
            }
            recyclerId = R.id.location_list;
            moreId = R.id.location_more_layout;
            emptyId = R.id.location_empty;
        } else {
            recyclerId = 0;
            emptyId = 0;
        }
        TextView emptyText = (TextView) view.findViewById(emptyId);
        ((TextView) view.findViewById(R.id.sort)).setText("");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(recyclerId);
        recyclerView.setLayoutManager(new NonScrollingLayoutManager(this));
        recyclerView.setAdapter(new AssetListAdapter4(this, arrayList, groupBy, fullList));
        View moreLayout = (LinearLayout) view.findViewById(moreId);
        // With rows, the empty text is hidden; with none, the "more" row is hidden instead.
        if (!isEmptyList(arrayList)) {
            emptyText.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null status clears the input and sets statusId to 0.
     */
    protected void bindStatus(Assta parent) {
        try {
            if (parent != null) {
                statusId = parent.get_id();
                statusInput.setText(unwrapString(parent.getAssta_name()));
            } else {
                statusId = 0;
                statusInput.setText((CharSequence) null);
            }
        } catch (Exception exception) {
        }
    }

    protected final void setCurrentList(Aslst currentList) {
        asltRecord = currentList;
    }

    /**
     * Needs both the dashboard and read permissions; otherwise the card is hidden and no query
     * runs.
     */
    protected final void bindLocationsCard(View view, boolean fullList) {
        CardView locsCardView = view.findViewById(R.id.dashboard_loc_card_id);
        if (hasPermission("can_view_dash_locations") && hasPermission("can_read_asloc")) {
            bindStatsSection("Location", view, fullList);
            locsCardView.setVisibility(View.VISIBLE);
        } else {
            locsCardView.setVisibility(View.GONE);
        }
    }

    /**
     * The positive button keeps the task. Cancelling is the negative button, which finishes with
     * asset id 0.
     */
    protected void confirmCancel() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Confirm Cancel");
        alert.setMessage("Cancel task? ");
        alert.setPositiveButton("Don't cancel", new NoOpDialogListener());
        alert.setNegativeButton("Yes, cancel", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface alertDialog, int position) {
                AssetBaseActivity.this.finishWithAssetId(0);
            }
        });
        alert.create().show();
    }

    protected final String getLabel() {
        return barcodeQuery;
    }

    public final int getFilterMode() {
        return filterMode;
    }

    protected final void findContainer() {
        container = findViewById(R.id.list_section);
    }

    /**
     * Also resets rowLimit to 10 on every call. With permission, itemName is hidden and the row
     * opens its list. Without permission, itemName is shown and no click handler is set. Names
     * that match no entry change nothing.
     */
    protected final void bindReportItem(View reportGroup, _VOReportsItem item, TextView itemName) {
        rowLimit = 10;
        if (item.getName().equals(getString(2131886187))) {
            if (hasPermission("can_read_pelvazo")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.openNewList();
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        } else if (item.getName().equals(getString(2131886179))) {
            if (hasPermission("can_read_ascat")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.handleActivityResult(56, null);
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        } else if (item.getName().equals(getString(2131886182))) {
            if (hasPermission("can_read_asloc")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.handleActivityResult(66, null);
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        } else if (item.getName().equals(getString(2131886186))) {
            if (hasPermission("can_read_assta")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.handleActivityResult(69, null);
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        } else if (item.getName().equals(getString(2131886181))) {
            if (hasPermission("can_read_aslst")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.handleActivityResult(72, null);
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        } else if (item.getName().equals(getString(2131886183))) {
            if (hasPermission("can_read_asmtl")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.handleActivityResult(74, null);
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        }
    }

    protected final void setCurrentEvent(Soldevia currentEvent) {
        this.currentEvent = currentEvent;
    }

    /**
     * Needs both the dashboard and read permissions; otherwise the card is hidden and no query
     * runs. Result columns are 0 id, 1 name, 2 colour, 3 count and 4 value.
     */
    protected final void bindStatusesCard(View view, boolean fullList) {
        CardView statusCardView = view.findViewById(R.id.dashboard_statuses_card_id);
        if (hasPermission("can_view_dash_statuses") && hasPermission("can_read_assta")) {
            String title = getUserPermissionValue("dash_title_statuses");
            if (!isBlankString(title)) {
                ((TextView) view.findViewById(R.id.actionbar_title2)).setText(title);
            }
            ArrayList<_VOStatsInfo> arrayList2 = new ArrayList<>();
            String filterSql;
            String take;
            if (fullList) {
                filterSql = buildGroupFilter(null);
                take = "";
            } else {
                take = " LIMIT 10 OFFSET 0";
                filterSql = "";
            }
            StringBuilder builder = new StringBuilder("SELECT IFNULL(sta._id,0),IFNULL(sta.assta_name,'_UNASSIGNED'), IFNULL(sta.assta_colr,'");
            builder.append(getDefaultColour());
            // Statuses always use LEFT JOIN, so assets without a status are counted under id 0 and
            // '_UNASSIGNED' in both modes. The colour falls back to the default colour inside the
            // query.
            builder.append("'),COUNT(asset._id), SUM(IFNULL(asset.pelvazo_valu,0)) FROM pelvazo AS asset    LEFT JOIN Assta AS sta        ON asset.pelvazo_stac = sta._id        AND asset.pelvazo_cltc = sta.assta_cltc WHERE asset.pelvazo_cltc = ");
            // Grouped by status name only, so two statuses sharing a name merge into one slice.
            builder.append(session.getClientId()).append(" ").append(filterSql)
                    .append("GROUP BY sta.assta_name ORDER BY sta.assta_name ");
            String sql = builder.append(take).toString();
            try {
                Cursor cursor = assetDao.rawQuery(sql);
                if (cursor != null) {
                    cursor.getCount();
                    if (cursor.moveToFirst()) {
                        do {
                            _VOStatsInfo statItem = new _VOStatsInfo();
                            // The legend label carries the count, e.g. "Broken (4)".
                            statItem.setStatsTitle(cursor.getString(1) + " (" + cursor.getString(3) + ")");
                            statItem.setRecordColor(cursor.getString(2));
                            statItem.setRecordCount(cursor.getString(3));
                            statItem.setRecordValue(cursor.getString(4));
                            arrayList2.add(statItem);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception exception) {
            }
            TextView message = (TextView) view.findViewById(R.id.status_empty);
            ((TextView) view.findViewById(R.id.sort)).setText("");
            PieChart chart = (PieChart) view.findViewById(R.id.chart);
            chart.setUsePercentValues(true);
            chart.getDescription().setEnabled(false);
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                String val = arrayList2.get(i2).getRecordCount();
                String str = arrayList2.get(i2).getStatsTitle();
                // The slice size is the asset count parsed as a float.
                PieEntry entry = new PieEntry(Float.parseFloat(val), str);
                entry.setData(arrayList2.get(i2));
                arrayList4.add(entry);
                // A stored colour always gets "#" prepended, e.g. "FF0000" becomes "#FF0000". The
                // default colour gets "#" only when it lacks one.
                String colour2 = arrayList2.get(i2).getRecordColor();
                String finalColour;
                if (isBlankString(colour2)) {
                    finalColour = getDefaultColour();
                } else {
                    finalColour = "#" + colour2;
                }
                if (!finalColour.startsWith("#")) {
                    finalColour = "#".concat(finalColour);
                }
                // A colour that Color.parseColor rejects adds no entry, so the colour list can end
                // up shorter than the entry list.
                try {
                    arrayList3.add(Integer.valueOf(Color.parseColor(finalColour)));
                } catch (Exception ignored) {
                }
            }
            PieDataSet dataSet = new PieDataSet(arrayList4, "");
            dataSet.setDrawIcons(false);
            dataSet.setColors(arrayList3);
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);
            chart.setData(data);
            chart.setDrawEntryLabels(false);
            chart.setMarker(new ChartMarkerView(this, this));
            Legend l = chart.getLegend();
            l.setWordWrapEnabled(true);
            l.setTextColor(isDarkMode() ? -1 : -7829368);
            if (arrayList3.size() > 10) {
                l.setXEntrySpace(9);
            } else {
                l.setXEntrySpace(2);
            }
            arrayList2.size();
            LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.sta_more_layout);
            if (!isEmptyList(arrayList2)) {
                message.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.GONE);
            }
            statusCardView.setVisibility(View.VISIBLE);
        } else {
            statusCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Only EDIT and NEW actions can prompt. Unsaved changes are read from the flag in prefs. The
     * local variable shadows the dirty field, which is not consulted here.
     */
    protected final void handleBackPress(String action) {
        if (action.equals("com.assetmgr.EDIT") || action.equals("com.assetmgr.NEW")) {
            boolean dirty = prefs.getBoolean(getString(2131886797), false);
            if (dirty) {
                confirmCancel();
            } else {
                finishWithAssetId(0);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns null when there is no intent (after a toast), when there is no data Uri (no toast),
     * on an IOException, or when BitmapFactory cannot decode the stream.
     */
    protected final Bitmap loadBitmapFromIntent(Intent data) {
        try {
            if (data != null) {
                Uri capturedImage = data.getData();
                if (capturedImage != null) {
                    return BitmapFactory.decodeStream(getContentResolver().openInputStream(capturedImage));
                }
            } else {
                showShortToast("Could not load captured/selected image. Please try again.");
            }
        } catch (IOException exception) {
        }
        return null;
    }

    protected final int getSortOrder() {
        return sortOrder;
    }

    /**
     * A null view means the layout is looked up in the activity itself. refreshLayout stays null
     * when there is none, and colours are only set when it is found.
     */
    protected final void initSwipeRefresh(ViewGroup view) {
        try {
            if (view != null) {
                refreshLayout = view.findViewById(R.id.swipe_layout);
            } else {
                refreshLayout = findViewById(R.id.swipe_layout);
            }
            if (refreshLayout != null) {
                int color1 = ContextCompat.getColor(this, 2131100433);
                int color2 = ContextCompat.getColor(this, 2131099770);
                int color3 = ContextCompat.getColor(this, 2131099683);
                refreshLayout.setColorSchemeColors(color1,
                        color2,
                        color3);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike bindReportItem, this shows or hides the whole row. Names that match no entry leave
     * the row untouched.
     */
    protected final void bindReportAction(View reportGroup, _VOReportsItem item) {
        if (item.getName().equals(getString(2131886188))) {
            if (hasPermission("can_read_asauh")) {
                reportGroup.setVisibility(View.VISIBLE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity activity = AssetBaseActivity.this;
                        // The permission is checked again at click time before the audit history
                        // screen opens with request code 140.
                        if (activity.hasPermission("can_read_asauh")) {
                            activity.startActivityForResult(new Intent(activity, ActivityAsauhList.class), 140);
                        }
                    }
                });
                return;
            }
            reportGroup.setVisibility(View.GONE);
        } else if (item.getName().equals(getString(2131886177))) {
            if (hasPermission("can_customise_fields")) {
                reportGroup.setVisibility(View.VISIBLE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.openFieldList();
                    }
                });
                return;
            }
            reportGroup.setVisibility(View.GONE);
        } else if (item.getName().equals(getString(2131886176))) {
            if (hasPermission("can_wrte_soldevia")) {
                reportGroup.setVisibility(View.VISIBLE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.refreshStacTotal(-1);
                    }
                });
                return;
            }
            reportGroup.setVisibility(View.GONE);
        } else if (item.getName().equals(getString(2131886953))) {
            if (hasPermission("can_read_pelvazo")) {
                reportGroup.setVisibility(View.VISIBLE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.startActivity(new Intent(AssetBaseActivity.this, ActivityReports.class));
                    }
                });
                return;
            }
            reportGroup.setVisibility(View.GONE);
        }
    }

    protected final void setTabIndex(int assetIndex) {
        this.assetIndex = assetIndex;
    }

    /**
     * Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, which is
     * what DatePicker.updateDate expects. The picker opens on today unless the input holds a date.
     */
    protected final void showDatePicker() {
        try {
            Calendar calendar = Calendar.getInstance();
            int mYear = calendar.get(1);
            int mMonth = calendar.get(2);
            int mDay = calendar.get(5);
            String str = searchInput.getText().toString().trim();
            // Text longer than 2 characters must parse with longDateFormat. A parse failure is
            // caught below and no dialog is shown.
            if (str.length() > 2) {
                calendar.setTime(DateFormats.longDayDateFormat.parse(str));
                mYear = calendar.get(1);
                mMonth = calendar.get(2);
                mDay = calendar.get(5);
            }
            // The dialog title is the input's hint when there is one, else "Set date".
            String title = !isBlankObject(searchInput) && !isBlankObject(searchInput.getHint()) ? String.valueOf(searchInput.getHint()) : "Set date";
            final DatePicker picker = new DatePicker(this);
            picker.setCalendarViewShown(false);
            picker.updateDate(mYear, mMonth, mDay);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title).setView(picker);
            alert.setPositiveButton(android.R.string.ok, new DatePickerSetListener(this, picker));
            alert.setNegativeButton("Clear", new ClearTextClickListener(this));
            alert.setNeutralButton(android.R.string.cancel, new DismissDialogClickListener());
            alert.create().show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    protected void onLoadComplete() {
    }

    /**
     * The first preference wins and has "UTC" rewritten to "GMT", e.g. "UTC+02:00" becomes
     * "GMT+02:00". The fallback preference is returned unchanged. With neither set, the default
     * string resource is used.
     */
    protected final String getTimeZoneLabel() {
        Object gtmPref = session.getGenPrefValue(getString(2131886912));
        if (isBlankObject(gtmPref)) {
            Object tzPref = session.getGenPrefValue(getString(2131886908));
            if (isBlankObject(tzPref)) {
                return getString(2131886907);
            }
            return tzPref.toString();
        }
        return gtmPref.toString().replace("UTC", "GMT");
    }

    public final String getServerName() {
        return apiKey;
    }
    private int actionType3;
    private String assetType2;
    protected SyncManager binding;
    protected CustomerDao categoryRepo;
    protected boolean hasSelectedItems;
    protected AslocDao cursorHelper2;
    protected AsaudAslsiDao auditRecordStore;
    protected NotificationDao departmentFilter;
    protected String eulaKey;

    /**
     * Builds the disk image cache off the main thread, under the directory name "assets", storing
     * bitmaps as PNG.
     */
    private final class AssetCacheLoader extends AsyncTask<File, Void, Void> {

        private String cacheDirName = "assets";
        /**
         * 1024 * 1024 * 120 = 125,829,120 bytes, a 120 MiB ceiling for the disk cache.
         */
        private int cacheSizeBytes = 1024 * 1024 * 120;

        AssetCacheLoader() {}

        @Override
        protected final Void doInBackground(File... cacheLocations) {
            // Creating the cache and calling notifyAll both happen while holding lock, because
            // notifyAll outside a synchronized block on that object throws
            // IllegalMonitorStateException.
            synchronized (lock) {
                try {

                    imageCache = new DiskImageCache(AssetBaseActivity.this, cacheDirName, cacheSizeBytes, Bitmap.CompressFormat.PNG);

                } catch (Exception e) {
                    // the disk cache simply stays unavailable
                }

                // Waiters are woken even when the constructor threw, so imageCache may not hold a
                // new instance afterwards and readers have to cope with that.
                lock.notifyAll();

            }

            return null;
        }
    }

    /**
     * Fills the asset form. A null asset means a new record, so no field values are filled and no
     * edit action is offered.
     */
    protected final void populateAssetForm(Pelvazo asset,
                                           ArrayList layoutFieldNames) {
        try {
            TextView assetEditAction = (TextView) findViewById(2131296690);
            assetNameInput = (EditText) findViewById(2131296562);
            descriptionEdit = (EditText) findViewById(2131296555);
            codeEdit = (EditText) findViewById(2131296577);
            assetInput = (EditText) findViewById(2131296545);
            categoryInput = (EditText) findViewById(2131296549);
            locationInput = (EditText) findViewById(2131296559);
            statusInput = (EditText) findViewById(2131296568);
            notesInput = (EditText) findViewById(2131296565);
            amountField = (EditText) findViewById(2131296571);
            LinearLayout categoryRow = (LinearLayout) findViewById(2131296546);
            if (hasSelection == true) {
                categoryRow.setVisibility(View.GONE);
            }
            LinearLayout assetRow = (LinearLayout) findViewById(2131296566);
            LinearLayout asctRow = (LinearLayout) findViewById(2131296572);
            boolean isNewRecord = asset == null;
            if (!isNewRecord) {
                // The record's version is kept in cachedId before the fields are filled.
                cachedId = asset.getPelvazo_vrsn();
                fillFields(asset);
                // The edit action appears only for an existing record, with no pending change,
                // when the user has can_read_asmda.
                if (!hasPendingChange
                        && getUserPermissionBoolean("can_read_asmda")) {
                    assetEditAction.setVisibility(View.VISIBLE);
                    assetEditAction
                            .setOnClickListener(new AssetEditClickListener(this,
                                    asset));
                }
            }
            setViewVisibleIfPermitted(assetRow,
                    AssetContract.ASSETS_STATUS_NOTE[0], getPelvazoFieldKey(false));
            setViewVisibleIfPermitted(asctRow,
                    AssetContract.ASSETS_QUANTITY[0], getPelvazoFieldKey(false));
            bindFieldClickListeners();
            detailsContainer = (LinearLayout) findViewById(2131296706);
            // Cleared first so that calling this again does not stack a second set of field rows.
            detailsContainer.removeAllViews();
            // Quantity and status note always lead the list; layoutFieldNames is appended only
            // when not empty, so a null or empty list yields just these two.
            ArrayList fieldNames = new ArrayList();
            fieldNames.add(AssetContract.ASSETS_QUANTITY[0]);
            fieldNames.add(AssetContract.ASSETS_STATUS_NOTE[0]);
            if (!isEmptyList(layoutFieldNames))
                fieldNames.addAll(layoutFieldNames);
            addEditableFields(getPelvazoFieldKey(false), asset, detailsContainer,
                    fieldNames, isNewRecord);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the current layout has no search view.
     */
    protected final void setupSearchView() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        try {
            searchView = (SearchView) findViewById(2131297329);
            if (searchView != null) {
                searchView.setSubmitButtonEnabled(true);
                searchView.setSearchableInfo(searchManager
                        .getSearchableInfo(getComponentName()));
                searchView.setIconifiedByDefault(false);

                searchView.setOnCloseListener(new SearchView.OnCloseListener() {

                    @Override
                    public final boolean onClose() {
                        setSavedTitle(null);
                        setSoftInputMode2();
                        onRefreshData();
                        return false;

                    }
                });
                // Focus is cleared before any saved query is put back; a blank searchQuery leaves
                // the view empty.
                searchView.clearFocus();
                if (!isBlankString(searchQuery))
                    searchView.setQuery(searchQuery, false);
            }
        } catch (Exception e) {
        }
    }

    protected final void setSearchQuery(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Skips when the activity is finishing, the dialog is null or it is already showing, so
     * repeated calls never stack the same dialog or show it over a closing window.
     */
    protected final void showDialogSafely(AlertDialog dialog) {
        if (!isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    protected final int getPendingRequestCode() {
        return count;
    }

    protected final String getSearchQuery() {
        return searchQuery;
    }

    protected final void startBarcodeScan() {
        // columnIndex2 records the launching screen: -1 for ActivityMainn, 1 for
        // ActivityAssetList, 2 for ActivityAssetDetails; any other subclass keeps the previous
        // value.
        if (this instanceof ActivityMainn) {
            columnIndex2 = -1;
        } else if (this instanceof ActivityAssetList) {
            columnIndex2 = 1;
        } else if (this instanceof ActivityAssetDetails) {
            columnIndex2 = 2;
        }
        IntentIntegrator scanInit = new IntentIntegrator(this);
        scanInit.initiateScan();
    }

    @SuppressLint("PrivateResource")
    protected final void setupToolbar(String title, String searchQuery, boolean actiview) {
        try {
            toolbar = (Toolbar) findViewById(2131297473);
            this.toolbar.setTitle(title);
            // The subtitle is set only for a non-blank query; otherwise whatever subtitle the
            // toolbar already had stays.
            if (!(isBlankString(searchQuery)))
                this.toolbar.setSubtitle(searchQuery);
            getDelegate().setSupportActionBar(this.toolbar);
            // Only when actiview is false does the toolbar get a back navigation icon and its
            // click handler.
            if (actiview == false) {
                this.toolbar.setNavigationIcon(2131230961);
                this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
            }
            // leave room for the translucent status bar
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // setPadding also sets left, right and bottom padding to 0. An identifier of 0 means
            // the platform dimension was not found, and the top padding stays 0.
            this.toolbar.setPadding(0,
                    identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0, 0, 0);
        } catch (Exception e) {
        }
    }

    protected final void setTitleText(String text) {
        this.barcodeText = text;
        this.cachedBarcode = text;
    }

    /**
     * A blank title is left off. A non-blank message is followed by a blank line before the
     * premium notice, e.g. "Export..." becomes "Export...\n\nThis feature...".
     */
    protected final void showPremiumDialog(String title, String message) {
        AlertDialog.Builder popupDialog = new AlertDialog.Builder(this);
        if (!isBlankString(title))
            popupDialog.setTitle(title);
        message = (isBlankString(message) ? "" : (message + "\n\n"))
                + "This feature is only available in the premium version. Please buy it on Google Play. Thanks!";
        popupDialog.setMessage(message);
        popupDialog.setPositiveButton("Buy Now!",
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // Opens this package's Google Play page; if nothing can handle the
                            // intent, the exception is caught and the tap has no effect.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });
        popupDialog.setNegativeButton("Cancel", new DismissListenerL());
        AlertDialog dialog = popupDialog.create();
        dialog.show();
    }

    /**
     * Deletes the file of the given name from fileStore's public directory.
     */
    protected final void exportFileLabel(String fileName) {
        StorageManager.deleteQuietly(fileStore
                .getPublicDir(fileName));
    }

    /**
     * Ids are not consecutive (1, 2, 4, 6 ... 20) and colour values are six hex digits without
     * '#'. DEFAULT takes its value from getDefaultColour.
     */
    protected final ArrayList getColorOptions() {
        ArrayList colorValues = new ArrayList();
        colorValues.add(new NameValuePair(1, "000000",
                "BLACK"));
        colorValues.add(new NameValuePair(2, "D2691E",
                "CHOCO"));
        colorValues.add(new NameValuePair(4, "800000",
                "MAROON"));
        colorValues.add(new NameValuePair(6, "808000",
                "OLIVE"));
        colorValues.add(new NameValuePair(8, "008000",
                "GREEN"));
        colorValues.add(new NameValuePair(10, "008080",
                "TEAL"));
        colorValues.add(new NameValuePair(12, "000080",
                "BLUE"));
        colorValues.add(new NameValuePair(14, "800080",
                "PURPLE"));
        colorValues.add(new NameValuePair(15, "FF00FF",
                "MAGENTA"));
        colorValues.add(new NameValuePair(16, "A52A2A",
                "BROWN"));
        colorValues.add(new NameValuePair(17, "F88017",
                "ORANGE"));
        colorValues.add(new NameValuePair(18, "FF1493",
                "PINK"));
        colorValues.add(new NameValuePair(19, "FF0000",
                "RED"));
        colorValues.add(new NameValuePair(20, getDefaultColour(),
                "DEFAULT"));
        // The returned order comes from NameValuePairComparator, not from the order of the add
        // calls.
        Collections.sort(colorValues, new NameValuePairComparator());
        return colorValues;
    }

    protected final Aslst getCurrentAsset() {
        return asltRecord;
    }

    /**
     * Each input is made non-focusable and clickable so a tap opens a picker instead of the
     * keyboard; each picker is told whether the user holds the matching write permission.
     */
    protected void bindFieldClickListeners() {
        assetInput.setSingleLine();
        assetInput.setFocusable(false);
        assetInput.setFocusableInTouchMode(false);
        assetInput.setClickable(true);
        View assetInput2 = assetInput;
        if (assetInput2 != null) {
            assetInput2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        boolean canWrite = getUserPermissionBoolean("can_wrte_pelvazo");
                        // The current asset comes from assetId and may be absent, in which case
                        // the tree gets null; the rows for selectedId are passed either way.
                        ArrayList<Pelvazo> p = assetDao.findById(assetId);
                        if (!isEmptyList(p)) {
                            showAssetTree(p.get(0), canWrite,
                                    assetDao.findById(selectedId));
                        } else {
                            showAssetTree(null, canWrite,
                                    assetDao.findById(selectedId));
                        }
                    } catch (Exception e) {
                        (e).printStackTrace();
                    }
                }
            });
        }
        categoryInput.setSingleLine();
        categoryInput.setFocusable(false);
        categoryInput.setFocusableInTouchMode(false);
        categoryInput.setClickable(true);
        View view = categoryInput;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        boolean canWrite = getUserPermissionBoolean("can_wrte_ascat");
                        ArrayList<Ascat> a = categoryDao.findById(categoryId);
                        // A categoryId of 0 or less counts as no selection even if a row is found.
                        if (!isEmptyList(a) && categoryId > 0) {
                            showCategoryTree(a.get(0), canWrite, 0);
                        } else {
                            showCategoryTree(null, canWrite, 0);
                        }
                    } catch (Exception e) {
                        (e).printStackTrace();
                    }
                }
            });
        }
        locationInput.setSingleLine();
        locationInput.setFocusable(false);
        locationInput.setFocusableInTouchMode(false);
        locationInput.setClickable(true);
        view = locationInput;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        boolean canWrite = getUserPermissionBoolean("can_wrte_asloc");
                        ArrayList<Asloc> li = locationDao.findById(locationId);
                        // Same rule for locations: locationId must be above 0 for the found row to
                        // be passed.
                        if (!isEmptyList(li) && locationId > 0) {
                            showLocationTree(li.get(0), canWrite, 0);
                        } else {
                            showLocationTree(null, canWrite, 0);
                        }
                    } catch (Exception e) {
                        (e).printStackTrace();
                    }
                }
            });
        }
        statusInput.setSingleLine();
        statusInput.setFocusable(false);
        statusInput.setFocusableInTouchMode(false);
        statusInput.setClickable(true);
        view = statusInput;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        boolean canWrite = getUserPermissionBoolean("can_wrte_assta");
                        ArrayList<Assta> selectedStatuses = statusDao
                                .findById(statusId);
                        // The id list passed on always holds a single 0.
                        ArrayList<Integer> statusIds = new ArrayList<Integer>();
                        statusIds.add(0);
                        // Same rule for statuses: statusId must be above 0 for the found row to be
                        // passed.
                        if (!isEmptyList(selectedStatuses) && statusId > 0) {
                            showAssetTreeDialog(selectedStatuses.get(0),
                                    canWrite, statusIds, false);
                        } else {
                            showAssetTreeDialog(null, canWrite, statusIds,
                                    false);
                        }
                    } catch (Exception e) {
                        (e).printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds the preview from the rows for selectedId, with an empty second argument and "Asset"
     * as the label.
     */
    protected final void startAssetTask() {
        try {
            PrintPreviewTask exporter = new PrintPreviewTask(
                    assetDao.findById(selectedId), "", "Asset", selectedId);
            exporter.execute(new Void[0]);
        } catch (Exception e) {
        }
    }

    public final void setActiveEditText(EditText edit) {
        this.activeEditText = edit;
    }

    protected final void showImportExportDialog(int flag) {
        // Only 500 means export; every other value builds the import wording. Either way the
        // result is the premium dialog, titled with the storage name.
        boolean isExport = flag == 500;
        String dialogTitle = getStorageName();
        String dialogMessage = (isExport ? "Export" : "Import")
                + " your entire data or data from individual app modules "
                + (isExport ? "to " : "from ") + getStorageName() + ". "
                + (isExport ? "If you switch devices, you can import your data from there."
                : "");
        showPremiumDialog(dialogTitle, dialogMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 is the account pick: OK stores the chosen account name in prefs under the
        // key taken from the string resource, cancel shows a toast, and any other result code does
        // nothing here.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                prefs.edit().putString(getString(2131886924), accountName).apply();
            } else if (resultCode == RESULT_CANCELED) {
                showToast(Toast.LENGTH_SHORT, "You must pick an account");
            }
        } else if (requestCode == 1001 || requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                handleAuthorizationResult(resultCode, data);
                return;
            }
            showToast(Toast.LENGTH_LONG, "Cancelling task because you rejected authorisation");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status flag lets content draw under the status bar; setupToolbar pads
        // the toolbar by the status bar height to make up for it.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Casting getDimension to int drops the fraction, e.g. 12.75 px becomes 12.
        margin = (int) getResources().getDimension(2131165353);
        bottomMargin = (int) getResources().getDimension(2131165364);
        paddingSmall = (int) getResources().getDimension(2131165368);
        paddingVertical = (int) getResources().getDimension(2131165371);
        cardMarginSmall = (int) getResources().getDimension(2131165355);
        cardMarginMedium = (int) getResources().getDimension(2131165359);
        cardMarginLarge = (int) getResources().getDimension(2131165361);
        tabletSidePadding = (int) getResources().getDimension(2131165367);
        getResources()
                .getDimension(2131165369);
        fieldImageSize = (int) getResources()
                .getDimension(2131165370);
        fieldButtonSize = (int) getResources().getDimension(2131165354);
        columnWidth = (int) getResources().getDimension(2131165358);
        getResources().getDimension(2131165360);
        imageHeight = (int) getResources().getDimension(2131165362);
        getResources().getDimension(2131165365);
        selectionMode = (int) getResources().getDimension(2131165366);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        appInfo = new AppVersionHelper(this);
        // hasSelection is true only when the purchased SKUs contain "free"; populateAssetForm then
        // hides the category row.
        hasSelection = appInfo.getPurchasedSkus().contains("free");

        session = new AppPrefs(this);

        assetAdapter = new AsauhAslstDao(this, 0);
        adapterHelper = new AsaudAslsiDao(this, 0);

        assetDao = new PelvazoDao(this);
        categoryDao = new CategoryDao(this, 0);
        locationDao = new AslocDao(this, 0);
        statusDao = new AsstaDao(this);
        amountAdapter = new AsmtlDao(this);
        listRepo = new AsauhAslstDao(this, 1);
        assetLinkHelper = new AsaudAslsiDao(this, 1);
        attachRepo = new MediaDao(this, 0);
        eventDao = new SoldeviaDao(this, 0);
        tagDao = new AsprsDao(this);
        categoryRepo = new CustomerDao(this, 0);
        currencyAdapter = new AsvndDao(this);
        assetApi = new NotificationDao(this, 2);
        groupFilter = new NotificationDao(this, 0);
        AssetDatabaseHelper.getInstance(this);
        cursorHelper = new AslocDao(this, 1);
        permissionRepo = new CategoryCounter(this);
        itemHelper = new AslocCounter(this);
        auditRecordStore = new AsaudAslsiDao(this, 2);
        listRepo2 = new CustomerDao(this, 1);
        departmentFilter = new NotificationDao(this, 1);
        AssetDatabaseHelper.getInstance(this);
        new CategoryDao(this, 1);
        AssetDatabaseHelper.getInstance(this);
        new SoldeviaDao(this, 1);
        AssetDatabaseHelper.getInstance(this);
        new MediaDao(this, 1);

        assetSelector = new AsfldLoader(this);

        fileStore = new StorageManager(this);

        emptyMessageView = (TextView) findViewById(2131296317);

        session.getAuthToken();

        // gateway is the same client under the name the list actions and record fetches use.
        gateway = serviceClient = new ClientApi(this);

        binding = new SyncManager(this);

        File cacheDir = StorageManager.getCacheFile(this, "assets");

        // The cache is built in the background, so code running right after onCreate cannot assume
        // imageCache is ready yet.
        StorageManager.executeAsync(new AssetCacheLoader(), new File[]{cacheDir});

        // The key changes with every version code, e.g. version code 42 gives
        // "com.assetmgr.EULA_42", so anything saved under an older version's key is not matched.
        this.eulaKey = "com.assetmgr.EULA_" + appInfo.getPackageInfo().versionCode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    public static final String KEY_CREATE_NEW = "com.assetmgr.NEW";

    /**
     * Request code for opening a detail screen in create mode, used together with an id of -1 and
     * KEY_CREATE_NEW.
     */
    private static final int REQUEST_CREATE_NEW_ASSET = 15;
    private static final int REQUEST_EDIT_ASSET = 30;

    protected static final String PREF_GRIDVIEW_STYLE_KEY = "com.assetmgr.PREF_GRIDVIEW_STYLE_KEY";

    protected static final String LISTVIEW_STYLE = "LISTVIEW";
    protected static final String GRIDVIEW_STYLE = "GRIDVIEW";
    protected static final String GRIDVIEW2_STYLE = "GRIDVIEW2";

    protected static final String REQUEST_CODE_EXTRA = "com.assetmgr.PASSED_IN_REQUEST_CODE";
    /**
     * These codes and REQUEST_CAMERA_TAKE_A_FIELD_PICTURE are told apart by the switch in
     * onRequestPermissionsResult, so they must stay distinct.
     */
    private static final int REQUEST_STORAGE_PERMISSION_RESPONSE = 1;
    private static final int REQUEST_STORAGE_PERMISSION = 2;
    private static final int REQUEST_CAMERA_TAKE_A_FIELD_PICTURE = 0X3;

    protected AslocDao cursorHelper;
    protected AsauhAslstDao listRepo;
    protected AsaudAslsiDao assetLinkHelper;

    protected int requestCode;
    private String pendingPath;
    protected AlertDialog alertDialog2;
    protected EditText inputField;


    private int imageFilterType;
    private int editPosition;
    private int previewAssetId;




    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * onStop is final, so subclasses cannot hook into it.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This clears focus from the search field each time the screen comes back to the
        // foreground.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_asset_add_general) {
            // The main screen passes request code 12 and every other screen passes
            // REQUEST_CREATE_NEW_ASSET (15). An id of -1 with KEY_CREATE_NEW means there is no
            // existing record.
            showAddMenu(((this instanceof ActivityMainn) ? 12 : 15), -1, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.menu_action_view_notifications) {
            // Any failure to start the notifications screen is ignored, and the item is still
            // reported as handled.
            try {
                Intent intent = new Intent(this, ActivityNotifications.class);
                startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else if (itemId == R.id.action_asset_refresh) {
            onSyncFinished();
            return true;
        } else if (itemId == R.id.action_category_add) {
            openAscatDetails(REQUEST_CREATE_NEW_ASSET, -1, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_asset_search) {
            onSearchRequested();
            return true;
        } else if (itemId == R.id.action_asset_location_add) {
            openAslocDetails(REQUEST_CREATE_NEW_ASSET, -1, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_asset_status_add) {
            showAssetDetailsDialog(null, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_asset_audit_add) {
            showAsauhDetails(null, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_asset_list_add) {
            showListDialog(null, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_item_add_general) {
            openAssetDetails(REQUEST_CREATE_NEW_ASSET, -1, KEY_CREATE_NEW, String.valueOf(currentCount));
            return true;
        } else if (itemId == R.id.action_item_edit_existing) {
            showAddMenu(REQUEST_EDIT_ASSET, selectedId, "com.assetmgr.EDIT");
            return true;
        } else if (itemId == R.id.action_item_add_dots) {

            // The request code also goes into the intent under REQUEST_CODE_EXTRA, so the launched
            // screen receives the same code that the result comes back with: 10 from the main
            // screen, 25 from the asset list.
            if (this instanceof ActivityMainn) {
                Intent intent = new Intent(this, ActivityAssetSearch.class);
                intent.putExtra(REQUEST_CODE_EXTRA, 10);
                startActivityForResult(intent, 10);

            } else if (this instanceof ActivityAssetList) {
                // When the stored flag says a search screen is already running, this screen
                // finishes instead of opening another one. A missing flag counts as false.
                final boolean isRunning = prefs.getBoolean("isSearchActivityStillRunning", false);
                if (!isRunning) {
                    Intent intent = new Intent(this, ActivityAssetSearch.class);
                    intent.putExtra(REQUEST_CODE_EXTRA, 25);
                    startActivityForResult(intent, 25);
                } else {
                    // Other activity types get no action for this item but still report it as
                    // handled.
                    finish();
                }
            }
            return true;
        } else if (itemId == R.id.action_item_sync_extras) {
            refreshStacTotal(selectedId);
            return true;
        } else if (itemId == R.id.action_asset_log) {
            showAddMenu(REQUEST_EDIT_ASSET, selectedId, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_clone_asset) {
            showAddMenu(REQUEST_EDIT_ASSET, selectedId, "com.assetmgr.CLONE");
            return true;
        } else if (itemId == R.id.action_asset_move) {
            showMoveDialog(null);
            return true;
        } else if (itemId == R.id.action_asset_audit_view) {
            openAsmtlList(null, String.valueOf(selectedId));
            return true;
        } else if (itemId == R.id.action_asset_count) {
            startAssetTask();
            return true;
        } else if (itemId == R.id.action_asset_show_barcode) {
            showAssetBarcodeDialog();
            return true;
        } else if (itemId == R.id.action_asset_audit) {
            // If the lookup throws or returns an empty list, pelvazo stays null and the dialog is
            // opened with null.
            Pelvazo pelvazo = null;
            try {
                pelvazo = (Pelvazo) assetDao.findById(selectedId).get(0);
            } catch (Exception e) {
            }

            try {
                List lists = listRepo.listAll();
                // When no lists exist, the user is sent to add lists instead of to the audit
                // dialog.
                if (!isEmptyList(lists)) {
                    showAssetDialog(pelvazo, false);
                } else {
                    showAddListsDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (itemId == R.id.action_asset_edit) {
            // Same fallback as above: a failed lookup opens the edit dialog with a null asset.
            Pelvazo pelvazo = null;
            try {
                pelvazo = (Pelvazo) assetDao.findById(selectedId).get(0);
            } catch (Exception e) {
            }
            showAssetDialog(pelvazo, true);
            return true;
        } else if (itemId == R.id.menu_action_refresh) {
            reloadData(true);
            return true;
        } else if (itemId == R.id.action_import_data) {
            reloadData(false);
            return true;
        } else if (itemId == R.id.action_help) {
            onRefreshHook();
            return true;
        } else if (itemId == R.id.action_cancel) {
            confirmCancel();
            return true;
        } else if (itemId == R.id.action_delete) {
            // requestCode is set before confirmDelete is called, so the edit code is already in
            // place when the confirmation runs.
            requestCode = REQUEST_EDIT_ASSET;
            confirmDelete(0, null);
            return true;
        } else if (itemId == R.id.action_share) {
            shareFiles();
            return true;
        } else if (itemId == R.id.menu_item_play_audio) {
            assetNameFilter = "com.assetmgr.EDIT";
            showMediaDetails(currentMedia, "com.assetmgr.EDIT");
            return true;
        } else if (itemId == R.id.action_view_full_image) {
            final Asmda asmda = currentMedia;
            final MediaDetailsDialogFragment dialogFragmentMediaDetails = new MediaDetailsDialogFragment();
            final Bundle args = new Bundle();
            args.putParcelable("EXTRA_PARCELABLE_KEY", asmda);
            dialogFragmentMediaDetails.setArguments(args);
            dialogFragmentMediaDetails.show(getSupportFragmentManager(), "fragmentDialogDetailsMediaView");
            return true;
        } else if (itemId == R.id.settings_item_av_import_tab) {
            openFieldList();
            return true;
        } else if (itemId == R.id.action_listiew) {
            // The checkmark is toggled, but the chosen style is stored either way. onRefreshData
            // then redraws with it.
            if (item.isChecked()) item.setChecked(false);
            else item.setChecked(true);
            prefs.edit().putString(PREF_GRIDVIEW_STYLE_KEY, LISTVIEW_STYLE).apply();
            onRefreshData();
            return true;
        } else if (itemId == R.id.action_gridview) {
            if (item.isChecked()) item.setChecked(false);
            else item.setChecked(true);
            prefs.edit().putString(PREF_GRIDVIEW_STYLE_KEY, GRIDVIEW_STYLE).apply();
            onRefreshData();
            return true;
        } else if (itemId == R.id.action_gridview2) {
            if (item.isChecked()) item.setChecked(false);
            else item.setChecked(true);
            prefs.edit().putString(PREF_GRIDVIEW_STYLE_KEY, GRIDVIEW2_STYLE).apply();
            onRefreshData();
            return true;
        } else if (itemId == R.id.action_size) {
            final String key = getString(R.string.pref_look_view_key_ui_size);
            // The stored boolean always matches the item's new checked state.
            if (item.isChecked()) {
                item.setChecked(false);
                prefs.edit().putBoolean(key, false).apply();
            } else {
                item.setChecked(true);
                prefs.edit().putBoolean(key, true).apply();
            }
            onRefreshData();
            return true;
        } else if (itemId == R.id.rest_settings_menu_rest) {

            final Toolbar toolbar = this.toolbar;
            // The popup is anchored to the toolbar field, so the toolbar must be set before this
            // item can be chosen.
            final PopupMenu anchor = new PopupMenu(this, toolbar);
            final Menu menu = anchor.getMenu();
            MenuInflater inflater = anchor.getMenuInflater();
            inflater.inflate(R.menu.menu_settings_restore_or_backup_actions, menu);

            anchor.setOnMenuItemClickListener(new MenuItemClickHandler(AssetBaseActivity.this));
            // enable icon
            try {
                // PopupMenu has no public switch for showing item icons, so this reaches its
                // private "mPopup" helper by reflection and calls setForceShowIcon(true) on it. If
                // the field or method is not found, the exception is swallowed and the menu still
                // opens, only without icons. The loop stops at the first field with that name.
                Field[] fields = PopupMenu.class.getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(anchor);
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }
            } catch (Exception e) {

            }
            anchor.show();
            return true;
        } else if (itemId == R.id.action_backup1) {
            // While hasSelection is true, all three backup actions show the premium dialog and do
            // not run the action.
            if (hasSelection) showPremiumDialog(null, null);
            else onActivityResultHook(0);
            return true;
        } else if (itemId == R.id.action_backup2) {
            if (hasSelection) showPremiumDialog(null, null);
            else onActivityResultHook(1);
            return true;
        } else if (itemId == R.id.action_backup3) {
            if (hasSelection) showPremiumDialog(null, null);
            else onLoadComplete();
            return true;
        } else if (itemId == R.id.action_asmtl_help_premium_service
                || itemId == R.id.action_product_help_premium_service) {
            openWebAppPage(item.getTitle().toString(), null, true);
            return true;
        } else if (itemId == R.id.action_settings) {
            Intent intent = new Intent(this, ActivitySettings.class);
            startActivityForResult(intent, 160);
            return true;
        } else if (itemId == R.id.action_help2) {
            Intent intent = new Intent(this, ActivityWebContent.class);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_TAKE_A_FIELD_PICTURE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The granted branch picks its follow-up from the string in pendingPath. A
                    // value that matches no case does nothing.
                    switch (pendingPath) {
                        case "PERMISSIONS_CAMERA_CONTINUE_TAKE_A_FIELD_PICTURE": {
                            showImageSourceDialog(true);
                            break;
                        }
                    }
                } else {
                    showAlert(getString(R.string.alert_storage_title_permission),
                            getString(R.string.alert_storage_message_permission_denied_camera));
                }
                return;
            }
            case REQUEST_STORAGE_PERMISSION_RESPONSE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A null pendingPath here means a granted result triggers no follow-up. Only a
                    // denial gives visible feedback.
                    if (pendingPath != null) {
                        switch (pendingPath) {
                            case "PERMISSIONS_CONTINUE_SHARE_BACKUP_FILE": {
                                shareFiles();
                                break;
                            }
                            case "PERMISSIONS_STORAGE_CONTINUE_BACKUP_RESTORE": {
                                onDataRefreshed();
                                break;
                            }
                        }
                    }
                } else {
                    showAlert(getString(R.string.alert_storage_title_permission), getString(R.string.alert_storage_message_permission_denied_storage));
                }
                return;
            }
            case REQUEST_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (pendingPath) {
                        case "PERMISSIONS_CONTINUE_SHARE_BACKUP_FILE": {
                            shareFiles();
                            break;
                        }
                        case "PERMISSIONS_STORAGE_CONTINUE_BACKUP_RESTORE": {
                            onDataRefreshed();
                            break;
                        }
                    }
                } else {
                    showAlert(getString(R.string.alert_storage_title_permission),
                            getString(R.string.alert_storage_message_permission_denied));
                }
                return;
            }
        }
    }

    /**
     * This does nothing on a null dialog, on one that is not showing, or while the activity is
     * finishing.
     */
    protected final void closeDialog(final Dialog dialog) {
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The base version returns null, so callers must handle a null list.
     */
    protected List getItems2() {
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    protected final void showAssetItemsPreview(final Pelvazo asset) {
        final AssetBaseActivity c = this;
        // The selected id is copied when the preview starts, so later changes to selectedId do not
        // change which asset was previewed.
        previewAssetId = selectedId;

        // This local task keeps a reference to the activity (c) until it finishes. The
        // StaticFieldLeak warning is suppressed for that reason.
        class AssetItemTask extends AsyncTask<Void, Void, Void> {
            ProgressDialog progressDialog;
            String text = "";
            double totalSum = 0.0;

            AssetItemTask() {
                super();
            }

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(c);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading preview...");
                c.showDialogSafely(progressDialog);
            }

            @Override
            protected Void doInBackground(Void[] v) {
                // With no attached items, text stays empty and the dialog opens on a blank page.
                ArrayList<Pelvazo> assetItems = findAttachments(asset);
                if (!isEmptyList(assetItems)) {

                    // Items are sorted by PelvazoNameComparator before the rows are written, so the
                    // table order follows that comparator.
                    Collections.sort(assetItems, new PelvazoNameComparator());
                    String value = asset.getPelvazo_valu();
                    isBlankString(value);
                    text += "<style>table{border-collapse:collapse;width:100%}table td{border:1px solid #ccc;padding:8px;}</style>";
                    // Names are HTML-encoded because they go straight into markup that is loaded
                    // into a WebView with JavaScript turned on.
                    text += "<div style='margin:10px'><h3>Items inside asset: " + TextUtils.htmlEncode(String.valueOf(asset.getPelvazo_name())) + "<br>" + formatCurrency(value) + "</h3><table>";

                    for (Pelvazo a : assetItems) {
                        String val = a.getPelvazo_valu();
                        // A blank stored value counts as 0, both for the row and, below, for each
                        // sub-item.
                        if (isBlankString(val)) {
                            val = "0";
                        }
                        AssetContents assetSummary = new AssetContents(a);
                        double subSum = assetSummary.computeTotalValue(assetSummary.getChildren());
                        int count = assetSummary.getCount();
                        double src = Double.parseDouble(val);
                        // A row's value is the asset's own value plus the value of the assets
                        // nested in it, but only when it has any. For example, own value 100 with
                        // two nested assets worth 50 gives a row of 150, labelled "value includes
                        // 2 assets, worth 50".
                        double sum = count > 0 ? subSum + src : src;
                        String countInfo = "";
                        if (count > 0) {
                            String worth = formatCurrency(subSum);
                            countInfo = "value includes " + assetSummary.getCount() + " asset";
                            countInfo += count > 1 ? "s" : "";
                            countInfo += ", worth " + worth;
                        }
                        text += "<tr><td style='width:75%;'>" + TextUtils.htmlEncode(String.valueOf(a.getPelvazo_name()));
                        if (count > 0) {
                            text += "<span style='font-size:12px'><br> - " + countInfo;
                            ArrayList<Pelvazo> itemsSub = findAttachments(a);
                            if (!isEmptyList(itemsSub)) {
                                text += "<ul>";
                                for (Pelvazo subitem : itemsSub) {
                                    double x = isBlankString(subitem.getPelvazo_valu()) ? 0 : Double.parseDouble(subitem.getPelvazo_valu());
                                    text += "<li>" + TextUtils.htmlEncode(String.valueOf(subitem.getPelvazo_name())) + " (" + formatCurrency(x) + ")</li>";
                                }
                                text += "</ul>";
                            }
                            text += "</span>";
                        }
                        text += "</td><td style='text-align:right;' valign='top'>" + formatCurrency(sum) + "</td></tr>";
                        // The grand total adds up the row sums, so nested values are counted once
                        // for each row they belong to.
                        totalSum += sum;
                    }
                    text += "<tr><td align='right'><b>Total</b><td align='right'><b>" + formatCurrency(totalSum) + "</b></td></tr>";
                    text += "</table></div>";
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                try {
                    final ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    FrameLayout layout = new FrameLayout(c);
                    layout.setLayoutParams(params);
                    final ProgressBar progressBar = new ProgressBar(c);
                    FrameLayout.LayoutParams progressBarLp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    progressBar.setLayoutParams(progressBarLp);
                    WebView webView = new WebView(c);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new ProgressHidingWebViewClient(progressBar));
                    webView.setLayoutParams(params);
                    layout.addView(webView);
                    layout.addView(progressBar);
                    // The page is built entirely in memory and loaded as UTF-8 HTML. No URL is
                    // fetched.
                    webView.loadData(this.text, "text/HTML;charset=utf-8", "UTF-8");
                    AlertDialog.Builder b = new AlertDialog.Builder(c);
                    b.setView(layout);
                    b.setCancelable(false);
                    // The Print button is offered only when hasSelection is false. The other two
                    // buttons are always shown.
                    if (!hasSelection) {
                        b.setPositiveButton("Print", new ConfirmDeleteListener(new DialogHolder(c, text)));
                    }
                    b.setNegativeButton("View assets", new ActivityRequestListener(new DialogHolder(c, text)));
                    b.setNeutralButton(getString(R.string.dialog_list_button_close), new CancelDialogListener());
                    b.create().show();
                    // The progress dialog is closed only after the result dialog is showing, so
                    // the screen never sits without a dialog in between.
                    c.closeDialog(progressDialog);
                } catch (Exception e) {
                    // skip
                }
            }
        }
        ;
        final AssetItemTask task = new AssetItemTask();
        task.execute();
    }

    protected final void setSearchField(EditText searchInput2) {
        searchInput = searchInput2;
    }

    /**
     * A null title leaves the dialog without one. The new dialog replaces whatever alertDialog2
     * held before.
     */
    protected final void showAlert(String title, String msg) {
        final AlertDialog.Builder b = new AlertDialog.Builder(this);
        if (title != null) {
            b.setTitle(title);
        }
        b.setMessage(msg);
        b.setPositiveButton("OK", new DialogDismissListener());
        alertDialog2 = b.create();
        this.showDialogSafely(alertDialog2);
    }

    /**
     * Unlike closeDialog, this does not check whether the fragment is showing, only that the
     * activity is not finishing.
     */
    protected final void closeFragmentDialog(final DialogFragment dialog) {
        if (!isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    protected final Pelvazo getSelectedAsset() {
        return currentAsset;
    }

    protected final String getItemTypeLabel() {
        // Only filter type 4 gives the category label. Every other value, including 0, gives the
        // asset label.
        return imageFilterType == 4 ? "Category images only" : "Asset images only";
    }


    /**
     * This returns true only if at least one linked Aslsi row has a positive lstc. An empty result
     * gives false, and so does any exception, including a null asset.
     */
    protected final boolean hasLinkedItems(Pelvazo asset) {
        try {
            List<Aslsi> items = new ArrayList();
            ArrayList<Aslsi> local_items = assetLinkHelper.getAslsiByAscd(asset.get_id());
            if (!isEmptyList(local_items)) {
                for (Aslsi a : local_items) {
                    if (a.getAslsi_lstc() > 0) {
                        items.add(a);
                    }
                }
            }
            return !isEmptyList(items);
        } catch (Exception e) {
            // skip
        }
        return false;
    }

    protected final void setSelectedMenuItem(MenuItem item) {
        optionsMenuItem = item;
    }

    /**
     * The dismiss flag becomes showCancel, so true adds a close button that only dismisses the
     * dialog.
     */
    protected final void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener, boolean dismiss) {
        showDialogWithButtons(title, message, listener, dismiss, null, null);
    }

    protected final void showChoiceDialog(final String title, final String[] data) {
        try {
            final AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(title);
            b.setItems(data, new MediaItemMenuListener(this, data))
                    .setNegativeButton(getString(R.string.dialog_list_button_close), new DismissDialogListener6());
            b.show();
        } catch (Exception e) {
            // skip
        }

    }

    /**
     * This wraps currentMedia in a one-element list and returns the first copied file, or null
     * when nothing was copied.
     */
    protected final File findBackupFile(String format) {
        ArrayList<Asmda> items2 = new ArrayList<>();
        items2.add(currentMedia);
        List<File> files = copyAttachmentsToCache(format, items2);
        if (!isEmptyList(files)) {
            return files.get(0);
        }
        return null;
    }

    protected final String getStorageName() {
        String s = "";
        // Codes 100001 through 100005 each map to one label. Any other value gives an empty
        // string.
        if (assetIndex == 100001) {
            s = "Local Drive";
        } else if (assetIndex == 100002) {
            s = "Google Drive";
        } else if (assetIndex == 100003) {
            s = "Dropbox";
        } else if (assetIndex == 100004) {
            s = "OneDrive";
        } else if (assetIndex == 100005) {
            s = "Box";
        }
        return s;
    }

    protected final boolean isDarkMode() {
        boolean isDarkMode = false;
        try {
            int nightModeFlags =
                    getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK;

            // Only UI_MODE_NIGHT_YES counts as dark. An undefined night mode is treated as light.
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    isDarkMode = true;
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    break;
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    break;
            }
        } catch (Exception e) {
            // skip
        }
        return isDarkMode;
    }

    protected final void handleScanResult(int requestCode2, int resultCode2, Intent intent2) {
        try {
            // IntentIntegrator returns null when the request code is not its scan code, so
            // unrelated results fall through untouched.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode2, resultCode2, intent2);
            if (result != null) {
                final String s = result.getContents();
                // Blank contents, as from a cancelled scan, clear both the barcode query and the
                // text query. A scanned value replaces any earlier text query.
                if (isBlankString(s)) {
                    barcodeQuery = null;
                    searchQuery = null;
                } else {
                    barcodeQuery = s;
                    searchQuery = null;
                    _VOSearchOptions _VOSearchOptions = new _VOSearchOptions();
                    handleSearchResults(searchAssets(barcodeQuery, null), _VOSearchOptions, null);
                }
            }
        } catch (Exception e) {
            // skip
        }
        // This resets on every call, whether the scan matched, was blank or threw.
        columnIndex2 = 0;
    }

    public final void setSelectedAssets(ArrayList<Pelvazo> items) {
        pelvazoList2 = items;
    }

    /**
     * The positive button is always "OK" with the given listener. A negative button appears only
     * when showCancel is true, and it just dismisses the dialog when listener2 is null.
     */
    protected final void showDialogWithButtons(String title, String message, DialogInterface.OnClickListener listener, boolean showCancel, String buttonText, DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(title);
        b.setMessage(message);

        String buttonLabel = buttonText;
        // A null or blank buttonText falls back to the standard close label.
        if (isBlankString(buttonLabel)) {
            buttonLabel = getString(R.string.dialog_list_button_close);
        }

        b.setPositiveButton("OK", listener);
        if (showCancel) {
            if (listener2 != null) {
                b.setNegativeButton(buttonLabel, listener2);
            } else {
                b.setNegativeButton(buttonLabel, new DialogDismissClickListener());
            }
        }
        alertDialog2 = b.create();
        // The dialog cannot be dismissed by back or by an outside tap, only by a button.
        alertDialog2.setCancelable(false);
        this.showDialogSafely(alertDialog2);
    }

    protected final void openMediaEditor(Asmda val, int typeId, String value) {
        // Records with an id of 0 or below are ignored.
        if (val.get_id() > 0) {
            setRecordId(val.get_id());
            // While an action mode is active, the tap is passed to onPendingChanged instead of
            // opening the editor.
            if (this.actionMode == null) {
                assetNameFilter = "com.assetmgr.EDIT";
                editPosition = typeId;
                currentAsset = currentAsset;
                currentMedia = val;

                // value must not be null. The badge labels are checked before the file-type tests,
                // and when nothing matches, attachType keeps its previous value.
                if (value.equals(getString(R.string.badge_photos))) {
                    attachType = "PHOTO";
                } else if (value.equals(getString(R.string.badge_documents))) {
                    attachType = "DOCUMENT";
                } else if (isMp4File(val.getAsmda_file())) {
                    attachType = "VIDEO";
                } else if (isMp3File(val.getAsmda_file())) {
                    attachType = "AUDIO";
                }
                showAddAttachmentOptions();
            } else {
                onPendingChanged(val.get_id());
            }
        }
    }

	protected EditText valueInput;
	protected int selectedPosition;
	private EditText pendingEdit;
	protected boolean editMode;
	private int pageIndex;
	private String listScreenMode;
	protected File[] photoFiles;
	private int photoCount;
	protected CustomerDao customerRepo;
	private Soldevia assetEvent;
	private int eventCount;
	protected CustomerDao supplierRepo;
	protected int currentPage;
	ArrayList allItems = new ArrayList<>();

	/**
	 * Returns an empty string for ids of 0 or below, for ids not found, or on any lookup error.
	 * When several rows match, the first one is used.
	 */
	protected final String getCustomerName(int customerId) {
		if (customerId > 0) {
			try {
				ArrayList<Ascus> results = categoryRepo.findById(customerId);
				if (!isEmptyList(results)) {
					return unwrapString(results.get(0).getAscus_name());
				}
			} catch (Exception ignore) { }
		}
		return "";
	}

	protected final String getStatusText() {
		return statusText;
	}

	public final boolean isDrillingDown() {
		return drillingDown;
	}

	/**
	 * Builds the asset list for this screen and sets dateText and subtitleText. Values come
	 * from the intent extras when an intent is given, otherwise from the fields kept on this
	 * activity. Any exception is swallowed, and the method then returns allItems as it stood at
	 * that point.
	 */
	protected final List<Pelvazo> loadAssetsFromIntent(Intent intent) {
		try {
			String search;
			String barcode;
			String options;
			int reqCode;
			int reqCodeId;
			boolean doingDrillDown;
			String drillOpts;
			boolean subCats;
			boolean subLocs;

			if (!isBlankObject(intent)) {
				search = intent.getStringExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT");
				barcode = intent.getStringExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT");
				options = intent.getStringExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON");
				reqCode = intent.getIntExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", 0);
				reqCodeId = intent.getIntExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", 0);
				doingDrillDown = intent.getBooleanExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", false);
				drillOpts = intent.getStringExtra("com.assetmgr.EXTRA_DRILL_OPTIONS");
				intent.getBooleanExtra("com.assetmgr.EXTRA_IS_FOR_DETAILS", false);
				subCats = intent.getBooleanExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", false);
				subLocs = intent.getBooleanExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", false);
			} else {
				search = this.searchQuery;
				barcode = this.barcodeQuery;
				options = this.searchOptionsJson;
				reqCode = this.requestCode;
				reqCodeId = this.requestCodeId;
				doingDrillDown = this.drillingDown;
				drillOpts = this.drillOptions;
				subCats = this.includeSubCategories;
				subLocs = this.includeSubLocations;
			}

			// Drill-down options starting with a comma narrow the results further
			boolean drillDownAppend = doingDrillDown
				&& !isBlankString(drillOpts)
				&& drillOpts.startsWith(",");

			String subtitle = null;
			String detailText;

			// With no search text, barcode or options, the request code picks a fixed filter. Code
			// 0 lists top-level assets. A code not matched below leaves allItems as it was and
			// subtitle null.
			if (isBlankString(search) && isBlankString(barcode) && isBlankString(options)) {
				detailText = "";
				if (reqCode != 0) {
					// Every filtered query here is limited to the current client id.
					String baseWhere = "pelvazo_cltc = " + session.getClientId();
					if (reqCode == 3) {
						String filter = " AND (pelvazo_ccod IS NULL OR pelvazo_ccod = 0)";
						allItems = assetDao.query(baseWhere + filter);
						subtitle = "Asset" + pluralSuffix(allItems) + " without a category ";
					} else if (reqCode == 4) {
						String filter = " AND (pelvazo_lcod IS NULL OR pelvazo_lcod = 0)";
						allItems = assetDao.query(baseWhere + filter);
						subtitle = "Asset" + pluralSuffix(allItems) + " without a location";
					} else if (reqCode == 5) {
						String filter = " AND (pelvazo_stac IS NULL OR pelvazo_stac = 0)";
						allItems = assetDao.query(baseWhere + filter);
						subtitle = "Asset" + pluralSuffix(allItems) + " without a status";
					} else if (reqCode == 2) {
						String emptyValuesFilter = " AND (pelvazo_valu IS NULL OR trim(pelvazo_valu) = '')";
						allItems = assetDao.query(baseWhere + emptyValuesFilter);
						subtitle = "Asset" + pluralSuffix(allItems) + " with no values ";
					} else if (reqCode == 6) {
						allItems = assetDao.query(buildEmptyFieldsClause());
						subtitle = "Asset" + pluralSuffix(allItems) + " with no barcodes";
					} else if (reqCode == 7) {
						try {
							allItems = filterPhotoRecords(assetDao.getAll(), null);
						} catch (Exception ignore) { }
						subtitle = "Asset" + pluralSuffix(allItems) + " with no images";
					} else if (reqCode == 9) {
						allItems = assetDao.findByAscd(reqCodeId);
						subtitle = "Items inside asset: " + getAssetName(reqCodeId);
					} else if (reqCode == 51) {
						allItems = listAssetsByCategory(reqCodeId, subCats);
						if (subCats) detailText = "Includes assets for sub-categories";
						subtitle = "Asset" + pluralSuffix(allItems) + " in category: " + getCategoryName(reqCodeId);
					} else if (reqCode == 52) {
						allItems = listAssetsByLocation(reqCodeId, subLocs);
						if (subLocs) detailText = "Includes assets for sub-locations";
						subtitle = "Asset" + pluralSuffix(allItems) + " at location: " + getLocationName(reqCodeId);
					} else if (reqCode == 53) {
						allItems = assetDao.findByStac(reqCodeId);
						subtitle = "Asset" + pluralSuffix(allItems) + " for status: " + getStatusName(reqCodeId);
					} else if (reqCode == 59) {
						allItems = collectAssetsByAudit(reqCodeId);
						subtitle = "Asset" + pluralSuffix(allItems) + " for audit: " + getAuditName(reqCodeId);
					} else if (reqCode == 54) {
						allItems = getAssetsForList(reqCodeId);
						subtitle = "Asset" + pluralSuffix(allItems) + " in list: " + getAslstName(reqCodeId);
					} else if (reqCode == 55) {
						allItems = getEventRecords(reqCodeId);
						subtitle = "Asset" + pluralSuffix(allItems) + " due on: " + formatDate(String.valueOf(reqCodeId));
					} else if (reqCode == 1) {
						// Code 1 uses selectedId rather than reqCodeId. When no asset matches, the
						// list becomes empty and subtitle stays null.
						if (!isEmptyList(allItems = assetDao.findById(this.selectedId))) {
							subtitle = "Selected asset: " + getAssetName(this.selectedId);
						} else {
							allItems = new ArrayList<>();
						}
					}
				} else {
					// Top-level means no parent asset, with a null or 0 pelvazo_ascd. Row 0 is
					// excluded.
					String baseWhere = "pelvazo_cltc = " + session.getClientId()
						+ " AND _id != 0  AND (pelvazo_ascd IS NULL OR pelvazo_ascd = 0)";
					allItems = assetDao.query(baseWhere);
					subtitle = "Top-level assets";
				}
			} else {
				// A barcode takes precedence over the search text, and the subtitle then shows the
				// barcode as the search term.
				if (!isBlankString(barcode)) {
					search = barcode;
				}
				if (isBlankString(search)) {
					search = "";
				}

				if (isBlankString(barcode)) {
					allItems = searchAssets(search, options);
				} else {
					allItems = searchAssets(barcode, options);
				}

				int count = (isEmptyList(allItems) ? 0 : allItems.size());
				subtitle = "Search term \"" + search + "\" -  found " + count + " asset" + pluralSuffix(allItems);

				// Detail text is built only when the options JSON parses to at least one
				// criterion. Category, location and status show only for ids above 0. A date range
				// shows only when both ends are set.
				_VOSearchOptions opts;
				if (!isBlankString(options)
					&& !hasNoSearchCriteria(opts = new Gson().fromJson(options, _VOSearchOptions.class))) {
					detailText = "With more options: ";
					int catId = opts.getCategoryCode();
					if (catId > 0) {
						detailText += "category (" + getCategoryName(catId) + ") ";
						if (!isBlankString(opts.getSubCategory())) {
							detailText += "[incl. assets for subs] ";
						}
					}
					int locId = opts.getLocationCode();
					if (locId > 0) {
						detailText += "location (" + getLocationName(locId) + ") ";
						if (!isBlankString(opts.getSubLocation())) {
							detailText += "[incl. assets for subs] ";
						}
					}
					int staCode = opts.getStatusCode();
					if (staCode > 0) {
						detailText += "status (" + getStatusName(staCode) + ") ";
					}
					String from = opts.getDateFrom();
					String to = opts.getDateTo();
					if (!isBlankString(from) && !isBlankString(to)) {
						detailText += "modified between " + formatDate(from) + " and " + formatDate(to);
					}
				} else {
					detailText = "";
				}

				setTitle("Search Results");
			}

			// Drill-down is applied only when there are results. The ids of the current results
			// are passed as strings and replaced by the narrowed list.
			if (drillDownAppend) {
				if (!isEmptyList(allItems)) {
					detailText = buildDrilldownPath(detailText, drillOpts);
					ArrayList<String> targets = new ArrayList<>();
					for (Object item : allItems) {
						targets.add("" + ((Pelvazo) item).get_id());
					}
					allItems = buildAssetWhereClause(drillOpts, targets);
				}
			}

			// A null or empty list counts as 0 results. For example, 3 items give "... (3
			// results)".
			int count = (isEmptyList(allItems) ? 0 : allItems.size());
			dateText = subtitle + " (" + count + " result" + pluralSuffix(allItems) + ")";
			subtitleText = detailText;

		} catch (Exception ignore) { }
		return allItems;
	}

	public final void setAssetStatus(Assta assetStatus2) {
		this.assetStatus = assetStatus2;
	}

	/**
	 * includeRoot is passed as ALLOW_ADD and maxDepth as HIDE_SELECTED. Each tree dialog uses its
	 * own fragment tag.
	 */
	protected final void showCategoryTree(Ascat base, boolean includeRoot, int maxDepth) {
		SelectionDialogFragment dialog = new SelectionDialogFragment();
		Bundle args = new Bundle();
		args.putString("com.assetmgr.SCREEN_MODE", "Category");
		args.putParcelable("EXTRA_PARCELABLE_KEY", base);
		args.putBoolean("ALLOW_ADD", includeRoot);
		args.putInt("HIDE_SELECTED", maxDepth);
		dialog.setArguments(args);
		dialog.show(getSupportFragmentManager(), "fragmentDialogTreeViewCat");
	}

	/**
	 * The title is set on the UI thread, so this can be called from a background thread. Nothing
	 * happens until the toolbar exists.
	 */
	@Override
	public final void setTitle(CharSequence title) {
		runOnUiThread(
			new Runnable() {
				@Override
				public final void run() {
					if (AssetBaseActivity.this.toolbar != null) {
						getToolbarTitleView().setText(title);
					}
				}
			}
		);
	}

	protected final void printHtml(final String htmlDocument) {
		try {
			WebView mWebView = new WebView(this);
			mWebView.setWebViewClient(new WebViewClient() {
				// Returning false keeps any link navigation inside this WebView.
				@Override
				public final boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}

				// Printing must wait until the page has loaded, because the print adapter captures
				// the WebView's content as it is at that moment.
				@Override
				public final void onPageFinished(WebView view, String url) {
					try {
						PrintManager printer = (PrintManager) getSystemService(Context.PRINT_SERVICE);
						String jobTitle = AssetBaseActivity.this.getString(R.string.app_name) + " Document";
						PrintDocumentAdapter adapter = view.createPrintDocumentAdapter();
						PrintAttributes attributes = new PrintAttributes.Builder().build();
						PrintJob job = printer.print(jobTitle, adapter, attributes);
						printer.getPrintJobs().add(job);
					} catch (Exception ignore) { }
				}
			});
			mWebView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);
		} catch (Exception ignore) { }
	}

	protected final String buildBarcodeHtml(Pelvazo rec, BarcodeFormat fmt) {
		StringBuilder html = new StringBuilder();
		try {
			// Barcode images are encoded at 250 by 75 pixels. A field whose bitmap comes back null
			// adds no HTML.
			int width = 250;
			int height = 75;
			ArrayList fields = this.filterFieldsByType("Barcode", "FIELD_PELVAZO");
			// serializeNulls keeps every field key in the JSON. A null field then reads as
			// JSONObject.NULL rather than failing the lookup.
			final Gson gson = new GsonBuilder().serializeNulls().create();
			final String json = gson.toJson(rec);
			final JSONObject jObj = new JSONObject(json);
			String value = "";
			for (int i = 0; i < fields.size(); i++) {
				Asfld field = (Asfld) fields.get(i);
				String code = field.getAsfld_code();
				try {
					try {
						value = jObj.get(code).toString();
					} catch (JSONException e) {
					}
					Bitmap bitmap = encodeBarcodeBitmap(value, fmt, width, height);
					if (bitmap != null) {
						html.append(barcodeFieldHtml(field.getAsfld_nnam(), value, fmt, bitmap));
					}
				} catch (Exception ignore) { }
			}
		} catch (Exception ignore) { }
		return html.toString();
	}

	protected final Object formatFieldValue(List fields, String fieldId, String value, String key) {

		// Only Date and Time fields are reformatted. Other values, including null, come back
		// unchanged.
		if (!isBlankObject(value) && getFieldType(key, fieldId, fields).equals("Date"))
			return convertToStandardDate(String.valueOf(value));
		else
			if (!isBlankObject(value) && getFieldType(key, fieldId, fields).equals("Time"))
				return (formatTimeSuffix(String.valueOf(value)));
			else
				return value;

	}

	protected final void saveThumbnail(Bitmap bitmap, boolean doSave, String folderType) {

		// When doSave is false, nothing is written. A signature always goes to its own file (from
		// folderType and cachedBarcode); an image to exportFile first, and only when it is null to that file.
		if (doSave) {
			File imgFile = null;
			imgFile = "Signature".equals(folderType) ? null : exportFile;
            Bitmap bmp;
            if (bitmap != null) {
				if (imgFile == null) {
					imgFile = fileStore.getImageFile(folderType, cachedBarcode);
					if (imgFile != null)
						imgFile.getName();
				}
				new SaveImageTask(bitmap, imgFile).execute(new Void[0]);
			} else if (imgFile != null && imgFile.exists()) {
	            imgFile.getPath();
	            bmp = BitmapFactory.decodeFile(imgFile.getPath());
	            if (bmp != null)
					new SaveImageTask(bmp, imgFile).execute(new Void[0]);
			}
		}
	}

	protected final void setTitleText2(String forWhichValue) {
		this.forWhichValue = forWhichValue;
	}

	protected final void showLocationTree(Asloc base, boolean includeRoot, int maxDepth) {
		SelectionDialogFragment dialog = new SelectionDialogFragment();
		Bundle args = new Bundle();
		args.putString("com.assetmgr.SCREEN_MODE", "Location");
		args.putParcelable("EXTRA_PARCELABLE_KEY", base);
		args.putBoolean("ALLOW_ADD", includeRoot);
		args.putInt("HIDE_SELECTED", maxDepth);
		dialog.setArguments(args);
		dialog.show(getSupportFragmentManager(), "fragmentDialogTreeViewLoc");
	}

	/**
	 * The whole temp photo folder is deleted, including its contents, before the export label is
	 * reset.
	 */
	protected final void clearTempFiles() {
		File tmpDir = fileStore.getPhotoDir("temp");
		if (tmpDir != null && tmpDir.exists()) {
			StorageManager.deleteQuietly(tmpDir);
		}
		exportFileLabel(AssetContract.ASSETS_TABLE[1]);
	}

	protected final String buildAssetDetailsHtml(Pelvazo asset) {
		StringBuilder html = new StringBuilder();
		try {
			ArrayList fields = this.loadFieldList("FIELD_PELVAZO");
			final Gson gson = new GsonBuilder().serializeNulls().create();
			final String json = gson.toJson(asset);
			final JSONObject jObj = new JSONObject(json);
			for (int i = 0; i < fields.size(); i++) {
				Asfld field = (Asfld) fields.get(i);
				String code = field.getAsfld_code();
				// Only fields whose asfld_iuse is "Y", in any case, appear in the table. A field
				// missing from the JSON still gets a row, with a null value.
				if ("Y".equalsIgnoreCase(field.getAsfld_iuse())) {
					try {
						// The id stays -1 when the JSON has no _id.
						int id = -1;
						String value;
						try {
							id = jObj.getInt("_id");
							value = jObj.get(code).toString();
						} catch (JSONException e) {
							e.printStackTrace();
							value = null;
						}
						html.append("<tr><th>" + field.getAsfld_nnam() + "</th><td>"
							+ formatFieldValue(code, value, field, id) + "</td></tr>");
					} catch (Exception ignore) { }
				}
			}
		} catch (Exception ignore) { }
		return html.toString();
	}

	protected final String formatDisplayValue(String fieldId, String value, String key, ArrayList fields) {

		if (!isBlankString(value) && getFieldType(key, fieldId, fields).equals("Date")) {
			TimeZone.getTimeZone(getTimeZoneLabel());
			if (value != null && !value.isEmpty()) {
				// Try each known stored date format in turn
				try {
					return DateFormats.shortDateFormat.format(DateFormats.compactDateTimeFormat.parse(value));
				} catch (ParseException e1) {
					try {
						return DateFormats.shortDateFormat.format(DateFormats.dashedDateFormat.parse(value));
					} catch (ParseException e2) {
						try {
							return DateFormats.shortDateFormat.format(DateFormats.yearMonthDayTimeFormat.parse(value));
						} catch (ParseException e3) {
							try {
								return DateFormats.shortDateFormat.format(DateFormats.slashedDateFormat.parse(value));
							} catch (Exception e4) {
								try {
									return DateFormats.shortDateFormat.format(DateFormats.compactDateFormat.parse(value));
								} catch (Exception e5) { }
							}
						}
					}
				}
			}
			return "";
		}
		else
			if (!isBlankString(value) && getFieldType(key, fieldId, fields).equals("Time"))
				return (formatTime(value));
			else
				if (!isBlankString(value) && getFieldType(key, fieldId, fields).equals("Customer"))
					return getCustomerName(Integer.parseInt(isBlankString(value) ? "0" : value));
				else
					if (!isBlankString(value) && getFieldType(key, fieldId, fields).equals("Supplier"))
						return getVendorName(Integer.parseInt(isBlankString(value) ? "0" : value));
					else
						if (!isBlankString(value) && getFieldType(key, fieldId, fields).equals("Person"))
							return getPresetName(Integer.parseInt(isBlankString(value) ? "0" : value));
						else
							return value;
		
	}

	protected final void saveBitmap(Bitmap bitmap) {
		File file = exportFile;
		Bitmap bmp;
		// A non-null bitmap is written to exportFile. Otherwise the existing file is re-decoded
		// and rewritten.
		if (bitmap != null) {
			new SaveImageTask(bitmap, file).execute(new Void[0]);
        } else if (file != null && file.exists()) {
            file.getPath();
            bmp = BitmapFactory.decodeFile(file.getPath());
            if (bmp != null)
				new SaveImageTask(bmp, file).execute(new Void[0]);
        }
	}

	protected final void setPhotoView(ImageView photoView) {
		this.imageView = photoView;
	}

	/**
	 * The screen mode is the list item type the caller set (setFilterName). The dialog gets no base
	 * item and adding is always off.
	 */
	protected final void showListTree(int maxDepth) {
		String screenMode = getTypeName();
		SelectionDialogFragment dialog = new SelectionDialogFragment();
		Bundle args = new Bundle();
		args.putString("com.assetmgr.SCREEN_MODE", screenMode);
		args.putParcelable("EXTRA_PARCELABLE_KEY", null);
		args.putBoolean("ALLOW_ADD", false);
		args.putInt("HIDE_SELECTED", maxDepth);
		dialog.setArguments(args);
		dialog.show(getSupportFragmentManager(), "fragmentDialogTreeViewLst");
	}

	/**
	 * The result is one of the Configuration.SCREENLAYOUT_SIZE_* values: 0 for undefined, then 1
	 * to 4 for small to xlarge. It is -1 if reading the configuration failed.
	 */
	protected final int getScreenSizeClass() {
		int value = 0;

		try {
			value = getResources().getConfiguration().screenLayout;
			value &= Configuration.SCREENLAYOUT_SIZE_MASK;
		} catch (Exception ignore) {
			value = -1;
		}

		return value;
	}

	public final EditText getSearchTermInput() {
		return activeEditText;
	}

	public final boolean isSearchOnly() {
		return forDetails;
	}

	/**
	 * parseActivityResult returns null for a request that is not a scan, so other results leave
	 * the field untouched. pendingEdit must be set before the scan starts.
	 */
	protected final void handleBarcodeScanResult(int requestCode, int resultCode, Intent intent) {
		try {
			IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
			if (scanResult != null) {
				pendingEdit.setText(scanResult.getContents());
			}
		} catch (Exception ignore) { }
	}

	protected final void setSelectedTab(int position) {
		editPosition = position;
	}

	protected final void showAssetTree(Pelvazo pelvazo, boolean showHidden, List<Pelvazo> assets) {
		SelectionDialogFragment.newAssetInstance(pelvazo, showHidden, assets)
			.show(getSupportFragmentManager(), "fragmentDialogTreeViewAsset");
	}

	/**
	 * Fetches the audit history for one asset. It returns the items only when the status is
	 * SUCCESS and the list is non-empty. A failure, a network error or an empty list all return
	 * null.
	 */
	protected final List loadHistory(String assetUid) {
		AtomicReference responseRef = new AtomicReference<String>("");
		AtomicReference statusRef = new AtomicReference<String>("");
        try {
			QueryParams p = session.buildSyncParams(null);
			p.add("for", AssetContract.ASSETS_TABLE[0]);
			p.add("id", assetUid);
			ClientApi client = this.serviceClient;
			ClientApi.ClientEndpoints endpoints = client.new ClientEndpoints();
			ClientApi.ClientEndpoints.AssetEndpoints assetEndpoints = endpoints.new AssetEndpoints();
			AssetMgrClient history = assetEndpoints.new AssetHistoryEndpoints().list(session.getClientUid());
			history.setParams(p);
			JSONObject response = history.execute();
			statusRef.set(response.get("status").toString());
			// The "response" member is itself a JSON string, and it is parsed again into
			// HistoryList.
			responseRef.set(response.get("response").toString());
			if (statusRef.get().equals("SUCCESS")) {
				List<Syaud> items = new GsonBuilder().create()
					.fromJson((String) responseRef.get(), HistoryList.class).getItems();
				if (!UtilsStrings.isNullOrEmptyList(items)) {
					return items;
				}
			}
			String message = (String) responseRef.get();
        } catch (Exception ignore) { }
        return null;

	}

	protected EditText nameEditText;
	protected int currentIndex;
	protected EditText descriptionEditText;
	private String pendingMessage;
	protected EditText notesEditText;
	protected LinearLayout fieldsLayout;
	protected int listMode;
	private EditText barcodeEditText;
	private String duplicateRecordsText;
	protected ActionMode actionMode;
	private EditText searchEditText;
	protected FloatingActionButton fab;
	protected int totalCount;
	protected SharedPreferences preferences;
	private String assetName;
	private String selectedFilePath;
	private String currentScreenMode;
	private String callerTag;
	private int recordId;
	protected LinearLayout mediaLayout;
	private int imageIndex;
	private String photoPath;
	private Assta selectedStatus;
	private List<Pelvazo> pendingAssets;
	private String tagText;
	protected int pickedYear;
	protected int pickedMonth;
	protected int pickedDay;
	private String imageName;
	private ArrayList items = new ArrayList<>();

	/**
	 * Returns the inner container, not the inflated root, or null on any failure, so callers must
	 * check for null.
	 */
	protected final LinearLayout createMaintenanceLogHeader(LayoutInflater inflater, Asmtl asmtl, AlertDialog dialog) {
		try {
			View view = (ViewGroup) inflater.inflate(2131493012, null, false);
			LinearLayout layout = (LinearLayout) view.findViewById(2131296829);
			((TextView) view.findViewById(2131296831)).setText("Maintenance Log");
			// Without the write permission the add button gets no tint or click listener.
			if (getUserPermissionBoolean("can_wrte_asmtl")) {
				ImageView addButton = (ImageView) view.findViewById(2131296830);
				addButton.setColorFilter(ContextCompat.getColor(this, 2131099705));
				addButton.setOnClickListener(new EditAsmtlClickListener(this, asmtl, dialog));
			}
			return layout;
		} catch (Exception e) {
			return null;
		}
	}

	protected final EditText getBarcodeEditText() {
		return barcodeEditText;
	}

	protected final void saveImage() {
		try {
			saveThumbnail(imageBitmap, true, "Image");
		} catch (Exception e) {}
	}

	protected final void setSelectedFile(File file) {
		selectedFile = file;
	}

	protected final void showAssetTreeDialog(Assta assta, boolean enabled, ArrayList list, boolean isHome) {
		SelectionDialogFragment.newStatusInstance(assta, enabled, list, isHome).show(getSupportFragmentManager(), "fragmentDialogTreeViewSta");
	}

	protected final void finishActionMode() {
		ActionMode mode = actionMode;
		// The toolbar is shown again only when an action mode was active. The field is not cleared
		// here.
		if (mode != null) {
			mode.finish();
			setToolbarVisible(true);
		}
	}

	protected final LinearLayout createSelectHeader(LayoutInflater inflater, String title, AlertDialog dialog, boolean showAddButton, boolean isAction) {
		try {
			View view = (ViewGroup) inflater.inflate(2131493012, null, false);
			LinearLayout layout = (LinearLayout) view.findViewById(2131296829);
			// "Asset " is removed from the title, so "Asset Category" gives "Select a Category".
			// When isAction is true the header is "Select an action" and the title is ignored.
			String header = new StringBuilder("Select ").append(!isAction ? "a " + title.replace("Asset ", "") : "an action")
					.toString();
			((TextView) view.findViewById(2131296831)).setText(header);
			ImageView addButton = (ImageView) view.findViewById(2131296830);
			addButton.setImageResource(2131230915);
			addButton.setColorFilter(ContextCompat.getColor(this, 2131099705));
			addButton.setOnClickListener(new SortOptionClickListener(this, title, dialog));
			if (!showAddButton) {
				// The listener is still attached but cannot be reached while hidden.
				addButton.setVisibility(View.GONE);
			}
			return layout;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns false with a toast and focus on the name field when the name is empty. Otherwise it
	 * returns true unless the barcode check finds a duplicate.
	 */
	protected boolean validateAsset() {
		int length = nameEditText.getText().length();
		boolean valid = false;
		if (length == 0) {
			showToast(Toast.LENGTH_SHORT, "This asset needs at least a name...");
			nameEditText.requestFocus();
		} else {
			// Duplicate barcodes are checked only when the setting disallows them
			if (!prefs.getBoolean(getString(2131886784), true)) {
				ArrayList list = filterFieldsByType("Barcode", "FIELD_PELVAZO");
				if (!isEmptyList(list)) {
					// Cleared before the scan so the alert lists only records found by this
					// validation.
					duplicateRecordsText = "";
					int duplicateFound = 0;
					for (Asfld asfld : (ArrayList<Asfld>) list) {
						String asfldCode = asfld.getAsfld_code();
						try {
							EditText text = (EditText) fieldsLayout.findViewWithTag("value_" + asfldCode);
							if (text != null) {
								String value = text.getText().toString();
								if (!isBlankString(value)) {
									// Each entered barcode is checked against every barcode
									// column, not just its own, so a value in one barcode field
									// that matches a different barcode field on another record
									// still counts as a duplicate.
									for (Asfld otherField : (ArrayList<Asfld>) list) {
										String otherCode = otherField.getAsfld_code();
										String otherName = otherField.getAsfld_nnam();
										// Single quotes are doubled so the value stays one quoted
										// literal in the match clause; for example, O'Neil becomes
										// 'O''Neil'.
										if (checkDuplicateNames(otherCode + " = '" + value.replace("'", "''") + "' ", otherName)) {
											duplicateFound = 1;
										}
									}
								}
							}
						} catch (Exception e) {}
					}
					if (duplicateFound != 0) {
						showAlert("Duplicate Barcodes Not Allowed",
								"Asset records below have at least one of the barcodes specified for this asset. You can allow duplicates in the app's Settings.\n"
								+ duplicateRecordsText);
						// Returns false after the alert, so the caller must not save while
						// duplicates are reported.
						return valid;
					}
				}
			}
			valid = true;
		}
		return valid;
	}

	protected void onRefreshRequested() {}

	protected final void setCurrentMedia(Asmda currentMedia) {
		this.currentMedia = currentMedia;
	}

	protected final void showMediaDetails(Asmda asmda, String screenMode) {
		if (!PermissionFlags.storageEnabled || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			AttachmentEditDialogFragment dialog = new AttachmentEditDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("com.assetmgr.SCREEN_MODE", screenMode);
			bundle.putParcelable("EXTRA_PARCELABLE_KEY", asmda);
			dialog.setArguments(bundle);
			dialog.show(getSupportFragmentManager(), "fragmentDialogDetailsMedia");
		} else {
			// Without storage permission, only the request is made and the dialog is not shown, so
			// the caller has to open it again.
			requestStoragePermission();
		}
	}

	protected final String formatCurrency(double amount) {
		StringBuilder builder = new StringBuilder()
				.append(Html.fromHtml(String.valueOf(session.getGenPrefValue("pref_currency_symbol_key"))).toString());
		String pattern = String.valueOf(session.getGenPrefValue("pref_currency_format_key"));
		NumberFormat format = new DecimalFormat(pattern);
		String formatted;
		try {
			// The pattern is a user preference. For example, symbol "$" and pattern "#,##0.00"
			// turn 1234.5 into "$1,234.50". If formatting fails, the plain double text follows the
			// symbol.
			formatted = format.format(amount);
		} catch (Exception e) {
			formatted = String.valueOf(amount);
		}
		return builder.append(formatted).toString();
	}

	protected final void resetSettings() {
		// These two settings survive the reset
		String optionalSetting = session.getFirebaseRegToken();
		String keptSetting = session.getAppGuid();
		prefs.edit().clear().apply();
		new LoadDefaultsTask(false).execute(new Void[0]);
		// The kept setting is always written back, even if it is blank. The optional one is
		// restored only when it is non-blank.
		session.saveAppGuid(keptSetting);
		if (!isBlankString(optionalSetting)) {
			session.ensureFirebaseToken(optionalSetting);
		}
	}

	public final void setCallerTag(String callerTag) {
		this.callerTag = callerTag;
	}

	protected final void showAccessPinDialog(String screenMode, boolean shouldEnable, boolean isHome) {
		PinDialogFragment dialog = new PinDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("com.assetmgr.SCREEN_MODE", screenMode);
		bundle.putBoolean("SHOULD_ENABLE", shouldEnable);
		bundle.putBoolean("IS_HOME", isHome);
		dialog.setArguments(bundle);
		dialog.show(getSupportFragmentManager(), "fragmentDialogDetailsAccessPIN");
	}

	protected final String formatNumber(double amount) {
		String savedPattern = String.valueOf(session.getGenPrefValue("pref_number_format_key"));
		// A blank saved pattern falls back to "0.00", so 1234.5 becomes "1234.50".
		String pattern = isBlankString(savedPattern) ? "0.00" : savedPattern;
		NumberFormat format = new DecimalFormat(pattern);
		String formatted;
		try {
			formatted = format.format(amount);
		} catch (Exception e) {
			formatted = String.valueOf(amount);
		}
		return formatted;
	}

	protected final String getCurrentScreenMode() {
		return currentScreenMode;
	}

	protected void onAssetSelected(Pelvazo pelvazo) {}

	protected final void setSelectedFilePath(String path) {
		selectedFilePath = path;
	}

	protected final void createAssetWithStatus(Assta status, int recordId) {
		setAssetStatus(status);
		ArrayList<Pelvazo> list = new ArrayList<>();
		try {
			// An empty lookup or a failed lookup leaves the selected assets as they were. The event
			// dialog still opens in either case.
			list.add((Pelvazo) assetDao.findById(recordId).get(0));
			pelvazoList2 = list;
		} catch (Exception e) {}
		showEventDetails(null, "com.assetmgr.NEW");
	}

	private final class LaunchActivityTask extends AsyncTask {
		ProgressDialog progressDialog;
		int requestCode;
		Intent intent;

		LaunchActivityTask(ProgressDialog progressDialog, Intent intent, int requestCode) {
			this.progressDialog = progressDialog;
			// The message is set here, so the dialog already has its text when onPreExecute shows
			// it.
			progressDialog.setMessage(AssetBaseActivity.this.getString(2131886569));
			this.requestCode = requestCode;
			this.intent = intent;
		}

		@Override
		public final Object doInBackground(Object[] params) {
			int code = requestCode;
			AssetBaseActivity activity = AssetBaseActivity.this;
			if (code == 0) {
				Intent passedIntent = intent;
				// The asset-list intent is built only when the caller passed none; a passed-in
				// intent is launched as it is, without these extras.
				if (AssetBaseActivity.isBlankObject(passedIntent)) {
					(intent = new Intent(activity, ActivityAssetList.class))
							.putExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT", activity.getSearchText());
					intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT", activity.getBarcodeText());
					intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", requestCode);
					intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", activity.getRequestCodeId());
					intent.putExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON", activity.getSearchOptionsJson());
					intent.putExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", activity.isDrillingDown());
					intent.putExtra("com.assetmgr.EXTRA_DRILL_OPTIONS", activity.getDrillOptions());
					intent.putExtra("com.assetmgr.EXTRA_IS_FOR_DETAILS", activity.isForDetails());
					intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", activity.isIncludeSubCategories());
					intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", activity.isIncludeSubLocations());
				}
				activity.startActivityForResult(intent, requestCode);
			} else if (code != 3 && code != 4 && code != 5 && code != 2 && code != 6 && code != 7) {
				if (code != 51 && code != 52 && code != 53 && code != 59 && code != 54 && code != 55 && code != 9) {
					if (code == 69) {
						(intent = new Intent(activity, ActivityAsstaList.class))
								.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", requestCode);
						activity.startActivityForResult(intent, requestCode);
					} else if (code == 56) {
						(intent = new Intent(activity, ActivityAscatList.class))
								.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", requestCode);
						activity.startActivityForResult(intent, requestCode);
					} else if (code == 57) {
						(intent = new Intent(activity, ActivityAscatList.class))
								.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", requestCode);
						// Codes 57 and 67 differ from 56 and 66 only by passing the selected
						// record's id to the list, whose children it then shows.
						intent.putExtra("com.assetmgr.ASSET_ID", activity.selectedId);
						activity.startActivityForResult(intent, requestCode);
					} else if (code == 66) {
						(intent = new Intent(activity, ActivityAslocList.class))
								.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", requestCode);
						activity.startActivityForResult(intent, requestCode);
					} else if (code == 67) {
						(intent = new Intent(activity, ActivityAslocList.class))
								.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", requestCode);
						intent.putExtra("com.assetmgr.ASSET_ID", activity.selectedId);
						activity.startActivityForResult(intent, requestCode);
					} else if (code == 72) {
						(intent = new Intent(activity, ActivityAslstList.class))
								.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", requestCode);
						activity.startActivityForResult(intent, requestCode);
					} else if (code == 74) {
						(intent = new Intent(activity, ActivityAsmtlList.class))
								.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", requestCode);
						activity.startActivityForResult(intent, requestCode);
					} else if (code == 22) {
						intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT", activity.getSearchQuery());
						intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT", activity.getBarcodeText());
						intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", activity.getRequestCode());
						intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", activity.getRequestCodeId());
						intent.putExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON", activity.getSearchOptionsJson());
						intent.putExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", activity.isDrillingDown());
						intent.putExtra("com.assetmgr.EXTRA_DRILL_OPTIONS", activity.getDrillOptions());
						intent.putExtra("com.assetmgr.EXTRA_IS_FOR_DETAILS", activity.isForDetails());
						intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", activity.isIncludeSubCategories());
						intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", activity.isIncludeSubLocations());
						// Find the current asset's position in the list as the details screen sorts it
						try {
							List<Pelvazo> list = activity.loadAssetsFromIntent(intent);
							activity.sortAssets(list);
							activity.setAssetList(list);
							for (int i = 0; i < list.size(); i++) {
								// Matches by record id. If the asset is not in the list, the page
								// position keeps its previous value.
								if (list.get(i).get_id() == intent.getIntExtra("com.assetmgr.ASSET_ID", -1)) {
									activity.setCurrentPagePosition(i);
									break;
								}
							}
						} catch (Exception e) {}
						intent.putExtra("com.assetmgr.EXTRA_CURRENT_PAGE_POSITION", activity.getCurrentPagePosition());
						activity.startActivityForResult(intent, requestCode);
					} else if (code == 30 || code == 15 || code == 18 || code == 40 || code == 12 || code == 70 || code == 75
							|| code == 76 || code == 16 || code == 80 || code == 85 || code == 90) {
						activity.startActivityForResult(intent, code);
					}
				} else {
					Intent passedIntent = intent;
					if (AssetBaseActivity.isBlankObject(passedIntent)) {
						(intent = new Intent(activity, ActivityAssetList.class))
								.putExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT", activity.getSearchQuery());
						intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT", activity.getBarcodeText());
						intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", requestCode);
						intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", activity.getRequestCodeId());
						intent.putExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON", activity.getSearchOptionsJson());
						intent.putExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", activity.isDrillingDown());
						intent.putExtra("com.assetmgr.EXTRA_DRILL_OPTIONS", activity.getDrillOptions());
						intent.putExtra("com.assetmgr.EXTRA_IS_FOR_DETAILS", activity.isForDetails());
						intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", activity.isIncludeSubCategories());
						intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", activity.isIncludeSubLocations());
					}
					activity.startActivityForResult(intent, requestCode);
				}
			} else {
				Intent passedIntent = intent;
				if (AssetBaseActivity.isBlankObject(passedIntent)) {
					(intent = new Intent(activity, ActivityAssetList.class))
							.putExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT", activity.getSearchText());
					intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT", activity.getBarcodeText());
					intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", requestCode);
					intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", activity.getRequestCodeId());
					intent.putExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON", activity.getSearchOptionsJson());
					intent.putExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", activity.isDrillingDown());
					intent.putExtra("com.assetmgr.EXTRA_DRILL_OPTIONS", activity.getDrillOptions());
					intent.putExtra("com.assetmgr.EXTRA_IS_FOR_DETAILS", activity.isForDetails());
					intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", activity.isIncludeSubCategories());
					intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", activity.isIncludeSubLocations());
				}
				activity.startActivityForResult(intent, requestCode);
			}
			return null;
		}

		@Override
		public final void onPostExecute(Object result) {
			ProgressDialog dialog = progressDialog;
			AssetBaseActivity activity = AssetBaseActivity.this;
			activity.closeDialog(dialog);
			// Runs after the progress dialog is closed, so the pending message is not hidden
			// behind it.
			if (!AssetBaseActivity.isBlankString(activity.pendingMessage)) {
				activity.showAlert(null, activity.pendingMessage);
			}
		}

		@Override
		public final void onPreExecute() {
			AssetBaseActivity.this.showDialogSafely(progressDialog);
		}
	}

	final class ShareFilesTask extends AsyncTask {
		private boolean shared;
		private ProgressDialog progressDialog = new ProgressDialog(AssetBaseActivity.this);
		private String title;
		private File[] files;

		ShareFilesTask(String title, File[] files) {
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Loading share options...");
			this.title = title;
			this.files = files;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			AssetBaseActivity activity = AssetBaseActivity.this;
			try {
				// In mode 22 the title and files given to the constructor are replaced. With no
				// action mode only the current file is shared; otherwise the selected media are
				// copied to cache and shared.
				if (activity.getMode() == 22) {
					title = "Share via";
					if (activity.getActionMode() == null) {
						(files = new File[1])[0] = activity.findBackupFile(activity.getCurrentFileName());
					} else {
						files = AssetBaseActivity.toFileArray(activity, activity.copyAttachmentsToCache(null, activity.getDefaultList()));
					}
				}
				// Any exception above leaves shared false, which makes onPostExecute show the "No
				// files found" toast.
				shared = AssetBaseActivity.shareMultipleFiles(activity, title, files);
			} catch (Exception e) {}
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			ProgressDialog dialog = progressDialog;
			AssetBaseActivity activity = AssetBaseActivity.this;
			activity.closeDialog(dialog);
			if (!shared) {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(activity.getApplicationContext(), "No files found...", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			ProgressDialog dialog = progressDialog;
			AssetBaseActivity.this.showDialogSafely(dialog);
		}
	}

    private EditText inputEditText;

    private String isMoveOrRestore;
    private String ascdForUpload;
    private String amdaDestination;
    private String amdaIdForUpload;
    private String lastExportedLocalUri;

    protected AsstaDao statusDao;
    protected AsprsDao tagDao;




    /**
     * Deletes every row from each local table in a fixed order, then closes the image cache.
     */
    final class DeleteAllDataTask extends AsyncTask<Void, Void, Void> {
        private final boolean showProgress;
        DeleteAllDataTask(final boolean showProgress) {
            this.showProgress = showProgress;
        }

        private ProgressDialog progressDialog;

        @Override
        protected final void onPreExecute() {
            // Without a progress dialog the task runs with no visible feedback, and onPostExecute
            // shows no toast either.
            if(showProgress) {
                progressDialog = new ProgressDialog(AssetBaseActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Please wait!");
                progressDialog.setMessage("Deleting all app data...");
                showDialogSafely(progressDialog);
            }
        }

        @Override
        protected final Void doInBackground(final Void... params) {
            try {
                // Every table is read into a list before any row is deleted, so each loop walks a
                // fixed snapshot instead of a result that shrinks while it runs.
                ArrayList<Pelvazo> localAssetList = (ArrayList<Pelvazo>) assetDao.getAll();
                ArrayList<Ascat> localCategoryList = (ArrayList<Ascat>) categoryDao.getAll();
                ArrayList<Asloc> localLocationList = (ArrayList<Asloc>) locationDao.getAll();
                ArrayList<Assta> localStatusList = statusDao.getAll();
                ArrayList<Asmtl> localAmountList = (ArrayList<Asmtl>) amountAdapter.getAll();
                ArrayList<Aslst> localAuditList = (ArrayList<Aslst>) listRepo.listAll();
                ArrayList<Aslsi> localAuditedList = assetLinkHelper.getAllAslsi();
                ArrayList<Asmda> localAttachments = (ArrayList<Asmda>)attachRepo.getAll();
                ArrayList<Soldevia> localEvents = eventDao.getAll();
                ArrayList<Asprs> localTags = (ArrayList<Asprs>)tagDao.getAll();
                ArrayList<Synot> localAssetApis = assetApi.getAll();

                for (Pelvazo mAsset : localAssetList) {
                    assetDao.delete(mAsset);
                }
                for (Ascat category:localCategoryList) {
                    categoryDao.delete(category);
                }
                for (Asloc location:localLocationList) {
                    locationDao.delete(location);
                }
                for (Assta status:localStatusList) {
                    statusDao.delete(status);
                }
                for (Asmtl amount:localAmountList) {
                    amountAdapter.delete(amount);
                }
                for (Aslst audit:localAuditList) {
                    listRepo.deleteAslst(audit);
                }
                for (Aslsi audited: localAuditedList) {
                    assetLinkHelper.deleteAslsi(audited);
                }
                for (Asmda mda:localAttachments) {
                    attachRepo.delete(mda);
                }
                for(Soldevia event:localEvents) {
                    eventDao.delete(event);
                }
                for (Asprs prs:localTags) {
                    tagDao.delete(prs);
                }
                for (Synot synot:localAssetApis) {
                    assetApi.delete(synot);
                }
                imageCache.close();
            } catch(Exception ignored) {}
            return null;
        }

        @Override
        protected final void onPostExecute(final Void aVoid) {
            if(showProgress) {
                showToast(Toast.LENGTH_LONG, "Done!");
                closeDialog(progressDialog);
            }
        }
    }

    /**
     * Moves selected assets, or the assets linked to selectedId, to targetId on the server, then
     * syncs local data when the server reports success.
     */
    final class MoveAssetsTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private ActionMode actionMode;
        private boolean isMove;
        private boolean moved;
        private JSONObject result = AssetMgrClient.buildErrorResponse(null);
        private boolean finishAfter;

        MoveAssetsTask(final ActionMode actionMode, final boolean isMove, final boolean finishAfter) {
            this.actionMode = actionMode;
            this.isMove = isMove;
            this.finishAfter = finishAfter;
            //Setup the progress dialog
            this.progressDialog = new ProgressDialog(AssetBaseActivity.this);
            // Cancelling only dismisses the dialog; no cancel listener is set, so the task keeps
            // running.
            progressDialog.setCancelable(true);
            progressDialog.setTitle("Please wait...");
            // The message is built once, at construction, from isMoveOrRestore and ascdForUpload.
            // Later changes to those fields do not update it.
            progressDialog.setMessage("Moving assets " + ( isMove ? "" : "from " ) + (isMoveOrRestore==null ? "" : isMoveOrRestore) + " to " + (isMoveOrRestore==null ? "the selected group" : ascdForUpload)
                    + ". This may take a moment depending on how many records you are moving...");

        }

        @Override
        protected final Void doInBackground(Void... params) {
            try {
                ArrayList<Pelvazo> finalList = new ArrayList<>();
                boolean isAsset = getMode() == 2,
                        isList = getMode() == 28, isArchiveOrRestore = getMode() == 27;
                // tempList starts out as the same object as finalList, so assets added to
                // finalList in the list branch count toward the non-empty check further down.
                List<Pelvazo> tempList = finalList;

                // A selection in action mode takes priority, and selectedId is not used to look up
                // assets.
                if(actionMode!=null) {
                    tempList = getItems2();
                } else {
                    if (getTypeName().equals("Asset")) {
                        tempList = isAsset ?
                                assetDao.findById(selectedId)
                                : assetDao.findByAscd(selectedId);
                    }
                    else if (getTypeName().equals("Category")) {
                        tempList = isAsset ?
                                assetDao.findById(selectedId)
                                : assetDao.findByCcod(selectedId);
                    } else if (getTypeName().equals("Location")) {
                        tempList = isAsset ?
                                assetDao.findById(selectedId)
                                : assetDao.findByLcod(selectedId);
                    } else if (getTypeName().equals("Status")) {
                        tempList = isAsset ?
                                assetDao.findById(selectedId)
                                : assetDao.findByStac(selectedId);
                    } else if (isList) {
                        ArrayList<Aslsi> aslsiList = assetLinkHelper.getAslsiByLstc(selectedId);
                        if (!isEmptyList(aslsiList)) {
                            for(Aslsi aslsi:aslsiList) {
                                // Only the first match is used. An id with no local asset makes
                                // get(0) throw, and the catch then reports the move as failed.
                                Pelvazo pelvazo = (Pelvazo) assetDao.findById(aslsi.getAslsi_ascd()).get(0);
                                finalList.add(pelvazo);
                            }
                        }
                    } else if (isArchiveOrRestore) {
                        tempList = getPelvazoList();
                    }
                }
                if(!isEmptyList(tempList)) {
                    //Prepare final result
                    if(isList) {
                        // For lists the request is built from the list record and targetId;
                        // tempList serves only as the check that something was selected.
                        ArrayList<Aslst> list = (ArrayList<Aslst>) listRepo.findById(selectedId);
                        if (!isEmptyList(list)) {
                            result = postListAction(list.get(0), "MOVEASSETS", null, targetId);
                        }
                    } else {
                        result = buildActionRequest(getTypeName(), String.valueOf(selectedId), String.valueOf(targetId), tempList);
                    }
                    //Process result or display error
                    moved = result.get("status").toString().equals("SUCCESS");
                    if(moved) {
                        if(isList) {
                            syncData(getTypeName(), false, false, false, false);
                        } else {
                            // A success status is not enough. If the response does not parse into
                            // an AssetList, the move is still marked as failed.
                            AssetList movedList = new Gson().fromJson(result.get("response").toString(), AssetList.class);
                            result.get("response").toString();
                            if(movedList!=null) {
                                // An empty item list leaves moved true but skips the local sync.
                                if (!isEmptyList(movedList.getItems())) {
                                    // Asset and List types sync without the extra refresh flag,
                                    // and the other types sync with it.
                                    boolean doRefresh = !getTypeName().equals("Asset") &&
                                            !getTypeName().equals("List");
                                    syncData(getTypeName(), false, false, false, doRefresh);
                                }
                            } else {
                                moved = false;
                            }
                        }
                    }
                }
            } catch(Exception e) {moved = false;}
            return null;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            showDialogSafely(progressDialog);
        }

        @Override
        protected final void onPostExecute(final Void aVoid) {

            // The dialog is not closed while the activity is finishing.
            if(!isFinishing())
                closeDialog(progressDialog);

            // On failure the last result is shown. If an exception came before any request, that
            // is the initial empty result.
            if(!moved) {
                handleServerResponse(result);
            } else {

                if (actionMode != null)
                    actionMode.finish();
                // finishAfter closes the activity instead of refreshing its data.
                if(finishAfter)
                    finish();
                else
                    onRefreshData();
                showShortToast("Assets moved successfully...");
            }
        }
    }

    /*
    * Fetches one record of the current type from the server and
    * stores it in the local database.
    * */
    private final class FetchRecordTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null when showProgress is false, and closeDialog still receives it in
         * onPostExecute.
         */
        private ProgressDialog progressDialog;
        private String type;
        private int idCode;
        private boolean singleRecord;
        private boolean successful;
        private boolean showProgress;
        private JSONObject result = AssetMgrClient.buildErrorResponse(null);

        FetchRecordTask(final String type, final int idCode, final boolean singleRecord, final boolean showProgress) {
            this.type = type;
            this.idCode = idCode;
            this.singleRecord = singleRecord;
            this.showProgress = showProgress;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            try {
                result = fetchRecordJson(type, idCode, singleRecord);
                // A null result leaves successful false, so onPostExecute passes null to
                // handleServerResponse.
                if (result == null) return null;
                successful = result.get("status").toString().equals("SUCCESS");
                if (successful) {
                    String foo = result.get("response").toString();
                    // The kind of record stored is chosen by getTitleText(), not by the type field
                    // passed to fetchRecordJson. The two must agree, or the JSON is parsed as the
                    // wrong class.
                    switch (getTitleText()) {
                        case "Asset": {
                            AssetMediaEvents assetMediaEvents = new Gson().fromJson(foo, AssetMediaEvents.class);
                            Pelvazo mAsset = assetMediaEvents.getAsset();
                            if (mAsset != null) {
                                //First update the asset main table...
                                if (UtilsStrings.isNullOrEmptyList(assetDao.findById(mAsset.get_id()))) {
                                    assetDao.insert(mAsset);
                                    mAsset.get_id();
                                } else {
                                    assetDao.update(mAsset);
                                    mAsset.get_id();
                                }
                                //Inspect and update images...
                                if (singleRecord) {
                                    List<Asmda> media = assetMediaEvents.getMedia();
                                    if(!isEmptyList(media)) {
                                        for(Asmda amda:media) {
                                            if(UtilsStrings.isNullOrEmptyList(attachRepo.findById(amda.get_id())))
                                                attachRepo.insert(amda);
                                            else
                                                attachRepo.update(amda);
                                        }
                                    }
                                    //Inspect and update deleted media...
                                    List<Asmda> deletedMedia = assetMediaEvents.getDeletedMedia();
                                    if (!isEmptyList(deletedMedia)) {
                                        for (Asmda amda : deletedMedia) {
                                            // A deleted attachment is removed only if it still
                                            // exists locally, so a repeated fetch does not try to
                                            // delete a missing row.
                                            if (!UtilsStrings.isNullOrEmptyList(attachRepo.findById(amda.get_id()))) {
                                                attachRepo.delete(amda);
                                            }
                                        }
                                    }
                                    //Inspect and update events...
                                    List<Soldevia> events = assetMediaEvents.getEvents();
                                    if(!isEmptyList(events)) {
                                        for(Soldevia mEvent:events) {
                                            if(UtilsStrings.isNullOrEmptyList(eventDao.findById(mEvent.get_id())))
                                                eventDao.insert(mEvent);
                                            else
                                                eventDao.update(mEvent);
                                        }
                                    }
                                }
                            }

                            break;
                        }
                        case "Category": {
                            Ascat mCategory = new Gson().fromJson(foo, Ascat.class);
                            if (UtilsStrings.isNullOrEmptyList(categoryDao.findById(mCategory.get_id()))) {
                                categoryDao.insert(mCategory);
                            } else {
                                categoryDao.update(mCategory);
                            }
                            break;
                        }
                        case "Location": {
                            Asloc mLocation = new Gson().fromJson(foo, Asloc.class);
                            if (UtilsStrings.isNullOrEmptyList(locationDao.findById(mLocation.get_id()))) {
                                locationDao.insert(mLocation);
                            } else {
                                locationDao.update(mLocation);
                            }
                            break;
                        }
                        case "Status": {
                            Assta mStatus = new Gson().fromJson(foo, Assta.class);
                            if (UtilsStrings.isNullOrEmptyList(statusDao.findById(mStatus.get_id()))) {
                                statusDao.insert(mStatus);
                            } else {
                                statusDao.update(mStatus);
                            }
                            break;
                        }
                        case "Maintenance": {
                            Asmtl mAmount = new Gson().fromJson(foo, Asmtl.class);
                            // Maintenance records are looked up with getById, not findById.
                            if (UtilsStrings.isNullOrEmptyList(amountAdapter.getById(mAmount.get_id()))) {
                                amountAdapter.insert(mAmount);
                            } else {
                                amountAdapter.update(mAmount);
                            }
                            break;
                        }
                        case "List": {
                            Aslst mAudit = new Gson().fromJson(foo, Aslst.class);
                            if (UtilsStrings.isNullOrEmptyList(listRepo.findById(mAudit.get_id())))
                                listRepo.insertAslst(mAudit);
                            else
                                listRepo.updateAslst(mAudit);
                            break;
                        }
                    }

                }
            } catch (Exception e) {
                successful = false;
            }
            return null;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (showProgress) {
                progressDialog = new ProgressDialog(AssetBaseActivity.this);
                // The dialog cannot be dismissed while the fetch runs.
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Fetching record...please wait...");
                showDialogSafely(progressDialog);
            }
        }

        @Override
        protected final void onPostExecute(final Void aVoid) {
            // Errors while closing the dialog or refreshing are swallowed, so a failed UI update
            // cannot crash the activity.
            try {
                closeDialog(progressDialog);
                // Refreshing stops in every case, whether or not a progress dialog was shown.
                stopRefreshing();
                if (!successful) {
                    handleServerResponse(result);
                } else {
                    onRefreshData();
                }
            } catch (Exception ignored) {}
        }
    }

    private String pendingName;
    private String dialogTitle;
    private int dialogMode;
    protected int selectedIndex;
    private String selectedCode;
    protected AsaudAslsiDao auditDetailDao;
    protected File[] assetFiles;
    private Asmda selectedMedia;
    private String selectedName;
    private String exportPath;
    protected LinearLayout containerLayout;
    private int entityType;
    private String currentAction;
    protected AsauhAslstDao auditListDao;
    protected AslocDao secondaryLocationDao;
    private List<Pelvazo> selectedAssets;
    protected AsaudAslsiDao secondaryAuditDetailDao;
    private String reportName;
    /**
     * Guards creation of imageCache. Threads waiting on it are woken by CacheLoaderTask.
     */

    /**
     * Escapes HTML special characters so stored text cannot alter the report markup.
     * String.valueOf turns a null into the text "null" rather than throwing.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Builds the print preview as a single HTML string off the UI thread. A null html at the end
     * means there is nothing to show, and onPostExecute then opens no preview.
     */
    final class PrintPreviewTask extends AsyncTask<Void, Void, Void> {
        private String html = "<html><head><style>body {padding:10px 5px 5px 10px;}table {border-collapse: collapse;width:100%;font-size:12px;}table th {padding:0px 5px 5px 5px; border: 0px solid #ccc; font-weight:bold; text-align:left; width:30%;}table td {border: 0px solid #ccc; font-weight:nornal;}.anAsset{padding:5px; border-top: 1px solid #ccc;}.images-box{width:100%;}.page-break{page-break-after: always;}.field-name {font-size:12px;padding-left:20px;padding-top:20px;}.barcode {padding:10px; width:80%;}.barcode img {text-align:center;width:100%;}.barcode-content {font-size:12px;text-align:center;}.no-barcode-content {font-size:12px;padding:10px;}</style></head><body>";
        private List<Pelvazo> assets;
        private final String groupType;
        private BarcodeFormat barcodeFormat;
        private boolean barcodeMode;
        private int groupId;
        private String title;
        private ProgressDialog progressDialog;

        PrintPreviewTask(ArrayList<Pelvazo> assets, String title, String groupType, int groupId) {
            this(assets, title, groupType, groupId, null);
        }

        @Override
        @TargetApi(19)
        public final Void doInBackground(Void... voids) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            boolean showHeader;
            try {
                // If this preference cannot be read, the task stops before adding any content and
                // clears dataChanged.
                showHeader = activity.prefs.getBoolean(activity.getString(2131886875), true);
            } catch (Exception e) {
                activity.dataChanged = false;
                return null;
            }
            if (showHeader) {
                // Company logo, name and address on top of the report
                try {
                    // The logo is looked up in the disk cache under the client id followed by
                    // "logo". Any failure while building the header is swallowed, so the report
                    // continues without it.
                    String logo = encodeImageToBase64(activity.imageCache.getFile(activity.session.getClientId() + "logo"), null, null);
                    String logoImage = "<img src='data:image/jpeg;base64," + logo
                            + "' width='40%' style='padding:0px 10px 10px 0px'/>";
                    // The logo cell is added only when encoding produced a non-empty string. The
                    // address is escaped first and its newlines then become <br>, because
                    // htmlEncode leaves newlines as they are.
                    html = html + "<table width='100%'><tr>"
                            + (logo != null && logo.length() > 0 ? "<td align='center'>" + logoImage + "</td>" : "")
                            + "<td width='70%' valign='top'> <span style='font-weight:bold;'>" + htmlText(activity.session.getClientCompanyName())
                            + "</span><br>" + htmlText(activity.session.getClientAddress()).replace("\n", "<br>") + "</td></tr></table>";
                } catch (Exception ignored) {
                }
            }
            try {
                // A null title throws here. The catch below then ends the task and keeps whatever
                // html was built so far.
                if (title.length() > 0) {
                    html = html + "<h3>" + htmlText(title) + "</h3>";
                }
                // A null or empty asset list sets html to null below, so no preview window opens.
                if (assets != null && assets.size() > 0) {
                    int size = assets.size();
                    // Sorted in place before rendering, so the report order follows the activity's
                    // sort and the caller's list is reordered too.
                    activity.sortAssets(assets);
                    // Total value of the group the assets were selected by
                    String totalValue;
                    // groupType picks which group total is shown. Status, Category and Location
                    // take the first record found for groupId; if none exists, get(0) throws and
                    // the catch ends the task. Any other type shows only the first asset's value.
                    // A null groupType throws in the switch.
                    switch (groupType) {
                        case "Status":
                            totalValue = activity.assetStatusStats(activity.statusDao.findById(groupId).get(0)).getRecordsUsingObjValue();
                            break;
                        case "List":
                            totalValue = activity.getAssetStats(assets).getRecordsUsingObjValueIncSub();
                            break;
                        case "Category":
                            totalValue = activity.getCategoryStats((Ascat) activity.categoryDao.findById(groupId).get(0)).getRecordsUsingObjValue();
                            break;
                        case "Location":
                            totalValue = activity.assetLocationStats((Asloc) activity.locationDao.findById(groupId).get(0)).getRecordsUsingObjValue();
                            break;
                        default:
                            totalValue = activity.formatCurrency(assets.get(0).getPelvazo_valu());
                            break;
                    }
                    // The count row is the number of assets in the list, not the number of assets
                    // inside them.
                    html = html + "<table><tr><td>" + activity.getString(2131886966) + ":</td><td>" + size + "</td></tr><tr><td>"
                            + activity.getString(2131886986) + ":</td><td>" + htmlText(totalValue) + "</td></tr></table>";
                    for (Pelvazo pelvazo : assets) {
                        html = html + "<div class='anAsset'>";
                        // Barcode mode prints only each asset's name and barcode. The full mode
                        // prints photos and the detail table.
                        if (!barcodeMode) {
                            List photos = activity.loadAttachments(pelvazo, "PHOTO");
                            String images;
                            if (!isListEmpty(photos)) {
                                images = "";
                                for (Object photo : photos) {
                                    String source = activity.buildAttachmentPath((Asmda) photo, AssetContract.ASSETS_TABLE[1]);
                                    // The photo width is a percentage of the page. An empty
                                    // preference falls back to the default string resource.
                                    String width = activity.session.getGenPrefValue(activity.getString(2131886871)).toString();
                                    if (isNullOrEmpty(width)) {
                                        width = activity.getString(2131886870);
                                    }
                                    images = images + "<img src='" + htmlText(source) + "' width='" + htmlText(width)
                                            + "%' style='padding:0px 10px 10px 0px'/>";
                                }
                            } else {
                                images = "No photo available";
                            }
                            // split(" ")[0] keeps only the first word of a label: a label such as
                            // "Location code" prints as "Location".
                            html = html + "<div class='images-box'>" + images
                                    + "</div><table><tr><th>" + AssetContract.ASSETS_ID[1] + "</th><td>"
                                    + pelvazo.get_id() + "</td></tr><tr><th>" + AssetContract.ASSETS_NAME[1]
                                    + "</th><td>" + htmlText(pelvazo.getPelvazo_name()) + "</td></tr><tr><th>"
                                    + AssetContract.ASSETS_ESTIMATED_VALUE[1] + "</th><td>" + htmlText(activity.formatCurrency(pelvazo.getPelvazo_valu()))
                                    + "</td></tr><tr><th>" + AssetContract.ASSETS_DESCRIPTION[1] + "</th><td>"
                                    + htmlText(pelvazo.getPelvazo_desc()) + "</td></tr><tr><th>"
                                    + AssetContract.ASSETS_CATEGORY_ID[1].split(" ")[0] + "</th><td>"
                                    + htmlText(activity.getCategoryName(pelvazo.getPelvazo_ccod())) + "</td></tr><tr><th>"
                                    + AssetContract.ASSETS_LOCATION_ID[1].split(" ")[0] + "</th><td>"
                                    + htmlText(activity.getLocationName(pelvazo.getPelvazo_lcod())) + "</td></tr><tr><th>"
                                    + AssetContract.ASSETS_STATUS_ID[1].split(" ")[0] + "</th><td>"
                                    + htmlText(activity.getStatusName(pelvazo.getPelvazo_stac())) + "</td></tr><tr><th>"
                                    + AssetContract.ASSETS_STATUS_NOTE[1] + "</th><td>"
                                    + (!isNullOrEmpty(pelvazo.getPelvazo_stan()) ? htmlText(pelvazo.getPelvazo_stan()) : "")
                                    + "</td></tr>" + activity.buildAssetDetailsHtml(pelvazo);
                            html = html + "</table>";
                        } else {
                            // barcodeHtml is inserted as markup and is not escaped.
                            String barcodeHtml = activity.buildBarcodeHtml(pelvazo, barcodeFormat);
                            if (!isNullOrEmpty(barcodeHtml)) {
                                html = html + "<div>" + htmlText(pelvazo.getPelvazo_name()) + "</div>" + barcodeHtml;
                            } else {
                                html = html + "<div class='no-barcode-content'> No barcode to show for "
                                        + htmlText(pelvazo.getPelvazo_name()) + "</div>" + barcodeHtml;
                            }
                        }
                        html = html + "</div>";
                    }
                    // The closing tags are added only on the non-empty path; the empty path
                    // replaces html with null instead.
                    html = html + "</body></html>";
                    return null;
                }
                html = null;
                return null;
            } catch (Exception ignored) {
            }
            // Reached only after an exception in the report body.
            activity.dataChanged = false;
            return null;
        }

        @Override
        @SuppressLint("SetJavaScriptEnabled")
        @TargetApi(19)
        public final void onPostExecute(Void result) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            try {
                if (html != null) {
                    // The progress dialog is dismissed even when no preview is shown, so it never
                    // stays on screen after an empty report.
                    activity.printHtml(html);
                }
                activity.closeDialog(progressDialog);
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity.this.showDialogSafely(progressDialog);
        }

        /**
         * barcodeMode follows whether a format was passed. The four-argument constructor passes
         * null, which gives the full detail report.
         */
        PrintPreviewTask(List<Pelvazo> assets, String title, String groupType, int groupId, BarcodeFormat barcodeFormat) {
            this.assets = assets;
            this.groupType = groupType;
            this.barcodeFormat = barcodeFormat;
            barcodeMode = barcodeFormat != null;
            this.groupId = groupId;
            this.title = title;
            progressDialog = new ProgressDialog(AssetBaseActivity.this);
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading preview...");
        }
    }

    /**
     * Writes a bitmap to a file as a JPEG and then updates the photo views or shows a failure
     * toast.
     */
    private final class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        private final Bitmap bitmap;
        private final File file;
        /**
         * The only constructor sets this to false, so onPostExecute always takes the photo view
         * branch.
         */
        private final boolean reloadAfterSave;
        private final ProgressDialog progressDialog;

        SaveImageTask(Bitmap bitmap, File file) {
            this.bitmap = bitmap;
            this.file = file;
            reloadAfterSave = false;
            progressDialog = new ProgressDialog(AssetBaseActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Saving image...Please wait");
        }

        @Override
        protected final Boolean doInBackground(Void... voids) {
            // A null file or a null bitmap both end as FALSE, which shows the "not saved" toast.
            if (file != null) {
                File target;
                try {
                    target = new File(file.getPath());
                } catch (Exception e) {
                    return Boolean.FALSE;
                }
                if (bitmap != null) {
                    try {
                        OutputStream stream = new BufferedOutputStream(new FileOutputStream(target));
                        // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                        stream.close();
                        return Boolean.TRUE;
                    } catch (Exception ignored) {
                    }
                }
            }
            return Boolean.FALSE;
        }

        @Override
        protected final void onPostExecute(Boolean saved) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            // doInBackground only ever returns TRUE or FALSE, so unboxing here cannot fail on
            // null.
            if (saved) {
                if (reloadAfterSave) {
                    activity.showToast(Toast.LENGTH_SHORT, "Image saved...");
                    activity.refreshPage(activity.getCurrentPage());
                } else {
                    ImageView view = activity.getPhotoView();
                    if (view != null) {
                        view.setImageBitmap(bitmap);
                    }
                    EditText text = activity.getPhotoNameField();
                    if (text != null) {
                        File savedFile = file;
                        // The text field gets only the file name, without its directory.
                        text.setText(savedFile.getName());
                        text.getText().toString();
                        savedFile.getPath();
                    }
                }
            } else {
                activity.showToast(Toast.LENGTH_SHORT, "Image not saved, please try again...");
            }
            progressDialog.dismiss();
        }

        @Override
        protected final void onPreExecute() {
            progressDialog.show();
        }
    }

    /**
     * Counts an asset's direct children and sums their values.
     */
    final class AssetContents {
        private double totalValue;
        private int count;
        private String summary;
        private List<Pelvazo> children;

        AssetContents(Pelvazo pelvazo) {
            ArrayList list = AssetBaseActivity.this.findAttachments(pelvazo);
            count = isListEmpty(list) ? 0 : list.size();
            // summary stays null when the asset has no children, so callers must handle a null
            // summary.
            if (count > 0) {
                summary = new StringBuilder("contains ").append(count).append(" asset")
                        .append(count > 1 ? "s" : "").append(", worth ").toString();
            }
            children = list;
        }

        final List<Pelvazo> getChildren() {
            return children;
        }

        public final int getCount() {
            return count;
        }

        public final String getSummary() {
            return summary;
        }

        // Sums the values of the given assets and, recursively, of the assets they contain
        final double computeTotalValue(List<Pelvazo> list) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            // For an empty or null list the method returns the last stored total, which is 0.0
            // until a non-empty list has been summed.
            if (!isListEmpty(list)) {
                double total = 0.0;
                for (Pelvazo pelvazo : list) {
                    String pelvazo_valu = pelvazo.getPelvazo_valu();
                    double value;
                    // A missing value counts as 0. A non-numeric value makes parseDouble throw
                    // NumberFormatException out of this method.
                    if (isNullOrEmpty(pelvazo_valu)) {
                        value = 0.0;
                    } else {
                        value = Double.parseDouble(pelvazo_valu);
                    }
                    pelvazo.getPelvazo_name();
                    ArrayList nested = activity.findAttachments(pelvazo);
                    if (!isListEmpty(nested)) {
                        // Each child adds its own value plus everything nested under it. For
                        // example, a parent worth 100 holding children worth 20 and 30 adds 150.
                        total += value + computeTotalValue(nested);
                        continue;
                    }
                    total += value;
                }
                // Only the outermost call's result remains in the field, because it is assigned
                // last.
                totalValue = total;
            }
            return totalValue;
        }
    }

    private final class CacheLoaderTask extends AsyncTask<File, Void, Void> {
        private String cacheName = "assets";
        /**
         * 125829120 bytes is 120 × 1024 × 1024, which is 120 MiB.
         */
        private int cacheSize = 125829120;

        CacheLoaderTask() {}

        @Override
        protected final Void doInBackground(File... files) {
            // The cache is created while holding the lock that other threads wait on. notifyAll
            // must be called while holding that monitor, or it throws
            // IllegalMonitorStateException.
            synchronized (AssetBaseActivity.this.lock) {
                try {
                    AssetBaseActivity activity = AssetBaseActivity.this;
                    activity.imageCache = new DiskImageCache(activity, cacheName, cacheSize, Bitmap.CompressFormat.PNG);
                } catch (Exception ignored) {
                }
                // Wake up anyone waiting for the image cache
                AssetBaseActivity.this.lock.notifyAll();
            }
            return null;
        }
    }

    private final class SaveAuditDetailTask extends AsyncTask<Void, Void, Void> {
        private boolean success;
        private JSONObject response = AssetMgrClient.buildErrorResponse(null);
        private Asauh header;
        private Asaud detail;
        private boolean isNew;
        private List<Pelvazo> assets;
        private String action;
        private int requestType;
        private AuditDialog dialog;
        private boolean finishAfterSave;
        private ProgressDialog progressDialog;

        SaveAuditDetailTask(Asauh header, Asaud detail, List<Pelvazo> assets, String action, boolean isNew,
                AuditDialog dialog, boolean finishAfterSave) {
            this.header = header;
            this.detail = detail;
            this.isNew = isNew;
            this.assets = assets;
            this.action = action;
            // The request type is always 0 for this task.
            requestType = 0;
            this.dialog = dialog;
            this.finishAfterSave = finishAfterSave;
            progressDialog = new ProgressDialog(AssetBaseActivity.this);
            progressDialog.setMessage("Saving...");
            progressDialog.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            try {
                // A new record starts at version 1; an existing one is sent with its stored
                // version.
                int version = isNew ? 1 : detail.getAsaud_vrsn();
                detail.setAsaud_vrsn(version);
                detail.setAsaud_cltc(activity.session.getClientId());
                detail.setAsaud_usrc(activity.session.getUserId());
                // If posting throws, response keeps the empty response created above, so
                // showErrorResponse still gets a non-null object.
                response = AssetBaseActivity.this.buildRequestJson(header, detail, assets, action, requestType);
                // Success requires the status to equal "SUCCESS" exactly, including case.
                success = response.get("status").toString().equals("SUCCESS");
                if (success) {
                    // The local audit detail row is deleted only for REMOVEASSET, matched ignoring
                    // case. The data is synced for every successful action.
                    if (action.equalsIgnoreCase("REMOVEASSET")) {
                        activity.adapterHelper.deleteAsaud(detail);
                    }
                    AssetBaseActivity.this.syncData("Audit", false, false, false, true);
                    activity.dataChanged = true;
                }
            } catch (Exception e) {
                activity.dataChanged = false;
                success = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            activity.closeDialog(progressDialog);
            if (!success) {
                activity.handleServerResponse(response);
            } else {
                // The dialog is dismissed before it is marked saved.
                activity.closeFragmentDialog(dialog);
                if (dialog != null) {
                    dialog.notifyListener(true);
                }
                if (finishAfterSave) {
                    // -1 is Activity.RESULT_OK.
                    activity.finishWithResult(-1);
                }
                activity.onDataSaved();
            }
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity.this.showDialogSafely(progressDialog);
        }
    }

    private final class SaveStatusTask extends AsyncTask<Void, Void, Void> {
        private boolean success;
        private JSONObject response = AssetMgrClient.buildErrorResponse(null);
        private Assta status;
        private boolean isNew;
        private boolean finishAfterSave;
        private DialogFragment dialog;
        private ProgressDialog progressDialog;

        SaveStatusTask(Assta status, boolean isNew, boolean finishAfterSave, StatusDialog dialog) {
            this.status = status;
            this.isNew = isNew;
            this.finishAfterSave = finishAfterSave;
            this.dialog = dialog;
            progressDialog = new ProgressDialog(AssetBaseActivity.this);
            progressDialog.setMessage("Saving...");
            progressDialog.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            try {
                int version = isNew ? 1 : status.getAssta_vrsn();
                status.setAssta_vrsn(version);
                status.setAssta_cltc(activity.session.getClientId());
                status.setAssta_usrc(activity.session.getUserId());
                response = activity.buildUploadRequest(AssetContract.STATUSES_TABLE[1], status, isNew);
                success = response.get("status").toString().equals("SUCCESS");
                if (success) {
                    // The record is stored locally from the server's reply, not from the object
                    // that was sent. If Gson returns null, the task still counts as a success, but
                    // nothing is stored and dataChanged is left as it was.
                    Assta saved = new Gson().fromJson(response.get("response").toString(), Assta.class);
                    if (saved != null) {
                        if (isNew) {
                            // For new rows, the id assigned by the server is recorded before the
                            // local insert.
                            activity.setRecordId(saved.get_id());
                            activity.statusDao.insert(saved);
                            activity.dataChanged = true;
                        } else {
                            activity.statusDao.update(saved);
                            activity.dataChanged = true;
                        }
                    }
                }
            } catch (Exception e) {
                activity.dataChanged = false;
                success = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            activity.closeDialog(progressDialog);
            if (!success) {
                activity.handleServerResponse(response);
            } else {
                activity.closeFragmentDialog(dialog);
                if (finishAfterSave) {
                    activity.finishWithResult(-1);
                }
                activity.onDataSaved();
            }
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity.this.showDialogSafely(progressDialog);
        }
    }

    final class SaveAuditTask extends AsyncTask<Void, Void, Void> {
        private boolean success;
        private JSONObject response = AssetMgrClient.buildErrorResponse(null);
        private Asauh header;
        private boolean isNew;
        private boolean finishAfterSave;
        private DialogFragment dialog;
        private ProgressDialog progressDialog;

        SaveAuditTask(Asauh header, boolean isNew, AssetAuditDialogFragment dialog) {
            this.header = header;
            this.isNew = isNew;
            // This task never finishes the activity, because the only constructor sets this flag
            // to false.
            finishAfterSave = false;
            this.dialog = dialog;
            progressDialog = new ProgressDialog(AssetBaseActivity.this);
            progressDialog.setMessage("Saving...");
            progressDialog.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            try {
                int version = isNew ? 1 : header.getAsauh_vrsn();
                header.setAsauh_vrsn(version);
                header.setAsauh_cltc(activity.session.getClientId());
                header.setAsauh_usrc(activity.session.getUserId());
                response = activity.buildUploadRequest(AssetContract.AUDITS_TABLE[1], header, isNew);
                success = response.get("status").toString().equals("SUCCESS");
                if (success) {
                    // As with statuses, the local audit header is replaced with the server's
                    // reply, including its id and version.
                    Asauh saved = new Gson().fromJson(response.get("response").toString(), Asauh.class);
                    if (saved != null) {
                        if (isNew) {
                            activity.setRecordId(saved.get_id());
                            activity.assetAdapter.insertAsauh(saved);
                        } else {
                            activity.assetAdapter.updateAsauh(saved);
                        }
                        activity.dataChanged = true;
                    }
                }
            } catch (Exception e) {
                activity.dataChanged = false;
                success = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            activity.closeDialog(progressDialog);
            if (!success) {
                activity.handleServerResponse(response);
            } else {
                activity.closeFragmentDialog(dialog);
                if (finishAfterSave) {
                    activity.finishWithResult(-1);
                }
                activity.onDataSaved();
            }
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity.this.showDialogSafely(progressDialog);
        }
    }



    //database helper classes
    protected AsauhAslstDao assetAdapter;




    /**
     * Set true after a successful server write and false when a task throws; written from worker
     * threads.
     */

    /**
     * Uploads an event. On success it resyncs events instead of writing the reply locally.
     */
    final class SaveEventTask extends AsyncTask<Void, Void, Void> {
        private Soldevia event;
        private DialogFragment fragment;
        private boolean isNew, saved, finishAfter;
        private ProgressDialog progress;
        /**
         * If the task fails before a reply arrives, this initial object is what
         * handleServerResponse receives.
         */
        private JSONObject result = AssetMgrClient.buildErrorResponse(null);

        SaveEventTask(Soldevia inEvent, boolean inIsNew, AssetEventDialogFragment inFragment) {
            event = inEvent;
            isNew = inIsNew;
            finishAfter = false;
            fragment = inFragment;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Saving...");
            // Back cannot dismiss the dialog, so onPostExecute is the only place it closes.
            progress.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                // New records start at version 1; edits send the version they already carry.
                int version = isNew ? 1 : event.getSoldevia_vrsn();
                event.setSoldevia_vrsn(version);
                // Client and user ids are stamped from the session on every save.
                event.setSoldevia_cltc(host.session.getClientId());
                event.setSoldevia_usrc(host.session.getUserId());

                result = host.buildUploadRequest(AssetContract.EVENTS_TABLE[1], event, isNew);
                // A reply without "status" throws from get and lands in the catch, the same as a
                // network failure.
                saved = result.get("status").toString().equals("SUCCESS");
                if (saved) {
                    host.syncData("Event", false, false, false, true);
                    host.dataChanged = true;
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                saved = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            // On failure the dialog fragment stays open and its listener is not called; it only
            // hears about success.
            if (!saved) {
                host.handleServerResponse(result);
                return;
            }
            host.closeFragmentDialog(fragment);
            // The listener is called after the fragment is closed.
            if (fragment != null && ((AssetEventDialogFragment) fragment).listener != null) {
                ((AssetEventDialogFragment) fragment).listener.onResult(true);
            }
            if (finishAfter) {
                host.finishWithAssetId(-1);
            }
            host.showOfflineStatus();
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Always sends the field as an update (isNew false) to "fields", then resyncs fields.
     */
    private final class SaveFieldTask extends AsyncTask<Void, Void, Void> {
        private Asfld field;
        private DialogFragment fragment;
        private boolean saved, finishAfter;
        private ProgressDialog progress;
        private JSONObject result = AssetMgrClient.buildErrorResponse(null);

        SaveFieldTask(Asfld inField, CustomFieldDialogFragment inFragment) {
            field = inField;
            finishAfter = false;
            fragment = inFragment;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Saving...");
            progress.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                result = host.buildUploadRequest("fields", field, false);
                saved = result.get("status").toString().equals("SUCCESS");
                if (saved) {
                    // The field is replaced by the server's copy. If that parses to null, saved is
                    // still true, so the dialog closes, but no sync runs and dataChanged keeps its
                    // previous value.
                    field = new Gson().fromJson(result.get("response").toString(), Asfld.class);
                    if (field != null) {
                        host.syncData("Field", false, false, false, false);
                        host.dataChanged = true;
                    }
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                saved = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (saved == false) {
                host.handleServerResponse(result);
                return;
            }
            host.closeFragmentDialog(fragment);
            if (finishAfter) {
                host.finishWithAssetId(-1);
            }
            host.showOfflineStatus();
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Uploads a list and mirrors the server's reply into the local list table.
     */
    final class SaveListTask extends AsyncTask<Void, Void, Void> {
        private Aslst aslst;
        private DialogFragment fragment;
        private boolean isNew, saved, finishAfter;
        private ProgressDialog progress;
        private JSONObject result = AssetMgrClient.buildErrorResponse(null);

        SaveListTask(Aslst inAslst, boolean inIsNew, ListEditDialog inFragment) {
            aslst = inAslst;
            isNew = inIsNew;
            finishAfter = false;
            fragment = inFragment;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Saving...");
            progress.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                int version = isNew ? 1 : aslst.getAslst_vrsn();
                aslst.setAslst_vrsn(version);
                aslst.setAslst_cltc(host.session.getClientId());
                aslst.setAslst_usrc(host.session.getUserId());

                result = host.buildUploadRequest(AssetContract.LISTS_TABLE[1], aslst, isNew);
                saved = result.get("status").toString().equals("SUCCESS");
                if (saved) {
                    // The server's copy, not aslst, is written to the local store. For a new list,
                    // its _id also becomes the activity's record id.
                    Aslst response = new Gson().fromJson(result.get("response").toString(), Aslst.class);
                    if (response != null) {
                        if (isNew) {
                            host.setRecordId(response.get_id());
                            host.listRepo.insertAslst(response);
                        } else {
                            host.listRepo.updateAslst(response);
                        }
                        host.dataChanged = true;
                    }
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                saved = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (!saved) {
                host.handleServerResponse(result);
                return;
            }
            host.closeFragmentDialog(fragment);
            if (finishAfter) {
                host.finishWithAssetId(-1);
            }
            host.showOfflineStatus();
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Deletes the selected records on the server and then removes them from the local store.
     */
    private final class DeleteItemsTask extends AsyncTask<Void, Void, Void> {
        private ActionMode actionMode;
        private ProgressDialog progress;
        private boolean saved;
        private JSONObject result = AssetMgrClient.buildErrorResponse(null);

        DeleteItemsTask(ActionMode inActionMode) {
            actionMode = inActionMode;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setCancelable(false);
            progress.setTitle("Please wait...");
            progress.setMessage("Deleting selected item(s)... . This may take a few minutes depending on how many you have...");
        }

        @Override
        protected final Void doInBackground(Void... params) {
            List list = new ArrayList();
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                // With a selection mode active, whatever getDefaultList returns is deleted.
                // Otherwise the item type picks the DAO and only the record with selectedId is
                // fetched. A type not in this chain leaves the list empty, so no request is sent
                // and saved stays false.
                list = actionMode != null ? host.getDefaultList() :
                         host.deleteItemType.equals("Asset") ? host.assetDao.findById(host.selectedId) :
                                 host.deleteItemType.equals("Category") ? host.categoryDao.findById(host.selectedId) :
                                         host.deleteItemType.equals("Location") ? host.locationDao.findById(host.selectedId) :
                                                 host.deleteItemType.equals("Status") ? host.statusDao.findById(host.selectedId) :
                                                         host.deleteItemType.equals("Maintenance") ? host.amountAdapter.getById(host.selectedId) :
                                                                 host.deleteItemType.equals("Audit") ? host.assetAdapter.findById(host.selectedId) :
                                                                         host.deleteItemType.equals("List") ? host.listRepo.findById(host.selectedId) :
                                                                                 host.deleteItemType.equals("Media") ? host.attachRepo.findById(host.selectedId) : list;

                int count = list.size();
                if (!isEmptyList(list)) {
                    result = host.dispatchRequest(host.getPathLabel(), list);
                    // A null result leaves saved at false, and onPostExecute passes that null to
                    // handleServerResponse.
                    if (result != null) {
                        saved = result.get("status").toString().equals("SUCCESS");
                        if (saved == true) {
                            String source = result.get("response").toString();
                            // Local rows are removed using the server's "response" payload, not
                            // the list that was sent, so only what the server reports leaves the
                            // local store. A new item type needs a case here as well as in the
                            // lookup chain above, or nothing is removed locally.
                            switch (host.deleteItemType) {
                                case "Asset":
                                    host.binding.deleteAssets(source);
                                    break;
                                case "Category":
                                    host.binding.deleteCategories(source);
                                    break;
                                case "Location":
                                    host.binding.deleteLocations(source);
                                    break;
                                case "Status":
                                    host.binding.deleteStatuses(source);
                                    break;
                                case "Maintenance":
                                    host.binding.deleteMaintenance(source);
                                    break;
                                case "List":
                                    host.binding.deleteLists(source);
                                    break;
                                case "Audit":
                                    host.binding.deleteAudits(source);
                                    break;
                                case "Media":
                                    host.binding.deleteMedia(source);
                                    break;
                            }
                            // The delete type is passed as the sync name, the same way the save
                            // The item type is passed as the sync name, the same way the save
                            // tasks pass "Event", "Field" or "Media".
                            host.syncData(host.deleteItemType, false, false, false, false);
                        }
                    }
                }
            } catch (Exception ex) {
                saved = false;
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                host.closeDialog(progress);
                if (!saved) {
                    host.handleServerResponse(result);
                } else {
                    if (actionMode != null) actionMode.finish();

                    // Mode 2 finishes the activity; any other mode reloads the data in place.
                    if (host.getMode() == 2) {
                        host.finishWithAssetId(-1);
                    } else {
                        host.onRefreshData();
                    }
                    host.showShortToast("Delete was successful...");
                }
            } catch (Exception ex) {
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Changes the password using the session's auth token and client uid, then applies the
     * returned preferences.
     */
    final class UpdateSessionTask extends AsyncTask<Void, Void, Void> {
        private DialogFragment fragment;
        private String login, password, server;
        private boolean saved;
        private ProgressDialog progress;
        private JSONObject result = AssetMgrClient.buildErrorResponse(null);

        UpdateSessionTask(String inLogin, String inPassword, String inServer, ChangePasswordDialog inFragment) {
            fragment = inFragment;
            login = inLogin;
            password = inPassword;
            server = inServer;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Saving...");
            progress.setCancelable(false);
        }

        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                result = new AccountApi(host).changePassword(
                        host.session.getAuthToken(),
                        host.session.getClientUid(),
                        login,
                        password,
                        server
                );
                saved = result.get("status").toString().equals("SUCCESS");
                if (saved) {
                    // Server preferences are applied to the session only after a SUCCESS status.
                    host.session.applyServerPrefs(result.get("response").toString(), false);
                    host.dataChanged = true;
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                saved = false;
            }
            return null;
        }

        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (!saved) {
                host.handleServerResponse(result);
                return;
            }
            // Unlike the save tasks, the listener is called before the fragment is closed.
            if (fragment != null && ((ChangePasswordDialog) fragment).listener != null) {
                ((ChangePasswordDialog) fragment).listener.onPasswordChangeCancelled();
            }
            host.closeFragmentDialog(fragment);
            host.showOfflineStatus();
        }

        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Sends the message to the forgot-password call and hands the reply text to the dialog's
     * callback.
     */
    final class SendTask extends AsyncTask<Void, Void, Void> {
        private boolean sent;
        private JSONObject result = AssetMgrClient.buildErrorResponse(null);
        private DialogFragment fragment;
        private String message;
        private ProgressDialog progress;

        SendTask(String inMessage, DialogFragment inFragment) {
            fragment = inFragment;
            message = inMessage;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Sending...");
            progress.setCancelable(false);
        }

        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                result = new AccountApi(host).forgotPassword(message);
                sent = result.get("status").toString().equals("SUCCESS");
                if (sent) {
                    host.dataChanged = true;
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                sent = false;
            }
            return null;
        }

        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (sent) {
                try {
                    // fragment may be null; then only the fragment close and the status refresh
                    // run.
                    if (fragment != null) {
                        String response = result.get("response").toString();
                        if (((PasswordResetDialogFragment) fragment).callback != null) {
                            ((PasswordResetDialogFragment) fragment).callback.onResetResult(response, true);
                        }
                    }
                    host.closeFragmentDialog(fragment);
                    host.showOfflineStatus();
                } catch (JSONException jSONException) {
                    return;
                }
            } else {
                host.handleServerResponse(result);
            }
        }

        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Fetches server info and prints the reply into the given TextView.
     */
    final class FetchResponseTask extends AsyncTask<Void, Void, Void> {
        private boolean fetched;
        private JSONObject result = AssetMgrClient.buildErrorResponse(null);
        private TextView output;
        private ProgressDialog progress;

        FetchResponseTask(TextView inOutput) {
            output = inOutput;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Fetching...");
            progress.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                result = new AccountApi(host).geoLookup();
                // fetched only means the call returned without throwing. The status is not
                // checked, so an error reply is still shown as text.
                fetched = true;
            } catch (Exception ex) {
                host.dataChanged = false;
                fetched = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (!fetched) {
                host.handleServerResponse(result);
                return;
            }
            // Shows the raw JSON of the reply; a null reply shows a placeholder.
            output.setText(result != null ? result.toString() : "no response...");
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Uploads media metadata for an asset record, creating or updating it according to the intent
     * action.
     */
    private final class SaveMediaTask extends AsyncTask<Void, Void, Void> {
        private boolean saved;
        private JSONObject result = AssetMgrClient.buildErrorResponse(null);
        private File file;
        private Asmda media;
        private Pelvazo record;
        private String description;
        private int rank;
        private DialogFragment fragment;
        private ProgressDialog progress;

        SaveMediaTask(File inFile, Asmda inMedia, Pelvazo inRecord, String inDescription, int inRank, AttachmentEditDialogFragment inFragment) {
            file = inFile;
            media = inMedia;
            record = inRecord;
            description = inDescription;
            rank = inRank;
            fragment = inFragment;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Saving...");
            progress.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                // New versus edit comes from the intent action, not from whether media was passed
                // in. For a new record the passed media is replaced by a fresh Asmda.
                boolean isNew = host.getIntentAction().equals("com.assetmgr.NEW");
                int version;
                if (isNew) {
                    Asmda newMedia = new Asmda();
                    media = newMedia;
                    if (file != null) {
                        newMedia.setAsmda_file(file.getName());
                    } else {
                        // Without a file, the stored name comes from buildAsmdaKey on the still
                        // blank object.
                        newMedia.setAsmda_file(buildAsmdaKey(newMedia));
                    }
                    version = 1;
                } else {
                    if (host.getExportFile() == null) {
                        host.setExportFile(host.findBackupFile(host.getHeaderText()));
                    }
                    version = media.getAsmda_vrsn();
                }
                media.setAsmda_tabl(AssetContract.ASSETS_TABLE[1]);
                media.setAsmda_recc(record.get_id());
                // The header text is stored as the media type. On edit it also names the backup
                // file looked up when no export file is set.
                media.setAsmda_type(host.getHeaderText());
                media.setAsmda_rank(rank);
                media.setAsmda_desc(description);
                media.setAsmda_vrsn(version);
                media.setAsmda_cltc(host.session.getClientId());
                media.setAsmda_usrc(host.session.getUserId());

                result = host.buildUploadRequest(AssetContract.MEDIA_TABLE[1], media, isNew);
                saved = result.get("status").toString().equals("SUCCESS");
                if (saved) {
                    Asmda response = new Gson().fromJson(result.get("response").toString(), Asmda.class);
                    if (response != null) {
                        host.setRecordId(response.get_id());
                        host.dataChanged = true;
                        host.syncData("Media", false, false, false, false);
                        // Temp files are cleared only after the server accepted the upload and its
                        // reply parsed to a non-null Asmda.
                        host.clearTempFiles();
                    }
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                saved = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (!saved) {
                host.handleServerResponse(result);
            } else {
                host.closeFragmentDialog(fragment);
                if (fragment != null && ((AttachmentEditDialogFragment) fragment).listener != null) {
                    ((AttachmentEditDialogFragment) fragment).listener.onAttachmentChanged(true);
                }
                host.showOfflineStatus();
                host.onRefreshData();
            }
            // Runs on both outcomes, so the assets directory is emptied even when the upload
            // failed.
            StorageManager.deleteQuietly(host.fileStore.getPhotoDir(AssetContract.ASSETS_TABLE[1]));
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Reloads option data for the grid behind the content frame overlay, then restores the
     * selection.
     */
    class LoadGridTask extends AsyncTask<Void, Void, List<?>> {
        private GridView gridView;
        private ArrayAdapter<?> adapter;

        LoadGridTask(GridView inGrid, ArrayAdapter<?> inAdapter) {
            gridView = inGrid;
            adapter = inAdapter;
            // The constructor runs on the thread that creates the task, which for AsyncTask is the
            // main thread. So the content frame is shown before background work starts, and
            // onPostExecute hides it again.
            contentFrame.setVisibility(View.VISIBLE);
        }

        @Override
        protected final List<?> doInBackground(Void... voids) {
            AssetBaseActivity host = AssetBaseActivity.this;
            // Runs on the worker thread with the current search text.
            return host.getOptionList(host.getSearchQuery());
        }

        @Override
        protected void onPostExecute(List<?> list) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Selection is restored only when the grid has items. post queues the restore
                // behind the adapter change, instead of running it right away.
                if (gridView != null && gridView.getAdapter().getCount() > 0) {
                    gridView.post(new RestoreSelectionTask(host, gridView));
                }
                host.stopRefreshing();
                contentFrame.setVisibility(View.GONE);
                host.setSoftInputMode2();
                host.closeActionMode();
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Runs shareApp off the main thread behind a progress dialog.
     */
    final class LoadShareOptionsTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progress;
        LoadShareOptionsTask() {
            progress = new ProgressDialog(AssetBaseActivity.this);
            // Unlike the save tasks, the user can dismiss this dialog; the background work runs
            // either way.
            progress.setCancelable(true);
            progress.setMessage("Loading share options...");
        }

        @Override
        protected final Void doInBackground(Void... voids) {
            try {
                AssetBaseActivity host = AssetBaseActivity.this;
                // shareApp runs on the worker thread. Any exception is dropped, and the dialog
                // still closes in onPostExecute.
                host.shareApp();
            } catch (Exception ignored) {}
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

	// ---- Shared helpers, hooks and accessors that the screens, adapters and the tasks above call ----

	/** True for null, blank text and the text "null", which stands for an empty stored value. */
	public static boolean isBlankString(String value) {
		return UtilsStrings.isNullOrNullString(value);
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static boolean isEmptyList(List<?> list) {
		return UtilsStrings.isNullOrEmptyList(list);
	}

	public static boolean isListEmpty(List<?> list) {
		return isEmptyList(list);
	}

	public static boolean isNullOrEmpty(List<?> list) {
		return isEmptyList(list);
	}

	/** Null counts as blank, and so does text that isBlankString calls blank. */
	public static boolean isBlankObject(Object value) {
		return value == null || (value instanceof CharSequence && isBlankString(value.toString()));
	}

	/** The stored text for display: "" for a blank value. */
	public static String unwrapString(String value) {
		return isBlankString(value) ? "" : value;
	}

	protected final void showShortToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Tells the user why a server call failed. A SUCCESS reply shows nothing; another status shows
	 * the reply's message, and a missing reply a generic one.
	 */
	protected final void handleServerResponse(JSONObject result) {
		String message = AssetMgrClient.buildErrorResponse(null).optString("response");
		if (result != null) {
			if (result.optString("status").equals("SUCCESS")) {
				return;
			}
			if (!isBlankString(result.optString("response", null))) {
				message = result.optString("response");
			}
		}
		showShortToast(unwrapString(message));
	}

	/** The signed-in user's permission flags, stored as one JSON object by AppPrefs.saveUserPerms. */
	private JSONObject getUserPermissions() {
		try {
			String json = session.getStoredString("USER_PERMS");
			return isBlankString(json) ? new JSONObject() : new JSONObject(json);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** The text of one permission entry, e.g. a custom dashboard title; "" when it is not set. */
	protected final String getUserPermissionValue(String key) {
		String value = getUserPermissions().optString(key, "");
		return isBlankString(value) ? "" : value;
	}

	/** An administrator may do everything (can_*); other users, and the account's state flags, need Y, 1 or true. */
	protected final boolean getUserPermissionBoolean(String key) {
		if (session.isUserAdmin() && key.startsWith("can_")) {
			return true;
		}
		String value = getUserPermissionValue(key);
		return value.equalsIgnoreCase("Y") || value.equals("1") || value.equalsIgnoreCase("true");
	}

	protected final boolean hasPermission(String key) {
		return getUserPermissionBoolean(key);
	}

	protected final ActionMode getActionMode() {
		return actionMode;
	}

	protected final void closeActionMode() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	/** Customer, Supplier and Person fields hold the id of a record in another table. */
	protected static boolean isPartyRecordType(String fieldType) {
		return "Customer".equals(fieldType) || "Supplier".equals(fieldType) || "Person".equals(fieldType);
	}

	protected static boolean isMp4File(String fileName) {
		return fileName != null && fileName.toLowerCase().endsWith(".mp4");
	}

	protected static boolean isMp3File(String fileName) {
		return fileName != null && fileName.toLowerCase().endsWith(".mp3");
	}

	/** The local name of a media file: record id, media id and the file's extension (".jpg" by default). */
	public static String buildAsmdaKey(Asmda asmda) {
		String file = asmda.getAsmda_file();
		String extension = file != null && file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".jpg";
		return asmda.getAsmda_recc() + "_" + asmda.get_id() + extension;
	}

	/** Today in the compact stored form, e.g. "20240131". */
	protected static String currentDateText() {
		return DateFormats.compactDateFormat.format(Calendar.getInstance().getTime());
	}

	/** A compact stored date ("20240131") in the long form the date fields show. */
	protected static String convertToLongDate(String compactDate) {
		try {
			return DateFormats.longDayDateFormat.format(DateFormats.compactDateFormat.parse(compactDate));
		} catch (ParseException e) {
			return compactDate;
		}
	}

	/** A date as the date fields show it, back in the compact stored form. */
	protected static String convertToStandardDate(String displayDate) {
		try {
			return DateFormats.compactDateFormat.format(DateFormats.longDayDateFormat.parse(displayDate));
		} catch (ParseException e) {
			return displayDate;
		}
	}

	protected final TextView getToolbarTitleView() {
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof TextView) {
				return (TextView) toolbar.getChildAt(i);
			}
		}
		return null;
	}

	/** Shows the outcome of a backup or restore on the screen that asked for it. */
	protected final void showTransferOutcome(AssetBaseActivity target, String message) {
		target.showAlert(null, message);
	}

	/** The maintenance screen under the name its callers use: the fourth value is the parent asset. */
	final void openAssetDetails(int callingRequestCode, int assetId, String productAction, String groupRecord) {
		openMaintenanceDetails(callingRequestCode, assetId, productAction, groupRecord);
	}

	/** Shows the row only when the field is in use in the given field list. */
	protected final void setViewVisibleIfPermitted(View row, String fieldCode, String fieldsKey) {
		row.setVisibility(isFieldUsed(fieldsKey, fieldCode, loadFieldList(fieldsKey)) ? View.VISIBLE : View.GONE);
	}

	/** The barcode image of the value, or null when the value cannot be encoded in the format. */
	protected final Bitmap encodeBarcodeBitmap(String value, BarcodeFormat format, int width, int height) {
		try {
			return new BarcodeEncoder().encodeBitmap(value, format, width, height);
		} catch (WriterException | IllegalArgumentException e) {
			return null;
		}
	}

	/** One barcode field for the printed page: its name, the barcode image and the value under it. */
	protected final String barcodeFieldHtml(String label, String value, BarcodeFormat format, Bitmap bitmap) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return "<div class='barcode'><span>" + TextUtils.htmlEncode(String.valueOf(label)) + "</span><br><img alt='" + format
				+ "' src='data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "'/><br><span>"
				+ TextUtils.htmlEncode(String.valueOf(value)) + "</span></div>";
	}

	/** Scans a barcode into the given field (handleBarcodeScanResult writes it there). */
	protected final void startBarcodeScan(EditText target) {
		pendingEdit = target;
		startBarcodeScan();
	}

	protected final void saveBitmapToFile(Bitmap bitmap, boolean doSave, String folderType) {
		saveThumbnail(bitmap, doSave, folderType);
	}

	protected final void requestStoragePermission() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				REQUEST_STORAGE_PERMISSION);
	}

	protected final void finishWithResult(int resultCode) {
		setResult(resultCode);
		finish();
	}

	/** Ends the screen with the result code and the selected record's id. */
	protected final void finishWithAssetId(int resultCode) {
		setResult(resultCode, new Intent().putExtra("com.assetmgr.ASSET_ID", selectedId));
		finish();
	}

	/** The endpoint that confirmDelete chose for the records DeleteItemsTask sends. */
	protected final String getPathLabel() {
		return deleteTableName;
	}

	/** "com.assetmgr.NEW" or "com.assetmgr.EDIT" for the attachment being saved (setPendingFileName, openMediaEditor). */
	protected final String getIntentAction() {
		return String.valueOf(assetNameFilter);
	}

	/**
	 * The media menu (MediaItemMenuListener): for an edited attachment (getIntentAction) what can be done with it,
	 * for a new one the ways of adding the pending kind (a photo, else a video or audio).
	 */
	protected final void showAddAttachmentOptions() {
		boolean isEdit = "com.assetmgr.EDIT".equals(getIntentAction());
		int[] options = isEdit ? new int[] {R.string.media_viewMedia_menu, R.string.media_mediaDetails_menu,
				R.string.media_editMedia_menu, R.string.media_mediaShare_menu, R.string.media_deleteMedia_menu,
				R.string.media_filesRemoval_menu}
				: "PHOTO".equals(attachType) ? new int[] {R.string.media_takePicture_menu, R.string.media_furPicture_menu}
				: new int[] {R.string.media_recordVideo_menu, R.string.media_furVideo_menu,
				R.string.media_recordAudio_menu, R.string.media_furAudio_menu};
		String[] labels = new String[options.length];
		for (int i = 0; i < options.length; i++) {
			labels[i] = getString(options[i]);
		}
		showChoiceDialog(isEdit ? "Attachment" : "New Attachment", labels);
	}

	/** The barcodes of the selected asset, as they are printed. */
	protected final void showAssetBarcodeDialog() {
		try {
			Pelvazo asset = (Pelvazo) assetDao.findById(selectedId).get(0);
			WebView view = new WebView(this);
			view.loadDataWithBaseURL(null, buildBarcodeHtml(asset, BarcodeFormat.CODE_128), "text/HTML", "UTF-8", null);
			new AlertDialog.Builder(this).setTitle(unwrapString(asset.getPelvazo_name())).setView(view)
					.setPositiveButton("Close", new HideDialogClickListener()).show();
		} catch (Exception ignored) {
		}
	}

	/** Asks which action status to apply to the asset (or, for -1, to the current selection). */
	protected final void refreshStacTotal(int assetId) {
		if (assetId > 0) {
			selectedId = assetId;
		}
		showAssetTreeDialog(null, false, new ArrayList<Integer>(), true);
	}

	/**
	 * Adds to the request the captured file of each field of the given type ("Image" or
	 * "Signature") in the field list; the part is named after the field id.
	 */
	protected final void addAttachmentFiles(String fieldsKey, String fieldType, QueryParams params) {
		for (Object item : loadFieldList(fieldsKey)) {
			Asfld field = (Asfld) item;
			if (fieldType.equals(field.getAsfld_type())) {
				File file = fileStore.getImageFile(fieldType, field.getAsfld_code());
				if (file != null && file.isFile()) {
					try {
						params.addFile(file, String.valueOf(field.get_id()));
					} catch (FileNotFoundException ignored) {
					}
				}
			}
		}
	}

	/** The account picked for the storage service (stored by onActivityResult). */
	protected final String getAccountName() {
		return prefs.getString(getString(2131886924), null);
	}

	protected final boolean isCategoryUploadMode() {
		return "Category images only".equals(mediaImagesOption);
	}

	protected final boolean isAssetUploadMode() {
		return "Asset images only".equals(mediaImagesOption);
	}

	/** True when the selected id is among the collected sub-category or sub-location ids. */
	protected final boolean isSelectedIdListed() {
		String id = String.valueOf(selectedId);
		return categoryFilterIds.contains(id) || locationFilterIds.contains(id);
	}

	/** The item type ("Asset", "Category", "Location", "Status" or a list) that applyActionMode acts on. */
	protected final void setFilterName(String name) {
		descriptionText = name;
	}

	/** The status note sent with the next move (action_change_stan). */
	protected final void setStatusNote(String note) {
		actionName = note;
	}

	protected final int getCurrentPage() {
		return viewPager != null ? viewPager.getCurrentItem() : 0;
	}

	protected final void refreshPage(int position) {
		onRefreshData();
		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}
	}

	protected final int getCurrentPagePosition() {
		return pageIndex;
	}

	protected final void setCurrentPagePosition(int position) {
		pageIndex = position;
	}

	protected final ImageView getPhotoView() {
		return imageView;
	}

	protected final EditText getPhotoNameField() {
		return activeEditText;
	}

	protected final List<Pelvazo> getSelectedAssets() {
		return pelvazoList2;
	}

	protected final List<Pelvazo> getPelvazoList() {
		return pelvazoList2;
	}

	protected final File getExportFile() {
		return exportFile;
	}

	protected final void setExportFile(File file) {
		exportFile = file;
	}

	protected final String getCurrentFileName() {
		return currentFileName;
	}

	protected final String getBarcodeText() {
		return barcodeText;
	}

	protected final int getRequestCode() {
		return requestCode;
	}

	protected final int getRequestCodeId() {
		return requestCodeId;
	}

	protected final String getSearchOptionsJson() {
		return searchOptionsJson;
	}

	protected final String getDrillOptions() {
		return drillOptions;
	}

	protected final boolean isForDetails() {
		return forDetails;
	}

	protected final boolean isIncludeSubCategories() {
		return includeSubCategories;
	}

	protected final boolean isIncludeSubLocations() {
		return includeSubLocations;
	}

	// Hooks: the screens that need them override these.

	/** Pull-to-refresh (RefreshListener). */
	protected void onDataChanged() {
	}

	/** The help or save action of a details screen. */
	protected void onRefreshHook() {
	}

	/** The asset form needs a name. */
	protected boolean isAssetInputValid() {
		if (assetNameInput == null || isBlankString(assetNameInput.getText().toString())) {
			showShortToast(getString(R.string.required_fields_missing));
			return false;
		}
		return true;
	}

	protected void onRecordSelected(Pelvazo asset) {
	}

	protected void bindStatusName(Assta status) {
	}

	/** The backup menu items: 0 and 1 are the first two backup actions. */
	protected void onActivityResultHook(int menuItemId) {
	}

	/** A status, audit or audit entry has been saved on the server and locally: the screen reloads. */
	protected void onDataSaved() {
		onRefreshData();
	}

	protected void onAssetSaved(int assetId) {
	}

	protected void onDataReady() {
	}

	protected void onSyncRequested() {
	}

	/** Writes the default value of each setting in the settings screen (resetSettings clears them first). */
	private final class LoadDefaultsTask extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog progressDialog;

		LoadDefaultsTask(boolean showProgress) {
			progressDialog = showProgress ? new ProgressDialog(AssetBaseActivity.this) : null;
		}

		@Override
		protected final void onPreExecute() {
			showDialogSafely(progressDialog);
		}

		@Override
		protected final Void doInBackground(Void... params) {
			// readAgain: the settings were cleared, so every default is written again.
			PreferenceManager.setDefaultValues(AssetBaseActivity.this, R.xml.preferences, true);
			return null;
		}

		@Override
		protected final void onPostExecute(Void result) {
			closeDialog(progressDialog);
		}
	}

	// Members used by the start flow and home screen

	/** True while the backup/restore target chosen with setTabIndex is the Local Drive. */
	protected final boolean isRequestMode100001() {
		return assetIndex == 100001;
	}

	/** Google Drive. */
	protected final boolean isRequestMode100002() {
		return assetIndex == 100002;
	}

	/** Dropbox. */
	protected final boolean isRequestMode100003() {
		return assetIndex == 100003;
	}

	/** Box. */
	protected final boolean isRequestMode100005() {
		return assetIndex == 100005;
	}

	/** The menu item that setSelectedMenuItem recorded last. */
	protected final MenuItem getOptionsMenuItem() {
		return optionsMenuItem;
	}

	/**
	 * The scroll-to-top button of the home screen: it shows once the page is scrolled far down
	 * (ScrollVisibilityListener), and a tap scrolls back to the top (ScrollToTopListener).
	 */
	protected final void setupScrollFab(androidx.core.widget.NestedScrollView scroller) {
		addButton = findViewById(R.id.fab_scroll_top);
		addButton.setOnClickListener(new ScrollToTopListener(scroller));
		scroller.getViewTreeObserver().addOnScrollChangedListener(new ScrollVisibilityListener(scroller, this));
	}
    // Members used by assets (list, search, details, actions, bulk edit, events, linked records)

    protected final void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The status picked for the next event (setAssetStatus). */
    protected final Assta getAssta() {
        return assetStatus;
    }

    /** The field the date and time pickers fill (setSearchField). */
    protected final EditText getSearchEditText() {
        return searchInput;
    }

    /**
     * Shows a hint once: the button stores true under prefKey, and a stored true skips the hint.
     * The message is HTML when isHtml is set.
     */
    protected final void showHintDialog(final String prefKey, String message, boolean isHtml, String title, String buttonText) {
        if (prefs.getBoolean(prefKey, false)) return;
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(isHtml ? Html.fromHtml(message) : message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(prefKey, true).apply();
                    }
                })
                .show();
    }

    /**
     * Asks for the permission unless it is granted. continueKey names what onRequestPermissionsResult
     * resumes; the rationale is shown first when the user has refused before.
     */
    protected final void requestPermissionIfNeeded(final int requestCode, final String permission, String rationale, String continueKey) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return;
        pendingPath = continueKey;
        if (rationale != null && ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this).setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(AssetBaseActivity.this, new String[]{permission}, requestCode);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /** The asset's events, newest first (by date, then time); null when there are none or the lookup fails. */
    protected final ArrayList loadAssetEvents(Pelvazo asset) {
        if (asset == null) return null;
        ArrayList<Soldevia> events = new ArrayList<>();
        try {
            for (Soldevia event : eventDao.getAll()) {
                if (event.getSoldevia_ascd() == asset.get_id() && event.getSoldevia_cltc() == session.getClientId()) {
                    events.add(event);
                }
            }
            Collections.sort(events, new Comparator<Soldevia>() {
                @Override
                public int compare(Soldevia a, Soldevia b) {
                    return ComparisonChain.start()
                            .compare(com.google.common.base.Strings.nullToEmpty(b.getSoldevia_date()), com.google.common.base.Strings.nullToEmpty(a.getSoldevia_date()))
                            .compare(com.google.common.base.Strings.nullToEmpty(b.getSoldevia_time()), com.google.common.base.Strings.nullToEmpty(a.getSoldevia_time()))
                            .result();
                }
            });
        } catch (Exception ignored) {
        }
        return !isEmptyList(events) ? events : null;
    }

	// Members used by categories, locations, statuses, custom fields and the selection dialog

	/** The table folder ("categories", "locations" ...) under which the screen's photos are stored and looked up. */
	protected final void setCurrentKey(String key) {
		currentFileName = key;
	}

	/** Shows the loading bar of a list while its next page is read; hideSummaryBar hides it again. */
	protected final void showLoadingLayout() {
		// The custom field list (ActivityAsfldList) has no such bar.
		if (container != null) {
			container.setVisibility(View.VISIBLE);
		}
	}

	/** The mode in force when a barcode scan was started; the scan result is handed on only in that mode. */
	protected int currentMode;

	/** Saves a custom field changed in its dialog (the dialog checks the connection first). */
	protected final void startFieldTask(Asfld field, CustomFieldDialogFragment dialogFragment) {
		new SaveFieldTask(field, dialogFragment).execute(new Void[0]);
	}

	/** The move's status (0 when none was chosen); selectionMode is a dimension. */
	private int moveStatusId;

	/** The status chosen in the move dialog, sent with the move as action_change_stac. */
	protected final void setSelectedPosition(int statusId) {
		moveStatusId = statusId;
	}

	// Members used by lists, maintenance and audits

	/** Asks for a barcode format, then prints the assets' barcode labels in it (PrintPreviewTask). */
	protected final void showBarcodeFormatDialog(ArrayList assets, String groupType, String title, int groupId) {
		Spinner spinner = new Spinner(this);
		spinner.setAdapter(new ArrayAdapter<BarcodeFormat>(this, android.R.layout.simple_spinner_dropdown_item, BarcodeFormat.values()));
		selectSpinnerItem(spinner, BarcodeFormat.CODE_128);
		new AlertDialog.Builder(this).setTitle(title).setView(spinner)
				.setPositiveButton(android.R.string.ok, new BarcodeFormatClickListener(this, spinner, assets, title, groupType, groupId))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	// Members used by media

	/** Elevation of the card that holds the signature pad (0, a flat card, until something sets it). */
	protected float cardElevation;

	/** Shows the asset's name as the toolbar title, and makes that title view statsTitleView. */
	protected final void bindAssetTitle(Pelvazo asset) {
		toolbar.setTitle(unwrapString(asset.getPelvazo_name()));
		statsTitleView = getToolbarTitleView();
	}

	/** The screen's section that findContainer found (list_section). */
	protected final LinearLayout getContentLayout() {
		return container;
	}

	/** The position setSelectedTab (or the media item opened last) left. */
	protected final int getSelectedPosition() {
		return editPosition;
	}

	protected static boolean isJpeg(String fileName) {
		return fileName != null && fileName.toLowerCase().endsWith(".jpg");
	}

	/** The screen and the page that the buttons of the asset-items preview act on. */
	static final class DialogHolder {
		final AssetBaseActivity activity;
		final String html;

		DialogHolder(AssetBaseActivity activity, String html) {
			this.activity = activity;
			this.html = html;
		}
	}
    // Members used by notifications, settings, sync details, barcode generator, reports, backup/restore, dashboard analysis

    /** The report item that shareFiles and the report exports name their files after. */
    protected final void setReportsItem(_VOReportsItem item) {
        reportItem = item;
    }

    /** The single report file that shareFiles shares for a report item. */
    protected final void setCurrentFile(File file) {
        cameraFile = file;
    }

    /**
     * Keeps the row's stats on its holder (a loading placeholder or the loaded figures) and shows
     * the loaded count and value.
     */
    protected final void bindStatsInfo(AslocListAdapter.AslocViewHolder holder, _VOStatsInfo info) {
        holder.setStatsInfo(info);
        if (info.getRecordsUsingObjTotal() != null) {
            holder.countView.setText("Total assets: " + info.getRecordsUsingObjTotal());
            holder.valueView.setText("Est. val: " + info.getRecordsUsingObjValue());
        }
    }
}
