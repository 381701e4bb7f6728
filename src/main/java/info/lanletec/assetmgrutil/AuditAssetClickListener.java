/*
 * Passes a tapped list item to ActivityAuditAddAssets. The item is read as a Pelvazo, made the
 * activity's current record, and then added. The current record is always set before addAsset is
 * called.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

final class AuditAssetClickListener implements AdapterView.OnItemClickListener {

    final ActivityAuditAddAssets activity;

    AuditAssetClickListener(ActivityAuditAddAssets activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Pelvazo record = (Pelvazo) parent.getItemAtPosition(position);
        activity.setCurrentPelvazo(record);
        activity.addAsset(record);
    }
}
