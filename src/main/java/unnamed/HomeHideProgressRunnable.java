/*
 * Posted to the UI thread from HomeDataTask.onPostExecute to call hideProgress on the task's
 * activity.
 */
package unnamed;

final class HomeHideProgressRunnable implements Runnable {
    final HomeDataTask task;

    HomeHideProgressRunnable(HomeDataTask task) {
        this.task = task;
    }

    public final void run() {
        this.task.activity.hideProgress();
    }
}
