/*
 * Shows a non-cancelable dialog for adding, editing or deleting an audit entry, chosen by the
 * screen mode and the Asaud passed in the fragment arguments. onCreateDialog builds either a
 * delete confirmation or a form with an association spinner, a location field that opens the
 * activity's location tree, and a note; setLocation stores the chosen location's id and name.
 * onStart then replaces the positive button's handler so that a failed check leaves the dialog
 * open, and both save paths hand the work to activity.startAssetTask. A host that implements
 * AuditListener receives onAuditChanged when the user cancels.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.integrationutils.UtilsStrings;

import java.util.ArrayList;

public class AuditDialog extends DialogFragment
{
    /**
     * Implemented by the host activity. onAttach picks it up by casting the context, and a host
     * that does not implement it gets no notifications.
     */
    interface AuditListener {

        void onAuditChanged();
    }

    private Asaud audit;
    private AuditListener listener;
    private AssetBaseActivity activity;
    /**
     * Id of the chosen location. 0 means none, and the save path refuses any value that is not
     * above 0.
     */
    private int locationId;
    private String screenMode;
    private EditText noteField;
    private EditText locationField;
    /**
     * Read on save as the chosen association id. It is not assigned in this class, and the save
     * path requires a value above 0.
     */
    int selectedAuditId;

    /**
     * Installs a fresh AssetNameAdapter over every record from assetAdapter.listAll on each call.
     * When selected is given, it moves the spinner to the first item whose adapter id equals
     * selected's _id; with no match or a null argument, the spinner stays on its first item.
     */
    private void populateAuditSpinner(ViewGroup container, Asauh selected)
    {
        try
        {
            ArrayList list = this.activity.assetAdapter.listAll();
            Spinner spinner = container.findViewById(R.id.auditSpinner);
            AssetNameAdapter auditAdapter = new AssetNameAdapter(this.activity, list);
            spinner.setAdapter(auditAdapter);
            spinner.setOnItemSelectedListener(new ItemSelectionListener(this));
            if (selected != null)
            {
                long id = selected.get_id();
                for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                    if (spinner.getAdapter().getItemId(i) == id)
                    {
                        spinner.setSelection(i);
                        break;
                    }
                }
            }
        }
        catch (Exception e) { }
    }

    /**
     * A null location resets the id to 0 and clears the field, so the save path rejects the form
     * until another location is set.
     */
    protected final void setLocation(Asloc location)
    {
        try
        {
            if (location != null)
            {
                this.locationId = location.get_id();
                this.locationField.setText(UtilsStrings.htmlToText(location.getAsloc_name()));
            }
            else
            {
                this.locationId = 0;
                this.locationField.setText(null);
            }
        }
        catch (Exception ex) { }
    }

    /**
     * Both branches call onAuditChanged, so confirm does not change what the listener receives.
     * With no listener nothing happens.
     */
    public final void notifyListener(boolean confirm)
    {
        if (this.listener != null)
        {
            if (confirm) {
                this.listener.onAuditChanged();
            } else {
                this.listener.onAuditChanged();
            }
        }
    }

    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            this.listener = ((AuditListener)context);
        }
        catch (ClassCastException ex) { }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Cancel is disabled so that the dialog closes only through its buttons.
        setCancelable(false);
        this.screenMode = getArguments().getString("com.assetmgr.SCREEN_MODE");
        this.audit = ((Asaud)getArguments().getParcelable("EXTRA_PARCELABLE_KEY"));

        this.activity = ((AssetBaseActivity)getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        try
        {
            ViewGroup manageAudit = (ViewGroup)LayoutInflater.from(this.activity).inflate(R.layout.manage_audit, null, false);
            ScrollView scrollPage = manageAudit.findViewById(R.id.auditPage);
            LinearLayout deleteInfo = manageAudit.findViewById(R.id.auditDeleteInfo);
            LinearLayout confirmDelete = manageAudit.findViewById(R.id.auditDelete);
            // Delete mode hides the auditDelete layout and shows auditDeleteInfo. It appends the
            // stored association's name and a question mark to that text when the lookup finds the
            // association.
            if (this.screenMode.equalsIgnoreCase("com.assetmgr.DELETE"))
            {
                confirmDelete.setVisibility(View.GONE);
                deleteInfo.setVisibility(View.VISIBLE);
                if (this.audit != null)
                {
                    TextView info = manageAudit.findViewById(R.id.auditDeleteInfoText);
                    ArrayList list = this.activity.assetAdapter.findById(this.audit.getAsaud_auhc());
                    if (!AssetBaseActivity.isEmptyList(list)) {
                        info.append(" " + ((Asauh)list.get(0)).getAsauh_name() + "?");
                    }
                }
            }
            else
            {
                confirmDelete.setVisibility(View.VISIBLE);
                deleteInfo.setVisibility(View.GONE);
                this.locationField = manageAudit.findViewById(R.id.auditLocation);
                // Tapping the location opens the location tree at the current location only when
                // the id is above 0 and the location is still found. Otherwise the tree opens with
                // no starting location.
                this.locationField.setOnClickListener(new View.OnClickListener()
                {
                    public final void onClick(View paramAnonymousView)
                    {
                        try
                        {
                            ArrayList loclist = AuditDialog.this.activity.locationDao.findById(AuditDialog.this.locationId);
                            if ((!UtilsStrings.isNullOrEmptyList(loclist)) && (AuditDialog.this.locationId > 0)) {
                                AuditDialog.this.activity.showLocationTree((Asloc)loclist.get(0), false, 0);
                            } else {
                                AuditDialog.this.activity.showLocationTree(null, false, 0);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                this.noteField = manageAudit.findViewById(R.id.auditNote);
                // Filled here for every non-delete mode; the EDIT branch below replaces this
                // adapter with a new one.
                populateAuditSpinner(manageAudit, null);
                // EDIT selects the stored association and location when their lookups return a
                // row, and leaves them unset otherwise.
                if ((this.screenMode.equals("com.assetmgr.EDIT")) && (this.audit != null))
                {
                    ArrayList auhList = this.activity.assetAdapter.findById(this.audit.getAsaud_auhc());
                    Asauh association = UtilsStrings.isNullOrEmptyList(auhList) ? null : (Asauh)auhList.get(0);
                    populateAuditSpinner(manageAudit, association);

                    ArrayList locList = this.activity.locationDao.findById(this.audit.getAsaud_lcod());
                    Asloc location = UtilsStrings.isNullOrEmptyList(locList) ? null : (Asloc)locList.get(0);
                    setLocation(location);

                    this.noteField.setText(this.audit.getAsaud_note());
                }
            }
            // The title is "Delete from Audit" in DELETE mode, "Edit Audit" in EDIT mode and "Add
            // Audit" in any other mode. The positive button reads done, or delete in DELETE mode.
            String verb = "Add ";
            if (this.screenMode.equals("com.assetmgr.DELETE")) {
                verb = "Delete from ";
            } else if (this.screenMode.equals("com.assetmgr.EDIT")) {
                verb = "Edit ";
            }
            String dialogTitle = verb + "Audit";
            String actionName = getString(R.string.done);
            if (this.screenMode.equalsIgnoreCase("com.assetmgr.DELETE")) {
                actionName = getString(R.string.delete);
            }
            builder.setTitle(dialogTitle);
            builder.setCancelable(false);
            // The positive button gets a no-op listener only so that the button exists; its real
            // handler is attached in onStart. Cancel notifies the listener before dismissing.
            builder.setView(scrollPage)
                    .setPositiveButton(actionName, new AuditNoopClickListener())
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
            {
                        public final void onClick(DialogInterface dialog, int param2Int) {
                        AuditDialog.this.notifyListener(false);
                        dialog.dismiss();
                    }
                });
        }
        catch (Exception ex) { }
        // If building fails, a dialog is still returned, with whatever title and view the builder
        // had received so far.
        return builder.create();
    }

    public void onStart()
    {
        super.onStart();
        AlertDialog dialog = (AlertDialog)getDialog();
        if (dialog != null)
        {
            // Button -1 is DialogInterface.BUTTON_POSITIVE. A View listener on it replaces the
            // dialog's own click handling, which would otherwise dismiss the dialog after the
            // click, so the dialog stays open when a check fails.
            dialog.getButton(-1).setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    try
                    {
                        // Delete looks up the association again from the stored entry. Only when
                        // it is found does it start a REMOVEASSET task with the records found by
                        // the entry's ascd; otherwise the click does nothing.
                        if (AuditDialog.this.screenMode.equalsIgnoreCase("com.assetmgr.DELETE"))
                        {
                            ArrayList list = AuditDialog.this.activity.assetAdapter.findById(AuditDialog.this.audit.getAsaud_auhc());
                            if (!UtilsStrings.isNullOrEmptyList(list))
                            {
                                ArrayList auditList = AuditDialog.this.activity.assetDao.findById(AuditDialog.this.audit.getAsaud_ascd());

                                AuditDialog.this.activity.startAssetTask(
                                        (Asauh)list.get(0),
                                        AuditDialog.this.audit,
                                        auditList,
                                        "REMOVEASSET",
                                        false,
                                        AuditDialog.this,
                                        false
                                );
                            }
                        }
                        else
                        {
                            int associationId = AuditDialog.this.selectedAuditId;
                            int locationId = AuditDialog.this.locationId;
                            String note = AuditDialog.this.noteField.getText().toString();

                            // Both ids must be above 0. For example, locationId 7 with association
                            // 0 shows the toast and saves nothing.
                            if (locationId > 0 && associationId > 0)
                            {
                                // newEntry is true only for NEW, so EDIT sends false with the same
                                // EDITASSET action.
                                boolean newEntry = AuditDialog.this.screenMode.equals("com.assetmgr.NEW");

                                ArrayList list = AuditDialog.this.activity.assetAdapter.findById(associationId);
                                if (!UtilsStrings.isNullOrEmptyList(list))
                                {
                                    // The audit from the arguments is updated in place with the
                                    // chosen association, location and note, so every non-delete
                                    // mode needs an Asaud in the arguments. Without one the
                                    // exception is swallowed and nothing is saved.
                                    ArrayList auditList = AuditDialog.this.activity.assetDao.findById(AuditDialog.this.audit.getAsaud_ascd());
                                    AuditDialog.this.audit.setAsaud_auhc(associationId);
                                    AuditDialog.this.audit.setAsaud_lcod(locationId);
                                    AuditDialog.this.audit.setAsaud_note(note);

                                    AuditDialog.this.activity.startAssetTask(
                                            (Asauh)list.get(0),
                                            AuditDialog.this.audit,
                                            auditList,
                                            "EDITASSET",
                                            newEntry,
                                            AuditDialog.this,
                                            false
                                    );
                                }
                            }
                            else {
                                AuditDialog.this.activity.showShortToast("Please select an audit and a location");
                            }
                        }
                    }
                    catch (Exception ex) { }
                }
            });
        }
    }

}
