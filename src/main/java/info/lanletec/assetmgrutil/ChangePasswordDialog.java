/*
 * Builds a non-cancellable password-change dialog in code, with fields for the current, new and
 * confirmed password and a checkbox that reveals them, hosted by an AssetBaseActivity. The
 * BEING_ENFORCED argument decides whether a notice is shown and whether a cancel button exists.
 * The update button gets a NoOpClickListener at creation, and its real handler is installed in
 * onStart. That handler checks that no field is blank and that the new password equals the
 * confirmation, then, when a network is connected, starts the activity's UpdateSessionTask with
 * the three values and this dialog. Cancel first notifies the host through PasswordDialogListener
 * when the host implements it.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class ChangePasswordDialog extends DialogFragment {
    AssetBaseActivity activity;
    /**
     * True adds the notice and leaves out the cancel button, so the user cannot leave without
     * updating.
     */
    boolean isEnforced;
    /**
     * Stays null when the host context does not implement the interface, and the cancel handler
     * checks for that.
     */
    PasswordDialogListener listener;
    private EditText currentPasswordField;
    private EditText confirmPasswordField;
    private EditText newPasswordField;

    interface PasswordDialogListener {
        void onPasswordChangeCancelled();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is still accepted: the cast failure is
        // ignored.
        try {
            this.listener = (PasswordDialogListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Together with the builder's setCancelable(false), back presses and taps outside do not
        // dismiss the dialog.
        setCancelable(false);
        this.activity = (AssetBaseActivity) getActivity();
        // An arguments bundle must be set before the dialog is shown; a missing key reads as
        // false.
        this.isEnforced = getArguments().getBoolean("BEING_ENFORCED");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

        // If any step throws, the builder keeps whatever was set so far, and a dialog is still
        // created from it.
        try {
            ScrollView scrollView = new ScrollView(this.activity);
            LinearLayout linearLayout = new LinearLayout(this.activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginSmall,
                    this.activity.cardMarginSmall, this.activity.cardMarginSmall);

            TextView textView = new TextView(this.activity);
            textView.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginMedium,
                    this.activity.cardMarginSmall, this.activity.cardMarginMedium);
            textView.setText("You are required to change your password before you can continue.");

            // The notice view is built on every call but added only for an enforced change.
            if (this.isEnforced) {
                linearLayout.addView(textView);
            }

            this.currentPasswordField = new EditText(this.activity);
            this.currentPasswordField.setHint("Enter Current Password");
            this.currentPasswordField.setSingleLine();
            // The password variation masks the typed characters.
            this.currentPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.currentPasswordField.setBackgroundResource(R.drawable.edittext_box);
            this.currentPasswordField.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginMedium,
                    this.activity.cardMarginSmall, this.activity.cardMarginMedium);
            linearLayout.addView(this.currentPasswordField);

            this.newPasswordField = new EditText(this.activity);
            this.newPasswordField.setHint("Enter New Password");
            this.newPasswordField.setSingleLine();
            this.newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.newPasswordField.setBackgroundResource(R.drawable.edittext_box);
            this.newPasswordField.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginMedium,
                    this.activity.cardMarginSmall, this.activity.cardMarginMedium);
            linearLayout.addView(this.newPasswordField);

            this.confirmPasswordField = new EditText(this.activity);
            this.confirmPasswordField.setHint("Confirm New Password");
            this.confirmPasswordField.setSingleLine();
            this.confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.confirmPasswordField.setBackgroundResource(R.drawable.edittext_box);
            this.confirmPasswordField.setPadding(this.activity.cardMarginSmall, this.activity.cardMarginMedium,
                    this.activity.cardMarginSmall, this.activity.cardMarginMedium);
            linearLayout.addView(this.confirmPasswordField);

            // One checkbox switches all three fields between masked and visible input together.
            CheckBox showCharactersBox = new CheckBox(this.activity);
            showCharactersBox.setText("Show characters");
            showCharactersBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After each type switch, the cursor is put back at the end of the existing text.
                    if (!showCharactersBox.isChecked()) {
                        ChangePasswordDialog.this.currentPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        ChangePasswordDialog.this.currentPasswordField.setSelection(ChangePasswordDialog.this.currentPasswordField.length());
                        ChangePasswordDialog.this.newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        ChangePasswordDialog.this.newPasswordField.setSelection(ChangePasswordDialog.this.newPasswordField.length());
                        ChangePasswordDialog.this.confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        ChangePasswordDialog.this.confirmPasswordField.setSelection(ChangePasswordDialog.this.confirmPasswordField.length());
                        return;
                    }
                    ChangePasswordDialog.this.currentPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ChangePasswordDialog.this.currentPasswordField.setSelection(ChangePasswordDialog.this.currentPasswordField.length());
                    ChangePasswordDialog.this.newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ChangePasswordDialog.this.newPasswordField.setSelection(ChangePasswordDialog.this.newPasswordField.length());
                    ChangePasswordDialog.this.confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ChangePasswordDialog.this.confirmPasswordField.setSelection(ChangePasswordDialog.this.confirmPasswordField.length());
                }
            });
            linearLayout.addView(showCharactersBox);

            scrollView.addView(linearLayout);
            builder.setTitle("Account Password\n");
            builder.setCancelable(false);
            builder.setView(scrollView);
            // This handler is replaced in onStart, so clicking update runs the checks there.
            builder.setPositiveButton(getString(R.string.generic_button_update), new NoOpClickListener());

            if (!this.isEnforced) {
                builder.setNegativeButton(getString(R.string.generic_button_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The host is told before the dialog is dismissed.
                                if (ChangePasswordDialog.this.listener != null) {
                                    ChangePasswordDialog.this.listener.onPasswordChangeCancelled();
                                }
                                dialog.dismiss();
                            }
                        });
            }
        } catch (Exception e) {
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // No handler is installed when getDialog() returns null.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // -1 is DialogInterface.BUTTON_POSITIVE; setting the button's own listener replaces
            // AlertDialog's handling, which would otherwise dismiss the dialog after the click, so
            // failed checks leave it open.
            dialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String currentPassword = ChangePasswordDialog.this.currentPasswordField.getText().toString();
                        String newPassword = ChangePasswordDialog.this.newPasswordField.getText().toString();
                        String confirmPassword = ChangePasswordDialog.this.confirmPasswordField.getText().toString();

                        // When any field is blank, control falls through to the toast at the end
                        // that asks for each password.
                        if (!ChangePasswordDialog.this.activity.isBlankString(currentPassword)
                                && !ChangePasswordDialog.this.activity.isBlankString(newPassword)
                                && !ChangePasswordDialog.this.activity.isBlankString(confirmPassword)) {

                            // An exact, case-sensitive match between the new password and the
                            // confirmation; the current password is not compared here.
                            if (!newPassword.equals(confirmPassword)) {
                                ChangePasswordDialog.this.activity.showToast(Toast.LENGTH_LONG,
                                        ChangePasswordDialog.this.getString(R.string.toastEnterNewPasswordTallies));
                                return;
                            }

                            // Without a network connection a short toast is shown and nothing is
                            // sent.
                            if (ConnectivityChecker
                                    .isNetworkConnected(ChangePasswordDialog.this.activity)) {
                                // The dialog itself is handed to the task and is not dismissed
                                // here.
                                ChangePasswordDialog.this.activity.new UpdateSessionTask(
                                        currentPassword, newPassword, confirmPassword,
                                        ChangePasswordDialog.this).execute(new Void[0]);
                            } else {
                                ChangePasswordDialog.this.activity
                                        .showShortToast(ChangePasswordDialog.this.activity
                                                .getString(R.string.toastServerNotConnected));
                            }
                            // Returning here skips the blank-fields toast below.
                            return;
                        }
                        ChangePasswordDialog.this.activity.showToast(Toast.LENGTH_LONG,
                                ChangePasswordDialog.this.getString(R.string.toastEnterEachOfPasswords));
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
