package unnamed;

/**
 * Posted when a request has ended, whatever its outcome: hides the progress wheel.
 */
final class ActivityHideProgressTask implements Runnable {
	final BaseActivity owner;

	ActivityHideProgressTask(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.hideProgress();
	}
}
