/*
 * Runs the main screen: a navigation drawer whose header shows the signed-in account and whose
 * menu, filtered by user permissions, swaps dashboard sections in, opens other screens or web
 * pages, and offers sign-out. onCreate wires the drawer, shows the first section, then runs the
 * first-launch, sync, password, activation and rating checks. The toolbar backup and restore items
 * lead through onDataRefreshed (storage picker), showBackupOptions (record-type list) and
 * confirmation dialogs; local restores first list numeric backup folders via BackupFolderLoadTask.
 * BackupRestoreTask, started from handleAuthorizationResult, does the transfer. Shared fields such
 * as transferMode, the search text and dataChanged carry the user's choices between these steps.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import info.lanletec.assetmgrutil.DateParser;
import info.lanletec.assetmgrutil.PermissionFlags;
import app.imageloader.AsyncImageLoader;
import app.rater.AppRater;
import app.assetmgr.StorageManager;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Main screen with a navigation drawer and an action bar.
 */
public class ActivityMainn extends AssetBaseActivity
		implements
					NavigationView.OnNavigationItemSelectedListener,
					ChangePasswordDialog.PasswordDialogListener,
					SelectionDialogFragment.SelectionListener {
	
	/**
	 * Used as the index of the first menu item and of the first header view, and as the zero
	 * threshold for the drawer's alert counter.
	 */
	public static final int DEFAULT_VALUE = 0;
	
	/**
	 * Fragment now in display_area; showSectionFragment replaces it and onRefreshData rebuilds it.
	 * Stays null until a section has been shown.
	 */
	private DashboardFragment currentFragment;
	/**
	 * Adapter over the backup folders found by BackupFolderLoadTask; a new one is made on each
	 * load.
	 */
	public FileVersionAdapter folderAdapter;
    /**
     * Holds whichever dialog layout was inflated last; onDataRefreshed and showRestoreDialog both
     * overwrite it.
     */
    private View dialogView;
	/**
	 * Folder list inside the restore dialog; showRestoreDialog assigns it before the load task
	 * fills it.
	 */
	ListView listView2;
	/**
	 * Storage-location picker; the grid's click handler dismisses it after acting on a choice.
	 */
	private AlertDialog optionsDialog;
	/**
	 * Shown only once the folder load finds at least one backup folder.
	 */
	AlertDialog restoreDialog;
	private NavigationView navigationView;
	/**
	 * Set by populateHeader; updateMenuVisibility reads its visibility without a null check, so it
	 * must be set before that method runs.
	 */
	private LinearLayout accountDetailsLayout;

	/**
	 * Asset, category, list and location picks have no effect on this screen; only a status pick
	 * acts.
	 */
	@Override
	public final void selectAsset(Pelvazo pelvazo) {
	
	}

	@Override
	public final void selectCategory(Ascat asset) {
	
	}

	@Override
	public final void selectList(Aslst asset) {
	
	}

	@Override
	public final void selectLocation(Asloc asset) {
	
	}

	@Override
	public final void selectStatus(Assta asset) {
		// Starts the actions for the chosen status with an empty item list.
		startPerformActions(asset, new ArrayList<>());
	}

	@Override
	protected final void onRefreshData() {
		// The dashboard is built again, then the refresh spinner is stopped.
		setupRefresh(null);
		// Until the first section has been shown there is no fragment, and the refresh only stops
		// the spinner.
		if (currentFragment != null) {
			currentFragment.populateViews(false);
		}
		stopRefreshing();
	}

	@Override
	protected final void handleAuthorizationResult(int resultCode, Intent data) {
		// A null intent only adds a toast; the result code alone decides what happens next.
		if (data == null) {
			showToast(Toast.LENGTH_SHORT, "Unknown error, try again...");
		}
		if (resultCode == Activity.RESULT_OK) {
			// The task is kept in drawerState so the progress dialog's Cancel button can reach and
			// cancel it.
			drawerState = new BackupRestoreTask();
			drawerState.execute();
		} else {
			showToast(Toast.LENGTH_LONG, "Cancelling task because you rejected authorisation");
		}
	}

	/**
	 * Builds the storage-location picker for a backup or restore, titled by transferMode. Tapping
	 * a location records its tab index and opens either the record-type list (local) or, when
	 * hasSelection is set, the import/export dialog (cloud), then closes the picker. An exception
	 * while building is swallowed, so no picker appears.
	 */
	@Override
	@SuppressLint({"RtlHardcoded", "InflateParams"})
	protected final void onDataRefreshed() {
		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(
					LAYOUT_INFLATER_SERVICE
			);
			dialogView = inflater.inflate(R.layout.dialog_import_export, null);
			final LinearLayout folderList2 = dialogView.findViewById(R.id.list_container_support);
			String dialogTitle = transferMode == 500 ? (getString(R.string.dialog_backup_title)) :
					(getString(R.string.dialog_restore_title));
			AlertDialog.Builder productNameDialogBuilder = new AlertDialog.Builder(this);
			productNameDialogBuilder.setView(folderList2).setNegativeButton(
					"Cancel",
					new BackupCancelListener()
			);
			optionsDialog = productNameDialogBuilder.setNegativeButton(
					getString(R.string.button_ok_text),
					new BackupDismissListener()
			).create();
			optionsDialog.setTitle(dialogTitle);
			final TextView txtView = dialogView.findViewById(R.id.list_container_message);
			txtView.setGravity(Gravity.LEFT);
			txtView.setText("Backup/Restore file for Local Drive and Dropbox is in Excel (xls) format while the one for Google Drive is a Google Sheets file");
			txtView.setVisibility(View.VISIBLE);
			// Copied into a final local so the listener acts on the mode in force when the picker
			// was built.
			final int mode = transferMode;
			final GridView optionGrid = dialogView.findViewById(R.id.folder_list_support);
			optionGrid.setAdapter(new StorageLocationAdapter(this, true));
			optionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public final void onItemClick(AdapterView<?> parent, View view, int position,
												  long id) {
					// Grid items are mipmap resource ids; parsing the item's text back to an int
					// lets it be compared with the R.mipmap constants. An id matching none of them
					// only dismisses the picker.
					int optionId = Integer.parseInt(optionGrid.getItemAtPosition(position).toString
							());
					if (optionId == R.mipmap.fm_local) {
						setTabIndex(100001);
						if (mode == 500) {
							// Only 500 and 600 open the option list; any other mode just records
							// the tab index.
							showBackupOptions("Backup to Local Drive...");
						} else if (mode == 600) {
							showBackupOptions("Restore from Local Drive...");
						}
					} else if (optionId == R.mipmap.ic_backup_google) {
						setTabIndex(100002);
						if (hasSelection) {
							showImportExportDialog(mode);
						}
					} else if (optionId == R.mipmap.ic_backup_dropbox) {
						setTabIndex(100003);
						if (hasSelection) {
							showImportExportDialog(mode);
						}
					}
					optionsDialog.dismiss();
				}
			});
			optionsDialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handed on only when columnIndex2 is -1; a cancelled or failed result there
		// clears the prefix and saved title.
		if (columnIndex2 == -1) {
			if (resultCode == Activity.RESULT_OK) {
				handleScanResult(requestCode, resultCode, data);
			} else {
				setPrefix(null);
				setSavedTitle(null);
			}
		}
		// Runs for every result, including the return from settings (request code 160), so the
		// dashboard reflects changes made there.
		onRefreshData();
	}

	@Override
	public final void onBackPressed() {
		DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
		if (drawerLayout != null) {
			// Back closes an open drawer first and leaves the screen only when the drawer is
			// already closed.
			if (drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawer(Gravity.START);
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView and the toolbar setup that follow.
		setMode(-1);
		setContentView(R.layout.activity_main_n);
		setupToolbar(getString(R.string.app_name), null, true);
		// The storage permission is requested only when the build flag enables it.
		if (PermissionFlags.storageEnabled) {
			requestPermissionIfNeeded(1,
					"android.permission.WRITE_EXTERNAL_STORAGE",
					getString(R.string.permission_write_external_storage),
					null);
		}
		DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
		if (drawerLayout != null) {
			drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(
				this,
				R.color.app_bgcolor));
			ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
					this,
					drawerLayout,
					toolbar,
					R.string.navigation_drawer_open,
					R.string.navigation_drawer_close) {
							@Override
						public final void onDrawerOpened(View drawerView) {
							super.onDrawerOpened(drawerView);
							navigationView = findViewById(R.id.nvView);
							if (navigationView != null) {
								final Menu menu = navigationView.getMenu();
								populateHeader(navigationView);
								updateMenuVisibility(menu);
								updateNotificationBadge(menu);
							}
						}
					};
			drawerLayout.addDrawerListener(toggle);
			toggle.syncState();
		}
		navigationView = findViewById(R.id.nvView);
		if (navigationView != null) {
			// Setup menu on navigation view if found...
			navigationView.setNavigationItemSelectedListener(ActivityMainn.this);
			// Get menu
			final Menu menu = navigationView.getMenu();
			populateHeader(navigationView);
			// populateHeader sets accountDetailsLayout; if it threw before that point the field is
			// still null and updateMenuVisibility, which reads it, is skipped.
			if (accountDetailsLayout != null) {
				updateMenuVisibility(menu);
			}
			updateNotificationBadge(menu);
			// The first menu item is the initial section.
			showSectionFragment(
				menu.getItem(DEFAULT_VALUE)
			);
		}
		// The key includes eulaKey, so each different eulaKey gets its own what's-new flag; the
		// hint shows while that flag is false.
		boolean whatsNewPref = prefs.getBoolean(
				"PREF_WHATS_NEW"
						+
						eulaKey, false);
		if (!whatsNewPref) {
			showHintDialog(
					"PREF_WHATS_NEW"
							+ eulaKey,
					"<p><b>In this update:</b></p>&#10003; Android 14+ support<br>&#10003; Bug fixes and performance improvements<br>",
					true,
					getString(R.string.whats_new_title) +
							" " + "v" + appInfo.getPackageInfo().versionName + "?",
					getString(R.string.app_changelog));
		}
		// Defaults to true, so a fresh install sees the welcome dialog once; the flag is cleared
		// right after.
		detailsShown = prefs.getBoolean("com.assetmgr.is_first_time_install_key",
				true);
		if (detailsShown) {
			try {
				String message = session.getUserFirstName() +
						", welcome! \n\n" +
						"Pull down a list from top of a screen to sync data for that screen manually." +
						"\n\n" +
						"Configure the following in settings according to your needs:" +
						"\n\n" +
						"- Sync schedule & frequency\n" +
						"- Reminders & notifications\n" +
						"- Security (PIN & Password)\n" +
						"- and more..." +
						"\n\n" +
						"Would you like to go to Settings now?";
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Set up " + getString(R.string.app_name)).setMessage(
						message).setCancelable(false).setPositiveButton(
						"Yes",
						new SettingsClickListener(this)).setNegativeButton
						("Later", new DismissClickListener()).show();
			} catch (Exception ignored) {
			}
			// The reminders service is started on first launch alongside the welcome dialog.
			StorageManager.executeAsync(new ServiceCommandTask("BACKGROUND_SERVICE_REMINDERS"), new Context[]{this});
			prefs.edit().putBoolean("com.assetmgr.is_first_time_install_key", false
			).apply();
		} else {
			String autoSyncSchedule = session.getSyncInterval();
			boolean bool = false;
			// Only this sync setting triggers a catch-up sync at launch. Example: a last sync 1500
			// minutes ago gives 90,000,000 ms, 90,000,000 / 60,000 = 1500 minutes, which is at
			// least 1440, so all data syncs. A blank date skips the sync; an unparseable one
			// forces it.
			if (autoSyncSchedule.equals("S86400000")) {
				String str = session.getStringPrefByKey("APP_SYNC_LAST_DATE");
				try {
					if (!isBlankString(str)) {
						Date d1 = DateParser.parse(str, "UTC").getTime();
						Date d2 = new Date();
						long diff = d2.getTime() - d1.getTime();
						long minutes = diff / (60 * 1000);
						bool = minutes >= 1440;
					}
				} catch (ParseException local) {
					bool = true;
				}
				if (bool) {
					syncData("All", false, true, false, false);
				}
			}
		}
		// Marked only after the what's-new check above, which reads its own key built from
		// eulaKey.
		if (!prefs.getBoolean(eulaKey, false)) {
			prefs.edit().putBoolean(eulaKey, true).apply();
		}
		// Restores the flag saved under resolving_error in onSaveInstanceState; false on a fresh
		// start.
		isLoading = savedInstanceState != null && savedInstanceState.getBoolean(
				"resolving_error",
				false);
		// Only one prompt runs per launch: a forced password change first, then the activation
		// notice, then the rating check.
		if (getUserPermissionBoolean("should_change_password")) {
			ChangePasswordDialog dialogFragment = new ChangePasswordDialog();
			Bundle bundle = new Bundle();
			bundle.putBoolean("BEING_ENFORCED", true);
			dialogFragment.setArguments(bundle);
			dialogFragment.show(getSupportFragmentManager(), "fragmentDialogDetailsAccessPass");
		} else if (!getUserPermissionBoolean("has_confirmed_email")) {
			showAlert("Account Activation", "Please activate your account. " +
					"Follow the instructions sent to your registered email address: " +
					session.getUserEmail() +
					"\n\nPull down to refresh content from the Home screen after confirming " +
					"your email address to apply the change.");
		} else {
			String latestVersion = session.getLatestAppVersion(this);
			boolean bool = false;
			// When the latest version is unknown, bool stays false, so the rating launch is
			// counted as for a version mismatch.
			if (!isBlankString(latestVersion)) {
				bool = AppPrefs.getAppVersion(this).equalsIgnoreCase(latestVersion);
			}
			if (!bool) {
				try {
					AppRater appRater = new AppRater(this);
					boolean hasNoThanks = prefs.getBoolean
							("info.lanletec.appraterequestlib.PREF_RATING_REQUEST_NO_THANKS", false);
					long launchCount = prefs.getLong("info.lanletec.appraterequestlib.PREF_RATING_REQUEST_LAUNCH_COUNT"
							, 0);
					long installedSince = prefs.getLong("info.lanletec.appraterequestlib.PREF_RATING_REQUEST_INSTALLED_SINCE",
							0);
					appRater.countLaunch(hasNoThanks, launchCount, installedSince);
				} catch (Exception ex) {
				}
			}
		}
		FirebaseMessaging.getInstance().setAutoInitEnabled(true);
		// The topic is the fixed prefix plus the client uid, subscribed only once a registration
		// token exists.
		if (!isBlankString(session.getFirebaseRegToken())) {
			FirebaseMessaging.getInstance().subscribeToTopic("assetmgrcloud" + session.getClientUid());
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public final boolean onNavigationItemSelected(MenuItem item) {
		// Display-mode items swap the dashboard section; each other item is matched by id.
		if (item.getGroupId() == R.id.group_section_display_modes) {
			showSectionFragment(item);
		} else if (item.getItemId() == R.id.nav_menu_items_new_asset) {
			refreshStacTotal(-1);
		} else if (item.getItemId() == R.id.nav_menu_items_edit_fields) {
			openFieldList();
		} else if (item.getItemId() == R.id.nav_menu_items_notifications) {
			try {
				startActivity(new Intent(this, ActivityNotifications.class));
			} catch (Exception e) {
			}
		} else if (item.getItemId() == R.id.nav_menu_items_barcodes) {
			try {
				startActivity(new Intent(this, ActivityBarcodeGenerator.class));
			} catch (Exception e) {
			}
		} else if (
			item.getItemId() == R.id.nav_menu_items_report_issue ||
			item.getItemId() == R.id.nav_menu_items_new_customer ||
			item.getItemId() == R.id.nav_menu_items_new_supplier ||
			item.getItemId() == R.id.nav_menu_items_new_person ||
			item.getItemId() == R.id.nav_menu_items_lend_asset ||
			item.getItemId() == R.id.nav_menu_items_del_purchord ||
			item.getItemId() == R.id.nav_menu_items_del_saleord
		) {
			// Only the lend item passes a query token, its lowercased title; every web page name
			// is the item title with spaces turned to hyphens, so a title "New Customer" becomes
			// "New-Customer".
			String queryTokenLowercase = null;
			if (item.getItemId() == R.id.nav_menu_items_lend_asset) {
				queryTokenLowercase = item.getTitle().toString().toLowerCase();
			}
			openWebAppPage(item.getTitle().toString().replace(" ", "-"), queryTokenLowercase, false);
		} else if (item.getItemId() == R.id.nav_menu_items_share) {
			new LoadShareOptionsTask().execute();
		} else if (item.getItemId() == R.id.nav_menu_items_apps) {
			startActivity(buildPlayStoreIntent());
		} else if (item.getItemId() == R.id.nav_menu_items_about) {
			startActivity(new Intent(this, ActivityWebContent.class));
		} else if (item.getItemId() == R.id.nav_menu_items_settings) {
			// Request code 160 brings the result back to onActivityResult, which refreshes the
			// dashboard.
			startActivityForResult(new Intent(this, ActivitySettings.class), 160);
		} else if (item.getItemId() == R.id.nav_menu_items_advanced_geoip) {
			GeoIpDialogFragment dialogFragment = new GeoIpDialogFragment();
			dialogFragment.setArguments(new Bundle());
			dialogFragment.show(getSupportFragmentManager(), "fragmentDialogDetailsTestGeoip");
		}
		// The drawer closes after any selection, and the event is always reported as handled.
		DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(Gravity.START);
		}
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_filter) {
			// The filter item is consumed with no action.
			return true;
		}
		// The backup menu's pair opens the records chooser, in backup (500) or restore (600) mode.
		if (item.getItemId() == R.id.menu_action_refresh || item.getItemId() == R.id.action_import_data) {
			transferMode = item.getItemId() == R.id.menu_action_refresh ? 500 : 600;
			onDataRefreshed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		updateBadgeIcon(menu);
		MenuItem searchItem = menu.findItem(R.id.menu_item_search);
		if (searchItem != null) {
			// Search shows only with read permission on pelvazo records.
			searchItem.setVisible(getUserPermissionBoolean("can_read_pelvazo"));
		}
		MenuItem backupItem = menu.findItem(R.id.menu_item_backup);
		if (backupItem != null) {
			// Backup appears if the user may write any one of the five record kinds.
			backupItem.setVisible(getUserPermissionBoolean("can_wrte_pelvazo") ||
					getUserPermissionBoolean("can_wrte_ascat") ||
					getUserPermissionBoolean("can_wrte_asloc") ||
					getUserPermissionBoolean("can_wrte_assta") ||
					getUserPermissionBoolean("can_wrte_asmtl"));
		}
		return true;
	}
	
	/**
	 * Draws the toolbar alert icon as a bitmap: a badge layout is inflated off-screen with the
	 * pending-alert count (circle hidden at zero), measured at its natural size with UNSPECIFIED
	 * specs, laid out at the origin, and copied from its drawing cache into a new bitmap.
	 */
	private void updateBadgeIcon(Menu menu) {
		MenuItem menuItem = menu.findItem(R.id.action_notifications);
		if (menuItem != null) {
			List alerts = searchNotifications(getString(R.string.alert_filter_pending_text), "");
			int pendingAlertsCount = 0;
			if (!isEmptyList(alerts)) {
				pendingAlertsCount = alerts.size();
			}
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			@SuppressLint("InflateParams") View actionView = layoutInflater.inflate(R.layout.layout_notifications_badge, null);
			actionView.setBackgroundResource(R.drawable.badge_circle);
			if (pendingAlertsCount == 0) {
				actionView.findViewById(R.id.circle_image_view).setVisibility(View.GONE);
			} else {
				TextView textView = actionView.findViewById(R.id.tv_iconized_badge);
				textView.setText(String.valueOf(pendingAlertsCount));
			}
			int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			actionView.measure(specWidth, specHeight);
			actionView.layout(0, 0, actionView.getMeasuredWidth(), actionView.getMeasuredHeight());
			actionView.setDrawingCacheEnabled(true);
			actionView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			// The copy is made before the cache is turned off on the next line, since the cached
			// bitmap is not kept after that.
			Bitmap bitmap = Bitmap.createBitmap(actionView.getDrawingCache());
			actionView.setDrawingCacheEnabled(false);
			menuItem.setIcon(new BitmapDrawable(getResources(), bitmap));
		}
	}

	/**
	 * Updates the drawer's notification item counter: visible with the pending count and a tap
	 * target to the notifications screen when above zero, hidden otherwise. Any failure, such as a
	 * missing action view layout, is swallowed.
	 */
	private void updateNotificationBadge(Menu menu) {
		try {
			final MenuItem menuItem = menu.findItem(R.id.nav_menu_items_notifications);
			if (menuItem != null) {
				LinearLayout view = (LinearLayout) menuItem.getActionView();
				if (view != null) {
					List alerts = searchNotifications(getString(R.string.alert_filter_pending_text), "");
					int pendingAlertsCount = 0;
					if (!isEmptyList(alerts)) {
						pendingAlertsCount = alerts.size();
					}
					if (pendingAlertsCount > DEFAULT_VALUE) {
						view.setVisibility(View.VISIBLE);
						TextView textView = view.findViewById(R.id.counter_textview);
						textView.setText(String.valueOf(pendingAlertsCount));
						textView.setOnClickListener(new View.OnClickListener() {
							@Override
							public final void onClick(View v) {
								try {
									startActivity(new Intent(ActivityMainn.this, ActivityNotifications.class));
								} catch (Exception e) {
								}
							}
						});
					} else {
						view.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Fills the drawer header with account name, email, company, address and logo, then wires the
	 * account toggle and sign-out button. Any exception stops the setup where it occurred and is
	 * swallowed.
	 */
	private void populateHeader(final NavigationView navigationView) {
		try {
			final Menu navMenu = navigationView.getMenu();
			LinearLayout headerView = (LinearLayout) navigationView.getHeaderView(DEFAULT_VALUE);
			final LinearLayout userAccountHolder = headerView.findViewById(R.id.user_account_toggler);
			TextView profileName = headerView.findViewById(R.id.user_name);
			profileName.setText(unwrapString(session.getUserFullName()));
			TextView profileEmail = headerView.findViewById(R.id.user_email);
			profileEmail.setText(unwrapString(session.getUserEmail()));
			TextView profileCompanyName = headerView.findViewById(R.id.username);
			profileCompanyName.setText(unwrapString(session.getClientCompanyName()));
			profileCompanyName.setTextColor(ContextCompat.getColor(this, isDarkMode() ? R.color.colorWhite : R.color.colorOffWhite));
			ImageView profileImage = headerView.findViewById(R.id.user_picture);
			String profileImageIdString = String.valueOf(session.getClientId());
			// The logo loads asynchronously, keyed by the client id, with the bundled logo bitmap
			// passed as the fallback image.
			new AsyncImageLoader(imageCache).load(
					this,
					profileImageIdString,
					profileImageIdString +
							"logo",
					"https://cloud.example/" +
							session.getClientUid() +
							"/logo/_logo.jpg",
					profileImage,
					loadBitmap(R.drawable.ic_bitmap_logo_192));
			TextView profileDetails = headerView.findViewById(R.id.user_details);
			profileDetails.setText(session.getClientFullAddress());
			profileDetails.setTextColor(ContextCompat.getColor(this, isDarkMode() ? R.color.colorWhite : R.color.colorOffWhite));
			// Must be assigned before the toggle listener and updateMenuVisibility use it.
			accountDetailsLayout = headerView.findViewById(R.id.additional_menu_container);
			final ImageView arrowIcon = headerView.findViewById(R.id.account_separator);
			userAccountHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					// Expanding the account panel hides the display-mode group and section header;
					// collapsing shows them. updateMenuVisibility then re-runs because every item
					// it manages requires the panel collapsed.
					if (accountDetailsLayout.getVisibility() == View.VISIBLE) {
						accountDetailsLayout.setVisibility(View.GONE);
						arrowIcon.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
						if (navMenu != null){
							navMenu.setGroupVisible(R.id.group_section_display_modes, true);
							navMenu.findItem(R.id.nav_menu_items_section_header).setVisible(true);
						}
						updateMenuVisibility(navMenu);
					} else if (accountDetailsLayout.getVisibility() == View.GONE) {
						accountDetailsLayout.setVisibility(View.VISIBLE);
						arrowIcon.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
						if (navMenu != null){
							navMenu.setGroupVisible(R.id.group_section_display_modes, false);
							navMenu.findItem(R.id.nav_menu_items_section_header).setVisible(false);
						}
						updateMenuVisibility(navMenu);
					}
				}
			});
			TextView logoutButton = headerView.findViewById(R.id.logout_button);
			logoutButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					TextView localDataMsg = new TextView(ActivityMainn.this);
					// Builds the sign-out dialog by hand: a message and a "Delete local data?"
					// checkbox, checked by default and handed to CheckedClickListener so the Yes
					// handler can read it. The dialog cannot be dismissed by tapping outside.
					localDataMsg.setPadding(margin, margin, margin, cardMarginMedium);
					localDataMsg.setText("As you sign out, you can remove all cached records, images, and preferences for the app on this device. You can always sign in again to get them back.\n\nTo lock the app instead of signing out, set up a PIN in settings. ");
					TextViewCompat.setTextAppearance(localDataMsg, R.style.TextAppearance_AppCompat_Body1);
					final CheckBox cb = new CheckBox(ActivityMainn.this);
					cb.setText("Delete local data?");
					cb.setChecked(true);
					LinearLayout container = new LinearLayout(ActivityMainn.this);
					container.setPadding(cardMarginLarge, cardMarginLarge, cardMarginLarge,cardMarginLarge);
					container.setOrientation(LinearLayout.VERTICAL);
					container.addView(localDataMsg);
					container.addView(cb);
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							ActivityMainn.this
					);
					dialog.setTitle("Signing out");
					dialog.setView(container);
					dialog.setPositiveButton(
							getString(R.string.button_yes_text),
							new CheckedClickListener(
									ActivityMainn.this,
									cb));
					dialog.setNegativeButton("Cancel", new DismissClickListener());
					AlertDialog alertDialog = dialog.create();
					alertDialog.setCancelable(false);
					alertDialog.show();
				}
			});
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shows each action item only while the account panel is collapsed and the user's permission
	 * allows it. Lending needs only inventory access (granted by the inventory flag or admin
	 * status); deleting purchase or sale orders needs inventory access plus the matching delete
	 * permission; report issue needs no permission.
	 */
	private void updateMenuVisibility(Menu nm) {
		MenuItem item = nm.findItem(R.id.nav_menu_items_new_asset);
		if (item != null) {
			boolean canWriteRecords = getUserPermissionBoolean("can_wrte_soldevia");
			item.setVisible(accountDetailsLayout.getVisibility() == View.GONE && canWriteRecords);
		}
		item = nm.findItem(R.id.nav_menu_items_edit_fields);
		if (item != null) {
			boolean canWriteRecords = getUserPermissionBoolean("can_customise_fields");
			item.setVisible(accountDetailsLayout.getVisibility() == View.GONE && canWriteRecords);
		}
		boolean inventoryEnabled = getUserPermissionBoolean("is_inventory_enabled") || session.isUserAdmin();
		item = nm.findItem(R.id.nav_menu_items_lend_asset);
		if (item != null) {
			boolean canLendOrViewRecords = inventoryEnabled;
			item.setVisible(accountDetailsLayout.getVisibility() == View.GONE && canLendOrViewRecords);
		}
		item = nm.findItem(R.id.nav_menu_items_del_purchord);
		if (item != null) {
			boolean canDeleteRecords = inventoryEnabled && (getUserPermissionBoolean("can_delt_astpo"));
			item.setVisible(accountDetailsLayout.getVisibility() == View.GONE && canDeleteRecords);
		}
		item = nm.findItem(R.id.nav_menu_items_del_saleord);
		if (item != null) {
			boolean canDeleteRecords = inventoryEnabled && (getUserPermissionBoolean("can_delt_astso"));
			item.setVisible(accountDetailsLayout.getVisibility() == View.GONE && canDeleteRecords);
		}
		item = nm.findItem(R.id.nav_menu_items_new_customer);
		if (item != null) {
			boolean canReadRecords = (getUserPermissionBoolean("can_read_ascus"));
			item.setVisible(accountDetailsLayout.getVisibility() == View.GONE && canReadRecords);
		}
		item = nm.findItem(R.id.nav_menu_items_new_supplier);
		if (item != null) {
			boolean canReadRecords = (getUserPermissionBoolean("can_read_asvnd"));
			item.setVisible(accountDetailsLayout.getVisibility() == View.GONE && canReadRecords);
		}
		item = nm.findItem(R.id.nav_menu_items_new_person);
		if (item != null) {
			boolean canReadRecords = (getUserPermissionBoolean("can_read_asprs"));
			item.setVisible(accountDetailsLayout.getVisibility() == View.GONE && canReadRecords);
		}
		item = nm.findItem(R.id.nav_menu_items_report_issue);
		if (item != null) {
			item.setVisible(accountDetailsLayout.getVisibility() == View.GONE);
		}
		item = nm.findItem(R.id.nav_menu_items_barcodes);
		if (item != null) {
			boolean canPrintLabels = accountDetailsLayout.getVisibility() == View.GONE && getUserPermissionBoolean("can_read_pelvazo");
			item.setVisible(canPrintLabels);
		}
	}

	@Override
	protected final void onPause() {
		super.onPause();
	}

	@Override
	public final void onPasswordChangeCancelled() {

	}

	@Override
	protected final void onResume() {
		super.onResume();
		if (toolbar != null) {
			// Alerts may change while the screen is away, so the toolbar badge is redrawn on each
			// resume.
			updateBadgeIcon(toolbar.getMenu());
		}
	}

	@Override
	protected final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate to restore isLoading; the Dropbox flag is always saved as false.
		outState.putBoolean("resolving_error", isLoading);
		outState.putBoolean("resolving_error_dropbox", false);
	}

	@Override
	protected final void onDataChanged() {
		// A data change triggers the same full sync as the daily catch-up in onCreate.
		syncData("All", false, true, false, false);
	}

	protected final void confirmRestore() {
		try {
			// A version suffix appears only when a backup folder is chosen and isRequestMode100001
			// holds; a folder named 12 gives " for version 12".
			String versionLabel = photoFile == null || !isRequestMode100001() ? "" : " for version " + photoFile.getName();
			showConfirmDialog(
					"Confirm Restore",
					"Restore " + getSearchText()
							+
							versionLabel
							+
							" from " + getStorageName() + "? Current data and/or images will be replaced with the content of the backup files.\n\n" + (!isRequestMode100001() ? "This may take several minutes depending on your network speed and how many records you have..." : "This may take several minutes depending on how many records you have...")
			);
		} catch (Exception e) {
		}
	}

	/**
	 * Shared by backup and restore confirmations; Yes hands off to StartImportClickListener.
	 */
	protected final void showConfirmDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(
				"Yes",
				new StartImportClickListener(this)
		);
		builder.setNegativeButton(
				"Cancel",
				new DismissClickListener()
		);
		builder.create().show();
	}

	protected final void showSectionFragment(MenuItem menuItem) {
		try {
			// The action mode is closed and the chosen item recorded before the new fragment
			// replaces the old one.
			closeActionMode();
			setSelectedMenuItem(menuItem);
			currentFragment = DashboardFragment.newInstance(menuItem);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.display_area,
					currentFragment,null);
			// Allows the swap even after the state is saved, as when called from a task's
			// onPostExecute.
			transaction.commitAllowingStateLoss();
			String screenTitle = menuItem.getTitle().toString()
					.replace(getString(R.string.text_DEFAULT), getString(R.string.text_ALL));
			if (screenTitle.equals(getString(R.string.app_name))) {
				getToolbarTitleView().setTextSize(17);
			}
			getToolbarTitleView().setText(screenTitle);
		} catch (Exception e) {
		}
	}
	protected final void showBackupOptions(String title) {
		try {
			// Three lists: all 13 options when isRequestMode100001 holds, 12 without "All records
			// and images" when isRequestMode100002 holds, otherwise the 4 image options. Example:
			// with neither mode set, index 1 picks "Asset images only".
			String[] options = new String[]{"All records and images", "All records (no images)", "Asset images only", "Asset records only",
					"Category images only", "Category records only", "Location records only", "Asset status records only", "Lists only",
					"List Items only", "Asset maintenance records only", "Asset field preferences only", "Asset field images only"};
			String[] optionsWithoutDuplicates = new String[]{"All records (no images)", "Asset images only", "Asset records only",
					"Category images only", "Category records only", "Location records only", "Asset status records only", "Lists only",
					"List Items only", "Asset maintenance records only", "Asset field preferences only", "Asset field images only"};
			String[] imageOptions = new String[]{"All records (no images)", "Asset images only", "Category images only", "Asset field images only"};
			if (!isRequestMode100001()) {
				if (!isRequestMode100002()) {
					optionsWithoutDuplicates = imageOptions;
				}
				options = optionsWithoutDuplicates;
			}
			// Captured so the click index maps onto the list actually shown.
			final String[] chosen = options;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder.setItems(
					options,
					new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							String selectedItem = chosen[which];
							setSearchQuery(selectedItem);
							// When hasSelection is set, these six choices open the premium dialog
							// instead of a transfer.
							if (hasSelection && (getSearchText().equals("Asset field preferences only") ||
									getSearchText().equals("Asset maintenance records only") ||
									getSearchText().equals("Lists only") ||
									getSearchText().equals("List Items only") ||
									getSearchText().equals("Category images only") ||
									getSearchText().equals("Asset field images only"))) {
								showPremiumDialog(null, null);
							} else {
								if (transferMode == 500) {
									String message = "Backup " + getSearchText() +
											" to " + getStorageName() + "? New backup files will overwrite any existing backup files " +
											"for this app version. \n\n"
											+ (!isRequestMode100001() ? "This may take several minutes depending on your network speed and " +
											"how many records you have..." : "This may take several minutes depending on how many records you have...");
									showConfirmDialog("Confirm Backup", message);
								} else if (transferMode == 600) {
									// Restores outside isRequestMode100001, and image-only local
									// restores, go straight to confirmation; local record restores
									// first pick a version folder.
									if (!isRequestMode100001() || getSearchText().equals("Asset images only") ||
											getSearchText().equals("Category images only") ||
											getSearchText().equals("Asset field images only")) {
										confirmRestore();
									} else {
										showRestoreDialog(ActivityMainn.this);
									}
								}
							}
						}
					}
			);
			builder.setNegativeButton(
					getString(R.string.button_ok_text),
					new TypeDismissListener()
			);
			builder.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the restore-folder dialog on the given activity and starts the folder scan; the
	 * dialog is shown later by the scan task only when folders exist, and a folder tap goes to
	 * FileItemClickListener.
	 */
	static void showRestoreDialog(final ActivityMainn ims) {
		// Inflate the dialog layout...
		LayoutInflater inflater5 = (LayoutInflater) ims.getSystemService(
				LAYOUT_INFLATER_SERVICE
		);
		ims.dialogView = inflater5.inflate(
				R.layout.dialog_folder_list,
				null
		);
		LinearLayout folderList2 = ims.dialogView.findViewById(R.id.list_container_transfer);
		AlertDialog.Builder builder2 = new AlertDialog.Builder(ims);
		builder2.setView(folderList2).setNegativeButton(
				ims.getString(R.string.button_ok_text),
				new DismissClickListener()
		);
		ims.restoreDialog = builder2.create();
		ims.restoreDialog.setTitle("Restore Options...");
		final TextView txtView = ims.dialogView.findViewById(R.id.list_container_transfer_message);
		txtView.setText("Current DB Version: " + 5);
		ims.listView2 = ims.dialogView.findViewById(R.id.folder_list_transfer);
		ims.new BackupFolderLoadTask().execute();
		ims.listView2.setOnItemClickListener(new FileItemClickListener(ims));
	}

	/**
	 * Scans the local backup directory off the UI thread, then fills the folder list and shows the
	 * restore dialog or an error.
	 */
	private final class BackupFolderLoadTask extends AsyncTask<Void,Void,Void> {
	private ArrayList<File> folders = new ArrayList<>();

	BackupFolderLoadTask() {
	}

	@Override
	protected final Void doInBackground(Void[] params) {
		try {
			File dir = fileStore.getBackupDir("db");
			// Only subdirectories with numeric names count as backup folders. If listing fails,
			// the exception is swallowed and the list stays empty, leading to the error alert.
			for (File file : dir.listFiles()) {
				if (file.isDirectory()) {
					String name = file.getName();
					if (NumberUtils.DirectoryValidator.isNumeric(name)) {
						folders.add(file);
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		// onPostExecute runs on the UI thread, so touching listView2 and the dialogs here is
		// allowed.
		int prevFirstIndex = listView2.getLastVisiblePosition();
		folderAdapter = new FileVersionAdapter(ActivityMainn.this, folders);
		listView2.setAdapter(folderAdapter);
		listView2.setSelectionFromTop(prevFirstIndex, 0);
		if (listView2.getCount() > 0) {
			restoreDialog.show();
		} else {
			showAlert(
					"Restore Error",
					"No valid backup folder found at the expected location. Please " +
						"backup your assets first. Also, check that your Local Drive is working."
			);
		}
	}
}

	/**
	 * Runs one backup or restore for the chosen storage and record type, with a progress dialog
	 * and a result alert. It must be built on the UI thread, since the constructor creates the
	 * dialog.
	 */
	final class BackupRestoreTask extends AsyncTask<Void,Void,Void> {
	private String verb;
	ProgressDialog progress;

	BackupRestoreTask() {
		// Set here and checked in onPostExecute; if it is false by then, no result is shown.
		prefs.edit().putBoolean("PREF_AUTH_ERROR_RESOLVED",
					true).apply();
		verb = ActivityMainn.this.transferMode == 500 ?
				"Backup" : "Restore";
		progress = new ProgressDialog(ActivityMainn.this);
		progress.setCancelable(false);
		progress.setButton(
				ProgressDialog.BUTTON_NEGATIVE,
				"Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog,
												  int which) {
						// Cancels through drawerState, the field holding the running task, with
						// thread interruption allowed.
						if (getOuterActivity().drawerState !=
								null) {
							getOuterActivity().showToast(
									Toast.LENGTH_LONG,
									"Cancelling " + verb + " task"
							);
							getOuterActivity().drawerState.cancel(
									true);
						}
						dialog.dismiss();
					}
				}
		);
		progress.setTitle("Please wait...");
		String msg = ActivityMainn.this.transferMode == 500 ?
				"Backing up " : "Restoring ";
		progress.setMessage(msg +
				ActivityMainn.this.getSearchText() +
				" using " +
				ActivityMainn.this.getStorageName() +
				".\n\n" +
				(!ActivityMainn.this.isRequestMode100001() ?
				"This may take several minutes depending on your network speed and how many records you " +
						"have..." :
				"This may take several minutes depending on how many records you have..."));
		// Any leftover alertDialog2 is closed so it does not sit over the progress dialog.
		if (ActivityMainn.this.alertDialog2 != null &&
					ActivityMainn.this.alertDialog2
					.isShowing()) {
			ActivityMainn.this.alertDialog2
					.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		// For isRequestMode100002 or isRequestMode100003 image-only transfers, no progress dialog
		// is shown; all other cases show it.
		if (ActivityMainn.this
				.isRequestMode100002() || (
				ActivityMainn.this.isRequestMode100003())) {
			if (!getOuterActivity().getSearchText()
					.equals("Asset images only") &&
							!ActivityMainn.this.getSearchText()
									.equals("Category images only") &&
							!ActivityMainn.this.getSearchText()
									.equals("Asset field images only")) {
				showDialogSafely(progress);
			}
		} else {
			showDialogSafely(progress);
		}
	}

	@Override
	protected final Void doInBackground(Void[] params) {
		try {
			// Image-only choices with isRequestMode100003 or isRequestMode100002 run the matching
			// upload check and set dataChanged; isRequestMode100001 writes an export file named
			// after the chosen folder, or "5" when none is chosen. Exceptions are swallowed,
			// leaving dataChanged as it was.
			if (ActivityMainn.this.isRequestMode100003()) {
				if (ActivityMainn.this.getSearchText()
						.equals("Asset images only") ||
								ActivityMainn.this.getSearchText()
										.equals("Category images only") ||
								ActivityMainn.this.getSearchText()
										.equals("Asset field images only")) {
					ActivityMainn.this
							.checkAssetUploadType();
					ActivityMainn.this.dataChanged
							= true;
				}
			} else if (ActivityMainn.this
					.isRequestMode100002()) {
				if (ActivityMainn.this.getSearchText()
						.equals("Asset images only") ||
								ActivityMainn.this.getSearchText()
										.equals("Category images only") ||
								ActivityMainn.this.getSearchText()
										.equals("Asset field images only")) {
					ActivityMainn.this
							.checkCategoryUploadType();
					ActivityMainn.this.dataChanged
							= true;
				}
			} else if (ActivityMainn.this
					.isRequestMode100001()) {
				ActivityMainn.this.listAdapter2
						= new FileExporter(ActivityMainn.this);
				FileExporter exporter =
						ActivityMainn.this.listAdapter2;
				String str = ActivityMainn.this.photoFile != null
						? ActivityMainn.this.photoFile.getName()
						: "5";
				exporter.createExportFile(
						str,
						null);
			}
		} catch (Exception e) {
		}
		// A cancelled AsyncTask skips onPostExecute, so the cancel result is reported here.
		if (isCancelled()) {
			String operation = verb;
			reportTransferResult(
				ActivityMainn.this,
				progress,
				true,
				operation + " task cancelled. "
			);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		closeDialog(progress);
		if (prefs.getBoolean(
				"PREF_AUTH_ERROR_RESOLVED",
				false
		)) {
			try {
				// dataChanged decides success. Example: a backup of "Asset records only" reports
				// "Backed up Asset records only successfully." plus the check-your-storage note; a
				// restore says "Restored".
				if (dataChanged) {
					String actionVerb;
					if (transferMode == 500) {
						actionVerb = "Backed up ";
					} else {
						actionVerb = "Restored ";
					}
					String timestampMessage = "";
					if (isRequestMode100001() || isRequestMode100002() ||
							isRequestMode100003()) {
						String migrationMessage;
						if (transferMode == 500) {
							migrationMessage = "created in ";
						} else {
							migrationMessage = "restored from ";
						}
						timestampMessage ="Please check that all records and/or images " +
								"have been " +
								migrationMessage +
								" your " + getStorageName() + ". ";
					}
						String message = actionVerb + getSearchText() +
							" successfully. " + timestampMessage;
						// Image-only transfers with isRequestMode100002 or isRequestMode100003
						// report no result here, matching their lack of a progress dialog.
						if ((isRequestMode100002()) || (isRequestMode100003())) {
							if (!(getSearchText().equals("Asset images only")) &&
								!(getSearchText().equals("Category images only")) &&
								!(getSearchText().equals("Asset field images only"))
							) {
								reportTransferResult(
										ActivityMainn.this,
										progress,
										dataChanged,
										message
								);
							}
						} else {
							reportTransferResult(
									ActivityMainn.this,
									progress,
									dataChanged,
									message
							);
						}
					// The current section is rebuilt so restored data appears.
					MenuItem menuItem = getOptionsMenuItem();
					showSectionFragment(menuItem);
				} else {
					String actionVerb;
					if (transferMode == 500) {
						actionVerb = "backing up ";
					} else {
						actionVerb = "restoring ";
					}
					String requestDetails = "There was an error " +
							actionVerb +
							getSearchText() + ". ";
					// The error text adds hints for the storage in use: a Local Drive check, three
					// Google Drive checks whose first depends on backup or restore, or an
					// authorisation note for Dropbox or Box.
					if (isRequestMode100001()) {
						requestDetails += "Check that your Local Drive is working. ";
					} else if (isRequestMode100002()) {
						requestDetails += "Google Drive returned an error. Please check that:\n\n";
						requestDetails += "1. For records only, you have "
								+
								(transferMode == 500
										?
										"an empty "
										:
										"first backed up to a ")
								+
								"spreadsheet called assetmanager on your Google Drive account, if this is your first Google Drive backup/restore action using this app.\n\n";
						requestDetails += "2. For records and/or images, your network connection is still active.\n\n";
						requestDetails += "3. You have granted Asset Manager access to your Google Drive account. ";
					} else if (isRequestMode100003() || isRequestMode100005()) {
						requestDetails += (isRequestMode100003() ? "Dropbox" : "Box") +
								" returned an error. Please make sure you have authorised the app to save " +
								"and retrieve files and folders using your account.";
					}
					String alertTitle = (transferMode == 500 ? "Backup " : "Restore ");
					showAlert(alertTitle + " Error", requestDetails);
				}
				// Reset so the next transfer starts from no change.
				dataChanged = false;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Gives the anonymous Cancel listener a direct handle to the activity.
	 */
	final ActivityMainn getOuterActivity() {
		return ActivityMainn.this;
	}
}
}
