package unnamed;

final class PostExecuteRunnable implements Runnable {
	final CustomerSyncTask task;

	PostExecuteRunnable( CustomerSyncTask task) {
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
