package unnamed;

/** 
 * Runs on the UI thread to hide the progress screen
 */
final class TranHideProgressRunnable implements Runnable {
		
	final AccountTranTask task;
	
	TranHideProgressRunnable(AccountTranTask task) {
		// Posted from onPostExecute before the result is handled, hiding the progress screen
		// first.
		this.task = task;
	}

	/**
	 * function declared to hide ProgressScreen
	 */
	@Override
	public void run() {
		task.activity.hideProgress();
	}
}
