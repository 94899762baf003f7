/*
 * Returning false from onCreateActionMode stops the action mode from starting, so no text
 * selection menu opens for the CustomEditText it is built with. The other hooks return false or do
 * nothing.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.mobile.syndicatepassbook.CustomEditText;

/**
 * Action mode callback that refuses every text selection action.
 */
public final class EditTextActionCallback implements ActionMode.Callback {

	final CustomEditText editText;
	
	private final String tag;

	public EditTextActionCallback(CustomEditText editText) {
		this.editText = editText;
		this.tag = CustomEditText.class.getSimpleName();
	}

	@Override
	public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode actionMode) {
		
	}
}
