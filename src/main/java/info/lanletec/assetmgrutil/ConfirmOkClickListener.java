package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Signs the user out with true on any click, whichever button index arrives.
 */
final class ConfirmOkClickListener implements DialogInterface.OnClickListener {

  /** The activity. */
  final AssetBaseActivity activity;

  /**
   * Instantiates a new confirm ok click listener.
   *
   * @param assetBaseActivity
   *          the asset base activity
   */
  ConfirmOkClickListener(AssetBaseActivity assetBaseActivity) {
    activity = assetBaseActivity;
  }

  /** {@inheritDoc} */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.signOut(true);
  }
}
