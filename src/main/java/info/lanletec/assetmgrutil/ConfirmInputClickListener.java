/*
 * Stores a key and an input field; on click it sets the activity title to the key, makes the input
 * the activity's search field, then shows the time picker.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.EditText;

final class ConfirmInputClickListener implements View.OnClickListener
{
    final AssetBaseActivity activity;
    final String key;
    final EditText input;

    ConfirmInputClickListener(AssetBaseActivity activity, String key, EditText input)
    {
        this.activity = activity;
        this.key = key;
        this.input = input;
    }

    @Override
    public final void onClick(View v)
    {
        activity.setTitleText(key);
        activity.setSearchField(input);
        activity.showTimePicker();
    }
}
