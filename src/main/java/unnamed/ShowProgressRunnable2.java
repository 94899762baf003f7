package unnamed;

/**
 * Shows the fragment's progress indicator on the UI thread before the save starts.
 */
final class ShowProgressRunnable2 implements Runnable {
    final SaveAccountDetailsTask task;

ShowProgressRunnable2(SaveAccountDetailsTask saveAccountDetailsTask) {
    task = saveAccountDetailsTask;
}

@Override
public final void run() {
    task.fragment.showProgress();
}
}
