/*
 * Non-cancelable dialog with a status text inside a scroll view, a fetch button and a Cancel
 * button. onCreateDialog builds the views and keeps the host activity and the status TextView in
 * fields. onStart then replaces the positive button's handler. Pressing that button keeps the
 * dialog open and runs the activity's FetchResponseTask with the status view when a network is
 * connected, or shows a toast otherwise.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import info.lanletec.assetmgrutil.ConnectivityChecker;

public class GeoIpDialogFragment extends DialogFragment {
	AssetBaseActivity activity;
	private TextView statusView;
	@Override
	public final Dialog onCreateDialog(Bundle savedState) {
		setCancelable(false);
		// The host must be an AssetBaseActivity; the cast fails for any other host.
		activity = (AssetBaseActivity) getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		try {
			// various Android views
			ScrollView scrollView = new ScrollView(activity);
			LinearLayout mainLayout = new LinearLayout(activity);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			int p = activity.cardMarginSmall;
			mainLayout.setPadding(p, p, p, p);
			// text view
			statusView = new TextView(activity);
			p = activity.cardMarginSmall;
			statusView.setPadding(p, activity.cardMarginMedium, p, activity.cardMarginMedium);
			// fetch button
			Button fetchButton = new Button(activity);
			fetchButton.setText("Fetch Geo IP data");
			fetchButton.setOnClickListener(new GeoIpButtonClickListener());
			mainLayout.addView(statusView);
			scrollView.addView(mainLayout);
			builder.setTitle("Geo IP Data\n");
			builder.setCancelable(false);
			builder.setView(scrollView);
			// button listeners
			builder.setPositiveButton("Fetch Geo IP data", new GeoIpFetchClickListener());
			builder.setNegativeButton("Cancel", new GeoIpCancelClickListener());
		}
		catch (Exception e) {
		}
		return builder.create();
	}
	@Override
	public final void onStart() {
		super.onStart();
		// AlertDialog buttons exist only after the dialog is shown, which super.onStart does, so
		// the handler is replaced here rather than in onCreateDialog.
		final AlertDialog dialog = (AlertDialog) getDialog();
		if(dialog != null) {
			Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
			// Setting the listener on the button itself bypasses the builder's handler, which
			// would otherwise dismiss the dialog after the click.
			positiveButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View v) {
					try {
						// The status view is handed to the task so that it can write the fetched
						// result into the dialog.
						if (ConnectivityChecker.isNetworkConnected(activity)) {
							(activity.new FetchResponseTask(statusView)).execute();
						}
						else {
							activity.showShortToast(activity.getString(2131886732));
						}
					}
					catch (Exception e) {
					}
				}
			});
		}
	}
}
