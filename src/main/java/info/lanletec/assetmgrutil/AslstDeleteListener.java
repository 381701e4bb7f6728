package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

import info.lanletec.dbutils.aslst.vo.Aslst;

/** Runs the clear task for the asset list once the dialog is confirmed. */
final class AslstDeleteListener implements DialogInterface.OnClickListener {
    final ActivityAslstList activity;
    final Aslst aslst;

    AslstDeleteListener(ActivityAslstList activity, Aslst aslst) {
        this.activity = activity;
        this.aslst = aslst;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.new ClearListTask(aslst).execute(new Void[0]);
    }
}
