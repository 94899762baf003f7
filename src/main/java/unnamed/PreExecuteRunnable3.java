package unnamed;

/**
 * Posted from onPreExecute to show the login activity's progress indicator.
 */
final class PreExecuteRunnable3 implements Runnable {
    final SyncLoginTask task;

    PreExecuteRunnable3(SyncLoginTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.showProgress();
    }
}
