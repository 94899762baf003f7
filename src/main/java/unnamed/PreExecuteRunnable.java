package unnamed;

final class PreExecuteRunnable implements Runnable {
	final CustomerSyncTask task;

	PreExecuteRunnable( CustomerSyncTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.account.showProgress();
	}

}
