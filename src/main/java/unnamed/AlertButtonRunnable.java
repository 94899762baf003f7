package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;

/**
 * Runnable that recomputes whether the two alert scroll indicators show, using the state at the
 * time it runs.
 */
public final class AlertButtonRunnable implements Runnable {
    final AlertController controller;
    final View scrollIndicatorUp;
    final View scrollIndicatorDown;

    AlertButtonRunnable(AlertController alertController, View scrollIndicatorUp, View scrollIndicatorDown) {
        this.controller = alertController;
        this.scrollIndicatorUp = scrollIndicatorUp;
        this.scrollIndicatorDown = scrollIndicatorDown;
    }

    @Override
    public final void run() {
        AlertController.manageScrollIndicators(this.controller.g, this.scrollIndicatorUp, this.scrollIndicatorDown);
    }
}
