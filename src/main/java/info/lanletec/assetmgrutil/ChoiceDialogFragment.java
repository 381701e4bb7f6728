/*
 * Builds a full-screen dialog from the dash_menu layout. It shows a title, an optional subtitle,
 * the category, location and status cards, and an asset stats card that appears only when two
 * permissions are held. onAttach takes the host as a DismissListener when it implements one.
 * onCreateDialog reads WHICH, TITLE and SUBTITLE from the arguments and has the host
 * AssetBaseActivity bind each card into the inflated view, and onStart then stretches the window.
 * Cancel tells the listener before dismissing.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

public class ChoiceDialogFragment extends DialogFragment {

  /**
   *
   * The Interface DismissListener.
   */
  interface DismissListener {

    /**
     * On cancel.
     */
    void onCancel();
  }

  int which;
  String title;
  String subtitle;
  /**
   * Set in onCreateDialog by casting getActivity(), so the host must be an AssetBaseActivity;
   * every card binder is called on it.
   */
  AssetBaseActivity activity;
  /**
   * Stays null when the host is not a DismissListener; the Cancel handler checks for that before
   * calling it.
   */
  DismissListener listener;

  /** {@inheritDoc} */
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (DismissListener) context;
    } catch (ClassCastException e) {
      // The host doesn't implement the interface; no listener is set
    }
  }

  /** {@inheritDoc} */
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    activity = (AssetBaseActivity) getActivity();
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // Any exception in this block ends setup at that point; the builder is still returned, holding
    // only what was set before the throw.
    try {
      which = getArguments().getInt("WHICH");
      title = getArguments().getString("TITLE");
      subtitle = getArguments().getString("SUBTITLE");
      LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated with no parent, so the root's layout params are ignored; the builder receives the
      // inner scroll view found below.
      View rootView = inflater.inflate(R.layout.dash_menu, null, false);
      View swipeView = rootView.findViewById(R.id.swipe_refresh);
      activity.initSwipeRefresh((ViewGroup) swipeView);
      NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.mainScroll);
      TextView titleView = (TextView) rootView.findViewById(R.id.search_title);
      titleView.setText(title);
      TextView subtitleView = (TextView) rootView.findViewById(R.id.search_subtitle);
      if (activity.isBlankString(subtitle))
        subtitleView.setVisibility(View.GONE);
      else {
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(subtitle);
      }
      activity.bindCategoryCard(rootView, true);
      activity.bindLocationsCard(rootView, true);
      activity.bindStatusesCard(rootView, true);
      // The asset stats card is shown only to users allowed to see assets
      View assetsCard = (CardView) rootView.findViewById(2131296738);
      if (activity.hasPermission("can_view_dash_assets") && activity.hasPermission("can_read_pelvazo")) {
        activity.bindStatsSection("Asset", rootView, true);
        assetsCard.setVisibility(View.VISIBLE);
      } else {
        assetsCard.setVisibility(View.GONE);
      }
      builder.setCancelable(false);
      builder.setView(nestedScrollView);
      builder.setNegativeButton(getString(R.string.cancel),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            if (listener != null)
              listener.onCancel();
            dialog.dismiss();
          }
        }
      );
    } catch (Exception e) {
    }
    return builder.create();
  }

  /** {@inheritDoc} */
  @Override
  public final void onStart() {
    super.onStart();
    try {
      // super.onStart shows the dialog first, so its window exists here; MATCH_PARENT both ways
      // fills the screen, and any failure keeps the default size.
      getDialog().getWindow().setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      );
    } catch (Exception e) {
    }
  }
}
