/*
 * On click, creates a new BackupRestoreTask inner to the activity, stores it in the activity's
 * drawerState field and executes it with no arguments, so each click makes a fresh task.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class StartImportClickListener implements DialogInterface.OnClickListener
{
    final ActivityMainn activity;

    StartImportClickListener(ActivityMainn paramBackupRestore)
    {
        this.activity = paramBackupRestore;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.activity.drawerState = this.activity.new BackupRestoreTask();
        this.activity.drawerState.execute(new Void[0]);
    }
}
