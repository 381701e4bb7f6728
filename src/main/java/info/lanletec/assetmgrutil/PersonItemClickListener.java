/*
 * Receives a pick from the event dialog's person suggestions and reads the chosen Asprs record's
 * id and name into local variables, along with the dialog's INITIAL_VALUE.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;

import info.lanletec.dbutils.asprs.vo.Asprs;

final class PersonItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final AssetEventDialogFragment owner;

    PersonItemClickListener(final AssetEventDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The adapter's items must be Asprs records for this cast to succeed.
        Asprs item = (Asprs) parent.getItemAtPosition(position);
        int personId = item.get_id();
        int initialValue = AssetEventDialogFragment.INITIAL_VALUE;
        String name = item.getAsprs_name();
    }
    // end method
}
// end class
