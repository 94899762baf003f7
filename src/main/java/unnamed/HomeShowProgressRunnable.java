/*
 * Posted to the UI thread from HomeDataTask.onPreExecute to call showProgress on the task's
 * activity.
 */
package unnamed;

final class HomeShowProgressRunnable implements Runnable {
    final HomeDataTask task;

    HomeShowProgressRunnable(HomeDataTask task) {
        this.task = task;
    }

    public final void run() {
        this.task.activity.showProgress();
    }
}
