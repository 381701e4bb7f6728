/*
 * Non-cancelable dialog that creates, edits or clones an Asauh audit record from a name and a
 * description. onCreateDialog reads the screen mode and optional record from the fragment
 * arguments and builds the form, prefilling it for edit and clone. onStart then replaces the Save
 * button's click handler so that validation can keep the dialog open. A valid save with network
 * access starts the host activity's save task and then tells the host, through AuditSavedListener,
 * that the audit was saved.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import info.lanletec.dbutils.asauh.vo.Asauh;

public class AssetAuditDialogFragment extends DialogFragment {

    /**
     * Implemented by a host activity that wants a callback after a save task has been started.
     */
    interface AuditSavedListener {
        void onAuditSaved ();
    }

    public AssetAuditDialogFragment() {
    }

    private AssetBaseActivity activity;
    private Asauh audit;
    private String screenMode;

    /**
     * Null when the host does not implement AuditSavedListener; notifyAuditSaved then does
     * nothing.
     */
    private AuditSavedListener listener;

    private EditText nameEdit, descriptionEdit;

    @Override
    public final void onAttach (Context context) {

        super.onAttach(context);

        try {
            // A host of another type leaves listener null instead of failing the attach.
            this.listener = (AuditSavedListener) context;
        } catch (ClassCastException e) {

        }

    }

    @Override
    public final Dialog onCreateDialog (Bundle savedInstanceState) {

        this.setCancelable(false);

        this.activity = (AssetBaseActivity) this.getActivity();

        // Both keys are read from the arguments bundle, so the fragment must be created with
        // arguments that hold a screen mode; the record is expected for edit and clone.
        this.screenMode = this.getArguments().getString("com.assetmgr.SCREEN_MODE");
        this.audit = this.getArguments().getParcelable("EXTRA_PARCELABLE_KEY");

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

        try {

            this.activity = (AssetBaseActivity) this.getActivity();

            ScrollView scrollView = new ScrollView(this.activity);

            LinearLayout layoutContainer = new LinearLayout(this.activity);

            layoutContainer.setOrientation(LinearLayout.VERTICAL);
            layoutContainer.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginSmall, this.activity.cardMarginSmall, this.activity.cardMarginSmall);

            // These params, with their margins, are given only to the description field.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(this.activity.margin, this.activity.cardMarginSmall, this.activity.margin, this.activity.margin);

            nameEdit = new EditText(this.activity);
            nameEdit.setHint("Name");
            nameEdit.setSingleLine();
            nameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            nameEdit.setBackgroundResource(R.drawable.border);
            nameEdit.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginMedium, this.activity.cardMarginSmall, this.activity.cardMarginMedium);

            layoutContainer.addView(nameEdit);

            descriptionEdit = new EditText(this.activity);
            descriptionEdit.setHint("Description");
            descriptionEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            descriptionEdit.setBackgroundResource(R.drawable.border);
            descriptionEdit.setPadding(this.activity.paddingSmall, this.activity.cardMarginMedium, this.activity.paddingSmall, this.activity.cardMarginMedium);

            descriptionEdit.setLayoutParams(layoutParams);

            layoutContainer.addView(descriptionEdit);

            scrollView.addView(layoutContainer);

            String title = "New Asset Audit";

            // Title example: mode CLONE with a record gives "Clone Asset Audit", EDIT with a
            // record gives "Edit Asset Audit", and any other case keeps "New Asset Audit".
            if (this.screenMode.equals("com.assetmgr.EDIT") || this.screenMode.equals("com.assetmgr.CLONE")) {

                if (this.audit != null) {

                    this.nameEdit.setText(this.audit.getAsauh_name());
                    this.descriptionEdit.setText(this.audit.getAsauh_desc());

                    title = (this.screenMode.equals("com.assetmgr.CLONE") ? "Clone" : "Edit") + " Asset Audit";

                }
            }

            builder.setTitle(title);
            builder.setCancelable(false);

            builder.setView(scrollView);

            // By default an AlertDialog button closes the dialog after its listener runs; onStart
            // replaces that handler so that Save can reject input and stay open.
            builder.setPositiveButton("Save", new AuditSaveListener());
            builder.setNegativeButton("Cancel", new AuditCancelListener());

        } catch (Exception e) {}

        return builder.create();
    }

    @Override
    public final void onStart () {

        super.onStart();

        // getDialog is null when the fragment shows no dialog, so the handler is installed only
        // once a dialog exists.
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {

            Button positive = d.getButton(Dialog.BUTTON_POSITIVE);

            positive.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick (View view) {

                    try {

                        final String name = AssetAuditDialogFragment.this.nameEdit.getText().toString();
                        final String description = AssetAuditDialogFragment.this.descriptionEdit.getText().toString();

                        // Only the name is required; an empty description is saved as is.
                        if (name.length() > 0) {

                            // NEW and CLONE both build a fresh Asauh, so a clone takes its name
                            // and description from the fields but leaves the source record
                            // untouched; EDIT changes the passed-in record itself.
                            boolean isNewRecord = AssetAuditDialogFragment.this.screenMode.equals("com.assetmgr.NEW") || AssetAuditDialogFragment.this.screenMode.equals("com.assetmgr.CLONE");

                            if (isNewRecord) {
                                AssetAuditDialogFragment.this.audit = new Asauh();
                            }

                            AssetAuditDialogFragment.this.audit.setAsauh_name(name);
                            AssetAuditDialogFragment.this.audit.setAsauh_desc(description);

                            AssetBaseActivity host = AssetAuditDialogFragment.this.activity;
                            Asauh record = AssetAuditDialogFragment.this.audit;

                            // When offline, the record fields set above stay changed, but no task
                            // starts and the listener is not notified.
                            if (ConnectivityChecker.isNetworkConnected(host)) {
                                host.new SaveAuditTask(record, isNewRecord, AssetAuditDialogFragment.this).execute(new Void[0]);

                                // Reached only when the save task was started.
                                AssetAuditDialogFragment.notifyAuditSaved(AssetAuditDialogFragment.this, AssetAuditDialogFragment.this.audit);
                            } else {
                                host.showShortToast(host.getString(2131886732));
                            }
                        } else {
                            AssetAuditDialogFragment.this.activity.showToast(Toast.LENGTH_LONG, AssetAuditDialogFragment.this.getString(R.string.required_fields_missing));
                        }
                    } catch (Exception e) {}
                }

            });
        }
    }

    /**
     * Static helper that forwards to the dialog's listener if one was captured in onAttach.
     */
    static void notifyAuditSaved (AssetAuditDialogFragment dialog, Asauh audit) {
        if (dialog.listener != null) {
            dialog.listener.onAuditSaved();
        }
    }
}
