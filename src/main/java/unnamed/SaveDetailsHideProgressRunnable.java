/*
 * Hides the fragment's progress indicator; it is posted to the UI thread once saving finishes.
 */
package unnamed;

final class SaveDetailsHideProgressRunnable implements Runnable {
    final SaveAccountDetailsTask task;

    SaveDetailsHideProgressRunnable(SaveAccountDetailsTask saveAccountDetailsTask) {
        task = saveAccountDetailsTask;
    }

    @Override
    public final void run() {
        task.fragment.hideProgress();
    }
}
