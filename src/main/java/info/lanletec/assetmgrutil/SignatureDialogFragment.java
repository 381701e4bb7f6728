/*
 * Non-cancelable dialog that collects a signature drawn on a DrawingView inside a card and returns
 * it as a Bitmap through SignatureCallback. onAttach takes the callback from the host when the
 * host implements it. onCreateDialog builds the layout and a Cancel button that reports a null,
 * unsaved result. onStart then replaces the Save and Clear handlers, so Clear wipes the pad and
 * leaves the dialog open, and Save closes it only after a bitmap was captured.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

public class SignatureDialogFragment extends DialogFragment {
	/**
	 * Null when the host does not implement SignatureCallback; each use checks for null, so no
	 * result is delivered in that case.
	 */
	SignatureCallback listener;
	interface SignatureCallback {
		void onSignature(Bitmap signature, boolean saved);
	}
	AssetBaseActivity activity;
	private DrawingView signatureView;
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that is not a SignatureCallback leaves listener null instead of failing the
			// attach.
			listener = (SignatureCallback) context;
		}
		catch (ClassCastException e) {
		}
	}
	@Override
	public final Dialog onCreateDialog(Bundle savedState) {
		setCancelable(false);
		// The host must be an AssetBaseActivity, since the margin, width and elevation values are
		// read from it.
		activity = (AssetBaseActivity) getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		try {
			// various Android views
			ScrollView scrollView = new ScrollView(activity);
			LinearLayout mainLayout = new LinearLayout(activity);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			int p = activity.cardMarginSmall;
			mainLayout.setPadding(p, p, p, p);
			// The signature card fills the width and takes its height from columnWidth.
			ViewGroup.MarginLayoutParams paramsH = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.columnWidth);
			p = activity.cardMarginSmall;
			paramsH.setMargins(p, p, p, p);
			// text view
			TextView textView = new TextView(activity);
			p = activity.cardMarginSmall;
			textView.setPadding(p, activity.cardMarginMedium, p, activity.cardMarginMedium);
			textView.setText("Please sign in the box below.");
			mainLayout.addView(textView);
			// signature pad inside a card
			CardView cardView = new CardView(activity);
			cardView.setCardElevation(activity.cardElevation);
			signatureView = new DrawingView(activity);
			cardView.addView(signatureView);
			mainLayout.addView(cardView, paramsH);
			scrollView.addView(mainLayout);
			builder.setTitle("Signature");
			builder.setCancelable(false);
			builder.setView(scrollView);
			// button listeners
			builder.setPositiveButton("Save", new SignatureSaveClickListener());
			builder.setNegativeButton("Clear", new SignatureClearClickListener());
			// Cancel keeps the builder's dismissing behaviour and reports a null bitmap with saved
			// false before closing.
			builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface dialog, int which) {
					if(listener != null) {
						listener.onSignature(null, false);
					}
					dialog.dismiss();
				}
			});
		}
		catch (Exception e) {
		}
		return builder.create();
	}
	@Override
	public final void onStart() {
		super.onStart();
		final AlertDialog dialog = (AlertDialog) getDialog();
		if(dialog != null) {
			// The buttons exist only once super.onStart has shown the dialog, so the handlers are
			// replaced here.
			Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View v) {
					boolean closeDialog = false;
					try {
						// The capture uses the card that wraps the pad, so the bitmap takes the
						// card's current size, which is full width by columnWidth high.
						View canvasView = (View) signatureView.getParent();
						// createBitmap throws when the width or height is zero, for example before
						// layout, and the catch then leaves the dialog open.
						Bitmap bitmap = Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						// The card is laid out at its current bounds and then drawn, together with
						// the pad's strokes, into the bitmap through the canvas.
						canvasView.layout(canvasView.getLeft(), canvasView.getTop(), canvasView.getRight(), canvasView.getBottom());
						canvasView.draw(canvas);
						// call back
						if(listener != null) {
							listener.onSignature(bitmap, true);
						}
						closeDialog = true;
					}
					catch (Exception e) {
					}
					// The dialog stays open when any capture step throws, so the user can try Save
					// again.
					if(closeDialog) {
						dialog.dismiss();
					}
				}
			});
			Button negativeButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View v) {
					// This handler replaces the default one, so Clear wipes the pad without
					// dismissing the dialog.
					signatureView.clearCanvas();
				}
			});
		}
	}
}
