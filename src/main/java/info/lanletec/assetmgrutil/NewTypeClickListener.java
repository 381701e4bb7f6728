/*
 * Starts the add-attachment flow for a tapped label. It marks the pending file name as new, sets
 * the pending header from the label that was tapped, and then shows the add-attachment options.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class NewTypeClickListener implements View.OnClickListener {

  final String label;
  final AssetBaseActivity activity;

  /**
   * Instantiates a new new type click listener.
   *
   * @param assetBaseActivity
   *          the asset base activity
   * @param string
   *          the string
   */
  NewTypeClickListener(AssetBaseActivity assetBaseActivity, String string) {
    activity = assetBaseActivity;
    label = string;
  }

  @Override
  public final void onClick(View v) {
    activity.setPendingFileName("com.assetmgr.NEW");
    // Labels are compared as exact strings, and a label matching none of the three leaves the
    // pending header unchanged. Only the photo label also clears the search query and sets
    // selectedPosition2 to 1.
    if (label.equals(activity.getString(R.string.activity_attachphots))) {
      activity.setSearchQuery(null);
      activity.setSelectedPosition2(1);
      activity.setPendingHeader("PHOTO");
    } else if (label.equals(activity.getAssetLabel())) {
      activity.setPendingHeader("MIXED");
    } else if (label.equals(activity.getString(R.string.activity_attachdocus))) {
      activity.setPendingHeader("DOCUMENT");
    }
    activity.showAddAttachmentOptions();
  }
}
