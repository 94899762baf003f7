package unnamed;

/**
 * Posted before a request goes out: shows the progress wheel.
 */
final class ShowProgressTask implements Runnable {
	final BaseActivity owner;

	ShowProgressTask(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.showProgress();
	}
}
