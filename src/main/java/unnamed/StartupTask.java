package unnamed;

/**
 * Posted before a request goes out: shows the progress wheel.
 */
final class StartupTask implements Runnable {
	final BaseActivity owner;

	StartupTask(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.showProgress();
	}
}
