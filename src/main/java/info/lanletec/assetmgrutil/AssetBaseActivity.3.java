package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import ascat.CategoryCounter;
import ascat.CategoryDao;
import app.db.asloc.AslocCounter;
import app.db.asloc.AslocDao;
import asmda.MediaDao;
import db.asmtl.AsmtlDao;
import pelvazo.store.PelvazoDao;
import dao.AsvndDao;
import audit.AuditAndListDao;
import com.google.common.base.Joiner;
import com.google.common.io.ByteStreams;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import app.assetmgr.AssetContract;
import app.assetmgr.StorageManager;
import customer.CustomerDao;
import app.imageloader.DiskImageCache;
import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.asvnd.vo.Asvnd;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class AssetBaseActivity extends AppCompatActivity {
	protected int pageNumber;
	protected boolean hasSelection;
	protected Toolbar toolbar;
	private boolean includeSubCategories;
	protected String currentTitle;
	protected EditText notesInput;
	protected NotificationListAdapter gridAdapter;
	protected AsfldListAdapter listAdapter;
	protected int headerStyle;
	/**
	 * Stays null until searchAssets assigns a new list. collectSubCategoryIds appends into it.
	 */
	ArrayList categoryFilterIds;
	private String pendingHeader;
	private int mClickID;
	private int cachedId;
	protected Uri cameraUri;
	private String pendingAction;
	protected StorageManager fileStore;
	protected ViewPager pager;
	private int pendingIndex;
	protected int transferMode;
	protected File photoFile;
	private ImageView logoImageView;
	protected DiskImageCache imageCache;
	protected TextView emptyMessageView;
	private int pendingPosition;
	protected int currentCount;
	protected SharedPreferences prefs;
	protected Spinner filterSpinner;
	protected FrameLayout contentFrame;
	protected AlertDialog alertDialog;
	private ColorListAdapter dataHelper;
	private ArrayList colorOptions;
	private String pendingFileName;
	private File pendingFile;
	private String pendingTag;
	protected PelvazoDao assetDao;
	private LinearLayout headerLayout;
	protected CategoryDao categoryDao;
	protected AslocDao locationDao;
	protected File[] attachmentFiles;
	private String pendingNotes;
	protected AsmtlDao amountAdapter;
	protected AppPrefs session;
	private String sectionLabel;
	protected MediaDao attachRepo;
	private Pelvazo currentAsset;
	private String currentMediaType;
	private Bitmap bitmap;
	protected AsvndDao currencyAdapter;
	private int _isClaping;
	private String searchQuery;
	protected CustomerDao listRepo2;
	protected SearchView searchView;
	protected CategoryCounter permissionRepo;
	private List<Pelvazo> assetList;
	protected AslocCounter itemHelper;
	private Soldevia currentEvent;
	protected AuditAndListDao groupFilter;
	private String mediaImagesOption;
	protected int _limit;
	protected int _rector;
	private ArrayList locationFilterIds = new ArrayList<>();
	protected final Object lock = new Object();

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
			// The width comes from headerStyle and the padding on all sides from pageNumber. If
			// building fails, the field is returned unchanged, whether it is null or an earlier
			// spinner.
			LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(headerStyle,
					ViewGroup.LayoutParams.MATCH_PARENT);
			colorOptions = getColorOptions();
			dataHelper = new ColorListAdapter(this, colorOptions);

			filterSpinner = new Spinner(this);
			filterSpinner.setLayoutParams(spinnerParams);
			filterSpinner.setGravity(Gravity.CENTER);
			filterSpinner.setAdapter(dataHelper);

			filterSpinner.setPadding(pageNumber, pageNumber, pageNumber, pageNumber);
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
			StorageManager.executeAsync(new BackgroundIntentTask(progressDialog, intent, 70), new Void[0]);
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
				StorageManager.executeAsync(new BackgroundIntentTask(progressDialog, intent, requestCode), new Void[0]);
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
			StorageManager.executeAsync(new BackgroundIntentTask(progressDialog, intent, requestCode), new Void[0]);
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
			ArrayList cats = categoryDao.findChildren(selectedCategoryCode);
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
			AsaudDetails fragment = new AsaudDetails();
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
			AsauhDetails fragment = new AsauhDetails();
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
			info.setTotalItems("" + list.size());
			double totalValue = sumPelvazoValues(list);
			info.setTotalValue(formatCurrency("" + totalValue));
			info.setSubCategoryCount(categoryDao.findChildren(ascat.get_id()).size());
			info.setListedItems("" + list.size());
			info.setListedValue(formatCurrency("" + totalValue));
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
		pendingHeader = f;
	}

	protected final void showEventDetails(Soldevia eventDetails, String mode) {
		try {
			// The personnel data is synced before the event dialog opens.
			syncData("Personnel", false, true, false, false);
			SoldeviaDetails fragment = new SoldeviaDetails();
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
			info.setTotalItems("" + list.size());
			double totalValue = sumPelvazoValues(list);
			info.setTotalValue(formatCurrency("" + totalValue));
			info.setListedItems("" + list.size());
			info.setListedValue(formatCurrency("" + totalValue));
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
}
