/*
 * Builds a non-cancelable dialog in code for creating, editing or cloning an Assta status, chosen
 * by the screen mode and the record in the fragment arguments. onCreateDialog lays out name and
 * description fields, a captioned spinner supplied by the activity and an action checkbox, and
 * pre-fills them for EDIT and CLONE. onStart replaces the Save button's handler so that a missing
 * name leaves the dialog open. A valid save writes the fields into a record, hands it to
 * activity.startStatusTask, and then notifies the host if it implements StatusDialogListener.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import info.lanletec.dbutils.assta.vo.Assta;

public class StatusDialog extends DialogFragment
{
    /**
     * Implemented by the host activity. onAttach casts the context to it, and a host that does not
     * implement it leaves listener null, so saves go unannounced.
     */
    interface StatusDialogListener
    {
        void onStatusSaved();
    }

    private EditText nameField;
    private EditText descField;

    private CheckBox actionBox;

    AssetBaseActivity activity;
    Assta asset;
    StatusDialogListener listener;
    String screenMode;

    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            this.listener = (StatusDialogListener)context;
        }
        catch (ClassCastException ex) { }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Cancel is disabled so that the dialog closes only through its buttons.
        setCancelable(false);

        this.activity = ((AssetBaseActivity)getActivity());
        this.screenMode = getArguments().getString("com.assetmgr.SCREEN_MODE");
        this.asset = ((Assta)getArguments().getParcelable("EXTRA_PARCELABLE_KEY"));

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        try
        {
            this.activity = ((AssetBaseActivity)getActivity());

            //// outer layout 1 ////////////////
            ScrollView outerLayout1 = new ScrollView(this.activity);

            //// linear layout 1 ////////////////
            LinearLayout linearLayout1 = new LinearLayout(this.activity);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);
            linearLayout1.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginSmall, this.activity.cardMarginSmall, this.activity.cardMarginSmall);
            // inputParams1 is one LayoutParams object shared by the description field and the
            // spinner row, so changing it changes both.
            LinearLayout.LayoutParams inputParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            inputParams1.setMargins(this.activity.margin, this.activity.cardMarginSmall, this.activity.margin, this.activity.margin);

            //// name ////////////////
            this.nameField = new EditText(this.activity);
            this.nameField.setHint("Name");
            this.nameField.setSingleLine();
            // Cap-words input capitalizes the first letter of each word in the name.
            this.nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            this.nameField.setBackgroundResource(2131230877);
            this.nameField.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginMedium, this.activity.cardMarginSmall, this.activity.cardMarginMedium);
            linearLayout1.addView(this.nameField);
            //// desc ////////////////
            this.descField = new EditText(this.activity);
            this.descField.setHint("Description");
            this.descField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            this.descField.setBackgroundResource(2131230877);
            this.descField.setPadding(this.activity.paddingSmall, this.activity.cardMarginMedium, this.activity.paddingSmall, this.activity.cardMarginMedium);
            this.descField.setLayoutParams(inputParams1);

            linearLayout1.addView(this.descField);

            //// linear layout 2 ////////////////
            LinearLayout linearLayout2 = new LinearLayout(this.activity);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setLayoutParams(inputParams1);

            //// title spinner text ////////////////
            LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            TextView txtCaption = new TextView(this.activity);
            txtCaption.setText("Select one...");
            txtCaption.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginMedium, this.activity.cardMarginSmall, this.activity.cardMarginMedium);
            txtCaption.setLayoutParams(txtParams);

            //// title spinner
            Spinner titleSpinner = this.activity.createCategorySpinner();

            linearLayout2.addView(txtCaption);
            linearLayout2.addView(titleSpinner);

            this.activity.bindStatusSpinner();

            linearLayout1.addView(linearLayout2);
            //// title spinner end ////////////////
            //// action ////////////////
            TextView actionDesc = new TextView(this.activity);
            actionDesc.setText("Use this status as an asset action?");
            actionDesc.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginMedium, this.activity.cardMarginSmall, this.activity.cardMarginMedium);
            actionDesc.setLayoutParams(txtParams);

            this.actionBox = new CheckBox(this.activity);
            this.actionBox.setText("Use this status as an asset action?");
            this.actionBox.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginMedium, this.activity.cardMarginSmall, this.activity.cardMarginMedium);

            linearLayout1.addView(this.actionBox);

            outerLayout1.addView(linearLayout1);

            //// build dialog
            String dialogTitle = "New Status";

            // The title stays "New Status" unless the mode is EDIT or CLONE and an Assta was
            // passed, in which case it becomes "Edit Status" or "Clone Status".
            String actionMode = "Edit";
            if ((this.screenMode.equals("com.assetmgr.EDIT")) || (this.screenMode.equals("com.assetmgr.CLONE"))) {
                if (this.asset != null) {
                    this.nameField.setText(this.asset.getAssta_name());
                    this.descField.setText(this.asset.getAssta_desc());

                    String statusColr = this.asset.getAssta_colr();
                    try {
                        // Selects the first item whose name equals the stored colr value. With no
                        // match or a null colr the spinner keeps its position, and any exception
                        // here is ignored.
                        for (int i = 0; i < titleSpinner.getAdapter().getCount(); i++) {
                            NameValuePair su = (NameValuePair)titleSpinner.getAdapter().getItem(i);
                            if (su.getName().equals(statusColr)) {
                                titleSpinner.setSelection(i);
                                break;
                            }
                        }
                    } catch (Exception exCatType) {}

                    int statusAction = this.asset.getAssta_actn();
                    // Only an actn of exactly 1 checks the box; 0, 2 or any other value leaves it
                    // clear.
                    this.actionBox.setChecked(statusAction != 1 ? false : true);

                    if (this.screenMode.equals("com.assetmgr.CLONE")) {
                        actionMode = "Clone";
                    }
                    dialogTitle = actionMode + " Status";
                }
            }
            builder.setTitle(dialogTitle);
            builder.setCancelable(false);
            // Save gets a do-nothing listener so the button exists for onStart to take over;
            // Cancel uses DismissClickListener.
            builder.setView(outerLayout1)
                    .setPositiveButton("Save", new DoNothingClickListener())
                    .setNegativeButton("Cancel", new DismissClickListener());
        }
        catch (Exception ex) { }
        return builder.create();
    }

    public void onStart()
    {
        super.onStart();
        AlertDialog dialog = (AlertDialog)getDialog();
        if (dialog != null)
        {
            // Button -1 is BUTTON_POSITIVE. A View click listener replaces the dialog's
            // auto-dismiss, so the dialog stays open after the name-required toast.
            dialog.getButton(-1).setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    try
                    {
                        String astatName = StatusDialog.this.nameField.getText().toString();
                        String astatDesc = StatusDialog.this.descField.getText().toString();
                        // The colr value comes from the activity's currentTitle2 field, not from
                        // the spinner in this dialog.
                        String astatColr = StatusDialog.this.activity.currentTitle2;
                        int astatAction = StatusDialog.this.actionBox.isChecked() ? 1 : 0;

                        // Any name of at least one character passes, including a name made only of
                        // spaces.
                        if (astatName.length() > 0)
                        {
                            boolean newStatus = false;
                            // NEW and CLONE save a fresh Assta, so a clone leaves the passed-in
                            // record untouched and carries over none of its other fields. EDIT
                            // updates the passed record in place and so needs one; without it the
                            // exception path shows the could-not-save toast.
                            if ((StatusDialog.this.screenMode.equals("com.assetmgr.NEW")) || (StatusDialog.this.screenMode.equals("com.assetmgr.CLONE")))
                            {
                                newStatus = true;
                                StatusDialog.this.asset = new Assta();
                            }
                            StatusDialog.this.asset.setAssta_name(astatName);
                            StatusDialog.this.asset.setAssta_desc(astatDesc);
                            StatusDialog.this.asset.setAssta_colr(astatColr);
                            StatusDialog.this.asset.setAssta_actn(astatAction);

                            StatusDialog.this.activity.startStatusTask(StatusDialog.this.asset, newStatus, false, StatusDialog.this);
                            // The listener is told as soon as startStatusTask returns, whatever
                            // the task later does, and the dialog itself is not dismissed here.
                            if (StatusDialog.this.listener != null) {
                                StatusDialog.this.listener.onStatusSaved();
                            }
                        }
                        else
                        {
                            StatusDialog.this.activity.showToast(Toast.LENGTH_LONG, StatusDialog.this.getString(R.string.name_required));
                        }
                    }
                    catch (Exception ex)
                    {
                        StatusDialog.this.activity.showToast(Toast.LENGTH_LONG, "Could not save the status.");
                    }
                }
            });
        }
    }
}
