package unnamed;

/**
 * Posted from onPostExecute to hide the login activity's progress indicator.
 */
final class PostExecuteRunnable3 implements Runnable {
    final SyncLoginTask task;

    PostExecuteRunnable3(SyncLoginTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.hideProgress();
    }
}
