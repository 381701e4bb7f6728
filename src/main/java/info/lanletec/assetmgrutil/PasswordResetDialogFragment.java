/*
 * Shows a non-cancelable dialog that asks for an email address and starts a password reset request
 * for it. onAttach takes the host as a result listener if it implements one, and onCreateDialog
 * builds the layout in code. onStart replaces the OK button's handler, so a click validates the
 * input instead of closing the dialog. OK and the Enter key both call requestPasswordReset, which
 * checks the field and the network, then hands the address and this fragment to the activity's
 * SendTask. Cancel reports a failed result with a null email and dismisses.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;


// A DialogFragment that displays a password reset dialog with email entry
public class PasswordResetDialogFragment extends DialogFragment {

	/**
	 * Host activity, assigned in onCreateDialog; requestPasswordReset reads it, so it is only
	 * usable after the dialog is built.
	 */
	AssetBaseActivity activity;
    /**
     * Stays null when the host does not implement PasswordResetListener, which is why the cancel
     * handler checks it.
     */
    PasswordResetListener callback;
	private EditText emailField;

	// Use this instance of the interface to deliver
	// the result back to the calling activity
	interface PasswordResetListener {
		void onResetResult(String email, boolean success);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			// A host without the interface throws ClassCastException here; it is ignored and
			// callback stays null.
			callback = (PasswordResetListener) activity;
		} catch (ClassCastException castException) {
			// bypass silently
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Set on the fragment itself, because a DialogFragment governs cancelability and the
		// builder flag alone would not stop back presses or outside touches from dismissing it.
		setCancelable(false);
		activity = (AssetBaseActivity) getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		try {
			int thin = activity.cardMarginSmall;
			ScrollView rootView = new ScrollView(activity);
			LinearLayout sectionLayout = new LinearLayout(activity);
			sectionLayout.setOrientation(LinearLayout.VERTICAL);
			int frame = activity.cardMarginMedium;
			sectionLayout.setPadding(frame, frame, frame, frame);

			TextView descriptionLabel = new TextView(activity);
			descriptionLabel.setText("Enter your registered email address below to receive a password reset link.");
			descriptionLabel.setPadding(thin, thin, thin, thin);

			emailField = new EditText(activity);
			emailField.setHint("Email address");
			emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			emailField.setBackgroundResource(R.drawable.xml_forms_textview_border);
			emailField.setPadding(thin, thin, thin, thin);
			emailField.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Events other than key-down return true and are consumed, so the key-up of
					// Enter does not reach the field.
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
					// Enter submits on key-down; returning false lets the event carry on.
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						requestPasswordReset(PasswordResetDialogFragment.this);
					}
					return false;
				}
			});

			sectionLayout.addView(descriptionLabel);
			sectionLayout.addView(emailField);

			rootView.addView(sectionLayout);

			builder.setTitle("Password Reset");
			builder.setCancelable(false);
			builder.setView(rootView);
			// Placeholder handler; the real OK handler is set in onStart so a click does not close
			// the dialog.
			builder.setPositiveButton(getString(R.string.dialog_button_ok), new ConfirmClickListener());
			builder.setNegativeButton(getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface di, int i) {
					// cancel dialog
					if (callback != null) callback.onResetResult(null, false);
					di.dismiss();
				}
			});
		} catch (Exception ignored) {
		}
		// If building the views throws, a dialog is still returned with whatever was set before
		// the failure.
		return builder.create();

	}

	// need to override onStart() method of DialogFragment not the
	// AlertDialog.Builder: we need to implement the listener
	// in order to validate and possibly preserve the dialog
	public void onStart() {
		super.onStart();
		// The buttons exist only once the dialog is shown, which super.onStart does, so the
		// listener is attached here rather than through the builder.
		AlertDialog dialog = (AlertDialog) getDialog();
		if (dialog != null) {
			Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
			positiveButton.setOnClickListener(new View.OnClickListener()
			{
		        @Override
		        public void onClick(View v)
		        {
		            try {
						requestPasswordReset(PasswordResetDialogFragment.this);
					} catch (Exception ignored) {
					}
		        }
		    });
		}
	}

	/**
	 * Static and given the fragment explicitly. A blank address only shows a toast and no network
	 * shows the not-available message; both leave the dialog open for another try.
	 */
	static void requestPasswordReset(PasswordResetDialogFragment pdf) {
		String email = pdf.emailField.getText().toString();
		if (pdf.activity.isBlankString(email)) {
			pdf.activity.showShortToast("Email address is required");
		} else {
			AssetBaseActivity activity = pdf.activity;
			if (ConnectivityChecker.isNetworkConnected(activity)) {
				activity.new SendTask(email, pdf).execute();
			} else {
				activity.showShortToast(activity.getString(R.string.msg_network_not_available));
			}
		}
	}

}
