package unnamed;

/**
 * Hides the fragment's progress indicator on the UI thread once the save finishes.
 */
final class HideProgressRunnable2 implements Runnable {
    final SaveAccountDetailsTask task;

    HideProgressRunnable2(SaveAccountDetailsTask saveAccountDetailsTask) {
        task = saveAccountDetailsTask;
    }

    @Override
    public final void run() {
        task.fragment.hideProgress();
    }
}
