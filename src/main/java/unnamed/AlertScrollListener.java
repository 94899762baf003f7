package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

public final class AlertScrollListener implements ScrollListener {
    final AlertController controller;
    final View firstView;
    final View secondView;

    AlertScrollListener(AlertController controller, View firstView, View secondView) {
        this.controller = controller;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void onScrollChanged(NestedScrollView view) {
        // Updates both indicator views on every scroll change so they follow the current scroll
        // position.
        AlertController.manageScrollIndicators(view, this.firstView, this.secondView);
    }
}
