package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Dialog button handler that resets the reports held by the owning export task; the pressed button
 * index is ignored.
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
        holder.reports.resetReports();
    }

} // class ReportsResetClickListener
