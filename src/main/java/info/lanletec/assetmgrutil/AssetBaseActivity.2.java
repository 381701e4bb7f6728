package info.lanletec.assetmgrutil;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import assetdaos.AssetDao;
import auditlistdaos.AuditDao;
import auditlistdaos.NotificationDao;
import categorydaos.CategoryDao;
import com.google.gson.Gson;
import info.lanletec.assetmgrutil.AppConstants;
import info.lanletec.assetmgrutil.AppUtils;
import common.DateFormats;
import info.lanletec.assetmgrutil.ConnectivityChecker;
import app.imageloader.AsyncImageLoader;
import app.imageloader.DiskImageCache;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import locationdaos.LocationDao;
import maintenancedaos.MaintenanceDao;
import statusdaos.StatusDao;
import supplierdaos.SupplierDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity for the asset screens. It holds the shared DAOs, session and image cache, and the
 * helpers that open detail and list screens, load images and build share intents. Most helpers
 * catch every exception and return quietly, so a failure shows up as nothing happening.
 */
abstract public class AssetBaseActivity extends AppCompatActivity {
	//
	protected int selectionMode, headerStyle;
	protected Pelvazo selectedAsset;
	private Pelvazo currentAsset;
	private String searchText;
	private EditText searchInput;
	private ArrayList allItems = new ArrayList();
	ArrayList filteredItems = new ArrayList();
	ArrayList selectedIds;
	//
	protected AssetDao assetDao;
	protected LocationDao locationDao;
	protected CategoryDao categoryDao;
	protected StatusDao statusDao;
	// Daos
	protected AuditDao listRepo;
	protected NotificationDao assetApi;
	protected SupplierDao currencyAdapter;
	protected MaintenanceDao amountAdapter;
	//
	protected AsfldLoader assetSelector;
	protected AssetViewHelper viewHelper;
	protected SessionManager session;
	protected AppUtils fileStore;
	protected DiskImageCache imageCache;
	protected Toolbar toolbar;
	private MenuItem optionsMenuItem;
	//
	protected EditText assetNameInput, notesInput, statusInput, codeEdit, descriptionEdit, amountField;
	//
	private int count, actionType, itemCount1;
	protected int currentCount, columnIndex1, columnIndex2, itemCount;
	protected boolean hasPendingChange, isLoading, dataChanged;
	private boolean includeSubLocations;
	protected int selectedId;
	//
	private String dateText;
	private String subtitleText;
	private EditText barcodeEdit, assetNameEdit;
	private String barcodeQuery;
	private String currentTitle;
	//
	protected File [] attachmentFiles;
	private String actionLabel, actionSuffix, actionPrefix;
	private String currentFileName;
	protected File photoFile;
	private File cameraFile, exportFile;
	String assetType;
	private String attachType, fileKey, descriptionText;
	protected String currentValuePath1;
	protected int shareKind;
	//
	private androidx.appcompat.view.b_2 actionMode;
	protected SwipeRefreshLayout refreshLayout;
	private _VOReportsItem reportItem;
	private Asmda currentMedia;
	private Assta currentStatus;
	private Soldevia currentEvent;
	private Bitmap bitmap;
	private List<Pelvazo> assetList;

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
		    	final String _expiryRangeArray[] = AppConstants.MAINTENANCE_EXPIRY_DATE;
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
	
	protected final void setActionMode(androidx.appcompat.view.b_2 _actionMode){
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
	protected final void applyActionMode(androidx.appcompat.view.b_2 _actionMode) { // locate the items for this list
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
		       		this.actionPrefix = getCategoryName2(selectedId);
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
			        		final ArrayList selectedItems = getItems2();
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
					showToast(0, "No app found for sharing...");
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
			AppUtils.executeAsync(new BackgroundIntentTask(pd, intent, 76), new Void[0]);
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
			AppUtils.executeAsync(new BackgroundIntentTask(pd, intent, requestCode), new Void[0]);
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
		final String parentName = AppConstants.ASSETS_TABLE[1];
		// 
		exportFileLabel(parentName);
		// 
		File privateDirectory = AppUtils.getNumberedPhotoDir(
				this, parentName, recordId);
		final File mediaStorageDir = fileStore
				.getPublicDir(parentName);
		AppUtils.copy(privateDirectory, mediaStorageDir);
		return mediaStorageDir.listFiles();
	}
	
	public final Bitmap getBitmap2() {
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
			AppUtils.executeAsync(new BackgroundIntentTask(pd, intent, requestCode), new Void[0]);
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
				intent.putExtra(AppConstants.MAINTENANCE_EXPIRY_DATE[1], listType);
			}
			startActivityForResult(intent, 0);
		} catch (Exception e) {
		}
	}

	protected final void openNewList() {
        itemCount1 = 0;
        final ProgressDialog pd = new ProgressDialog(this);
		AppUtils.executeAsync(new BackgroundIntentTask(pd, null, itemCount1), new Void[0]);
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
    	assetList = itemsForFilter;
    }
    
	protected final void handleActivityResult(int requestCode, Intent data)  {
		// 
		final ProgressDialog pd = new ProgressDialog(this);
		AppUtils.executeAsync(new BackgroundIntentTask(pd, data, requestCode), new Void[0]);
	     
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
				AppUtils.executeAsync(new BackgroundIntentTask(pd, intent, 75), new Void[0]);
			}
		} catch (Exception e) {
		}
	}
	
	protected final void setMode(int mode) {
		this.actionType = mode;
	}

}
