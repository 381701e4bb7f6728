/*
 * Handles a dialog button that stops a running report export: when the activity has a reportHelper
 * it shows a long "Cancelling task" toast and calls cancel(true) on it. The dialog is dismissed
 * either way, even with no helper to cancel.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.widget.Toast;

final class CancelTaskListener implements DialogInterface.OnClickListener {
    final ActivityReports.ReportExportTask task;

    CancelTaskListener(ActivityReports.ReportExportTask reportExportTask) {
        this.task = reportExportTask;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivityReports.ReportExportTask reportExportTask = this.task;
        AssetBaseActivity assetBaseActivity = reportExportTask.activity;
        if (assetBaseActivity.reportHelper != null) {
            assetBaseActivity.showToast(Toast.LENGTH_LONG, "Cancelling task");
            reportExportTask.activity.reportHelper.cancel(true);
        }
        dialogInterface.dismiss();
    }
}
