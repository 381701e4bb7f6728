package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Dialog button handler that shares the report of the owning export task with another app; the
 * pressed button index is ignored.
 */
final class ReportsResetClickListener implements DialogInterface.OnClickListener {

    // Owning task
    final ActivityReports.ReportExportTask holder;

    // ============================================================================

    ReportsResetClickListener( ActivityReports.ReportExportTask holder ) {
        this.holder = holder;
    }

    // ============================================================================

    @Override
    public final void onClick ( DialogInterface dialog, int which ) {
        holder.activity.shareFiles();
    }

} // class ReportsResetClickListener
