/*
 * Spinner selection handler that copies the selected item into the details screen's countryCode
 * field; a cleared selection leaves the previous value.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;

final class LocationSelectedListener implements AdapterView.OnItemSelectedListener {
	final ActivityAslocDetails details;
	LocationSelectedListener(ActivityAslocDetails details) {
		this.details = details;
	}
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// The cast requires the spinner's adapter to hold Strings.
		String item = (String) adapterView.getItemAtPosition(position);
		details.countryCode = item;
	}
	public void onNothingSelected(AdapterView<?> adapterView) {}
}
