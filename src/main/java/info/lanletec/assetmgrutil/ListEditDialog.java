/*
 * A dialog fragment that creates, edits or clones one Aslst list through a name field and a
 * description field. onCreateDialog reads the screen mode and the list from the fragment
 * arguments, builds the form and pre-fills it for edit and clone. onStart then puts its own click
 * handler on the Save button, which checks the name and hands the list to the activity's
 * SaveListTask when the network is up. A host that implements OnListSavedListener is notified
 * after each Save click with a non-empty name.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import info.lanletec.dbutils.aslst.vo.Aslst;

public class ListEditDialog extends DialogFragment
{
    AssetBaseActivity activity;
    OnListSavedListener listener;
    Aslst list;
    String screenMode;
    private EditText nameInput;
    private EditText descriptionInput;

    /**
     * The listener stays null when the host does not implement OnListSavedListener, and Save then
     * notifies no one.
     */
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            this.listener = (OnListSavedListener)context;
        }
        catch (ClassCastException ex) {}
    }

    public Dialog onCreateDialog(final Bundle bundle) {
        this.setCancelable(false);
        this.activity = (AssetBaseActivity)this.getActivity();
        // Both argument reads happen before the try, so the fragment must be created with
        // arguments or this call throws.
        this.screenMode = this.getArguments().getString("com.assetmgr.SCREEN_MODE");
        this.list = this.getArguments().getParcelable("EXTRA_PARCELABLE_KEY");
        // The title stays "New List" unless the mode is EDIT or CLONE and a list was passed.
        String str = "New List";
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Any exception while building the form is swallowed, and the dialog is created from
        // whatever the builder holds so far.
        try {
            this.activity = (AssetBaseActivity)this.getActivity();
            final ScrollView view = new ScrollView(activity);
            final LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(activity.margin, activity.cardMarginSmall, activity.margin, activity.margin);
            // Name input field
            nameInput = new EditText(activity);
            nameInput.setHint("Name");
            nameInput.setSingleLine();
            nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            nameInput.setBackgroundResource(2131230877);
            nameInput.setPadding(activity.cardMarginSmall, activity.cardMarginMedium, activity.cardMarginSmall, activity.cardMarginMedium);
            layout.addView(nameInput);
            // Description input field
            descriptionInput = new EditText(activity);
            descriptionInput.setHint("Description");
            descriptionInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            descriptionInput.setBackgroundResource(2131230877);
            descriptionInput.setPadding(activity.paddingSmall, activity.cardMarginMedium, activity.paddingSmall, activity.cardMarginMedium);
            descriptionInput.setLayoutParams(layoutParams);
            layout.addView(descriptionInput);
            // Set the dialog content
            view.addView(layout);
            // Pre-fill data if in edit/clone mode
            if (screenMode.equals("com.assetmgr.EDIT") || screenMode.equals("com.assetmgr.CLONE")) {
                if (list != null) {
                    nameInput.setText(list.getAslst_name());
                    descriptionInput.setText(list.getAslst_desc());
                    str = (screenMode.equals("com.assetmgr.CLONE") ? "Clone" : "Edit") + " List";
                }
            }
            // Set dialog title and buttons
            builder.setTitle(str);
            builder.setCancelable(false);
            builder.setView(view);
            // Custom save button logic (prevent auto dismiss)
            builder.setPositiveButton("Save", new NoOpClickListener());
            builder.setNegativeButton("Cancel", new DismissClickListener());
        } catch (Exception ex) {
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final String name = nameInput.getText().toString();
                        final String description = descriptionInput.getText().toString();
                        // Only an empty name is rejected, so a name of spaces alone passes.
                        if (name.length() > 0) {
                            boolean insert = false;
                            // NEW and CLONE write into a fresh Aslst, so a clone leaves the source
                            // list unchanged. EDIT changes the passed list in place, and a null
                            // list there ends in the swallowed exception.
                            if (screenMode.equals("com.assetmgr.NEW") || screenMode.equals("com.assetmgr.CLONE")) {
                                insert = true;
                                list = new Aslst();
                            }
                            list.setAslst_name(name);
                            list.setAslst_desc(description);

                            if (ConnectivityChecker.isNetworkConnected(activity)) {
                                // The task receives this fragment along with the list and the
                                // insert flag.
                                activity.new SaveListTask(list, insert, ListEditDialog.this).execute(new Void[0]);
                            } else {
                                activity.showShortToast(activity.getString(2131886732));
                            }

                            // The listener runs right after the task is started or the offline
                            // toast is shown. It does not wait for the save to finish.
                            if (listener != null) {
                                listener.onListSaved();
                            }
                        } else {
                            activity.showToast(Toast.LENGTH_LONG, getString(2131886663));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    /**
     * Implemented by the host activity to hear about Save clicks.
     */
    interface OnListSavedListener
    {
        void onListSaved();
    }
}
