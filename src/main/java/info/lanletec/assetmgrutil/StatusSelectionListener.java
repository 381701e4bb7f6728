/*
 * When a status spinner item is picked, reads its Assta from the adapter and, unless
 * AssetBaseActivity.isBlankObject rejects it, passes the record's _id, not the position, to
 * activity.setSelectedPosition. Clearing the selection does nothing.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;

import info.lanletec.dbutils.assta.vo.Assta;

final class StatusSelectionListener implements AdapterView.OnItemSelectedListener
{
    final AssetBaseActivity activity;
    final AssetSpinnerAdapter adapter;

    StatusSelectionListener(AssetBaseActivity mActivity, AssetSpinnerAdapter statusSpinnerAdapter)
    {
        this.activity = mActivity;
        this.adapter = statusSpinnerAdapter;
    }


    public final void onItemSelected(AdapterView parent, View selectedItemView, int position, long id)
    {
        Assta status = adapter.getItem(position);
        if (!AssetBaseActivity.isBlankObject(status)) {
            this.activity.setSelectedPosition(status.get_id());
        }
    }


    public final void onNothingSelected(AdapterView paramAdapterView) {}
}
