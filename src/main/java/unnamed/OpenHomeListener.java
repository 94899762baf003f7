/*
 * Header click handler that opens the home screen with FLAG_ACTIVITY_CLEAR_TOP, removing
 * activities above an existing home instance, then finishes the current screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobile.syndicatepassbook.EbookHomeActivity;

final class OpenHomeListener implements View.OnClickListener {
	final BaseActivity owner;

	OpenHomeListener(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(owner.getApplicationContext(),EbookHomeActivity.class); 
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.startActivity(i);
		owner.finish(); 
	}
}
