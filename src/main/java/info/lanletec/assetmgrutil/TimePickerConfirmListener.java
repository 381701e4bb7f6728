/*
 * Dialog confirm handler that reads the chosen hour and minute from a time picker and writes them
 * as hours:minutes text into the host's search edit text. The picker and host are fixed at
 * construction, and the dialog and button index are not used.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.EditText;
import android.widget.TimePicker;

// listener for time set
final class TimePickerConfirmListener implements DialogInterface.OnClickListener {
    
    final AssetBaseActivity host;
    final TimePicker picker;
    
    TimePickerConfirmListener(AssetBaseActivity activity,
            TimePicker timePicker){
        host = activity; picker = timePicker;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        
        int hour = 0, minute =0;
        
        // use the proper time API if marshmallow and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getHour and getMinute exist from API 23; older devices use getCurrentHour and
            // getCurrentMinute, whose Integer results are unboxed here.
            hour = picker.getHour();
            minute = picker.getMinute();
        }else{
            hour = picker.getCurrentHour();
            minute = picker.getCurrentMinute();
        }
        
        EditText textBox;
        
        textBox = host.getSearchEditText();
        
        // Both parts go through ZeroPadder with the "00" pattern and are joined with a colon, e.g.
        // hour 14 and minute 30 give "14:30".
        String shours = NumberUtils.ZeroPadder.pad("00",hour);
        String sminutes = NumberUtils.ZeroPadder.pad("00",minute);
        
            // display on edittext
            final String editText = textBox.getText().toString();
            
            
            final String h = shours+":"+sminutes;

            // The box is written only when its text differs, so confirming an unchanged time
            // causes no text change on it.
            if (!h.equals(editText))
                textBox.setText(h);
            
        }
}
