/*
 * On click, loads every USER_ID from the local users table into a new adapter on the activity. It
 * then shows those ids in a dialog with a custom title and a CANCEL button. Tapping an id goes to
 * UserSelectListener, which stores the choice; CANCEL goes to UserSelectionCancelListener. Any
 * exception in the whole sequence is swallowed, so on failure the click shows nothing.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.syndicatepassbook.EbookLoginActivity;
import com.mobile.syndicatepassbook.R;

public final class UserSelectionDialogListener implements View.OnClickListener {
    final EbookLoginActivity activity;

    public UserSelectionDialogListener(EbookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // A new adapter is built on every click, so opening the dialog again never doubles the
            // list.
            this.activity.userAdapter = new ArrayAdapter<>(this.activity.activity, R.layout.dialogbox_selection);
            this.activity.dbHelper.open();
            this.activity.queryRows = this.activity.dbHelper.query("SELECT USER_ID FROM LCODEPB_USERS");
            // The helper is closed before the loop; the rows are already held in queryRows.
            this.activity.dbHelper.helper.close();
            for(int i = 0; i < this.activity.queryRows.size(); i++) {
                // String.valueOf turns a null USER_ID into the text "null" instead of throwing.
                this.activity.userAdapter.add(String.valueOf(this.activity.queryRows.get(i).get("USER_ID")));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
            TextView titleView = new TextView(this.activity);
            titleView.setText("Select User");
            titleView.setBackgroundColor(this.activity.getResources().getColor(R.color.titleBg));
            titleView.setPadding(10, 30, 10, 30);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(this.activity.getResources().getColor(R.color.white));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            titleView.setTypeface(AppConfig.lightTypeface);
            builder.setCustomTitle(titleView);
            builder.setNegativeButton("CANCEL", new UserSelectionCancelListener(this.activity));
            // Items come from the adapter; tapping one runs UserSelectListener with that item's
            // index.
            builder.setAdapter(this.activity.userAdapter, new UserSelectListener(this.activity));
            AlertDialog dialog = builder.create();
            dialog.show();
            TextView messageView = dialog.findViewById(android.R.id.message);
            // The dialog has no message set, so this view may be absent; the null check skips
            // styling in that case.
            if(messageView != null) {
                messageView.setTypeface(AppConfig.boldTypeface);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            }
            // The CANCEL button.
            Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            // getButton is read after show(), once the button exists; the null check guards the
            // case where it is missing.
            if(button != null) {
                button.setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
                button.setTypeface(AppConfig.regularTypeface);
            }
        } catch(Exception e) {
        }
    }
}
