/*
 * Restarts the task's account screen: hides its progress, finishes it and starts it again with its
 * own intent.
 */
package unnamed;

final class CustomerSyncRestartRunnable implements Runnable {
	final CustomerSyncTask task;

	CustomerSyncRestartRunnable( CustomerSyncTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.account.hideProgress();
		task.account.finish();
		task.account
				.startActivity(task.account.getIntent());

	}

}
