/*
 * Runnable that shows progress on its sync task's account each time it runs.
 */
package unnamed;

final class CustomerSyncShowProgressRunnable implements Runnable {
	final CustomerSyncTask task;

	CustomerSyncShowProgressRunnable( CustomerSyncTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.account.showProgress();
	}

}
