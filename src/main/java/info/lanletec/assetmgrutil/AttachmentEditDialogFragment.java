/*
 * Shows a modal form for an attachment's description and rank and hands valid input to the host
 * activity. onAttach takes the host as the change listener. onCreateDialog builds the form from
 * the fragment arguments and prefills it in edit mode. onStart then swaps the Save button's
 * handler, so that input can be checked before anything happens. Valid input is stored on the
 * activity, which then starts its upload task with this fragment. Cancel tells the listener that
 * no attachment was added and closes the dialog.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import info.lanletec.dbutils.asmda.vo.Asmda;

public class AttachmentEditDialogFragment extends DialogFragment {

    private EditText descriptionInput;
    private EditText rankInput;
    private String mode;
    /**
     * Read from the arguments in onCreateDialog; null unless a parcelable was passed under
     * EXTRA_PARCELABLE_KEY.
     */
    Asmda attachment;
    AssetBaseActivity activity;
    AttachmentDialogListener listener;

    /**
     * The only call shown passes false, from the Cancel button.
     */
    interface AttachmentDialogListener {
        void onAttachmentChanged(boolean isAdd);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the cast fails and listener stays
            // null, so Cancel just dismisses without notifying anyone.
            listener = (AttachmentDialogListener) context;
        } catch (ClassCastException e) {
            // Need to make sure the listener interface is implemented
        }
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Together with builder.setCancelable below, back presses and outside touches do not close
        // the dialog; only the buttons or other code do.
        setCancelable(false);
        // getArguments() must be set with the screen mode key; a null mode throws at the equals
        // check inside the try, and the dialog is created without the title, view or buttons set
        // after that point.
        mode = getArguments().getString("com.assetmgr.SCREEN_MODE");
        attachment = getArguments().getParcelable("EXTRA_PARCELABLE_KEY");
        activity = (AssetBaseActivity)getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        try {
            ScrollView scrollView = new ScrollView(activity);
            LinearLayout dlgAttdLayout = new LinearLayout(activity);
            dlgAttdLayout.setOrientation(LinearLayout.VERTICAL);
            dlgAttdLayout.setPadding(activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall);
            TextView attdDescLabel = new TextView(activity);
            String labelDesc = "Describe the attachment as you would have it displayed.";
            attdDescLabel.setText(labelDesc);
            attdDescLabel.setPadding(activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall);
            descriptionInput = new EditText(activity);
            descriptionInput.setMaxLines(2);
            // The description is limited to 50 characters and 2 visible lines.
            descriptionInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
            descriptionInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            descriptionInput.setBackgroundResource(R.drawable.custom_input_border);
            descriptionInput.setPadding(activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall);
            dlgAttdLayout.addView(attdDescLabel);
            dlgAttdLayout.addView(descriptionInput);
            TextView attdRankLabel = new TextView(activity);
            String labelRank = "Rank this attachment. Make it the default by ranking it 0.";
            attdRankLabel.setText(labelRank);
            attdRankLabel.setPadding(activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall);
            rankInput = new EditText(activity);
            // A plain number input without the signed flag, so the keyboard offers no minus sign
            // for a negative rank.
            rankInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            rankInput.setBackgroundResource(R.drawable.custom_input_border);
            rankInput.setPadding(activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall, activity.cardMarginSmall);
            dlgAttdLayout.addView(attdRankLabel);
            dlgAttdLayout.addView(rankInput);
            scrollView.addView(dlgAttdLayout);
            String dlgTitle = "New Attachment";
            // Fields are prefilled only in edit mode with a non-null attachment; otherwise the
            // title stays "New Attachment" and both inputs start empty.
            if (mode.equals("com.assetmgr.EDIT")) {
                if (attachment != null) {
                    dlgTitle = "Edit Attachment";
                    descriptionInput.setText(attachment.getAsmda_desc());
                    rankInput.setText(String.valueOf(attachment.getAsmda_rank()));
                }
            }
            builder.setTitle(dlgTitle);
            builder.setCancelable(false);
            builder.setView(scrollView);
            // A no-op listener is still needed so that AlertDialog creates the positive button;
            // onStart replaces the button's click handling, which also skips AlertDialog's
            // automatic dismiss after a click.
            builder.setPositiveButton(getString(R.string.save), new EmptyClickListener());
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onAttachmentChanged(false);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
        }

        // Returned even if building failed part-way, so a dialog always appears.
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart() shows the dialog, so its buttons exist only from this point; getDialog()
        // is null when the fragment is not shown as a dialog.
        AlertDialog d = (AlertDialog)getDialog();
        if (d != null) {
            // Replace the positive button's handler so invalid input keeps the dialog open
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String desc = descriptionInput.getText().toString();
                        String strRank = rankInput.getText().toString();
                        // An empty rank becomes 0; for example a blank rank with description
                        // "Invoice" saves as rank 0, the default.
                        if (activity.isBlankString(strRank))
                            strRank = "0";
                        // Rank is parsed before the description check. Text that does not fit an
                        // int throws here and the catch below shows a message.
                        int rank = Integer.parseInt(strRank);

                        if (activity.isBlankString(desc)) {
                            activity.showShortToast("Description is required");
                        } else {
                            // The rank and the description are stored on the activity before the
                            // upload starts. This handler never dismisses the dialog itself; the
                            // fragment is passed on to startUploadTask.
                            activity.setSelectedPosition2(rank);
                            activity.setSearchQuery(desc);
                            activity.startUploadTask(activity.getExportFile(),
                                    activity.getAsmda(),
                                    activity.getSelectedAsset(),
                                    activity.getSearchText(),
                                    activity.getRequestCode(),
                                    AttachmentEditDialogFragment.this);
                        }
                    } catch (NumberFormatException e) {
                        activity.showShortToast("Rank is not a valid number");
                    } catch (Exception e) {
                        activity.showShortToast("Could not save the attachment");
                    }
                }
            });
        }
    }

}
