/*
 * Adds an asset to a list or removes it on the server, then mirrors the change in the local Aslsi
 * link table off the UI thread. onPreExecute shows a non-cancelable progress dialog and sets the
 * action name from removing, and doInBackground posts that action, so it depends on onPreExecute
 * having run first. A SUCCESS reply leads to local link changes and a list sync. onPostExecute
 * closes the progress dialog, then either passes the reply to handleServerResponse or shows a
 * toast, dismisses the activity's alert dialog and refreshes.
 */
package info.lanletec.assetmgrutil;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import info.lanletec.dbutils.aslsi.vo.Aslsi;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;

import api.client.AssetMgrClient;

import org.json.JSONObject;

final class AssetListUpdateTask extends AsyncTask<Void, Void, Void> {
	private boolean success;
	private JSONObject result;
	private ProgressDialog progress;
	private String action;
	final Aslst list;
	final Pelvazo asset;
	final AssetBaseActivity activity;
	final boolean removing;
	AssetListUpdateTask(AssetBaseActivity activity, boolean removing, Aslst list, Pelvazo asset) {
		// Starts as an error response, so that a failure before the post still leaves
		// handleServerResponse a reply to show.
		this.result = AssetMgrClient.buildErrorResponse(null);
		this.activity = activity;
		this.removing = removing;
		this.list = list;
		this.asset = asset;
	}
	protected final Void doInBackground(Void... params) {
		Pelvazo asset = this.asset;
		Aslst list = this.list;
		AssetBaseActivity activity = this.activity;
		try {
			// post the list action
			result = activity.postListAction(list, action, asset, -1);
			// Only an exact "SUCCESS" status counts; any other value, or a missing key, which
			// throws into the outer catch, leaves success false.
			success = result.get("status").toString().equals("SUCCESS");
			// perform local action
			if(success) {
				if(!removing) {
					// add asset to list
					boolean found = false;
					// A failing lookup is treated as "no link yet", so the insert below still
					// runs.
					try {
						ArrayList<Aslsi> xl = activity.assetLinkHelper.getAslsiByLstc(list.get_id());
						for (Aslsi x : xl) {
							if (x.getAslsi_ascd() == asset.get_id()) {
								found = true;
								break;
							}
						}
					}
					catch(Exception e){
					}
					// Skipping the insert when a link already exists keeps a single row for each
					// list and asset pair.
					if(!found) {
						Aslsi linker = new Aslsi();
						linker.set_id(activity.assetLinkHelper.getNextId());
						linker.setAslsi_lstc(list.get_id());
						linker.setAslsi_ascd(asset.get_id());
						activity.assetLinkHelper.insertAslsi(linker);
					}
				}
				else {
					// remove asset from list
					ArrayList<Aslsi> xl = activity.assetLinkHelper.getAslsiByLstc(list.get_id());
					// Deletes every link row for this asset in the list, so duplicate rows are
					// removed too.
					for (Aslsi x : xl) {
						if (x.getAslsi_ascd() == asset.get_id()) {
							activity.assetLinkHelper.deleteAslsi(x);
						}
					}
				}
				// Syncs the "List" data with all four flags false, after the local links already
				// match the server.
				activity.syncData("List", false, false, false, false);
			}
		}
		catch(Exception e) {
			success = false;
		}
		return null;
	}
	@Override
	public final void onPostExecute(Void object) {
		AssetBaseActivity activity = this.activity;
		// The progress dialog is only closed while the activity is not finishing.
		if(!activity.isFinishing()) {
			activity.closeDialog(progress);
		}
		if(!success) {
			activity.handleServerResponse(result);
		}
		else {
			activity.showShortToast("Done!");
			Dialog dialog = activity.alertDialog;
			if(dialog != null) {
				dialog.dismiss();
			}
			activity.onRefreshData();
		}
	}
	@Override
	public final void onPreExecute() {
		AssetBaseActivity activity = this.activity;
		progress = new ProgressDialog(activity);
		progress.setCancelable(false);
		ProgressDialog messageDialog = progress;
		boolean removing = this.removing;
		messageDialog.setMessage(removing ? "Removing asset from list..." : "Adding asset to list...");
		activity.showDialogSafely(progress);
		// Set here on the UI thread before doInBackground reads it for the post.
		this.action = removing ? "REMOVEASSET" : "ADDASSET";
	}
}
