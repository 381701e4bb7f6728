/*
 * Dialog click handler that opens ActivityAssetList from the owner's application context whenever
 * any button of its dialog is pressed.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class AssetListLauncher implements DialogInterface.OnClickListener {
	final Context owner;
	AssetListLauncher(Context owner) {
		this.owner = owner;
	}
	public final void onClick(DialogInterface dialog, int which) {
		Context context = owner;
		Intent intent = new Intent(context.getApplicationContext(), ActivityAssetList.class);
		// CLEAR_TOP with SINGLE_TOP hands the intent to an ActivityAssetList already in the task
		// instead of stacking a second copy on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
}
