package unnamed;

/**
 * Posted when a request has ended, whatever its outcome: hides the progress wheel.
 */
final class RefreshTask implements Runnable {
	final BaseActivity owner;

	RefreshTask(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.hideProgress();
	}
}
