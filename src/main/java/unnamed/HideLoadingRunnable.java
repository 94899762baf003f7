/*
 * Hides the ledger screen's loading indicator once a download task has finished.
 */
package unnamed;

final class HideLoadingRunnable implements Runnable {

    final LedgerDownloadTask task;

    HideLoadingRunnable(LedgerDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.ledger.hideProgress();
    }
}
