package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;

public final class AlertSetupRunnable implements Runnable {
    final AlertController controller;
    final View firstView;
    final View secondView;

    AlertSetupRunnable(AlertController alertController, View view, View view2) {
        this.controller = alertController;
        this.firstView = view;
        this.secondView = view2;
    }

    @Override
    public final void run() {
        AlertController alertController = this.controller;
        AlertController.a(alertController.A, this.firstView, this.secondView);
    }
}
