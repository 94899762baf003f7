package unnamed;

import android.view.View;

/**
 * The back icon of a screen's header: closes the screen.
 */
final class ActivityBackClickListener implements View.OnClickListener {
	final BaseActivity owner;

	ActivityBackClickListener(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.finish();
	}
}
