/*
 * Lists the available asset reports in a grid and, when one is tapped, either exports every asset
 * at once or opens a category, location, asset or list picker. The picker's select callback then
 * fetches the matching assets. Every export path builds a ReportExportTask, which shows a blocking
 * progress dialog, writes the spreadsheet through FileExporter in the background, and afterwards
 * opens the result with a viewer for Excel files. The tap handler stores the chosen report item
 * and sets photoFile to the public reports directory before anything else. The task's file name
 * and target therefore always come from the most recent tap.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;

import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityReports extends AssetBaseActivity implements SelectionDialogFragment.SelectionListener {
	protected ArrayList reportItems;
	private _CustomGridViewExpanded reportGrid;
	@Override
	protected void onRefreshData() {
		try {
			reportGrid = findViewById(R.id.gridview);
			reportGrid.expanded = true;
			reportGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// The tapped item is saved both as selectedId and as the current report item,
					// which the export task and the select callbacks below read back through
					// getReportItem.
					_VOReportsItem item = (_VOReportsItem)reportGrid.getItemAtPosition(position);
					selectedId = item.getId();
					setReportsItem(item);
					try {
						// Set before branching so that an export started now, or later from a
						// picker callback, reads this directory's name in doInBackground.
						photoFile = fileStore.getPublicDir("reports");
						setTabIndex(100001);
						setSearchQuery("Asset records only");
						// Branches on the report id. An id of 0 shares files and 1 exports all
						// assets directly. Ids 2 and 3 open the category and location trees, 4
						// opens the asset tree dialog with 0 as its only selected id, and 5 opens
						// the list tree. Each picker answers through the matching select method
						// below.
						if (getReportItem().getId() == 0) {
							shareFiles();
						} else if (getReportItem().getId() == 1) {
							ArrayList assets = assetDao.getAll();
							reportHelper = new ReportExportTask(getReportItem(), assets);
							// An empty Void array because the task takes no parameters; the asset
							// list was already handed to the constructor.
							reportHelper.execute(new Void[0]);
						} else if (getReportItem().getId() == 2) {
							showCategoryTree(null, false, 0);
						} else if (getReportItem().getId() == 3) {
							showLocationTree(null, false, 0);
						} else if (getReportItem().getId() == 4) {
							ArrayList<Integer> sIds = new ArrayList<Integer>();
							sIds.add(Integer.valueOf(0));
							showAssetTreeDialog(null, false, sIds, false);
						} else if (getReportItem().getId() == 5) {
							setFilterName("List");
							showListTree(0);
						}
					} catch (Exception e) {
						// Any failure in a branch, including a DAO error, ends in this one generic
						// toast.
						showShortToast("Error while processing... Please try again.");
					}
				}
			});
			
			// The ids 1 to 5 are the values the click handler branches on; all five items share
			// the same third and fourth arguments.
			reportItems = new ArrayList();
			reportItems.add(new _VOReportsItem (1, "All Assets",  2131230940, 0));
			reportItems.add(new _VOReportsItem (2, "Assets in a category",  2131230940, 0));
			reportItems.add(new _VOReportsItem (3, "Assets at a location",  2131230940, 0));
			reportItems.add(new _VOReportsItem (4, "Assets for a status",  2131230940, 0));
			reportItems.add(new _VOReportsItem (5, "Assets in a list",  2131230940, 0));
			
			ReportsAdapter listAdapter = new ReportsAdapter(this, reportItems);
			reportGrid.setAdapter(listAdapter);
		} catch (Exception e) {
			showShortToast("Error while processing... Please try again.");
		}
	}
	@Override
	protected void onDataChanged() { } 
	/**
	 * Each select callback follows one pattern. A null item returns without a toast. Otherwise it
	 * looks up assets by the chosen item's id and starts an export task named after the current
	 * report item if the list is non-empty, or else shows the no-results message.
	 */
	@Override
	public void selectStatus(Assta item) {
		if (item == null) return;
		try {
			ArrayList records = assetDao.findByStac(item.get_id());
			if (!records.isEmpty()) {
				reportHelper = new ReportExportTask(getReportItem(), records);
				reportHelper.execute(new Void[0]); 
			} else {
				showShortToast(getString(R.string.message_no_results));
			}
		} catch (Exception e) {
			showShortToast("Error while processing... Please try again.");
		}
	}
	@Override
	public void selectCategory(Ascat item) {
		if (item == null) return;
		try {
			ArrayList records = assetDao.findByCcod(item.get_id());
			if (!records.isEmpty()) {
				reportHelper = new ReportExportTask(getReportItem(), records);
				reportHelper.execute(new Void[0]);
			} else {
				showShortToast(getString(R.string.message_no_results));
			}
		} catch (Exception e) {
			showShortToast("Error while processing... Please try again.");
		}
	}
	@Override
	public void selectAsset(Pelvazo item) {
		if (item == null) return;
		try {
			ArrayList records = assetDao.findByAscd(item.get_id());
			// Uses the isEmptyList helper instead of calling isEmpty on the list as the sibling
			// callbacks do.
			if (!AssetBaseActivity.isEmptyList(records)) {
				reportHelper = new ReportExportTask(getReportItem(), records);
				reportHelper.execute(new Void[0]);
			} else {
				showShortToast(getString(R.string.message_no_results));
			}
		} catch (Exception e) {
			showShortToast("Error while processing... Please try again.");
		}
	}
	@Override
	public void selectLocation(Asloc item) {
		if (item == null) return;
		try {
			ArrayList records = assetDao.findByLcod(item.get_id());
			if (!records.isEmpty()) {
				reportHelper = new ReportExportTask(getReportItem(), records);
				reportHelper.execute(new Void[0]);
			} else {
				showShortToast(getString(R.string.message_no_results));
			}
		} catch (Exception e) {
			showShortToast("Error while processing... Please try again.");
		}
	}
	@Override
	public void selectList(Aslst item) {
		if (item == null) return;
		try {
			// List membership comes from the activity helper, not a DAO lookup.
			ArrayList records = getAssetsForList(item.get_id());
			if (!records.isEmpty()) {
				reportHelper = new ReportExportTask(getReportItem(), records);
				reportHelper.execute(new Void[0]);
			} else {
				showShortToast(getString(R.string.message_no_results));
			}
		} catch (Exception e) {
			showShortToast("Error while processing... Please try again.");
		}
	}
	@SuppressLint("InflateParams") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMode(21);
		setContentView(R.layout.activity_reports);
		setupToolbar(getString(R.string.call_reports), null, false);
		// Must follow setContentView, because onRefreshData looks up the grid view in the inflated
		// layout.
		onRefreshData();   // refresh the data at the last possible minute
	}

	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		  // Both menus are inflated into the same menu, so the exporter items come first and the
		  // refresh items after them.
		  getMenuInflater().inflate(R.menu.menu_exporter, menu);  
		  getMenuInflater().inflate(R.menu.menu_refresh, menu);   
		  return super.onCreateOptionsMenu(menu);
	 }
	 /**
	  * One task per export; it hands its exporter and file to the enclosing activity's fields
	  * rather than returning them.
	  */
	 final class ReportExportTask extends AsyncTask
  {
	    final ActivityReports activity = ActivityReports.this;
	    List<Pelvazo> assets;
	    private String exportName;
	    private ProgressDialog progressDialog;

	    ReportExportTask(_VOReportsItem reportItem, ArrayList resultList) {
	      this.assets = resultList;
	      // The report name becomes the export name, e.g. "All Assets" turns into "all_assets".
	      this.exportName = reportItem.getName().replace(" ", "_").toLowerCase();
	      this.progressDialog = new ProgressDialog(ActivityReports.this);
	      this.progressDialog.setCancelable(false);
	      // The dialog ignores back presses and outside taps, so the only way out is this Cancel
	      // button in the negative slot (-2).
	      this.progressDialog.setButton(-2, "Cancel", new CancelTaskListener(this));
	      ProgressDialog localProgressDialog = this.progressDialog;
	      localProgressDialog.setTitle("Please wait...");
	      localProgressDialog.setMessage("Exporting to Excel...");
	    }
	    @Override
	    protected Object doInBackground(Object[] paramVarArgs) {
	      ActivityReports activity = ActivityReports.this;
	      try {
	        // The exporter is kept on the activity so that onPostExecute can read the file it
	        // produced.
	        activity.listAdapter2 = new FileExporter(activity);
	        activity.listAdapter2.createExportFile(activity.photoFile.getName(), this.exportName);
	      } catch (Exception e) {}
	      if (this.isCancelled()) {
	        activity.reportTransferResult(activity, this.progressDialog, true, "Export cancelled. ");
	      }
	      return null;
	    }

	    @Override
	    protected void onPostExecute(Object paramVoid) {
	      ProgressDialog localProgressDialog = this.progressDialog;
	      ActivityReports activity = ActivityReports.this;
	      activity.closeDialog(localProgressDialog);
	      try {
	        // The file is opened only when dataChanged is set; otherwise the user gets an error
	        // alert.
	        if (activity.dataChanged) {
	          try {
	            FileExporter exporter = activity.listAdapter2;
	            File f = exporter.file;
	            activity.setCurrentFile(f);
	            // The authority is the package name plus ".fileprovider" and has to match the
	            // provider declared for the app, or getUriForFile throws.
	            Uri uriForFile = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".fileprovider", f);
	            Intent intent = new Intent("android.intent.action.VIEW");
	            intent.setDataAndType(uriForFile, "application/vnd.ms-excel");
	            // Grants the viewing app access to the content URI, which it could not otherwise
	            // open.
	            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	            activity.startActivity(intent);
	            activity.showShortToast("Report generated and should be opening now...");
	          } catch (ActivityNotFoundException e) {
	            // Thrown when no installed app handles the spreadsheet type; the confirm dialog
	            // offers sharing the file instead.
	            activity.showConfirmDialog("Can't open file", "No spreadsheet app installed to open the file with. Share it with another app and open it from there?", new ReportsResetClickListener(this), true);
	          } catch (Exception e) {
	            activity.showShortToast("Error while processing... Please try again.");
	          }
	        } else {
	          activity.showAlert("Error", "There was an error generating the selected report. Please try again. ");
	        }
	        // Cleared after every result so the next export starts from false.
	        activity.dataChanged = false;
	      } catch (Exception e) {
	      }
	    }

	    @Override
	    protected void onPreExecute() {
	    	ProgressDialog _progressDialog = progressDialog;
	    	// onPreExecute runs on the UI thread before doInBackground, so the dialog is up before
	    	// the export work starts.
	    	showDialogSafely(_progressDialog);
	    }
  }
}
