package unnamed;

/**
 * Hides the home activity's progress indicator. It is posted to the UI thread by HomeDataTask.
 */
final class PostExecuteRunnable2 implements Runnable {
    final HomeDataTask task;

    PostExecuteRunnable2(HomeDataTask task) {
        this.task = task;
    }

    public final void run() {
        this.task.activity.hideProgress();
    }
}
