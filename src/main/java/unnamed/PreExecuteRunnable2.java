package unnamed;

/**
 * Shows the home activity's progress indicator. It is posted to the UI thread by HomeDataTask.
 */
final class PreExecuteRunnable2 implements Runnable {
    final HomeDataTask task;

    PreExecuteRunnable2(HomeDataTask task) {
        this.task = task;
    }

    public final void run() {
        this.task.activity.showProgress();
    }
}
