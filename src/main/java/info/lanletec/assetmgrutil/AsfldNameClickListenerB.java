/*
 * Click handler that looks up an Asfld through the activity, using the asset code, type and list
 * stored at construction. It then opens the activity's choices dialog for the stored field name,
 * passing that record's nnam value, or null when none is found, along with the input field to
 * fill.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.EditText;

import info.lanletec.dbutils.asfld.vo.Asfld;

import java.util.ArrayList;
import java.util.List;

final class AsfldNameClickListenerB implements View.OnClickListener {

	final AssetBaseActivity activity;
	final String assetType;
	final String assetCode;
	final String fieldName;
	final EditText inputField;
	final List assetList;

	AsfldNameClickListenerB(AssetBaseActivity activity, String fieldName, String assetCode, String assetType, ArrayList assetList, EditText inputField) {
		this.activity = activity;
		this.fieldName = fieldName;
		this.assetCode = assetCode;
		this.assetType = assetType;
		this.assetList = assetList;
		this.inputField = inputField;
	}

	@Override
	public void onClick(View v) {
		Asfld asfld = activity.findAsfld(assetCode, assetType, assetList);
		String text = (asfld == null ? null : asfld.getAsfld_nnam());
		AssetBaseActivity.showChoicesDialog(activity, fieldName, text, inputField);
	}

}
