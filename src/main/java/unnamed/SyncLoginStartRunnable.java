/*
 * Shows SyncLoginTask's progress indicator through the task's login activity, for posting to the
 * UI thread.
 */
package unnamed;

final class SyncLoginStartRunnable implements Runnable {
    final SyncLoginTask task;

    SyncLoginStartRunnable(SyncLoginTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.showProgress();
    }
}
