/*
 * Spinner selection handler that copies the chosen Asauh item's id into the owning AuditDialog's
 * selectedAuditId. The adapter must hold Asauh items or the cast fails, and clearing the selection
 * leaves the last id in place.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;

import info.lanletec.dbutils.asauh.vo.Asauh;

final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
    final AuditDialog owner;

    ItemSelectionListener(AuditDialog operation) {
        owner = operation;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        Asauh ratingVo = (Asauh) adapterview.getItemAtPosition(i);
        owner.selectedAuditId = ratingVo.get_id();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterview) { }
}
