/*
 * On click, titles the activity with the stored key, starts a barcode scan aimed at the stored
 * input, then copies the activity's current mode into its columnIndex2 field.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.EditText;

final class FieldSaveClickListener2 implements View.OnClickListener
{
    final AssetBaseActivity activity;
    final String key;
    final EditText input;

    FieldSaveClickListener2(AssetBaseActivity activity, String key, EditText input)
    {
        this.activity = activity;
        this.key = key;
        this.input = input;
    }

    @Override
    public final void onClick(View v)
    {
        activity.setTitleText(key);
        activity.startBarcodeScan(input);
        activity.columnIndex2 = activity.getMode();
    }
}
