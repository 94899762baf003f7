package unnamed;

/**
 * The fragment twin of ActivityHideProgressTask: hides the progress wheel when a request has ended.
 */
final class HideProgressTask implements Runnable {
	final BaseRequestFragment owner;

	HideProgressTask(BaseRequestFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.hideProgress();
	}
}
