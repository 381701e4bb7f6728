/*
 * A non-cancelable dialog that checks, sets, changes or removes the app PIN held in the host
 * activity's shared preferences. onCreateDialog reads the screen mode and the SHOULD_ENABLE and
 * IS_HOME flags from the arguments. It builds three numeric password fields and decides which of
 * them are shown. onStart runs after the dialog is shown and replaces the positive button's
 * handler. That handler validates the input and closes the dialog only on success, so a wrong
 * entry can be retried. Outcomes go to the host through reportResult, and only if the host
 * implements PinResultListener.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The host must be an AssetBaseActivity, and an arguments bundle must be set before the dialog is
 * created.
 */
public class PinDialogFragment extends androidx.fragment.app.DialogFragment {

    private EditText pinInput;
    private EditText newPinInput;
    private EditText confirmPinInput;
    AssetBaseActivity activity;
    String screenMode;
    /**
     * Echoed back unchanged in every result. In NEW mode outside the home check, true means a new
     * PIN is being set.
     */
    boolean shouldEnable;
    /**
     * When true, the dialog only verifies the PIN, never changes the stored preferences, and
     * reports a cancel to the listener.
     */
    private boolean isHome;
    PinResultListener resultListener;

    /**
     * The first argument repeats shouldEnable. The second tells whether the PIN step succeeded
     * (true) or was cancelled (false).
     */
    interface PinResultListener { void onPinResult(boolean shouldEnable, boolean enablePin); }

    /**
     * On success the listener is told true and a toast follows: "Welcome back!" when isHome,
     * "Done" otherwise. On cancel, only an isHome dialog tells the listener. With no listener,
     * nothing happens at all, including the toast.
     */
    static void reportResult(PinDialogFragment fragment, boolean shouldEnable, boolean enable) {
        PinResultListener listener = fragment.resultListener;
        if (listener != null) {
            if (enable) {
                listener.onPinResult(shouldEnable, true);
                if (fragment.isHome)
                    fragment.activity.showToast(Toast.LENGTH_LONG, "Welcome back!");
                else
                    fragment.activity.showToast(Toast.LENGTH_LONG, "Done");
            } else {
                if (fragment.isHome) listener.onPinResult(shouldEnable, false);
            }
        }
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        // If the host does not implement the interface, resultListener stays null and every result
        // is dropped.
        try { this.resultListener = (PinResultListener) activity; }
        catch (ClassCastException e) {}
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches cannot close the dialog, so only the buttons end it.
        setCancelable(false);
        activity = (AssetBaseActivity) getActivity();
        // The arguments must include a screen mode, because the equals calls below throw on null.
        screenMode = getArguments().getString("com.assetmgr.SCREEN_MODE");
        shouldEnable = getArguments().getBoolean("SHOULD_ENABLE");
        isHome = getArguments().getBoolean("IS_HOME");
        // only the current PIN is asked for
        boolean verifyPin = false;
        // verifyPin is true when isHome is set, or in NEW mode with shouldEnable false, which
        // removes the PIN. It is false in EDIT mode and in NEW mode with shouldEnable true outside
        // home.
        if (isHome || (screenMode.equals("com.assetmgr.NEW") && !shouldEnable)) {
            verifyPin = true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        try {
            ScrollView scrollView = new ScrollView(activity);
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(activity.cardMarginSmall, activity.cardMarginSmall,
                    activity.cardMarginSmall, activity.cardMarginSmall);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(activity.margin, activity.cardMarginSmall, activity.margin, activity.margin);
            String message = "Please enter your " + activity.getString(R.string.app_name) + " PIN to continue.";
            TextView dialogTextView = new TextView(activity);
            dialogTextView.setPadding(activity.cardMarginSmall, activity.cardMarginMedium,
                    activity.cardMarginSmall, activity.cardMarginMedium);
            String dialogMessage = message;
            // Only the setting and changing flows replace the PIN prompt with the change_app_pin
            // text.
            if (!verifyPin) {
                dialogMessage = getString(R.string.change_app_pin);
            }
            dialogTextView.setText(dialogMessage);
            linearLayout.addView(dialogTextView);
            pinInput = new EditText(activity);
            pinInput.setHint("Enter Current PIN");
            pinInput.setSingleLine();
            // A number class with the password variation masks the typed digits.
            pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            pinInput.setBackgroundResource(2131230877);
            pinInput.setPadding(activity.cardMarginSmall, activity.cardMarginMedium,
                    activity.cardMarginSmall, activity.cardMarginMedium);
            linearLayout.addView(pinInput);
            // The current-PIN field starts hidden and is shown again below for EDIT mode or when
            // verifying.
            pinInput.setVisibility(View.GONE);
            newPinInput = new EditText(activity);
            newPinInput.setHint("Enter New PIN");
            newPinInput.setSingleLine();
            newPinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            newPinInput.setBackgroundResource(2131230877);
            newPinInput.setPadding(activity.cardMarginSmall, activity.cardMarginMedium,
                    activity.cardMarginSmall, activity.cardMarginMedium);
            linearLayout.addView(newPinInput);
            confirmPinInput = new EditText(activity);
            confirmPinInput.setHint("Confirm New PIN");
            confirmPinInput.setSingleLine();
            confirmPinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            confirmPinInput.setBackgroundResource(2131230877);
            confirmPinInput.setPadding(activity.cardMarginSmall, activity.cardMarginMedium,
                    activity.cardMarginSmall, activity.cardMarginMedium);
            linearLayout.addView(confirmPinInput);
            final CheckBox showChars = new CheckBox(activity);
            showChars.setText("Show characters");
            // Switches masking on all three fields at once, hidden ones included. Each field's
            // cursor is put back at the end of its text after its input type changes.
            showChars.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (!showChars.isChecked()) {
                        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        pinInput.setSelection(pinInput.length());
                        newPinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        newPinInput.setSelection(newPinInput.length());
                        confirmPinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        confirmPinInput.setSelection(confirmPinInput.length());
                    } else {
                        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        pinInput.setSelection(pinInput.length());
                        newPinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        newPinInput.setSelection(newPinInput.length());
                        confirmPinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        confirmPinInput.setSelection(confirmPinInput.length());
                    }
                }
            });
            linearLayout.addView(showChars);
            scrollView.addView(linearLayout);
            // EDIT is checked first and shows all three fields. It wins even when verifyPin is
            // true, so an isHome dialog in EDIT mode shows three fields with an OK button.
            // Verifying shows only the current PIN. Otherwise only the new and confirm fields are
            // visible.
            if (screenMode.equals("com.assetmgr.EDIT")) {
                pinInput.setVisibility(View.VISIBLE);
            } else if (verifyPin) {
                newPinInput.setVisibility(View.GONE);
                confirmPinInput.setVisibility(View.GONE);
                pinInput.setVisibility(View.VISIBLE);
            }
            String positiveButtonText = verifyPin ? "OK" : "Save"; 
            builder.setTitle("App Access PIN\n");
            builder.setCancelable(false);
            builder.setView(scrollView);
            // AlertDialog would close after any click handled through the builder, so this
            // listener is only a placeholder. The real handler is set on the button in onStart.
            builder.setPositiveButton(positiveButtonText,  new NoOpClickListener());
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Reports a cancel before closing. reportResult calls the listener only when
                    // isHome is set.
                    reportResult(PinDialogFragment.this, shouldEnable, false);
                    dialog.dismiss();
                }
            });

        } catch (Exception e) { }
        // If building the views threw, the builder still returns a dialog with whatever was set
        // before the failure.
        return builder.create();
    }

    @Override
    public final void onStart() {
        // super.onStart shows the dialog, and only after that does getButton return the button.
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    boolean wasSuccessful = false;
                    try {
                        // All three fields are read whatever their visibility. A hidden field
                        // normally gives empty text.
                        String pin = pinInput.getText().toString();
                        String newPin = newPinInput.getText().toString();
                        String confirmPin = confirmPinInput.getText().toString();
                        // Checks run in this order: all three fields non-blank, the current PIN
                        // equals the stored one, and the new PIN equals its confirmation. For
                        // example, with 1234 stored, entering 1234, 5678 and 5679 shows "pins do
                        // not match" and the dialog stays open. If no PIN is stored, the lookup
                        // gives null and every entry is rejected as wrong.
                        if (screenMode.equals("com.assetmgr.EDIT")) {
                            if (activity.isBlankString(pin)) {
                                activity.showToast(Toast.LENGTH_LONG, getString(R.string.please_enter_a_pin));
                            } else if (activity.isBlankString(newPin)) {
                                activity.showToast(Toast.LENGTH_LONG, getString(R.string.please_enter_a_pin));
                            } else if (activity.isBlankString(confirmPin)) {
                                activity.showToast(Toast.LENGTH_LONG, getString(R.string.please_enter_a_pin));
                            } else if (!pin.equals(activity.prefs.getString(activity.getString(R.string.app_pin), null))) {
                                activity.showToast(Toast.LENGTH_LONG, getString(R.string.wrong_pin));
                            } else if (!newPin.equals(confirmPin)) {
                                activity.showToast(Toast.LENGTH_LONG, getString(R.string.pins_do_not_match));
                            } else {
                                // Each write uses its own editor and is applied asynchronously.
                                activity.prefs.edit().putBoolean(getString(R.string.app_has_pin), true).apply();
                                activity.prefs.edit().putString(getString(R.string.app_pin), newPin).apply();
                                reportResult(PinDialogFragment.this, shouldEnable, true);
                                wasSuccessful = true;
                            }
                        } else if (screenMode.equals("com.assetmgr.NEW")) {
                            // Sets a new PIN without asking for the existing one. With isHome set,
                            // control falls to the verify branch even when shouldEnable is true.
                            if (shouldEnable && !isHome) {
                                if (activity.isBlankString(newPin)) {
                                    activity.showToast(Toast.LENGTH_LONG, getString(R.string.please_enter_a_pin));
                                } else if (activity.isBlankString(confirmPin)) {
                                    activity.showToast(Toast.LENGTH_LONG, getString(R.string.please_enter_a_pin));
                                } else if (!newPin.equals(confirmPin)) {
                                    activity.showToast(Toast.LENGTH_LONG, getString(R.string.pins_do_not_match));
                                } else {
                                    activity.prefs.edit().putBoolean(getString(R.string.app_has_pin), true).apply();
                                    activity.prefs.edit().putString(getString(R.string.app_pin), newPin).apply();
                                    reportResult(PinDialogFragment.this, shouldEnable, true);
                                    wasSuccessful = true;
                                }
                            } else {
                                // The verify path needs a non-blank PIN equal to the stored one.
                                if (activity.isBlankString(pin)) {
                                    activity.showToast(Toast.LENGTH_LONG, getString(R.string.please_enter_a_pin));
                                } else if (!pin.equals(activity.prefs.getString(activity.getString(R.string.app_pin), null))) {
                                    activity.showToast(Toast.LENGTH_LONG, getString(R.string.wrong_pin));
                                }
                                else {
                                    // Outside the home check, a verified PIN removes the stored
                                    // PIN. Storing null through the editor removes the key, and
                                    // the has-PIN flag is cleared.
                                    if (!isHome) {
                                        activity.prefs.edit().putBoolean(getString(R.string.app_has_pin), false).apply();
                                        activity.prefs.edit().putString(getString(R.string.app_pin), null).apply();
                                    }
                                    reportResult(PinDialogFragment.this, shouldEnable, true);
                                    wasSuccessful = true;
                                }
                            }
                         }
                    } catch (Exception e) {

                    }
                    // On failure the dialog stays open with its input kept, so the user can retry.
                    if (wasSuccessful) dialog.dismiss();
                }
            });
        }
    }
}
