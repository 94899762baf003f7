package unnamed;

/** 
 * Runs on the UI thread to display the progress screen
 */
final class TranShowProgressRunnable implements Runnable {
	
	final AccountTranTask task;
	// constructor
	TranShowProgressRunnable(AccountTranTask task) {
		// Posted from onPreExecute via runOnUiThread, so showProgress runs on the UI thread.
		this.task = task;
	}

	/**
	 * function declared to show ProgressScreen
	 */
	@Override
	public void run() {
		task.activity.showProgress();
	}
}
