package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

final class CheckableArrayAdapter extends ArrayAdapter {
    final bf controller;
    final AlertController$RecycleListView listView;

    CheckableArrayAdapter(bf params, Context context, int resource, CharSequence[] items, AlertController$RecycleListView recycleListView) {
        // Each item's text goes into android.R.id.text1 of the given layout.
        super(context, resource, android.R.id.text1, items);
        this.controller = params;
        this.listView = recycleListView;
    }

    /**
     * Marks a row checked when F holds true at its position. Rows are never unchecked here.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if(this.controller.F != null && (this.controller.F[position])) {
            this.listView.setItemChecked(position, true);
        }

        return view;
    }
}
