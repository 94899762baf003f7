/*
 * Shows the ledger screen's loading indicator when a download task begins.
 */
package unnamed;

final class ShowLoadingRunnable implements Runnable {
    final LedgerDownloadTask task;

    ShowLoadingRunnable(LedgerDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.ledger.showProgress();
    }
}
