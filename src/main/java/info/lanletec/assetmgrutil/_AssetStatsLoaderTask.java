/*
 * Loads stats for one location row off the UI thread and binds them to the row's view holder.
 * startLoad marks the holder with a placeholder stats object that weakly points at the running
 * task. A repeated request for the same key reuses that task, while a different key cancels it and
 * starts a new one. The task reaches the activity and holder only through weak references, so a
 * finished or recycled row is handled by null checks and is not kept alive.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;
import android.view.View;

import app.assetmgr.StorageManager;
import info.lanletec.dbutils.asloc.vo.Asloc;

import java.lang.ref.WeakReference;

final class _AssetStatsLoaderTask extends AsyncTask<AssetBaseActivity, Void, _VOStatsInfo> {

    final static void startLoad(AssetBaseActivity activity, String key, Asloc asset, AslocListAdapter.AslocViewHolder holder)
    {
        boolean flag = false;

        _VOStatsInfo info = holder.getStatsInfo();
        _AssetStatsLoaderTask task = null;
        // Only a placeholder carries a task; real stats, or a task that has been collected, leave
        // task null and force a new load.
        if(info instanceof LoadedStatsInfoView)
            task = ((LoadedStatsInfoView)info).getTask();
        String.valueOf(task);
        if(task == null)
            flag = true;
        else if(!task.key.equals(key))
            flag = true;
        else
            flag = false;

        if(flag){
            if(task != null) {
                task.cancel(true);
            }
            task = new _AssetStatsLoaderTask(activity, key, asset, holder);
            info = new LoadedStatsInfoView(task);
            activity.bindStatsInfo(holder, info);
            // The placeholder is bound before the task starts, so a second call for the same key
            // sees it and returns without reloading.
            StorageManager.executeAsync(task, new AssetBaseActivity[]{activity});
        }
    }

    @Override
    protected _VOStatsInfo doInBackground(AssetBaseActivity... activities)
    {
        // The activity comes from the weak reference, not from the execute argument.
        AssetBaseActivity activity = activityRef.get();
        _VOStatsInfo info = null;
        if(location != null) {
            info = activity.assetLocationStats(location);
        }
        return info;
    }

    @Override
    protected void onPostExecute(_VOStatsInfo voStatsInfo)
    {
        // A cancelled task is treated like an empty result.
        if(isCancelled())
            voStatsInfo = null;
        try {
            AssetBaseActivity context = activityRef.get();
            AslocListAdapter.AslocViewHolder assetViewHolder = viewRef != null ? viewRef.get() : null;
            // With no stats the row layout stays visible; with stats, they replace the placeholder
            // and the row layout is hidden.
            if (voStatsInfo == null) {
                if (assetViewHolder != null) {
                    assetViewHolder.rowLayout.setVisibility(View.VISIBLE);
                }
            } else if (assetViewHolder != null) {
                assetViewHolder.setStatsInfo(voStatsInfo);
                _VOStatsInfo voStatsInfoNew = assetViewHolder.getStatsInfo();
                String.valueOf(voStatsInfoNew instanceof LoadedStatsInfoView ? ((LoadedStatsInfoView) voStatsInfoNew).getTask() : null);
                context.bindStatsInfo(assetViewHolder, voStatsInfo);
                assetViewHolder.rowLayout.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        if(location != null)
            viewRef.get().rowLayout.setVisibility(View.VISIBLE);
    }

    _AssetStatsLoaderTask(AssetBaseActivity assetbaseactivity, String s, Asloc assetlocation, AslocListAdapter.AslocViewHolder viewholder)
    {
        key = s;
        location = assetlocation;
        viewRef = new WeakReference<AslocListAdapter.AslocViewHolder>(viewholder);
        activityRef = new WeakReference<AssetBaseActivity>(assetbaseactivity);
    }

    private String key;
    private Asloc location;
    private WeakReference<AslocListAdapter.AslocViewHolder> viewRef;
    private WeakReference<AssetBaseActivity> activityRef;

    private static class LoadedStatsInfoView extends _VOStatsInfo {

        final _AssetStatsLoaderTask getTask()
        {
            return taskRef.get();
        }

        private final WeakReference<_AssetStatsLoaderTask> taskRef;

        LoadedStatsInfoView(_AssetStatsLoaderTask task)
        {
            taskRef = new WeakReference<_AssetStatsLoaderTask>(task);
        }
    }
}
