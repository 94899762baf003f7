/*
 * Opens every activity the manifest declares, with a fixed set of extras, and checks that each one
 * puts some view into its content frame.
 */
package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void everyScreenOfTheManifestShowsItsLayout() throws Exception {
		ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		// A floor on the count, so a lookup that finds few screens cannot pass unnoticed.
		assertTrue(screens.length >= 25);
		for (ActivityInfo screen : screens) {
			// the extras a screen needs from the one that opens it
			Intent intent = new Intent().putExtra("ACNUM", "").putExtra("TRNDATE", "").putExtra("TXN_ID", "");
			// setup takes the activity through create, start and resume, so a layout set in any of
			// them counts.
			Activity activity = Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), intent)
					.setup().get();
			ViewGroup content = activity.findViewById(android.R.id.content);
			assertTrue(screen.name, content.getChildCount() > 0);
		}
	}
}
