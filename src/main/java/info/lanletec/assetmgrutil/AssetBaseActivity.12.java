package info.lanletec.assetmgrutil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import api.ApiClient;
import api.ApiRequest;
import asset.AssetDao;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.welnetia.api.assetmgr.model.list.HistoryList;
import info.lanletec.assetmgrutil.AppConstants;
import common.DateFormats;
import common.FileStore;
import customer.CustomerDao;
import image.ImageHelper;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.ascus.vo.Ascus;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import info.lanletec.dbutils.syaud.vo.Syaud;
import info.lanletec.integrationutils.UtilsStrings;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONException;
import org.json.JSONObject;
import info.lanletec.assetmgrutil.PermissionFlags;
import report.ReportHelper;
import request.Params;
import sync.SyncHelper;
import tree.TreeAdapter;
import tree.TreeLoader;

/**
 * Shared base for asset screens. It holds the helpers, the DAOs and the list and search state that
 * subclasses read back through the getters.
 */
public abstract class AssetBaseActivity extends AppCompatActivity {

	protected int cardMarginMedium;
	protected int cardMarginSmall;
	private int requestCodeId;
	protected Toolbar toolbar;
	private boolean includeSubCategories;
	protected int screenWidth;
	private boolean includeSubLocations;
	protected EditText searchInput;
	protected ActivityHelper activityHelper;
	protected EditText valueInput;
	protected int selectedPosition;
	private EditText pendingEdit;
	protected boolean editMode;
	private EditText activeEditText;
	private int sortOrder;
	private int pageIndex;
	private String cachedBarcode;
	protected FileStore fileStore;
	private int editPosition;
	protected File photoFile;
	private ImageView imageView;
	protected int selectedId;
	protected TextView subtitleView;
	private ArrayList matchingAssets;
	private String currentFileName;
	protected ArrayList assetList;
	private String extraText;
	private _VOReportsItem reportItem;
	private File exportFile;
	protected ApiClient serviceClient;
	protected AssetDao assetDao;
	private LinearLayout container;
	private String listScreenMode;
	protected File[] photoFiles;
	private int photoCount;
	protected TreeLoader treeLoader;
	protected PermissionFlags permissionFlags;
	protected AppPrefs session;
	private String actionPrefix;
	protected SyncHelper syncHelper;
	private String forWhichValue;
	protected CustomerDao customerRepo;
	protected TextView emptyView;
	protected ReportHelper reportHelper;
	private int requestCode;
	protected TreeAdapter treeAdapter;
	private String searchQuery;
	protected TreeAdapter subTreeAdapter;
	private String barcodeQuery;
	private Assta assetStatus;
	protected ListHelper listHelper;
	private Soldevia assetEvent;
	protected ImageHelper imageHelper;
	private int eventCount;
	private Aslst asltRecord;
	protected CustomerDao supplierRepo;
	private String statusText;
	private String resultsTitle;
	protected String eulaKey;
	private String resultsDetail;
	protected int currentPage;
	private String drillOptions;
	private boolean drillingDown;
	private boolean forDetails;
	private String searchOptionsJson;
	ArrayList allItems = new ArrayList<>();

	/**
	 * Returns an empty string for ids of 0 or below, for ids not found, or on any lookup error.
	 * When several rows match, the first one is used.
	 */
	protected final String getCustomerName(int customerId) {
		if (customerId > 0) {
			try {
				ArrayList<Ascus> results = customerRepo.findById(customerId);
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
	 * Builds the asset list for this screen and sets resultsTitle and resultsDetail. Values come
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
						subtitle = "Items inside asset: " + getAssetLabel(reqCodeId);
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
							subtitle = "Selected asset: " + getAssetLabel(this.selectedId);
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
			resultsTitle = subtitle + " (" + count + " result" + pluralSuffix(allItems) + ")";
			resultsDetail = detailText;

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

		// When doSave is false, nothing is written. exportFile is used first, and only when it is
		// null is a file resolved from folderType and cachedBarcode.
		if (doSave) {
			File imgFile = null;
			imgFile = exportFile;
            Bitmap bmp;
            if (bitmap != null) {
				if (imgFile == null) {
					imgFile = resolveAttachmentFile(folderType, cachedBarcode);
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
			FileStore.deleteQuietly(tmpDir);
		}
		exportFileLabel(AppConstants.ASSETS_TABLE[1]);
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
				if (field.getAsfld_iuse().equalsIgnoreCase("Y")) {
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
							+ renderFieldValue(code, value, field, id) + "</td></tr>");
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
					return DateFormats.DISPLAY_DATE_FORMAT.format(DateFormats.DATE_TIME_FORMAT.parse(value));
				} catch (ParseException e1) {
					try {
						return DateFormats.DISPLAY_DATE_FORMAT.format(DateFormats.DATE_FORMAT.parse(value));
					} catch (ParseException e2) {
						try {
							return DateFormats.DISPLAY_DATE_FORMAT.format(DateFormats.ISO_DATE_TIME_FORMAT.parse(value));
						} catch (ParseException e3) {
							try {
								return DateFormats.DISPLAY_DATE_FORMAT.format(DateFormats.ISO_DATE_FORMAT.parse(value));
							} catch (Exception e4) {
								try {
									return DateFormats.DISPLAY_DATE_FORMAT.format(DateFormats.COMPACT_DATE_FORMAT.parse(value));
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
							return getPersonName(Integer.parseInt(isBlankString(value) ? "0" : value));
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
	 * The screen mode comes from listScreenMode. The dialog gets no base item and adding is always
	 * off.
	 */
	protected final void showListTree(int maxDepth) {
		String screenMode = listScreenMode;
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
			Params p = session.buildSyncParams(null);
			p.add("for", AppConstants.ASSETS_TABLE[0]);
			p.add("id", assetUid);
			ApiClient client = this.serviceClient;
			ApiClient.ClientEndpoints endpoints = client.new ClientEndpoints();
			ApiClient.ClientEndpoints.AssetEndpoints assetEndpoints = endpoints.new AssetEndpoints();
			ApiRequest history = assetEndpoints.new ApiRequestBuilder().build(session.getClientUid());
			history.setParams(p);
			JSONObject response = history.execute();
			statusRef.set(response.get("status").toString());
			// The "response" member is itself a JSON string, and it is parsed again into
			// HistoryList.
			responseRef.set(response.get("response").toString());
			if (statusRef.get().equals("SUCCESS")) {
				List<Syaud> items = new GsonBuilder().create()
					.fromJson((String) responseRef.get(), HistoryList.class).getItems();
				if (!UtilsStrings.isEmpty(items)) {
					return items;
				}
			}
			String message = (String) responseRef.get();
        } catch (Exception ignore) { }
        return null;

	}

}
