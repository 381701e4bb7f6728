/*
 * Handles a tap in the activity's file list: it stores the tapped File in photoFile, dismisses the
 * restore dialog, then calls confirmRestore, so the file is already set when confirmRestore runs.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener
{
    final ActivityMainn activity;

    FileItemClickListener(ActivityMainn mainn)
    {
        this.activity = mainn;
    }

    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        this.activity.photoFile = ((File)this.activity.listView2.getItemAtPosition(paramInt));
        this.activity.restoreDialog.dismiss();
        this.activity.confirmRestore();
    }
}
