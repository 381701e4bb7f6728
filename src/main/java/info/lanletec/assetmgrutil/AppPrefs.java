/*
 * Wraps the app's default SharedPreferences. Typed getters read values the server sent, and many
 * of them parse the stored user or client JSON with Gson on every call. applyServerPrefs writes
 * most of these keys from one ClientPrefs response. A JSON blob under GEN_PREFS holds general
 * settings: putGenPref edits it, and restoreGenPrefsToPrefs copies each entry into a typed
 * preference with the same key. The class also builds sync query parameters, schedules a
 * background sync job, keeps the messaging token, and posts notifications whose vibration and
 * sound follow stored user settings.
 */
package info.lanletec.assetmgrutil;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnetia.api.assetmgr.model.Client;
import com.welnetia.api.assetmgr.model.ClientPrefs;
import com.welnetia.api.assetmgr.model.User;

import app.assetmgr.DateFormats;

import api.client.AssetMgrClient;

import info.lanletec.integrationutils.UtilsStrings;

import querybuilder.QueryParams;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide preference and notification helpers.
 */
final class AppPrefs {

	/**
	 * Every getter and setter here reads or writes this one default store, so values written
	 * elsewhere through PreferenceManager's default preferences are seen here too.
	 */
	private final SharedPreferences prefs;
	/**
	 * Resolves preference keys from string resources and reaches system services.
	 */
	Context context;

	// token received from the asynchronous Firebase request
	private String pendingFcmToken;
	
	AppPrefs(Context context) {
		this.context = context;
		this.prefs  = PreferenceManager.getDefaultSharedPreferences(context);
	}


	final String getSyncInterval() {
		// The key comes from a string resource, and the default string is returned unchanged when
		// nothing has been stored.
		return prefs.getString(context.getString(R.string.PREF_KEY_SYNC_FREQUENCY), "S86400000");
	}

	String getMoveToStatusAlsoMessage () {
		String defaultVal = context.getString(R.string.PREF_APP_MOVE_TO_STATUS_ALSO_MESSAGE);
		// The default text comes from a string resource, but the lookup uses the literal key,
		// which is the same literal applyServerPrefs writes.
		return prefs.getString ("PREF_APP_MOVE_TO_STATUS_ALSO_MESSAGE", defaultVal);
	}


	String getLatestAppVersion(Context context) {
		
		String  myVersion = getAppVersion(context); 
	
		// Falls back to the installed version from getAppVersion, so the installed version is
		// reported as latest until a server value is stored, or after applyServerPrefs stores
		// null, which removes the key.
		return prefs.getString("pref_app_latest_version", myVersion);
	}


	String getStoredString (String key) {
		return prefs.getString(key, null);
	}


	/**
	 * Client record as JSON, written by saveClientJson; it is null until saved, and each client
	 * getter below then returns its default, either "" or -99.
	 */
	private String getClientJson() {
		return prefs.getString("PREF_APP_CLIENT", null);
	}

	String getClientAddress() {
		String address = "";
		String json = getClientJson();
		if(json != null) {
			address =  new Gson().fromJson(json, Client.class).getAddress();
			// The address may contain HTML markup; fromHtml turns it into plain text, so entities
			// such as &amp; become &.
			address = Html.fromHtml(address).toString();	
		}       
		return address;
	}

	String getClientFullAddress() {            
		String address ="";
		String json = getClientJson();
		if(json != null) {                
			Client client = new Gson().fromJson(json, Client.class);
			// Address and contact person are joined with one space before the markup is stripped.
			address = UtilsStrings.htmlToText(client.getAddress() + " " + client.getContactPerson());
		}
		return address;
	}

	String getClientCompanyName() {
		String name = "";
		String json = getClientJson();
		if (json != null) {
			name = new Gson().fromJson(json, Client.class).getCompanyName();
			name = Html.fromHtml(name).toString();
		}
		return name;
	}

	int getClientId() {
		// -99 marks that no client record is stored, as opposed to a parsed id.
		int id = -99;
		String json = getClientJson();
		if(json != null) {
			id = new Gson().fromJson(json, Client.class).get_id();
		}
		return id;
	}


	String getClientUid() {
		String uid = "";
		String json = getClientJson();
		if(json != null) {
			uid = new Gson().fromJson(json, Client.class).getClientUID();
		}
		return uid;
	}


	String getExcludedFromSubs() {
		String excluded = "";
		String json = getClientJson();
		if(json != null) {
			excluded = new Gson().fromJson(json, Client.class).getToExcludeFromSubsList();
		}
		return excluded;
	}


	String getStringPrefByKey(String key) {
		return prefs.getString(key, null);
	}

	/**
	 * Both flags default to false when their resource-named key has never been written.
	 */
	boolean  isFlagEnabled1() {
		String key = context.getString(R.string.PREF_APP_FLAG1);
		boolean value = prefs.getBoolean(key, false);
		return value;                
	}

	boolean  isFlagEnabled2() {
		String key = context.getString(R.string.PREF_APP_FLAG2);
		boolean value = prefs.getBoolean(key, false);
		return value;               
	}


	String getUserEmail() {
		String email = "";
		String json = getUserJson();
		if (json != null) {
			email = new Gson().fromJson(json, User.class).getEmail();
		}
		return email;
	}


	String getUserFirstName() {
		String firstName = "";
		String json  = getUserJson();
		if (json != null) {
			firstName = new Gson().fromJson(json, User.class).getFirstName();
		}
		return firstName;
	}


	String getUserFullName() {
		String fullName = "";
		String json = getUserJson();
		if (json != null) {
			User user = new Gson().fromJson(json, User.class);
			fullName =  user.getFirstName() + " " + user.getLastName();
		}
		return fullName;
	}


	int getUserId() {
		// -99 marks that no user record is stored.
		int id = -99;
		String json = getUserJson();
		if (json != null) {
			id = new Gson().fromJson(json, User.class).get_id();
		}
		return id;
	}

	boolean isUserActive() {
		boolean isActive = false;
		String json = getUserJson();
		if (json != null) {
			User user = new Gson().fromJson(json, User.class);
			// Only the exact string "1" counts as active; null, empty or any other value, such as
			// "0" or "true", gives false.
			if(!TextUtils.isEmpty(user.getActive())) {
				String act = user.getActive();
				if (act.equalsIgnoreCase("1")) {                   
					isActive = true;
				}
			}
		}
		return isActive;
	}


	boolean isUserAdmin() {
		boolean isAdmin = false;
		String json = getUserJson();
		if (json != null) {
			User user = new Gson().fromJson(json, User.class);
			if(!TextUtils.isEmpty(user.getIsAdmin())) {
				String adm = user.getIsAdmin();
				// Admin only when the field is "Y" or "y"; empty or any other value gives false.
				if (adm.equalsIgnoreCase("Y")) {                   
					isAdmin = true;
				}
			}
		}
		return isAdmin;
	}


	/**
	 * User record JSON written by saveUserJson; null until a user is stored.
	 */
	private String getUserJson() {
		return prefs.getString("PREF_APP_USER", null);
	}


	String getFieldPrefsTypes() {
		// The default, used when nothing is stored, is DateFormats.fieldTypeNames as JSON, built
		// with serializeNulls so that null fields are written out instead of dropped.
		String defaultTypes = new GsonBuilder().serializeNulls().create().toJson(DateFormats.fieldTypeNames);
		return prefs.getString("PREF_APP_FIELD_PREFS_TYPES", defaultTypes);
	}

	String getFieldsExcludedFromGlobalEdit() {
		return prefs.getString("PREF_APP_FIELDS_EXCLUDED_FROM_GLOBAL_EDIT_PREFS", null);
	}


	String getTrialStatement() {
		return prefs.getString("PREF_APP_TRIAL_STATEMENT", null);
	}


	/**
	 * Writes through apply(); passing a null value removes the key.
	 */
	void putPref(String key, String value) {
		prefs.edit().putString(key, value).apply();           
	}


	/**
	 * Only updates an existing GEN_PREFS object; when none is stored, when it fails to parse, or
	 * when the key is empty, the value is dropped without notice. Values are always stored as
	 * strings, then copied to the typed preferences the app reads (restoreGenPrefsToPrefs).
	 */
	void putGenPref(String key, String value) {

		String storedGenPrefs = getStoredString("GEN_PREFS");

		if (!TextUtils.isEmpty(storedGenPrefs)) {

			try {
				JSONObject currentPrefs= new JSONObject(storedGenPrefs.trim());

				if (!UtilsStrings.isNullOrNullString(key)) {
					currentPrefs.put(key, value);
					// apply() updates the in-memory store at once, so the restore on the next line
					// already sees the new entry. Because value is put as a String, "3" is
					// restored as the String "3", not as an int, while "Y" and "N" still become
					// booleans.
					prefs.edit().putString("GEN_PREFS", currentPrefs.toString()).apply();
					restoreGenPrefsToPrefs();
				}
			} catch (Exception e) {
				//un-parsable json
			}   
		}
	}


	/**
	 * "Y" and "N" become Boolean, Float, Integer and Long stay numeric, and everything else becomes a
	 * String. A missing key or an unparsable blob gives null, e.g. {"a":"Y","b":3} gives true for
	 * "a" and Integer 3 for "b".
	 */
	Object getGenPrefValue(String key) {

		Object res = null;

		String storedGenPrefs = getStoredString("GEN_PREFS");

		if (!TextUtils.isEmpty(storedGenPrefs)) {

			try {
				JSONObject jObj= new JSONObject(storedGenPrefs.trim()); 

				// get throws JSONException for a missing key, and the catch below turns that into
				// a null result.
				res = jObj.get(key);

				if (res != null) {
					// This check runs first, so the string "Y" becomes true. A JSON boolean true
					// has toString "true", passes none of the checks and comes back as the String
					// "true".
					if (res.toString().equals("Y") || res.toString().equals("N")) {
						res = res.toString().equals("Y");
					}
					else if (res instanceof Float) {
						res = Float.valueOf(res.toString());
					}
					else if (res instanceof Integer) {
						res = Integer.valueOf(res.toString());
					}
					else if (res instanceof Long) {
						res = Long.valueOf(res.toString());
					}
                    else
                        res = res.toString();
				}
			} catch (JSONException je) {
				//saved prefs failed to parse or there's no key
			}  
		}

		return res;
	}


	/**
	 * Copies each GEN_PREFS entry into a preference of the same name, choosing the typed put from
	 * the result of getGenPrefValue; putGenPref calls it after every change.
	 */
	void restoreGenPrefsToPrefs() {

		//get current prefs which is cached in json form in "GEN_PREFS" key.

		String storedGenPrefs = getStoredString("GEN_PREFS");

		if (!TextUtils.isEmpty(storedGenPrefs)) {

			try {
				JSONObject jObj= new JSONObject(storedGenPrefs.trim()); 
				Iterator<String> keys =  jObj.keys();


				while(keys.hasNext()) {
					String key = keys.next();

					// Re-reads and re-parses the stored blob for every key.
					Object res = getGenPrefValue(key);

					if (res instanceof Boolean) {                        
						// Booleans here come only from entries whose text is "Y" or "N".
						prefs.edit().putBoolean(key, Boolean.valueOf((String.valueOf(res)))).apply();
					}

					else if (res instanceof Float) {
						prefs.edit().putFloat(key, Float.valueOf((String.valueOf(res)))).apply();
					}

					else if (res instanceof Integer) {
						prefs.edit().putInt(key, Integer.valueOf((String.valueOf(res)))).apply();
					}

					else {
						// Long results fall here too and are stored as text, so a value such as
						// 5000000000 must be read back with getString, not getLong.
						prefs.edit().putString(key, String.valueOf(res)).apply();
					}

				} //while
			} catch(Exception e) {
				//storedGenPrefs failed to parse as json, or a value failed to be stored; stop restoring
			}
		}

	}


	void saveCountries(String countriesJson) {
		prefs.edit().putString("PREF_APP_COUNTRIES" , countriesJson).apply();
	}


	void saveUserJson(String userJson) {
		prefs.edit().putString("PREF_APP_USER", userJson).apply();
	}


	void saveClientJson(String clientJson) {
		prefs.edit().putString("PREF_APP_CLIENT", clientJson).apply();
	}


	/**
	 * Asset field settings live under FIELD_PELVAZO and their key fields under FIELD_PELVAZO_KEY,
	 * both written by applyServerPrefs.
	 */
	void saveAssetFieldPrefs (String fieldPrefsJson) {
		prefs.edit().putString("FIELD_PELVAZO", fieldPrefsJson).apply();
	}

	void saveMaintenanceFieldPrefs (String fieldPrefsJson) {
		prefs.edit().putString("FIELD_ASMTL", fieldPrefsJson).apply();
	}


	void saveGenPrefs (String genPrefsJson) {
		prefs.edit().putString("GEN_PREFS", genPrefsJson).apply();
	}

	void  saveUserPerms (String userPermsJson) {
		prefs.edit().putString("USER_PERMS", userPermsJson).apply();
	}

	void saveAppGuid(String guidString) {
		// A null or empty argument is replaced by a fresh random UUID, so a GUID is always stored.
		guidString = TextUtils.isEmpty(guidString) ? UUID.randomUUID().toString() : guidString;
		prefs.edit().putString("PREF_APP_GUID", guidString).apply();
	}

	String getAppGuid() {	
		return prefs.getString("PREF_APP_GUID", null);
	}


	String getAuthToken() {
		return prefs.getString("PREF_APP_AUTH_TOKEN", null);
	}


	void clearAuthToken() {
		// Putting null removes the key, so getAuthToken then returns null and isAuthTokenValid
		// returns false.
		prefs.edit().putString("PREF_APP_AUTH_TOKEN", null).apply();
	}


	// true if an auth token is stored and its expiry date lies in the future
	boolean isAuthTokenValid() {
		String token = getAuthToken();
		String expiry = prefs.getString("PREF_APP_AUTH_TOKEN_EXPD", null);
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expiry)) {
			try {
				// The stored expiry text is parsed as a UTC time and compared with the current
				// instant; after() is strict, so an expiry equal to now counts as invalid.
				return DateParser.parse(expiry, "UTC").getTime().after(Calendar.getInstance().getTime());
			} catch (ParseException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}



	QueryParams buildSyncParams(String lastSyncDate) {

		// Token and email may be null or empty when nothing is stored. The other parameters are
		// fixed: up to 300000 records from offset 0, with srt set to "upd".
		QueryParams params = new QueryParams();
		params.put("auth_token", getAuthToken());
		params.put("emadr", getUserEmail());
		params.put("last_sync_date", lastSyncDate);
		params.put("q", "0");
		params.put("for", "0");
		params.put("id", "0");
		params.put("limit", "300000");
		params.put("offset", "0");
		params.put("srt", "upd");
		params.put("is_mobile", "true");

		return params;
	}


	void scheduleFirebaseSyncJob(String dataType) {
		try {
			Bundle extras = new Bundle();
			extras.putString("FIREBASE_DATA_TYPE", dataType);
			extras.putBoolean("PREF_APP_SYNC_INCLUDE_RELATED", true);
			FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
			// cancelAll drops every job this dispatcher scheduled, not only earlier sync jobs,
			// before the new one is added.
			dispatcher.cancelAll();
			Job.Builder jobBuilder = dispatcher.newJobBuilder();
			jobBuilder.setService(__SyncJobService.class);
			jobBuilder.setTag("FIREBASE_SYNC_JOB");
			// The job may start at once and must start within a random 0 to 9 seconds; for
			// example, nextInt(10) returning 4 gives a window of 0 to 4 seconds.
			jobBuilder.setTrigger(Trigger.executionWindow(0, new Random().nextInt(10)));
			jobBuilder.setReplaceCurrent(true);
			jobBuilder.setExtras(extras);
			// mustSchedule throws when scheduling fails, and the catch below drops that without
			// notice, so no job runs.
			dispatcher.mustSchedule(jobBuilder.build());
		} catch (Exception e) {
			//job could not be scheduled
		}
	}


	void setPendingFcmToken(String pToken) {
		this.pendingFcmToken = pToken;   
	}


	/**
	 * When localToken is null, the token request completes asynchronously and the fetched token is
	 * stored when it arrives. Until then, a token left in pendingFcmToken by an earlier completion is
	 * stored, if there is one.
	 */
	void ensureFirebaseToken(String localToken) {
		if (localToken == null) {
			FirebaseMessaging.getInstance().getToken()
					.addOnCompleteListener(new OnCompleteListener<String>() {
						@Override
						public void onComplete(Task<String> task) {
							// A failed request leaves the previously stored token in place.
							if (!task.isSuccessful()) {							
								return;
							}
							String token = task.getResult();
							
							setPendingFcmToken(token);
							prefs.edit().putString("FIREBASE_REG_TOKEN", token).apply();
						}
					});
			localToken = pendingFcmToken;
		}
		// A non-null token passed in is stored directly, without any token request.
		if (localToken != null) {
			prefs.edit().putString("FIREBASE_REG_TOKEN", localToken).apply();
		}
	}

	String getFirebaseRegToken() {
		return prefs.getString("FIREBASE_REG_TOKEN", null);
	}

	void markFirebaseRegistered() {		
		prefs.edit().putBoolean("com.assetmgr.PREF_IS_FIREBASE_REGISTERED_KEY", true).apply();
	}


	void applyServerPrefs(String prefsJson, boolean overrideLatest) {
				
		Gson gson = new GsonBuilder().serializeNulls().create();
		
		// Nothing is written when prefsJson parses to null, as a null or empty string does.
		ClientPrefs cp = gson.fromJson(prefsJson, ClientPrefs.class);
		
		if( cp != null ) {			
                          
			String genPrefs = cp.getGeneralPrefs();
            //general prefs:
            if(!UtilsStrings.isNullOrNullString(genPrefs)) {

            	try {
            		//if any of these fail, leave them as the defaults in storage...
                	JSONObject genPrefsJson = new JSONObject(genPrefs);

                	// An empty general-prefs object skips the copying. Each putGenPref call
                	// changes GEN_PREFS only when a blob is already stored, and each call
                	// re-copies the whole blob through restoreGenPrefsToPrefs.
                	if(genPrefsJson.length() > 0) {                    											
                		// Each of the first five keys has its own try, so a key missing from the
                		// server object skips only that key. These first four store the raw text,
                		// so JSON true becomes "true", which getGenPrefValue returns as a String,
                		// not a Boolean.
                		try {
                			String  key = context.getString(R.string.PREF_APP_RESET_NONADMIN_VIEWTYPE);
                			putGenPref(key, String.valueOf(genPrefsJson.get(key)));

						} catch (JSONException je) {}

                		try {
                			String  key = context.getString(R.string.PREF_USER_ALLOW_GLOBAL_EDIT);
                			putGenPref(key, String.valueOf(genPrefsJson.get(key)));

						} catch (JSONException je) {}

                		try {
                			String  key = context.getString(R.string.PREF_NOTIFY_TRANSFERS);
                			putGenPref(key, String.valueOf(genPrefsJson.get(key)));

						} catch (JSONException je) {}

                		try {
                			String  key = context.getString(R.string.PREF_HIDE_LOGGEDIN_AS_ADMIN);
                			putGenPref(key, String.valueOf(genPrefsJson.get(key)));

						} catch (JSONException je) {}

                		try {
                			String  key = context.getString(R.string.PREF_ALLOW_SCAN_SUBSERIES);
                			// Flags are turned into "Y" or "N" so that getGenPrefValue returns
                			// them as Boolean. JSON true or "TRUE" gives "Y"; anything else,
                			// including "yes", gives "N".
                			putGenPref(key, Boolean.valueOf(genPrefsJson.get(key).toString()) ? "Y" : "N");

						} catch (JSONException je) {}


                		String key = context.getString(R.string.PREF_DISABLE_CHILDUPDATE_RELATIONSHIPS);
                		// This last key has no inner try. A missing key sends the JSONException to
                		// the outer catch, and since this is the final copy, no other key is
                		// skipped.
                		putGenPref(key, Boolean.valueOf(genPrefsJson.get(key).toString()) ? "Y" : "N");


                	}
				} catch (JSONException e) {} //if fails, leave it as is - with default prefs..
            } //gen pref not null

			String assetFieldPrefs = cp.getAssetFieldPrefs();   
			String maintenanceFieldPrefs = cp.getMaintenanceFieldPrefs();		
			String userPerms = cp.getUserPermissions();
			User   user   = cp.getUser();
			Client client = cp.getClient();
			String countries = cp.getCountries();

			// These are written even when the server sent null, and putString with null removes
			// the key, so the previous value is not kept.
			saveAssetFieldPrefs(assetFieldPrefs);         
			saveMaintenanceFieldPrefs(maintenanceFieldPrefs);           
			saveUserPerms(userPerms);
			saveCountries(countries);

			// User and client are stored only as a pair, so a response missing either leaves both
			// earlier records in place.
			if(user != null && client != null) {
				gson = new GsonBuilder().serializeNulls().create();
				//store as json
				String userJson = gson.toJson(user);
				String clientJson = gson.toJson(client);
				saveUserJson(userJson);                   
				saveClientJson(clientJson);
			}

			String fieldPrefsTypes = cp.getFieldPrefsTypes();
			// A null value removes the stored types, and getFieldPrefsTypes then falls back to its
			// built-in default.
			prefs.edit().putString("PREF_APP_FIELD_PREFS_TYPES", fieldPrefsTypes).apply();

			String latestVersion = cp.getLatestAppVersion();
			prefs.edit().putString("pref_app_latest_version", latestVersion).apply(); 
			String moveToStatusMess = cp.getMoveAssetToStatusAlsoMess();                
			prefs.edit().putString("PREF_APP_MOVE_TO_STATUS_ALSO_MESSAGE" , moveToStatusMess).apply();
			String assetKey = cp.getAssetKeyFields();
			prefs.edit().putString("FIELD_PELVAZO_KEY" , assetKey).apply();

			String excluded = cp.getFieldsExcludedFromGlobalEdit();
			prefs.edit().putString("PREF_APP_FIELDS_EXCLUDED_FROM_GLOBAL_EDIT_PREFS" , excluded).apply();
			String trialStatement = cp.getTrialStatement();
			prefs.edit().putString("PREF_APP_TRIAL_STATEMENT" , trialStatement).apply();
			AppPrefs.getAppVersion(context);

			String lastSyncDate = cp.getLastSyncDate();
			String lastSyncDateFieldName =  "PREF_APP_SYNC_LAST_DATE_FIELD";
			String lastSyncDateField = lastSyncDateFieldName;
			// The server's last sync date is always saved under PREF_APP_SYNC_LAST_DATE_FIELD, and
			// under APP_SYNC_LAST_DATE only when overrideLatest is true.
			prefs.edit().putString(lastSyncDateField, lastSyncDate).apply();          
		
			if (overrideLatest) {
                prefs.edit().putString("APP_SYNC_LAST_DATE", lastSyncDate).apply();           
			}

		}           
	}


    /**
     * Formats the package info returned through AssetMgrClient as versionCode/versionName, so code
     * 12 and name "1.4" give "12/1.4"; the result is null when no package info comes back.
     */
    static String getAppVersion (Context context) {
        String  version = null;
        PackageInfo p = new AssetMgrClient<>(0).getPackageInfo2(context);       
        if(p!=null) {
            version = p.versionCode + "/" + p.versionName;
        }
        return version;
    }


	String getNotificationSoundTitle() {
		String title = null;
		try {
			// Any exception while finding the URI or the ringtone leaves the title null.
			Uri res = Uri.parse(getNotificationSoundUri());
			if(res!= null) {
				title = RingtoneManager.getRingtone(context, res).getTitle(context);
			}
		} catch (Exception e) {
			//can't find the tone
		}
		return title;
	}


	/**
	 * The user's chosen ringtone, stored under a resource-named key, takes precedence. Otherwise
	 * the system default notification sound is used, or null when the system reports none.
	 */
	private String getNotificationSoundUri() {
        String PREF_APP_RINGTONE = context.getString(R.string.pref_app_notification_ringtone);
        Uri result = null;               
        String defaultUri = null;              
        try {
            result =   RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } 
        catch(Exception e) {}

        if(result != null) {
            Uri defaultTone = null;
            try {
                defaultTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            } 
            catch(Exception e) {}
            defaultUri = defaultTone.toString();
        }

        defaultUri = prefs.getString(PREF_APP_RINGTONE, defaultUri);

        return defaultUri;
	}


	private NotificationCompat.Builder buildNotification(String channelId, String text) {
		// The channel id takes effect on Android 8 and later and is ignored on older versions.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);


		builder.setSmallIcon(R.drawable.ic_notification_notranslation);              
		builder.setContentTitle(context.getString(R.string.app_name));
		NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
		// The text is set both as the collapsed content text and as the expanded BigTextStyle
		// body, so long messages show in full when expanded.
		bigStyle.bigText(text);
		builder.setStyle(bigStyle);
		builder.setContentText(text);
		return builder;	
	}


	static PendingIntent createPendingIntent(Context context, Intent intent, TaskStackBuilder stack) {

		// Request code 0 with FLAG_UPDATE_CURRENT means a later intent matching an existing
		// PendingIntent replaces its extras instead of creating a new one.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		// From Android 12 every PendingIntent must declare its mutability, and FLAG_MUTABLE exists
		// only from that version, so it is added only here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {           
			flags =  flags | PendingIntent.FLAG_MUTABLE;
			// When a stack is given, the pending intent comes from TaskStackBuilder and the intent
			// argument is not used directly.
			return  stack == null ?  
					PendingIntent.getActivity(context, 0,  intent, flags) : stack.getPendingIntent(0, flags); 
		} else {
			return  stack == null ?  
					PendingIntent.getActivity(context, 0,  intent, PendingIntent.FLAG_UPDATE_CURRENT) 
					: stack.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		}		
	}

	final void startForegroundNotification(Service service, int notificationId, String notificationChannelId) {
	 	
	 	try {
	 		// Only Android 8 and later take this path; on older versions the method returns
	 		// without calling startForeground.
	 		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				NotificationManager notManager = (NotificationManager) context.getSystemService(
						Context.NOTIFICATION_SERVICE);



	 			NotificationChannel chan = new NotificationChannel(notificationChannelId, 
	 				DateFormats.appFolderName, NotificationManager.IMPORTANCE_DEFAULT);
				
	 			chan.enableLights(true);
	 			chan.setLightColor(Color.GREEN);
	 			chan.enableVibration(true);

				if(notManager != null) {
					notManager.createNotificationChannel(chan);
				}
				
	 			// Tapping the notification opens ActivityMainn with no back stack, unlike
	 			// showNotification.
	 			Intent i = new Intent (service,  ActivityMainn.class);		
	 			PendingIntent intent = createPendingIntent(context, i, null);
				
	 			NotificationCompat.Builder builder = buildNotification (notificationChannelId, "Starting App Service");

				builder.setContentIntent(intent);   


	 			 service.startForeground(notificationId, builder.build());  
	 			}
	 	} catch (Exception e) {
	 		//foreground start failed
	 	}   

	}


	/**
	 * Posts a notification that opens cls with its parent activities on the back stack, then plays
	 * the notification sound itself when sound is enabled.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void showNotification(String text, int notificationId, String notificationChannelId, Class<?> cls) {

		boolean playSound = false;

		final SharedPreferences prefs = this.prefs;    
		try {			
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(
					Context.NOTIFICATION_SERVICE);

			// Vibration patterns alternate wait and vibrate times in milliseconds, so this waits
			// 350 ms and then vibrates for 350 ms.
			long[] pattern = {350, 350};

			boolean vibrate = prefs.getBoolean(context.getString(R.string.PREF_VIBRATE), true);
			// On Android 8 and later the channel's vibration settings govern, and setVibrate on
			// the builder below matters only on older versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId,
						DateFormats.appFolderName, importance);
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(Color.GREEN);
				notificationChannel.enableVibration(true);
				if (vibrate) {
					notificationChannel.setVibrationPattern(pattern);
				}
				notificationManager.createNotificationChannel(notificationChannel);
			}


			Intent dismissalIntent = new Intent(context, cls);                     
			TaskStackBuilder stack = TaskStackBuilder.create(context);	    
			// addParentStack adds the parent activities declared for cls, so Back from the opened
			// screen goes to its parent instead of leaving the app.
			stack.addParentStack(cls);
			stack.addNextIntent(dismissalIntent);                
			// stack is not null, so createPendingIntent builds the pending intent from the stack,
			// where dismissalIntent is the top entry.
			PendingIntent pIntent = createPendingIntent(context, dismissalIntent, stack);


			NotificationCompat.Builder builder = buildNotification(notificationChannelId, text);

			if (vibrate) {
				builder.setVibrate(pattern);
			}

			builder.setContentIntent(pIntent);                
			// Auto-cancel removes the notification once the user taps it.
			builder.setAutoCancel(true);


			// Posting with an id already shown replaces that earlier notification.
			notificationManager.notify(notificationId, builder.build());

			// Sound is played here through Ringtone, apart from the notification and only after it
			// was posted; PREF_SOUND defaults to true.
			playSound = prefs.getBoolean(context.getString(R.string.PREF_SOUND), true);
			Uri res = Uri.parse(getNotificationSoundUri());
			if(res!= null && playSound) {
				Ringtone mp = RingtoneManager.getRingtone(context, res);
				mp.play();

			}
		} catch (Exception e) {
			//notification could not be shown
		}
	}
}
