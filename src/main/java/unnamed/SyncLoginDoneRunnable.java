/*
 * Hides SyncLoginTask's progress indicator through the task's login activity, for posting to the
 * UI thread.
 */
package unnamed;

final class SyncLoginDoneRunnable implements Runnable {
    final SyncLoginTask task;

    SyncLoginDoneRunnable(SyncLoginTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.hideProgress();
    }
}
