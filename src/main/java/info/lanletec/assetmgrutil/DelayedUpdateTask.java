package info.lanletec.assetmgrutil;

/**
 * Runs scrollView.update(300) on the activity reached through the task's outer reference.
 */
final class DelayedUpdateTask implements Runnable {
    final ActivityAuditAddAssets.AssetSelectionTask helper;

    DelayedUpdateTask(ActivityAuditAddAssets.AssetSelectionTask assetSelectionTask) {
        this.helper = assetSelectionTask;
    }

    @Override
    public void run() {
        this.helper.outer.scrollView.update(300);
    }
}
