/*
 * Walks the app from its launcher screen the way a user would, without input, then renders the
 * last screen to a PNG.
 */
package com.mobile.syndicatepassbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import bank.BankServer;
import unnamed.AppConfig;

/**
 * The start command (see README): starts the stand-in bank server, launches the manifest's
 * launcher screen, follows the screens it opens, prints each and saves a picture of the last one
 * in target/screen.png. Not a test: surefire's default patterns leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		BankServer bank = BankServer.start(0);
		// Requests from the app go to the local server's address.
		AppConfig.serverPrefix = bank.prefix();
		try {
			Intent next = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity screen = null;
			// Each started intent names its activity by class. That screen is built and set up,
			// and then the looper is idled every 20 ms for up to 5 seconds while waiting for the
			// next screen. The walk stops when no new screen starts in that time.
			while (next != null) {
				screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get();
				System.out.println("Showing: " + screen.getLocalClassName());
				next = null;
				for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
					shadowOf(Looper.getMainLooper()).idle();
					next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				}
			}
			View view = screen.getWindow().getDecorView();
			// Robolectric does not lay out the window on its own, so the decor view is measured
			// and laid out at exactly 480 by 800 pixels to match the bitmap.
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 800);
			Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(picture));
			// The file is closed even if compression fails, and the target directory must already
			// exist.
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture of " + screen.getLocalClassName() + ": target/screen.png");
		} finally {
			// The server is stopped even when the walk or the save throws.
			bank.stop();
		}
	}
}
