/*
 * Creates or edits one location record on an Android screen. onCreate reads the screen mode and
 * ids from the Intent, then loadLocation fills the form from an existing record, from the record
 * found through getPendingRequestCode(), or leaves it blank. Listeners let the user pick a parent
 * location, a photo, a barcode and a country. Saving runs through onRefreshHook, which copies the
 * field text into member strings, checks the input and starts SaveLocationTask to upload the
 * record and resync locations. screenMode, selectedId, parentLocationId and locationRecord are
 * shared by all these steps.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;

import app.assetmgr.AssetContract;
import app.assetmgr.DateFormats;
import app.assetmgr.StorageManager;
import app.db.error.DatabaseException;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import info.lanletec.dbutils.sycnt.vo.Sycnt;
import info.lanletec.assetmgrutil.ConnectivityChecker;
import api.client.AssetMgrClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets the parent location back from the selection dialog through selectLocation. The status,
 * category, asset and list callbacks are left empty here.
 */
public class ActivityAslocDetails extends AssetBaseActivity implements SelectionDialogFragment.SelectionListener
{
	private EditText nameEdit;
	private EditText descriptionEdit2;
	private EditText parentEdit;
	private EditText address1Edit;
	private EditText address2Edit;
	private EditText cityEdit;
	private EditText countyEdit;
	private EditText zipEdit;
	private EditText latitudeEdit;
	private EditText longitudeEdit;
	private EditText barcodeEdit;
	private ImageView foundIcon;

	private Spinner countrySpinner;
	/**
	 * True only in NEW mode when getPendingRequestCode() is above zero. It picks the record used
	 * to pre-fill the form and stops the thumbnail from loading.
	 */
	private boolean hasParentRecord;
	/**
	 * Stays 0 until showLocationFilter takes a location. Its value goes into asloc_lcod on save,
	 * and the parent picker reads it to pick its starting node.
	 */
	private int parentLocationId;

	private int displayMode;
	String countryCode;
	/**
	 * Set when a photo result comes back, then cleared in onPostResume after the bitmap is saved.
	 * The photo is therefore written once for each returned result.
	 */
	private boolean imageChanged;
	
	/**
	 * In NEW mode this is a fresh Asloc with no form data. In EDIT mode it is the loaded record,
	 * so values the form does not touch, such as the version, carry through to the upload.
	 */
	private Asloc locationRecord;
	private String screenMode;
	/**
	 * These strings are copies of the field text taken by onRefreshHook on the UI thread.
	 * SaveLocationTask reads them instead of the views.
	 */
	private String locationName;
	private String createdBy;
	private String description;
	private String address1;
	private String address2;
	private String city;
	private String county;
	private String zipCode;
	private String longitude;
	private String latitude;
	private String barcode;

	/**
	 * Any failure, including an empty result from findById, is caught here and shown as a toast.
	 * locationRecord then keeps its previous value.
	 */
	private void loadLocation()
	{
		try 
		{
			ArrayList recordList;
			if (screenMode.equals("com.assetmgr.NEW"))
			{
				final int newId = this.locationDao.nextId();
				setRecordId(newId);
				
				if (hasParentRecord)
				{
					// A new record with a parent context is pre-filled from the record whose id is
					// getPendingRequestCode(). That fill also sets the parent field through
					// showLocationFilter.
					recordList = this.locationDao.findById(getPendingRequestCode());
					final Asloc asloc = (Asloc) recordList.get(0);
					populateForm(asloc);
				} else
				{
					populateForm(null);
				}
				this.locationRecord = new Asloc();
			} else if (screenMode.equals("com.assetmgr.EDIT"))
			{
				// EDIT mode needs selectedId to be set first, which onCreate does through
				// setRecordId.
				recordList = this.locationDao.findById(selectedId);
				final Asloc aslocSelected = (Asloc) recordList.get(0);
				populateForm(aslocSelected);
				this.locationRecord = aslocSelected;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			showShortToast("Unable to load the location record");
		}
	}

	/**
	 * Looks up every view on each call, so it can run again after a child screen returns. A null
	 * record means blank fields, and the listeners and spinner are set up in both cases.
	 */
	private void populateForm(Asloc aslocRecord)
	{
		this.nameEdit = 
				(EditText) findViewById(R.id.location_name_box);
		this.descriptionEdit2 =
				(EditText) findViewById(R.id.location_desc_box);
		this.address1Edit =
				(EditText) findViewById(R.id.address_line_1);
		this.address2Edit =
				(EditText) findViewById(R.id.address_line_2);
		this.cityEdit =
				(EditText) findViewById(R.id.city);
		this.countyEdit =
				(EditText) findViewById(R.id.county);
		this.zipEdit =
				(EditText) findViewById(R.id.zip_code);
		this.countrySpinner =
				(Spinner) findViewById(R.id.country_code);
		this.longitudeEdit =
				(EditText) findViewById(R.id.longitude);
		this.latitudeEdit =
				(EditText) findViewById(R.id.latitude);
		this.parentEdit =
				(EditText) findViewById(R.id.parent_location);
		this.barcodeEdit =
				(EditText) findViewById(R.id.bar_code);

		boolean isNewRecord = (aslocRecord == null);

		if (!isNewRecord)
		{
			nameEdit.setText(unwrapString(aslocRecord.getAsloc_name()));
			descriptionEdit2.setText(unwrapString(aslocRecord.getAsloc_desc()));
			address1Edit.setText(unwrapString(aslocRecord.getAsloc_add1()));
			address2Edit.setText(unwrapString(aslocRecord.getAsloc_add2()));
			cityEdit.setText(unwrapString(aslocRecord.getAsloc_city()));
			countyEdit.setText(unwrapString(aslocRecord.getAsloc_cnty()));
			zipEdit.setText(unwrapString(aslocRecord.getAsloc_zpcd()));
			countyEdit.setText(unwrapString(aslocRecord.getAsloc_cnty()));
			longitudeEdit.setText(unwrapString(aslocRecord.getAsloc_long()));
			latitudeEdit.setText(unwrapString(aslocRecord.getAsloc_latt()));
			barcodeEdit.setText(unwrapString(aslocRecord.getAsloc_brcd()));
			// countryCode is kept so the spinner can be set to it once the country list is built
			// below.
			countryCode = unwrapString(aslocRecord.getAsloc_cntn());
			
			try
			{
				// Looks up the record's stored parent id. When a match exists, the parent name is
				// shown and parentLocationId is set. When nothing matches, the field stays as it
				// was.
				final int parentId = aslocRecord.getAsloc_lcod();
				ArrayList<Asloc> parentList = locationDao.findById(parentId);
				final Asloc parentRecord
				= !isEmptyList(parentList) ? parentList.get(0) : null;
				showLocationFilter(parentRecord);
			} catch (DatabaseException e)
			{
				e.printStackTrace();
			}
		}
		
		this.parentEdit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// For a new record, or one opened with a parent context, 0 is passed as the
					// excluded id. When editing an existing record, its own selectedId is passed
					// to showLocationTree instead.
					final boolean locationIncluded = isNewRecord || hasParentRecord;
					final int excludedId = locationIncluded ? 0 : selectedId;
					final int parentId = parentLocationId;
					ArrayList<Asloc> aslocList = locationDao.findById(parentId);
					// The picker opens with no starting location when parentLocationId is 0 or the
					// lookup finds nothing.
					final Asloc location
								= !isEmptyList(aslocList) && parentId > 0
						? aslocList.get(0) : null;
					showLocationTree(location, false, excludedId);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});		
		foundIcon = (ImageView) findViewById(R.id.foundImage);
		foundIcon.setTag("found" + foundIcon.getId());
		foundIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setPhotoView(foundIcon);
				showImageSourceDialog(false);
			}
		});
		ImageButton imageBtn =
				(ImageButton) findViewById(R.id.barcodebtn_location);
		imageBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setTitleText(null);
				startBarcodeScan(barcodeEdit);
				// remember the mode so the scan result is handled in onActivityResult
				currentMode = getMode();
			}
		});				
		try
		{
			// Countries come from a JSON array held in preferences. Each element is turned into a
			// Sycnt, and its names are unwrapped before sorting by SycntNameComparator.
			final String countriesJson = session.getStringPrefByKey("PREF_APP_COUNTRIES");
			if (!isBlankString(countriesJson))
			{
				final JSONArray codesArray = new JSONArray(countriesJson);
				final int arraySize = codesArray.length();
				if (arraySize > 0)
				{
					final ArrayList<Sycnt> syctRecords = new ArrayList<Sycnt>();
					for (int idx = 0; idx < codesArray.length(); idx++)
					{
						final Sycnt currentRecord =
								new Gson().fromJson(
										codesArray.getJSONObject(idx).toString(), Sycnt.class);
						currentRecord.setSycnt_snam(
								unwrapString(currentRecord.getSycnt_snam()));
						currentRecord.setSycnt_name(
								unwrapString(currentRecord.getSycnt_name()));
						syctRecords.add(currentRecord);
					}
					if (!isEmptyList(syctRecords))
					{
						Collections.sort(syctRecords, new SycntNameComparator());
						
						final ArrayList<String> data = new ArrayList<String>();
						// The empty first entry lets the spinner show no country. For example, if
						// the preference is blank, or countryCode matches no short name, nothing
						// is selected.
						data.add("");
						for (Sycnt syctItem :  syctRecords)
							data.add(syctItem.getSycnt_snam());

						final int selectedItem = data.size();

						countrySpinner = (Spinner) findViewById(R.id.country_code);
					
						ArrayAdapter<String> dataAdapter =
								new ArrayAdapter<String>(this,
										android.R.layout.simple_spinner_dropdown_item,
										data);

						countrySpinner.setAdapter(dataAdapter);
						countrySpinner.setOnItemSelectedListener(new LocationSelectedListener(this));
						
						selectSpinnerItem(countrySpinner, countryCode);
					}
			    }
			}
		} catch (Exception e)
		{
		}
		
		// A thumbnail is loaded only when editing an existing record, keyed by selectedId and the
		// record's image field.
		if (!this.hasParentRecord && !isNewRecord)
		{
			loadThumbnail(
					this.selectedId, this.foundIcon, aslocRecord.getAsloc_imge());
		}
	}

	/**
	 * Shows a non-cancelable progress dialog. It uploads locationRecord in the background and then
	 * either shows the server response or closes the screen.
	 */
	private final class SaveLocationTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Starts out as an error response, so onPostExecute still has something to pass to
		 * handleServerResponse if an exception is thrown before the upload returns.
		 */
		private JSONObject responseData = AssetMgrClient.buildErrorResponse(null);
		private boolean aslocSaved;

		ProgressDialog progressDialog = new ProgressDialog(ActivityAslocDetails.this);		
		{
			progressDialog.setMessage("Saving...");
			progressDialog.setCancelable(false);
		}
		
		@Override
		protected Void doInBackground(final Void... params)
		{	
			try
			{
				final boolean newRecord =
						screenMode.equals("com.assetmgr.NEW");
				locationRecord.setAsloc_lcod(parentLocationId);
				locationRecord.setAsloc_name(locationName);
				locationRecord.setAsloc_cred(createdBy);
				locationRecord.setAsloc_desc(description);
				locationRecord.setAsloc_add1(address1);
				locationRecord.setAsloc_add2(address2);
				locationRecord.setAsloc_city(city);
				locationRecord.setAsloc_cnty(county);
				locationRecord.setAsloc_zpcd(zipCode);
				locationRecord.setAsloc_cntn(countryCode);
				locationRecord.setAsloc_long(longitude);
				locationRecord.setAsloc_latt(latitude);
				locationRecord.setAsloc_brcd(barcode);
				// New records start at version 1. Edited records send their stored version
				// unchanged.
				final int versionNumber = newRecord
						? 1 : (locationRecord.getAsloc_vrsn());
				locationRecord.setAsloc_vrsn(versionNumber);
				locationRecord.setAsloc_cltc(session.getClientId());
				locationRecord.setAsloc_usrc(session.getUserId());
				final String machineTag = AssetContract.LOCATIONS_TABLE[1];
				responseData =
						buildUploadRequest(
							machineTag, locationRecord, newRecord);
				// Only a status of "SUCCESS" counts as saved. After that, locations are synced,
				// the photo directory for this table key is deleted and the file label is
				// exported.
				aslocSaved = responseData.get("status")
						.toString().equals("SUCCESS");
				if (aslocSaved)
				{
					final Asloc aslocResponse =
						new Gson().fromJson(responseData.get("response").toString(), Asloc.class);
					if (aslocResponse != null)
					{
						// synchronise Aslocs
						syncData("Location", false, false, false, false);
						dataChanged = true;
					}
					// delete the photo directory
					StorageManager.deleteQuietly(fileStore.getPhotoDir(machineTag));
					exportFileLabel(machineTag);
				}
			} catch (final Exception e)
			{
				dataChanged = false;
				aslocSaved = false;
			}

			return null;
		}

		@Override
		protected void onPreExecute()
		{
			showDialogSafely(progressDialog);
		}

		@Override
		protected void onPostExecute(final Void result)
		{
			closeDialog(progressDialog);
			if (!aslocSaved)
			{
				// On failure the screen stays open, so the user can fix the input and save again.
				handleServerResponse(responseData);
			} else
			{
				finishWithAssetId(-1);
				showOfflineStatus();
			}
		}
	}

	/**
	 * The field text is captured before validation. The save only starts when the input is valid
	 * and the network is up; otherwise checkConnection is called.
	 */
	@Override
	protected void onRefreshHook()
	{
		locationName = nameEdit.getText().toString();
		// createdBy is a timestamp taken when the save is attempted, in the compact date-time
		// format.
		createdBy = DateFormats.compactDateTimeFormat.format(new Date());
		description = descriptionEdit2.getText().toString();
		address1 = address1Edit.getText().toString();
		address2 = address2Edit.getText().toString();
		city = cityEdit.getText().toString();
		county = countyEdit.getText().toString();
		zipCode = zipEdit.getText().toString();
		longitude = longitudeEdit.getText().toString();
		latitude = latitudeEdit.getText().toString();
		barcode = barcodeEdit.getText().toString();		
		if (isAssetInputValid())
		{
			if (ConnectivityChecker.isNetworkConnected(this))
			{
				new SaveLocationTask().execute(new Void[0]);
			} else
			{
				checkConnection();
			}
		}
	}

	@Override
	protected void onRefreshData()
	{
		loadLocation();
	}

	/**
	 * In NEW mode the argument is ignored and selectedId always takes a fresh id from
	 * locationDao.newId(), so the id passed in by loadLocation is not the one kept. A
	 * DatabaseException leaves selectedId unchanged.
	 */
	@Override
	protected void setRecordId(final int idToSet)
	{
		if (screenMode.equals("com.assetmgr.NEW"))
		{
			try
			{
				selectedId = this.locationDao.nextId();
			} catch (DatabaseException e)
			{
				e.printStackTrace();
			}
		} else
		{
			selectedId = idToSet;
		}
	}

	@Override
	public void selectStatus(Assta status)
	{
	}

	@Override
	public void selectCategory(Ascat category)
	{
	}

	@Override
	public void selectAsset(Pelvazo asset)
	{
	}

	@Override
	protected void showLocationFilter(final Asloc location)
	{
		if (location != null)
		{
			try
			{
				final int locationId = location.get_id();
				parentLocationId = locationId;
				parentEdit.setText(unwrapString(location.getAsloc_name()));
			} catch (Exception e)
			{
			}
		}	
	}
	
	@Override
	public void selectLocation(Asloc location)
	{
		showLocationFilter(location);
	}

	@Override
	protected void onActivityResult(
			final int requestCode, final int resultCode, final Intent data)
	{
		// Codes 100 and 105 mark the photo as changed, and 105 also sets the bitmap from the
		// returned Intent. Code 30 reloads the record whether or not the child screen succeeded.
		if (requestCode == 100)
		{
			if (resultCode == RESULT_OK)
			{
				imageChanged = true;
			}
		} else if (requestCode == 105)
		{
			if (resultCode == RESULT_OK)
			{
 				setBitmap(loadBitmapFromIntent(data));
 				imageChanged = true;
			} else
			{
				showShortToast("Cancelled");
			}
		} else if (requestCode == 30)
		{						
			if (resultCode == RESULT_OK)
			{
				loadLocation();
			} else
			{
				loadLocation();
				Toast.makeText(this.getApplicationContext(),
						"Edit cancelled... ", Toast.LENGTH_SHORT).show();
			}
		} else if (currentMode == 7)
		{
			// Any other code is treated as a barcode scan only when the mode saved at scan time
			// equals 7, the value onCreate passes to setMode.
			handleBarcodeScanResult(requestCode, resultCode, data);
		}
		// super is called for every request code, after this class has handled it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		handleBackPress(screenMode);
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_location);
				
		final View vSel = findViewById(R.id.scrollView1);
		applyPadding(vSel);
		setCurrentKey(AssetContract.LOCATIONS_TABLE[1]);
		final Intent callingIntent = getIntent();
		// screenMode must be present in the Intent, because it is compared without a null check.
		// If it is neither EDIT nor NEW, displayMode stays 0.
		screenMode = callingIntent.getStringExtra("com.assetmgr.SCREEN_MODE");
		final boolean editingRecord = screenMode.equals("com.assetmgr.EDIT");
		final boolean creatingRecord = screenMode.equals("com.assetmgr.NEW");
		String toolbarTitle = getString(R.string.title_activity_edit_location);
		if (editingRecord)
		{
			final int idSelected = callingIntent.getIntExtra( 
							"com.assetmgr.ASSET_ID", -1);
			setRecordId(idSelected);
			displayMode = 7;
		} else if (creatingRecord)
		{
			final int sourceRecordId = callingIntent.getIntExtra(
					"cloningRecordID", -1);
			if (sourceRecordId != -1)
			{
				setCount(sourceRecordId);
			}
			final String holderLocationStr =
					callingIntent.getStringExtra("PARENT_RECORD_ID");
			// PARENT_RECORD_ID arrives as a string and is parsed into currentCount. A non-numeric
			// value would throw here.
			if (holderLocationStr != null)
			{
				currentCount =
						Integer.parseInt(holderLocationStr);
			}
			displayMode = 7;
			toolbarTitle = getString(R.string.action_create_location);
			// hasParentRecord has to be set before loadLocation, which reads it to choose which
			// record pre-fills the form.
			hasParentRecord = (getPendingRequestCode() > 0);
		}
		setMode(displayMode);
		setupToolbar(toolbarTitle, null, false);
		loadLocation();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Only users with the can_wrte_asloc permission get the edit menu. The assets list menu is
		// always added.
		if (getUserPermissionBoolean("can_wrte_asloc"))
			getMenuInflater().inflate(R.menu.edit_location, menu);
		getMenuInflater().inflate(R.menu.assets_list, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		// Runs after onActivityResult, so a photo returned from the camera or gallery is saved
		// once the screen is showing again.
		if (this.imageChanged)
		{
			saveBitmap(getBitmap());
		}
		this.imageChanged = false;
	}

	@Override
	public void selectList(Aslst list)
	{
	}
		
	@Override
	protected boolean isAssetInputValid()
	{
		boolean isValid = true;
		// Both checks always run, so an empty name still triggers a findByName query. A
		// DatabaseException skips the duplicate check, and the result then rests only on the name
		// length.
		final int aslocNameLength = this.nameEdit.getText().length();

		if (aslocNameLength == 0)
		{
			isValid = false;
			Toast.makeText(
					this.getApplicationContext(), "This location needs at least a name...",
					Toast.LENGTH_SHORT)
			.show();
			this.nameEdit.requestFocus();
		}

		try
		{
			// The duplicate name check applies only to new records. For example, in NEW mode a
			// name that findByName already returns makes the method return false and puts focus
			// back on the name field.
			if ("com.assetmgr.NEW".equals(this.screenMode))
			{
				final ArrayList<Asloc> existingList =
						locationDao.findByName(nameEdit.getText().toString());
				if (existingList.size() > 0)
				{
					isValid = false;
					Toast.makeText(
							this.getApplicationContext(),
							"This location already exists. Choose a different one...",
							Toast.LENGTH_SHORT)
					.show();
					this.nameEdit.requestFocus();
				}
			}
		} catch (DatabaseException e)
		{
			e.printStackTrace();
		}

		return isValid;
	}	
}
