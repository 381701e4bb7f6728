/*
 * Handles a pick from a list of report kinds: the tapped label in options is mapped to a code, and
 * the code selects which details screen the owner activity opens with the stored index, mode and
 * title. Labels outside the five known ones open nothing.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class ReportChoiceListener implements DialogInterface.OnClickListener {
    final int index;
    final int mode;
    final AssetBaseActivity owner;
    final String[] options;
    final String title;

    ReportChoiceListener(AssetBaseActivity assetBaseActivity, String[] strArr, int i, String str, int i2) {
        this.owner = assetBaseActivity;
        this.options = strArr;
        this.index = i;
        this.title = str;
        this.mode = i2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int intValue;
        try {
            // i is the tapped position in options; an out-of-range index throws into the empty
            // catch and nothing opens.
            String str = this.options[i];
            switch (str) {
                case "Status":
                    intValue = 3;
                    break;
                case "Asset":
                    intValue = 0;
                    break;
                case "Category":
                    intValue = 1;
                    break;
                case "Location":
                    intValue = 2;
                    break;
                case "Maintenance":
                    intValue = 4;
                    break;
                default:
                    intValue = -1;
                    break;
            }
            int i2 = this.mode;
            String str2 = this.title;
            int i3 = this.index;
            AssetBaseActivity assetBaseActivity = this.owner;
            switch (intValue) {
                case 0:
                    assetBaseActivity.openAssetDetails(i3, i2, str2);
                    return;
                case 1:
                    assetBaseActivity.openAscatDetails(i3, i2, str2);
                    return;
                case 2:
                    assetBaseActivity.openAslocDetails(i3, i2, str2);
                    return;
                case 3:
                    assetBaseActivity.openStatusDetails(i3, i2, str2);
                    return;
                // Maintenance also opens asset details, but with mode -1 and a null fourth
                // argument instead of the stored mode.
                case 4:
                    assetBaseActivity.openAssetDetails(i3, -1, str2, null);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
