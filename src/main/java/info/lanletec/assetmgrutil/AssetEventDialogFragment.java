/*
 * Builds a non-cancelable form for one Soldevia event with person, cost, date, time, due, returned
 * and note fields. A new event starts with today's date and time, and an edited event starts with
 * the passed event's values. The date and time fields open the owner activity's pickers after
 * naming themselves as the field to fill. The save handler is attached in onStart instead of on
 * the builder, so a save without a date and time is refused while the dialog stays open. A valid
 * save converts the fields to stored formats and hands the event to the activity's SaveEventTask,
 * but only when a network connection is present.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.assetmgr.DateFormats;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.assetmgrutil.ConnectivityChecker;

import java.util.ArrayList;
import java.util.Date;

/**
 * Dialog for creating or editing an Soldevia record. The screen mode and the record come from the
 * arguments, and the host hears the outcome through ResultCallback.
 */
public class AssetEventDialogFragment
        extends DialogFragment {

    /**
     * Implemented by the host activity; onResult(false) is sent when the user cancels.
     */
    interface ResultCallback {
        void onResult(boolean addNext);
    }

    /**
     * Read by PersonItemClickListener when a person is picked.
     */
    public static final int INITIAL_VALUE = 0;

    /**
     * Stays null if the host activity does not implement ResultCallback, so callers must check it
     * first.
     */
    ResultCallback listener;

    /**
     * The event being edited; in NEW mode a save replaces it with a fresh Soldevia.
     */
    Soldevia event;
    private AutoCompleteTextView personInput;
    private EditText costInput;
    private EditText dateInput;
    private EditText timeInput;
    private EditText dueInput;
    private EditText returnedInput;
    private EditText noteInput;
    AssetBaseActivity owner;
    /**
     * Either com.assetmgr.NEW or com.assetmgr.EDIT, which decides how the fields are filled and
     * whether a save creates or updates. Any other value leaves the fields at their defaults and
     * writes the save into the passed event.
     */
    private String screenMode;

    /**
     * Fills the person field's suggestions from every record that owner.tagDao returns; any
     * failure here is swallowed.
     */
    private void setupPersonSuggestions(final ViewGroup root) {
        try {
            ArrayList persons = owner.tagDao.getAll();
            personInput = (AutoCompleteTextView) root.findViewById(R.id.soldevia_prsn);
            AsprsAdapter personAdapter = new AsprsAdapter(owner, persons);
            personInput.setAdapter(personAdapter);
            personInput.setOnItemClickListener(new PersonItemClickListener(this));
        } catch (Exception eDialog) {
        }
    }
    // end method

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // A host that is not a ResultCallback leaves listener null instead of failing the
            // attach.
            listener = (ResultCallback) context;
        } catch (ClassCastException e) {
        }
    }
    // end method

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Together with the builder's setCancelable, this keeps back presses and outside taps from
        // closing the form.
        setCancelable(false);
        // Arguments are required: the screen mode and, for editing, the event under
        // EXTRA_PARCELABLE_KEY.
        Bundle extras = getArguments();
        String mode = extras.getString("com.assetmgr.SCREEN_MODE");
        screenMode = mode;
        Soldevia soldevia = (Soldevia) extras.getParcelable("EXTRA_PARCELABLE_KEY");
        event = soldevia;
        // The host must be an AssetBaseActivity, since every conversion, picker and DAO used here
        // comes from it.
        owner = (AssetBaseActivity) getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        // If any step below throws, the rest is skipped silently and the builder still creates a
        // dialog with whatever was set so far.
        try {
            LayoutInflater inflater = LayoutInflater.from(owner);
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.view_soldevia_dialog, null, false);
            // The scroll view, not the inflated root, becomes the dialog content, so the layout
            // must contain soldevia_scroll.
            ScrollView scroller = (ScrollView) root.findViewById(R.id.soldevia_scroll);
            setupPersonSuggestions(root);
            costInput = (EditText) root.findViewById(R.id.soldevia_cost);
            dateInput = (EditText) root.findViewById(R.id.input_soldevia_date_show);
            // Today's date is formatted compactly, then turned into the long display form; the
            // save path passes the shown text to convertToStandardDate.
            String today = DateFormats.compactDateFormat.format(new Date());
            dateInput.setText(owner.convertToLongDate(today));
            dateInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks this field as the picker's target before the picker opens; the time,
                    // due and returned fields use the same pair of calls.
                    owner.setSearchField(dateInput);
                    owner.showDatePicker();
                }
            });
            timeInput = (EditText) root.findViewById(R.id.input_soldevia_time_show);
            String timeString = DateFormats.compactTimeFormat.format(new Date());
            timeInput.setText(owner.formatTime(timeString));
            timeInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    owner.setSearchField(timeInput);
                    owner.showTimePicker();
                }
            });
            // Due and returned start empty and are filled only when editing an event that has
            // them.
            dueInput = (EditText) root.findViewById(R.id.input_soldevia_due_show);
            dueInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    owner.setSearchField(dueInput);
                    owner.showDatePicker();
                }
            });
            returnedInput = (EditText) root.findViewById(R.id.input_soldevia_ret_show);
            returnedInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    owner.setSearchField(returnedInput);
                    owner.showDatePicker();
                }
            });
            noteInput = (EditText) root.findViewById(R.id.soldevia_remk);
            String plusText = "";
            // In NEW mode the title is the owner's current Assta name; in EDIT mode it is the
            // event's stan value.
            if (screenMode.equals("com.assetmgr.NEW")) {
                plusText = owner.getAssta().getAssta_name();
            }
            if (screenMode.equals("com.assetmgr.EDIT")) {
                Soldevia item = event;
                // A null event in EDIT mode leaves today's defaults and an empty title.
                if (item != null) {
                    plusText = item.getSoldevia_stan();
                    personInput.setText(item.getSoldevia_prsn());
                    costInput.setText(item.getSoldevia_cost());
                    TextView textDate = dateInput;
                    String soldeviaDate = item.getSoldevia_date();
                    textDate.setText(owner.convertToLongDate(soldeviaDate));
                    timeInput.setText(owner.formatTime(item.getSoldevia_time()));
                    String dued = item.getSoldevia_dued();
                    // A blank stored date clears the field instead of being passed to
                    // convertToLongDate.
                    boolean blankDue = owner.isBlankString(dued);
                    if (blankDue) {
                        dueInput.setText(null);
                    } else {
                        TextView dueField = dueInput;
                        dueField.setText(owner.convertToLongDate(dued));
                    }
                    String returned = item.getSoldevia_retd();
                    boolean blankReturned = owner.isBlankString(returned);
                    if (blankReturned) {
                        returnedInput.setText(null);
                    } else {
                        TextView returnField = returnedInput;
                        returnField.setText(owner.convertToLongDate(returned));
                    }
                    noteInput.setText(item.getSoldevia_note());
                }
            }
            builder.setTitle(plusText);
            builder.setCancelable(false);
            builder.setView(scroller);
            // A no-op placeholder makes the builder create the save button; its real handler is
            // set in onStart.
            DialogInterface.OnClickListener positiveButton = new NoOpClickListener();
            builder.setPositiveButton(getString(R.string.title_save), positiveButton);
            DialogInterface.OnClickListener negativeButton = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Cancel works whether or not a host callback exists.
                    if (listener != null) {
                        listener.onResult(false);
                    }
                    dialog.dismiss();
                }
            };
            builder.setNegativeButton(getString(R.string.title_cancel), negativeButton);
        } catch (Exception e) {
        }
        return builder.create();
    }
    // end method

    @Override
    public final void onStart() {
        super.onStart();
        // getDialog is null when the fragment has no dialog, and then no save handler is attached.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            View.OnClickListener positiveListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String person = personInput.getText().toString().trim();
                        String cost = costInput.getText().toString().trim();
                        // A blank cost is stored as 0, e.g. an empty field saves 0 while 12.50 is
                        // saved as typed.
                        cost = owner.isBlankString(cost) ? "0" : cost;
                        // Blank date, time, due and returned fields stay null instead of being
                        // converted.
                        String date = null;
                        String dateStr = dateInput.getText().toString().trim();
                        if ( ! owner.isBlankString(dateStr)) {
                            date = owner.convertToStandardDate(dateStr);
                        }
                        String time = null;
                        String timeStr = timeInput.getText().toString().trim();
                        if ( ! owner.isBlankString(timeStr)) {
                            time = owner.formatTimeSuffix(timeStr);
                        }
                        String due = null;
                        String dueStr = dueInput.getText().toString().trim();
                        if ( ! owner.isBlankString(dueStr)) {
                            due = owner.convertToStandardDate(dueStr);
                        }
                        String returned = null;
                        String returnedStr = returnedInput.getText().toString().trim();
                        if ( ! owner.isBlankString(returnedStr)) {
                            returned = owner.convertToStandardDate(returnedStr);
                        }
                        // The note is kept untrimmed, unlike the other fields.
                        String note = noteInput.getText().toString();

                        boolean validDateTime = false;
                        // Both date and time are required; due and returned may be null.
                        if (owner.isBlankString(date) || owner.isBlankString(time)) {
                            validDateTime = false;
                        } else {
                            validDateTime = true;
                        }
                        if (validDateTime) {
                            // NEW mode builds a new Soldevia on every save, while other modes
                            // write the fields into the event from the arguments; the flag is also
                            // passed to the task.
                            boolean saveAndAddNew = screenMode.equals("com.assetmgr.NEW");
                            if (saveAndAddNew) {
                                event = new Soldevia();
                            }
                            event.setSoldevia_prsn(person);
                            event.setSoldevia_cost(cost);
                            event.setSoldevia_date(date);
                            event.setSoldevia_time(time);
                            event.setSoldevia_dued(due);
                            event.setSoldevia_retd(returned);
                            event.setSoldevia_note(note);

                            AssetBaseActivity activity = owner;
                            Soldevia item = event;
                            // Without a connection nothing is saved and the dialog stays open with
                            // the entered values.
                            boolean network = ConnectivityChecker.isNetworkConnected(activity);
                            if (network) {
                                // SaveEventTask is an inner class of the activity and receives
                                // this fragment along with the event and the new-event flag.
                                AsyncTask task = activity.new SaveEventTask(item, saveAndAddNew, AssetEventDialogFragment.this);
                                task.execute(new Void[0]);
                            } else {
                                String title = activity.getString(R.string.msg_no_network_connectivity);
                                activity.showShortToast(title);
                            }
                        } else {
                            owner.showShortToast("Please select a date and time");
                        }
                    } catch (Exception eDialog) {
                        owner.showShortToast("Unable to save the event");
                    }
                }
            };
            // By the time onStart runs the dialog has its buttons. A View listener set this way is
            // not followed by the automatic dismiss that a builder listener brings.
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(positiveListener);
        }
    }
    // end method
}
// end class
