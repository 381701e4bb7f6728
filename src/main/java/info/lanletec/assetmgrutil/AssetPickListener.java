package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

/**
 * Makes the clicked row's asset current on the activity, then adds it. The adapter's items must be
 * Pelvazo.
 */
final class AssetPickListener implements AdapterView.OnItemClickListener
{
    final ActivityAslstAddAssets activity;
    AssetPickListener(ActivityAslstAddAssets activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Pelvazo item = (Pelvazo) parent.getItemAtPosition(position);
        activity.setCurrentPelvazo(item);
        activity.addSingleAsset(item);
    }
}
