package info.lanletec.assetmgrutil;

/**
 * Flings the activity's scroll view down (velocity 300) once the task has filled the list; the
 * activity is reached through the task's outer reference.
 */
final class DelayedUpdateTask implements Runnable {
    final ActivityAuditAddAssets.AssetSelectionTask helper;

    DelayedUpdateTask(ActivityAuditAddAssets.AssetSelectionTask assetSelectionTask) {
        this.helper = assetSelectionTask;
    }

    @Override
    public void run() {
        this.helper.outer.scrollView.fling(300);
    }
}
