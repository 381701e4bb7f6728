/*
 * Lets the user choose a barcode format, enter data and see it drawn as a bitmap, with the drawing
 * done on a background thread. onCreate fills the format spinner with every ZXing BarcodeFormat,
 * wires the generate, menu and share listeners, and stores the views in fields.
 * GenerateBarcodeTask reads those fields from its UI-thread callbacks, so it can only run after
 * onCreate has found the views. It hides the share button while it works and shows it again only
 * on success. Scan results are passed on only while the activity's mode is 15, the value set in
 * onCreate.
 */
package info.lanletec.assetmgrutil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.BarcodeFormat;

public class ActivityBarcodeGenerator extends AssetBaseActivity {

    String barcodeText2;
    ImageView barcodeImage;
    BarcodeFormat barcodeFormat;
    Spinner formatSpinner;
    TextView resultLabel;
    private ProgressBar progressBar;
    EditText dataInput;
    private LinearLayout resultLayout;
    private FloatingActionButton shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_generator);
        applyPadding(findViewById(R.id.root_linear_layout));
        // Mode 15 is the value onActivityResult checks before passing results on, so changing one
        // without the other stops scan results from being handled.
        setMode(15);
        String title = getString(R.string.title_activity_barcode_generator);
        setupToolbar(title, null, false);

        try {

            Spinner spinner = findViewById(R.id.formatSpinner);
            formatSpinner = spinner;
            try {
                BarcodeFormat[] codeFormats = BarcodeFormat.values();
                if (codeFormats != null) {
                    // The adapter shows each enum constant by its toString, and onPostExecute
                    // later builds its label from the same string of the selected item.
                    ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, codeFormats);
                    spinner.setAdapter(aa);
                    // EAN_13 is selected at the start, so a format is already chosen before the
                    // user opens the spinner.
                    selectSpinnerItem(spinner, BarcodeFormat.EAN_13);
                }
            } catch (Exception eo6) {
            }

            dataInput = findViewById(R.id.barcode_data_input);


            ImageView menuImage = findViewById(R.id.toggle_menu);
            menuImage.setOnClickListener(new BarcodeGeneratorClickListener(this));
            tintImageView(menuImage);

            TextView generateBarcodeButton = findViewById(R.id.generate_barcode_button);
            generateBarcodeButton.setOnClickListener(new GenerateClickListener(this));

            resultLayout = findViewById(R.id.generate_barcode_result_layout);
            barcodeImage = findViewById(R.id.barcode_code_img);
            resultLabel = findViewById(R.id.barcode_result_label);
            progressBar = findViewById(R.id.progress_bar);
            shareButton = findViewById(R.id.share_button);
            // Hidden until a barcode has been drawn; onPostExecute makes it visible only when a
            // bitmap was produced.
            shareButton.setVisibility(View.GONE);
            shareButton.setOnClickListener(new BarcodeShareClickListener(this));

        } catch (Exception io6) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mini_category_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (getMode() == 15) {
                handleBarcodeScanResult(requestCode, resultCode, data);
            }
        } catch (Exception eo1) {

        }
        // Called whatever the mode, and also when handleBarcodeScanResult has thrown, since the
        // catch above swallows the exception.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Encodes one content string in one format off the UI thread; onPreExecute, doInBackground and
     * onPostExecute run in that order.
     */
    protected final class GenerateBarcodeTask extends AsyncTask<Void, Void, Bitmap> {

        private String content;
        private BarcodeFormat format;
        private int width;
        private int height;

        GenerateBarcodeTask(String content, BarcodeFormat format) {
            this.content = content;
            this.format = format;
            // Every barcode is requested at a fixed 600 by 300 pixels, whatever the format.
            this.width = 600;
            this.height = 300;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            ActivityBarcodeGenerator barcodeGenerator = ActivityBarcodeGenerator.this;
            try {
                bitmap = barcodeGenerator.encodeBarcodeBitmap(this.content, this.format, this.width, this.height);
            } catch (Exception ex) {
                // On failure the bitmap stays null and is returned that way, and the activity's
                // dataChanged flag is cleared.
                barcodeGenerator.dataChanged = false;
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            ActivityBarcodeGenerator barcodeGenerator = ActivityBarcodeGenerator.this;
            try {
                if (bitmap != null) {
                    barcodeGenerator.resultLayout.setVisibility(View.VISIBLE);
                    barcodeGenerator.barcodeImage.setImageBitmap(bitmap);
                    // Reads the current input and spinner, not the values the task was built with.
                    // For input 4006381333931 and EAN_13 the label is "4006381333931 (EAN 13)",
                    // with every underscore replaced by a space.
                    String barcodeLabel = barcodeGenerator.dataInput.getText() + " (" + barcodeGenerator.formatSpinner.getSelectedItem().toString().replace("_", " ") + ")";
                    barcodeGenerator.resultLabel.setText(barcodeLabel);
                    barcodeGenerator.shareButton.setVisibility(View.VISIBLE);
                } else {
                    barcodeGenerator.resultLayout.setVisibility(View.GONE);
                    barcodeGenerator.showToast(Toast.LENGTH_LONG, "Cannot generate barcode...Please try again!");
                }
                // Runs after both the success and the failure branch, so the progress bar is
                // hidden when the task ends unless a line above threw.
                barcodeGenerator.progressBar.setVisibility(View.GONE);
            } catch (Exception e4) {
            }
        }

        @Override
        public void onPreExecute() {
            ActivityBarcodeGenerator barcodeGenerator = ActivityBarcodeGenerator.this;
            // Runs on the UI thread before doInBackground; hiding the share button here keeps an
            // old result from being shared while a new one is made.
            barcodeGenerator.progressBar.setVisibility(View.VISIBLE);
            barcodeGenerator.shareButton.setVisibility(View.GONE);
        }
    }
}
