/*
 * Click handler that copies the selected BarcodeFormat and the entered text into the
 * ActivityBarcodeGenerator's fields.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

import com.google.zxing.BarcodeFormat;

final class GenerateClickListener implements View.OnClickListener {
    final ActivityBarcodeGenerator generator;

    GenerateClickListener(ActivityBarcodeGenerator generator) {
        this.generator = generator;
    }

    @Override
    public final void onClick(View view) {
        ActivityBarcodeGenerator generator = this.generator;
        generator.barcodeFormat = (BarcodeFormat) generator.formatSpinner.getSelectedItem();
        generator.barcodeText2 = generator.dataInput.getText().toString();
        // Starts GenerateBarcodeTask only when a format is selected and the text is non-empty;
        // otherwise the fields are still updated.
        if (generator.barcodeFormat != null && generator.barcodeText2.length() > 0) {
            generator.new GenerateBarcodeTask(generator.barcodeText2, generator.barcodeFormat).execute(new Void[0]);
        }
    }
}
