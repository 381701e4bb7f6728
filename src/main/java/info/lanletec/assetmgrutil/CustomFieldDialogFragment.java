/*
 * Non-cancelable dialog that edits one existing Asfld custom field passed in the fragment
 * arguments. onCreateDialog builds a form with an active switch, a rank box, and name, type and
 * values inputs; those three inputs are hidden unless the field's getAsfld_chgn flag is "Y".
 * onStart replaces the Save button's handler with one that validates the input and writes it back
 * into the same Asfld object. That handler then starts the host's field task when the network is
 * up and notifies CustomFieldSavedListener. The changeable flag, set while building, decides both
 * what is shown and where saved values come from.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import app.assetmgr.DateFormats;
import info.lanletec.dbutils.asfld.vo.Asfld;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomFieldDialogFragment extends DialogFragment {

    /**
     * Implemented by a host that wants to hear when a field save has been started.
     */
    interface CustomFieldSavedListener {
        void onCustomFieldSaved ();
    }

    private EditText valuesEdit, rankEdit, nameEdit;
    private SwitchCompat enabledSwitch;
    /**
     * Assigned only on Save, from the spinner or the stored type; the local of the same name in
     * onCreateDialog shadows it.
     */
    private String fieldType;
    private Spinner typeSpinner;
    /**
     * True when getAsfld_chgn equals "Y" ignoring case; false hides name, type and values and
     * makes Save keep their stored values.
     */
    private boolean changeable;

    AssetBaseActivity activity;
    CustomFieldSavedListener listener;

    Asfld field;

    public CustomFieldDialogFragment() {
    }

    @Override
    public final void onAttach (Context context) {

        super.onAttach(context);

        try {
            // A host of another type leaves listener null, and Save then skips the callback.
            this.listener = (CustomFieldSavedListener) context;
        } catch (ClassCastException e) {}

    }

    @Override
    public final Dialog onCreateDialog (Bundle savedInstanceState) {

        this.setCancelable(false);

        this.activity = (AssetBaseActivity) this.getActivity();

        this.getArguments().getString("com.assetmgr.SCREEN_MODE");
        // The arguments must hold an Asfld under this key; its name, flags and values fill every
        // input below.
        this.field = this.getArguments().getParcelable("EXTRA_PARCELABLE_KEY");

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

        try {

            this.activity = (AssetBaseActivity) this.getActivity();

            String fieldName = this.field.getAsfld_name();

            this.changeable = this.field.getAsfld_chgn().equalsIgnoreCase("Y");

            ScrollView scrollView = new ScrollView(this.activity);

            LinearLayout layoutContainer = new LinearLayout(this.activity);

            layoutContainer.setOrientation(LinearLayout.VERTICAL);
            layoutContainer.setPadding(this.activity.cardMarginLarge, this.activity.cardMarginLarge, this.activity.cardMarginLarge, this.activity.cardMarginLarge);

            LinearLayout rowLayout = new LinearLayout(this.activity);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            this.enabledSwitch = new SwitchCompat(this.activity);
            this.enabledSwitch.setText(this.getString(R.string.active));
            // Comparing from the literal means a null getAsfld_iuse leaves the switch off rather
            // than throwing.
            this.enabledSwitch.setChecked("Y".equalsIgnoreCase(this.field.getAsfld_iuse()));
            this.enabledSwitch.setPadding(this.activity.margin, this.activity.margin, this.activity.cardMarginLarge, this.activity.margin);

            TextView rankPrompt = new TextView(this.activity);
            rankPrompt.setPadding(this.activity.paddingVertical, this.activity.margin, this.activity.paddingVertical, this.activity.margin);
            rankPrompt.setText(this.getString(R.string.rank));

            this.rankEdit = new EditText(this.activity);
            this.rankEdit.setLayoutParams(new androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.rankEdit.setText(this.field.getAsfld_rank());
            this.rankEdit.setSingleLine();
            this.rankEdit.setBackgroundResource(R.drawable.border);
            this.rankEdit.setPadding(this.activity.paddingVertical, this.activity.cardMarginMedium, this.activity.paddingSmall, this.activity.cardMarginMedium);

            rowLayout.addView(this.enabledSwitch);
            rowLayout.addView(rankPrompt);
            rowLayout.addView(this.rankEdit);

            // The first row holds the active switch, the rank label and the rank box, which stay
            // visible whatever the changeable flag.
            layoutContainer.addView(rowLayout);

            // Field name.
            TextView namePrompt = new TextView(this.activity);
            namePrompt.setText(this.getString(R.string.name));

            namePrompt.setPadding(this.activity.margin, this.activity.cardMarginSmall, this.activity.margin, this.activity.margin);

            this.nameEdit = new EditText(this.activity);
            this.nameEdit.setText(this.field.getAsfld_nnam());
            this.nameEdit.setSingleLine();
            this.nameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            this.nameEdit.setBackgroundResource(R.drawable.border);
            this.nameEdit.setPadding(this.activity.paddingSmall, this.activity.cardMarginMedium, this.activity.paddingSmall, this.activity.cardMarginMedium);

            layoutContainer.addView(namePrompt);
            layoutContainer.addView(this.nameEdit);

            // Field type.
            TextView typePrompt = new TextView(this.activity);
            typePrompt.setText(this.getString(R.string.type));
            typePrompt.setPadding(this.activity.margin, this.activity.cardMarginSmall, this.activity.margin, this.activity.margin);

            List<String> list = new ArrayList<String>();

            try {

                // Spinner entries come from the session's field type preference, stored as a JSON
                // array of strings; if parsing fails, the list keeps whatever entries were added
                // before the failure.
                JSONArray dateFormats = new JSONArray(this.activity.session.getFieldPrefsTypes());

                for (int i = 0; i < dateFormats.length(); ++i) {
                    list.add(dateFormats.getString(i));
                }

            } catch (JSONException e) {}

            this.typeSpinner = new Spinner(this.activity);
            ArrayAdapter typeAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, list);
            typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.typeSpinner.setAdapter(typeAdapter);
            this.typeSpinner.setBackgroundResource(R.drawable.border);
            this.typeSpinner.setPadding(this.activity.margin, this.activity.cardMarginMedium, this.activity.paddingSmall, this.activity.cardMarginMedium);

            // Selection uses the index into DateFormats.fieldTypeNames as the spinner position, so
            // the preference array must list the types in that same order. With no match the
            // spinner stays at position 0, and with duplicates the last match wins.
            for (int i = 0; i < DateFormats.fieldTypeNames.length; ++i) {

                String dateFormat = DateFormats.fieldTypeNames[i];

                String fieldType = this.field.getAsfld_type();

                // A blank stored type counts as "Text"; for example, if fieldTypeNames[2] is
                // "Text", a field with no type opens on spinner position 2.
                fieldType = this.activity.isBlankString(fieldType) ? "Text" : fieldType;

                if (fieldType.equals(dateFormat)) {
                    this.typeSpinner.setSelection(i);
                }

            }

            layoutContainer.addView(typePrompt);
            layoutContainer.addView(this.typeSpinner);

            // Field values.
            TextView valuesPrompt = new TextView(this.activity);
            valuesPrompt.setText(this.getString(R.string.values));
            valuesPrompt.setPadding(this.activity.margin, this.activity.cardMarginSmall, this.activity.margin, this.activity.margin);

            valuesEdit = new EditText(this.activity);
            valuesEdit.setText(this.field.getAsfld_vlst());
            valuesEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            valuesEdit.setBackgroundResource(R.drawable.border);
            valuesEdit.setPadding(this.activity.paddingVertical, this.activity.cardMarginMedium, this.activity.paddingVertical, this.activity.cardMarginMedium);

            layoutContainer.addView(valuesPrompt);
            layoutContainer.addView(valuesEdit);

            scrollView.addView(layoutContainer);

            // Only rank and the active flag are editable for a field that is not changeable.
            if (!this.changeable) {

                namePrompt.setVisibility(View.GONE);
                this.nameEdit.setVisibility(View.GONE);

                typePrompt.setVisibility(View.GONE);
                this.typeSpinner.setVisibility(View.GONE);

                valuesPrompt.setVisibility(View.GONE);
                valuesEdit.setVisibility(View.GONE);

            }

            // The title uses the field's getAsfld_name value, not the editable getAsfld_nnam one,
            // on its own line.
            builder.setTitle("Change Custom Field:" + "\n" + fieldName);
            builder.setCancelable(false);

            builder.setView(scrollView);

            // Both listeners are placeholders for the buttons: Save is replaced in onStart so that
            // invalid input leaves the dialog open, and Cancel dismisses.
            builder.setPositiveButton(this.getString(R.string.save), new CustomFieldSaveListener());
            builder.setNegativeButton(this.getString(R.string.cancel), new CustomFieldCancelListener());

        } catch (Exception e) {
            // Do nothing.
        }

        return builder.create();
    }

    @Override
    public final void onStart () {

        super.onStart();

        AlertDialog d = (AlertDialog) this.getDialog();

        if (d != null) {

            // AlertDialog buttons close the dialog after their listener runs; setting the View
            // click listener here bypasses that, so Save does not close the dialog by itself.
            Button positive = d.getButton(Dialog.BUTTON_POSITIVE);

            positive.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick (View view) {

                    try {

                        // Switch state maps to "Y" or "N", the same letters read when building the
                        // form.
                        final String activeFlag = CustomFieldDialogFragment.this.enabledSwitch.isChecked() ? "Y" : "N";
                        final String rank = CustomFieldDialogFragment.this.rankEdit.getText().toString();
                        // For a fixed field, name, type and values are taken from the record, so
                        // Save rewrites them unchanged. For example, switch off and rank "5" on a
                        // fixed field sets iuse "N" and rank "5", and nothing else changes.
                        final String name = changeable ? nameEdit.getText().toString() : field.getAsfld_nnam();

                        fieldType = changeable ? typeSpinner.getSelectedItem().toString() : field.getAsfld_type();

                        final String values = CustomFieldDialogFragment.this.changeable ? CustomFieldDialogFragment.this.valuesEdit.getText().toString() : field.getAsfld_vlst();

                        // Name and rank are required for every field; values are required only
                        // when the chosen type is exactly "Drop-down".
                        if (!activity.isBlankString(name) && !activity.isBlankString(rank)) {

                            // A blank drop-down list shows a toast and returns before anything is
                            // written, leaving the dialog open for correction.
                            if (fieldType.equals("Drop-down")) {

                                if (activity.isBlankString(values)) {
                                    activity.showShortToast("Invalid drop-down values");
                                    return;
                                }

                            }

                            // All five values are written into the argument Asfld before the
                            // network check, so an offline attempt still leaves the object
                            // changed.
                            field.setAsfld_iuse(activeFlag);
                            field.setAsfld_rank(rank);
                            field.setAsfld_nnam(name);
                            field.setAsfld_type(fieldType);
                            field.setAsfld_vlst(values);

                            AssetBaseActivity host = activity;
                            Asfld record = field;

                            if (ConnectivityChecker.isNetworkConnected(host)) {
                                // The task receives the updated record and this dialog.
                                host.startFieldTask(record, CustomFieldDialogFragment.this);
                            } else {
                                host.showShortToast(host.getString(2131886732));
                                return;
                            }

                            // Reached only when the save task was started.
                            if (CustomFieldDialogFragment.this.listener != null) {
                                CustomFieldDialogFragment.this.listener.onCustomFieldSaved();
                            }

                        } else {
                            activity.showToast(Toast.LENGTH_LONG, CustomFieldDialogFragment.this.getString(R.string.required_fields_missing));
                        }

                    } catch (Exception e) {}

                }
            });

        }

    }

}
