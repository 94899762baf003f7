/*
 * Shows the fragment's progress indicator; it is posted to the UI thread before saving starts.
 */
package unnamed;

final class SaveDetailsShowProgressRunnable implements Runnable {
    final SaveAccountDetailsTask task;

SaveDetailsShowProgressRunnable(SaveAccountDetailsTask saveAccountDetailsTask) {
    task = saveAccountDetailsTask;
}

@Override
public final void run() {
    task.fragment.showProgress();
}
}
