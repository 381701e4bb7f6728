/*
 * Shows and saves one asset status record, either as a new record or as an edit of an existing
 * one, chosen by the SCREEN_MODE string extra. onCreate reads the mode and record id, loadStatus
 * fills the name field and the status object from statusDao, and onRefreshHook checks the typed
 * name with isAssetInputValid before copying it into that object and passing it to
 * startStatusTask. screenMode is read by every step, so it must be set before setRecordId or
 * loadStatus runs.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Toast;

import app.db.error.DatabaseException;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;

public class ActivityAsstaDetails extends AssetBaseActivity {

    /**
     * The record being edited, or a fresh Assta in NEW mode; onRefreshHook writes the entered
     * fields into it before saving.
     */
    private Assta status;
    /**
     * Holds the SCREEN_MODE extra, either "com.assetmgr.NEW" or "com.assetmgr.EDIT"; any other
     * value skips both branches of loadStatus and leaves status unset.
     */
    private String screenMode;
    private String enteredName;
    private EditText nameField;
    private int navigationMode;
        
    private void loadStatus () {   
		
    	try {
    		ArrayList assetList2;
    		/* NEW: take a fresh record id and, when cloning, prefill the name from the cloned status.
    		 * EDIT: load the selected status and show its name. */
    		
    		if(screenMode.equals("com.assetmgr.NEW")) {
    			
    			// The argument is ignored here, because setRecordId in NEW mode calls
    			// statusDao.getNextId() itself, so selectedId ends up as the next free id.
    			setRecordId(statusDao.getNextId());
		    	nameField = findViewById(R.id.assetName);
		    	if (getPendingRequestCode() > 0) {
		    		// Only the first row of the lookup is used; an empty result makes get(0)
		    		// throw, which lands in the catch below and closes the screen.
		    		assetList2 = statusDao.findById(getPendingRequestCode());
		    		nameField.setText(unwrapString(((Assta) assetList2.get(0)).getAssta_name()));  
		    	} 
		    	status = new Assta();
    		}
			
			else if (screenMode.equals("com.assetmgr.EDIT")) {
				assetList2 = statusDao.findById(selectedId);
				nameField = findViewById(R.id.assetName);
				nameField.setText(unwrapString(((Assta) assetList2.get(0)).getAssta_name()));
		    	// The loaded record itself is kept, so a save writes over its fields.
		    	status = (Assta) assetList2.get(0);
			} 

				
		} catch (Exception e) {
			// With no status loaded there is nothing to save, so the screen closes.
			showShortToast("Unable to load the status record");
			finish();
		}
    }

    @Override
    public final void onBackPressed() {
        handleBackPress(screenMode);
    }
    
    @Override
    protected final void onRefreshData() {
    	loadStatus();
    }

    @SuppressLint("NewApi")
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_assta_details);
        applyPadding(findViewById(R.id.scrollView));
        
        Intent mainIntent = getIntent();            
        // Must be read before setRecordId below, which branches on screenMode; without the extra
        // the equals calls throw.
        screenMode = mainIntent.getStringExtra("com.assetmgr.SCREEN_MODE");
        String screenTitle = getString(R.string.viewAssta);
       
        if (screenMode.equals("com.assetmgr.EDIT")) {
        	// Without ASSET_ID the id passed on is -1.
        	setRecordId(mainIntent.getIntExtra("com.assetmgr.ASSET_ID", -1));
        	navigationMode = 9;
			
		} else if (screenMode.equals("com.assetmgr.NEW")) {
			
            int rId = mainIntent.getIntExtra("cloningRecordID", -1);
            if (rId != -1) setCount(rId);
            navigationMode = 9;
            screenTitle = getString(R.string.newAssta);
        }
        
        // navigationMode is 9 for both known modes and stays 0 for any other mode.
        setMode(navigationMode);
        setupToolbar(screenTitle, null, false);
        loadStatus();       
    }
        
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.assetmain, menu);
		getMenuInflater().inflate(R.menu.hints, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected final boolean isAssetInputValid() {

			boolean gotname = true;
			boolean retValue = false;
			int count;
			
			// An empty name still goes on to the duplicate lookup below; gotname keeps the final
			// result false either way.
			if (nameField.length() == 0) {
				Toast.makeText(getApplicationContext(), "This status needs at least a name...", Toast.LENGTH_SHORT).show();
				nameField.requestFocus();
				gotname = false;
				retValue = false;
			} 
			
			try {
				// A DatabaseException here is only logged, so a failed lookup does not block the save.
				count = (statusDao.findByName(nameField.getText().toString())).size();
				if (count > 0) {
					Toast.makeText(getApplicationContext(), "This status already exists. Choose a different one...", Toast.LENGTH_SHORT).show();
					nameField.requestFocus();
					retValue = false;
					return retValue;
				} 
			} catch (DatabaseException e) {
				e.printStackTrace();
			}	
			
			if (gotname) {
				retValue = true;
			}

		return retValue;
	}
    
	@Override
    protected final void onRefreshHook() {    	
        
    	nameField = findViewById(R.id.assetName);
        enteredName = nameField.getText().toString();
        boolean isNew;

        if (isAssetInputValid()) {

            isNew = screenMode.equals("com.assetmgr.NEW");
            
    		// assta_desc and assta_colr are cleared and assta_actn set to 0 on every save, so only
    		// the name is carried over from what was loaded.
    		status.setAssta_name(enteredName);
    		status.setAssta_desc(null);
    		status.setAssta_colr(null);
    		status.setAssta_actn(0);           
    		
            startStatusTask(status, isNew, true, null);
        }
    }
	
	@Override
	protected final void setRecordId(int id) {

		// In NEW mode the passed id is replaced by statusDao.getNextId(); if that lookup fails,
		// selectedId keeps its previous value.
		if (screenMode.equals("com.assetmgr.NEW")) {
			
			try {
				selectedId = statusDao.getNextId();
			} catch (DatabaseException e) {
				e.printStackTrace();
			}
			
		} else selectedId = id; 
	}	
   
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch(requestCode) {
		case 30:
			// Request code 30 reloads the record whether or not the result was OK; other codes are
			// ignored and the superclass is not called.
			if(resultCode == Activity.RESULT_OK) loadStatus();
			else {
				loadStatus();
				Toast.makeText(getApplicationContext(), "Edit cancelled... ", Toast.LENGTH_SHORT).show();	
			}
			break;
		}
	}
}
