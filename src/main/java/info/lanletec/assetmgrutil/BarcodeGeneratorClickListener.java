/*
 * Click handler that sets the generator's columnIndex2 to 15 before starting a barcode scan on the
 * generator's dataInput.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class BarcodeGeneratorClickListener implements View.OnClickListener {

    final ActivityBarcodeGenerator generator;

    BarcodeGeneratorClickListener(ActivityBarcodeGenerator generator) {
        this.generator = generator;
    }

    @Override
    public final void onClick(View v) {
        ActivityBarcodeGenerator generator = this.generator;
        generator.columnIndex2 = 15;
        generator.startBarcodeScan(generator.dataInput);
    }
}
