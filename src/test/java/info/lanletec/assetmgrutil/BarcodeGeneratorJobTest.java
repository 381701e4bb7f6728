/*
 * Generates barcodes through the drawer's barcode screen and checks both outcomes. Text the format
 * can encode gives an image, a label and a share button; text the chosen format rejects gives a
 * toast and no image. The generate helper signs in, fills the screen and waits for the progress
 * bar to go before returning the screen.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BarcodeGeneratorJobTest extends ServerJobTestBase {

    private static ActivityBarcodeGenerator generate(String text, BarcodeFormat format) throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        ActivityBarcodeGenerator screen = openFromDrawer(home, R.id.nav_menu_items_barcodes, ActivityBarcodeGenerator.class);
        Spinner formats = screen.findViewById(R.id.formatSpinner);
        // The spinner position is taken as the enum ordinal, so this relies on the spinner listing
        // formats in BarcodeFormat declaration order.
        formats.setSelection(format.ordinal());
        ((EditText) screen.findViewById(R.id.barcode_data_input)).setText(text);
        screen.findViewById(R.id.generate_barcode_button).performClick();
        // A GONE progress bar marks the end of generation, whether it succeeded or failed.
        AppDriver.waitUntil(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void textAndFormatGiveABarcodeImageToShare() throws Exception {
        ActivityBarcodeGenerator screen = generate("ASSET-0042", BarcodeFormat.CODE_128);
        ImageView image = screen.findViewById(R.id.barcode_code_img);
        assertEquals(600, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals("ASSET-0042 (CODE 128)", ((TextView) screen.findViewById(R.id.barcode_result_label)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.share_button).getVisibility());
    }

    @Test
    public void textTheFormatCannotEncodeShowsNoBarcode() throws Exception {
        // EAN-13 encodes digits only, so letters make generation fail.
        ActivityBarcodeGenerator screen = generate("not digits", BarcodeFormat.EAN_13);
        assertEquals(View.GONE, screen.findViewById(R.id.generate_barcode_result_layout).getVisibility());
        assertEquals("Cannot generate barcode...Please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) screen.findViewById(R.id.barcode_code_img)).getDrawable());
    }
}
