/*
 * On a click, stores the field name as the title and the bound EditText as the search field on the
 * activity. Both are set before showDatePicker is called.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.EditText;

final class SaveFieldClickListener implements View.OnClickListener {

    final AssetBaseActivity activity;
    final String key;
    final EditText input;

    SaveFieldClickListener(AssetBaseActivity nameActivity, String fieldName, EditText editText) {
        activity = nameActivity;
        key = fieldName;
        input = editText;
    }

    @Override
    public void onClick(View v) {
        activity.setTitleText(key);
        activity.setSearchField(input);
        activity.showDatePicker();
    }
}
