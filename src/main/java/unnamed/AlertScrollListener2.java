package unnamed;

import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertController;

/**
 * Keeps an alert's top and bottom scroll indicators in step with the list position.
 */
public final class AlertScrollListener2 implements AbsListView.OnScrollListener {
    final AlertController controller;
    final View footer;
    final View header;

    AlertScrollListener2(AlertController alertController, View view, View view2) {
        this.controller = alertController;
        this.header = view;
        this.footer = view2;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll and recomputes both indicators from the list's current position.
        AlertController.manageScrollIndicators(view, this.header, this.footer);
    }

    /**
     * Changes of scroll state need no action.
     */
    public final void onScrollStateChanged(AbsListView view, int i) {
    }
}
