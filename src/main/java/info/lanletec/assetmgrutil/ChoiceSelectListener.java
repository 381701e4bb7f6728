/*
 * Writes the tapped dialog choice into a text field, indexing the array by the item position the
 * dialog reports.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.widget.EditText;

final class ChoiceSelectListener implements DialogInterface.OnClickListener {
	final EditText targetField;
	final String[] choices;

	ChoiceSelectListener(EditText targetField, String[] choices) {
		this.targetField = targetField;
		this.choices = choices;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String choice = this.choices[which];
		this.targetField.setText(choice);
	}
}
