package info.lanletec.assetmgrutil;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.asmtl.vo.Asmtl;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import info.lanletec.integrationutils.UtilsStrings;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

// Base activity for asset-related screens.
// Provides common preferences access and shared UI helpers.
public abstract class AssetBaseActivity extends AppCompatActivity {
	protected EditText nameEditText;
	protected int currentIndex;
	protected EditText descriptionEditText;
	private String pendingMessage;
	protected EditText notesEditText;
	protected ListHelper listHelper;
	protected LinearLayout fieldsLayout;
	protected int listMode;
	private EditText barcodeEditText;
	private String duplicateRecordsText;
	protected ActionMode actionMode;
	private EditText searchEditText;
	protected FloatingActionButton fab;
	protected ListSupport.Adapter listAdapter;
	protected int assetId;
	protected int totalCount;
	protected SharedPreferences preferences;
	protected MediaSupport.Reader mediaReader;
	private String assetName;
	private File selectedFile;
	protected PelvazoData.Dao pelvazoDao;
	private String selectedFilePath;
	private String currentScreenMode;
	private Asmda currentMedia;
	protected PrefsHelper prefsHelper;
	private String searchText;
	private String callerTag;
	private int recordId;
	protected LinearLayout mediaLayout;
	private String barcodeText;
	private Bitmap imageBitmap;
	private int imageIndex;
	private String photoPath;
	protected MediaSupport.Writer mediaWriter;
	private Assta selectedStatus;
	protected ActivityReports.Options reportOptions;
	private List<Pelvazo> pendingAssets;
	protected DetailsAdapter detailsAdapter;
	private Soldevia currentEvent;
	protected boolean isLoading;
	private String tagText;
	protected int pickedYear;
	protected AlertDialog alertDialog;
	protected int pickedMonth;
	protected int pickedDay;
	private String imageName;
	private ArrayList items = new ArrayList<>();
	protected final Object lock = new Object();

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
				addButton.setOnClickListener(new MaintenanceLogAddListener(this, asmtl, dialog));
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

	protected final void showStatusTreeDialog(Assta assta, boolean enabled, ArrayList list, boolean isHome) {
		StatusTreeDialog.newInstance(assta, enabled, list, isHome).show(getSupportFragmentManager(), "fragmentDialogTreeViewSta");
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
			addButton.setOnClickListener(new SelectAddListener(this, title, dialog));
			if (!showAddButton) {
				// A visibility of 8 is View.GONE. The listener is still attached but cannot be
				// reached while hidden.
				addButton.setVisibility(8);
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
			showToast(0, "This asset needs at least a name...");
			nameEditText.requestFocus();
		} else {
			// Duplicate barcodes are checked only when the setting disallows them
			if (!preferences.getBoolean(getString(2131886784), true)) {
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
		if (Permissions.Storage.isGranted(this)) {
			MediaDetailsDialog dialog = new MediaDetailsDialog();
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
				.append(Html.fromHtml(String.valueOf(prefsHelper.getValue("pref_currency_symbol_key"))).toString());
		String pattern = String.valueOf(prefsHelper.getValue("pref_currency_format_key"));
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

	protected final void resetPreferences() {
		// These two settings survive the reset
		String optionalSetting = prefsHelper.getOptionalSetting();
		String keptSetting = prefsHelper.getKeptSetting();
		preferences.edit().clear().apply();
		new LoadDefaultsTask(false).execute(new Void[0]);
		// The kept setting is always written back, even if it is blank. The optional one is
		// restored only when it is non-blank.
		prefsHelper.setKeptSetting(keptSetting);
		if (!isBlankString(optionalSetting)) {
			prefsHelper.setOptionalSetting(optionalSetting);
		}
	}

	public final void setCallerTag(String callerTag) {
		this.callerTag = callerTag;
	}

	protected final void showAccessPinDialog(String screenMode, boolean shouldEnable, boolean isHome) {
		AccessPinDialog dialog = new AccessPinDialog();
		Bundle bundle = new Bundle();
		bundle.putString("com.assetmgr.SCREEN_MODE", screenMode);
		bundle.putBoolean("SHOULD_ENABLE", shouldEnable);
		bundle.putBoolean("IS_HOME", isHome);
		dialog.setArguments(bundle);
		dialog.show(getSupportFragmentManager(), "fragmentDialogDetailsAccessPIN");
	}

	protected final String formatNumber(double amount) {
		String savedPattern = String.valueOf(prefsHelper.getValue("pref_number_format_key"));
		// A blank saved pattern falls back to "0.00", so 1234.5 becomes "1234.50".
		String pattern = UtilsStrings.isBlank(savedPattern) ? "0.00" : savedPattern;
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
		this.selectedStatus = status;
		ArrayList<Pelvazo> list = new ArrayList<>();
		try {
			// An empty lookup or a failed lookup leaves pendingAssets as it was. The event dialog
			// still opens in either case.
			list.add((Pelvazo) pelvazoDao.findById(recordId).get(0));
			pendingAssets = list;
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
						// Codes 57 and 67 differ from 56 and 66 only by passing the current asset
						// id to the list.
						intent.putExtra("com.assetmgr.ASSET_ID", activity.assetId);
						activity.startActivityForResult(intent, requestCode);
					} else if (code == 66) {
						(intent = new Intent(activity, ActivityAslocList.class))
								.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", requestCode);
						activity.startActivityForResult(intent, requestCode);
					} else if (code == 67) {
						(intent = new Intent(activity, ActivityAslocList.class))
								.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", requestCode);
						intent.putExtra("com.assetmgr.ASSET_ID", activity.assetId);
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
						intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT", activity.getSearchText());
						intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT", activity.getBarcodeText());
						intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", activity.getRequestCode());
						intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", activity.getRequestCodeId());
						intent.putExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON", activity.getSearchOptionsJson());
						intent.putExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", activity.isDrillingDown());
						intent.putExtra("com.assetmgr.EXTRA_DRILL_OPTIONS", activity.getDrillOptions());
						intent.putExtra("com.assetmgr.EXTRA_IS_FOR_DETAILS", activity.isForDetails());
						intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", activity.isIncludeSubCategories());
						intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", activity.isIncludeSubLocations());
						// Find the current asset's position in the loaded list
						try {
							List<Pelvazo> list = activity.loadAssetsFromIntent(intent);
							activity.setAssetList(list);
							for (int i = 0; i < list.size(); i++) {
								// Matches by record id. If the asset is not in the list, the page
								// position keeps its previous value.
								if (list.get(i).get_id() == activity.assetId) {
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
				activity.showPendingMessage(activity.pendingMessage);
			}
		}

		@Override
		public final void onPreExecute() {
			AssetBaseActivity.this.showDialogSafely(progressDialog);
		}
	}

	private final class ShareFilesTask extends AsyncTask {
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
				// action mode only the current file is shared; otherwise the attachments of the
				// selected assets are copied to cache and shared.
				if (activity.getMode() == 22) {
					title = "Share via";
					if (activity.getActionMode() == null) {
						(files = new File[1])[0] = activity.getFileToShare(activity.getCurrentFileName());
					} else {
						files = AssetBaseActivity.toFileArray(activity, activity.copyAttachmentsToCache(null, activity.getSelectedAssets()));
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
				Toast.makeText(activity.getApplicationContext(), "No files found...", 0).show();
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			ProgressDialog dialog = progressDialog;
			AssetBaseActivity.this.showDialogSafely(dialog);
		}
	}
}
