package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import androidx.appcompat.app.AlertController;

final class ChoiceCursorAdapter extends CursorAdapter {

    /**
     * Column indexes are resolved once in the constructor; getColumnIndexOrThrow throws if a named
     * column is missing.
     */
    private final int textColumn;
    private final int checkedColumn;
    final AlertController.RecycleListView listView;
    final AlertController controller;
    final AlertDialogParams dialog;


    ChoiceCursorAdapter(AlertDialogParams dialog, Context context, Cursor cursor, AlertController.RecycleListView listView, AlertController controller) {
        // False turns off automatic requery; the cursor is only read as given.
        super(context, cursor, false);
        this.dialog = dialog;
        this.listView = listView;
        this.controller = controller;
        Cursor current = getCursor();
        this.textColumn = current.getColumnIndexOrThrow(dialog.textColumnName);
        this.checkedColumn = current.getColumnIndexOrThrow(dialog.checkedColumnName);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        CheckedTextView textView = view.findViewById(android.R.id.text1);
        textView.setText(cursor.getString(this.textColumn));
        // An item is checked only when its checked column holds exactly 1.
        this.listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.checkedColumn) == 1);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent for layout params but not attached; the list view attaches
        // it.
        return this.dialog.inflater.inflate(this.controller.mMultiChoiceItemLayout, parent, false);
    }
}
