/*
 * Drives the profile photo flow end to end under Robolectric. Tapping the home screen's photo asks
 * for the camera permission and opens the capture screen. That screen starts a chooser offering
 * the gallery and any camera, and returnTo hands its crop result back to the home. The tests feed
 * the chooser a picture made by input and written by write. assertPicture then decodes the saved
 * file and checks it block by block against the part of the input that should survive.
 */
package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.syndicatepassbook.common.ProfilePicCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.IntBinaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PermissionHelper;

/**
 * Native graphics mode gives real bitmap pixels and real PNG encoding and decoding, which every
 * pixel comparison here needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePhotoTest extends AppTest {
	private static final String CAMERA = Manifest.permission.CAMERA;
	private final Application app = RuntimeEnvironment.getApplication();
	private final File saved = new File(app.getFilesDir(), "myProfile.jpg");

	@Test
	public void picksAPictureFromTheGalleryAndTheHomeShowsItsMiddleSquare() throws Exception {
		EbookHomeActivity home = logIn("100200400", "9123456780", "4321");
		tap(home, R.id.profilePhoto);
		assertEquals(CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(app).getNextStartedActivity(); // the system's permission dialog
		shadowOf(app).grantPermissions(CAMERA);
		// Robolectric records the permission request but does not answer it, so the test calls the
		// callback itself with the request code and a granted result.
		home.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new String[] { CAMERA },
				new int[] { PackageManager.PERMISSION_GRANTED });
		ProfilePicCapture capture = follow(ProfilePicCapture.class);
		Intent chooser = shadowOf(capture).getNextStartedActivityForResult().intent;
		// The chooser's main intent is the gallery pick; cameras, when present, come as its
		// initial intents instead.
		Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		assertEquals("image/*", gallery.getType());
		Bitmap input = input(1);
		File picked = new File(app.getCacheDir(), "picked.png");
		write(input, picked);
		shadowOf(capture).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// Cropping is expected to keep the centred 10 x 10 square: its side is the shorter edge,
		// 10, and it starts at column (16 - 10) / 2 = 3, hence input pixel (3 + x, y) in the
		// check.
		tap(capture, R.id.Button_crop);
		returnTo(home, capture);
		// The 10 x 10 square in the middle of the 16 x 10 input
		assertPicture((x, y) -> input.getPixel(3 + x, y));
		// sameAs compares size, configuration and pixels, so the home must show exactly what
		// decodes from the saved file.
		Bitmap shown = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.profilePhoto)).getDrawable()).getBitmap();
		assertTrue(shown.sameAs(BitmapFactory.decodeFile(saved.getPath())));
	}

	@Test
	public void takesAPhotoWithTheCameraAndRotatesItAQuarterTurn() throws Exception {
		ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
		// A fake camera activity whose IMAGE_CAPTURE filter carries the DEFAULT category that
		// implicit intents need, so the capture screen finds a camera to offer.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
		shadowOf(app).grantPermissions(CAMERA);
		EbookHomeActivity home = logIn("100200400", "9123456780", "4321");
		// A camera that wrote the output file returns no intent, or one without data
		for (Intent result : new Intent[] { null, new Intent() }) {
			tap(home, R.id.profilePhoto);
			ProfilePicCapture capture = follow(ProfilePicCapture.class);
			Intent chooser = shadowOf(capture).getNextStartedActivityForResult().intent;
			Parcelable[] cameras = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
			Intent photo = (Intent) cameras[0];
			assertEquals(camera, photo.getComponent());
			// The camera is expected to write where EXTRA_OUTPUT points, so the test writes its
			// picture there as the camera would.
			Uri output = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// A photo larger than the screen: shown sampled down, cropped from the file
			Bitmap input = input(100);
			write(input, new File(output.getPath()));
			shadowOf(capture).receiveResult(chooser, Activity.RESULT_OK, result);
			// One quarter turn makes the 1600 x 1000 photo 1000 x 1600, so its middle square
			// starts at block row 3; for square block (2, 0) the check reads input pixel ((3 + 0)
			// * 100, (9 - 2) * 100) = (300, 700), the corner of input block (3, 7).
			tap(capture, R.id.Button_rotate);
			tap(capture, R.id.Button_crop);
			returnTo(home, capture);
			// Turned clockwise the input is 10 x 16 blocks; the middle square's block (x, y) is the input's (3 + y, 9 - x)
			assertPicture((x, y) -> input.getPixel((3 + y) * 100, (9 - x) * 100));
		}
	}

	@Test
	public void aDeniedPermissionOrACancelledPickLeavesTheHomeAsItWas() {
		EbookHomeActivity home = logIn("100200400", "9123456780", "4321");
		Drawable before = ((ImageView) home.findViewById(R.id.profilePhoto)).getDrawable();
		tap(home, R.id.profilePhoto);
		home.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new String[] { CAMERA },
				new int[] { PackageManager.PERMISSION_DENIED });
		// After the denial and the dialog's button, the only started activity is the system's
		// permission dialog, so the capture screen never opened.
		dialogSaying("Sorry, we need CAMERA Permission to update profile picture.")
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(app).getNextStartedActivity(); // the system's permission dialog
		assertNull(shadowOf(app).getNextStartedActivity());

		shadowOf(app).grantPermissions(CAMERA);
		tap(home, R.id.profilePhoto);
		ProfilePicCapture capture = follow(ProfilePicCapture.class);
		Intent chooser = shadowOf(capture).getNextStartedActivityForResult().intent;
		shadowOf(capture).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		returnTo(home, capture);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
		assertFalse(saved.exists());
		// assertSame shows the home kept the very same drawable object rather than loading any
		// picture.
		assertSame(before, ((ImageView) home.findViewById(R.id.profilePhoto)).getDrawable());
	}

	/** 16 x 10 blocks of block x block pixels, each block of its own colour. */
	private static Bitmap input(int block) {
		int[] colors = new int[16 * block * 10 * block];
		for (int i = 0; i < colors.length; i++) {
			// Red counts the block column (0 to 240 in steps of 16) and green the block row (0 to
			// 225 in steps of 25), so each block differs from its neighbours; with block 100,
			// pixel (350, 720) gets red 48 and green 175.
			colors[i] = Color.rgb(i % (16 * block) / block * 16, i / (16 * block) / block * 25, 128);
		}
		return Bitmap.createBitmap(colors, 16 * block, 10 * block, Bitmap.Config.ARGB_8888);
	}

	private static void write(Bitmap bitmap, File file) throws Exception {
		// PNG ignores the quality argument and is lossless, so the file keeps the exact pixels.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Waits for the capture screen to finish and hands its result to the home. */
	private static void returnTo(EbookHomeActivity home, ProfilePicCapture capture) {
		// The capture screen's starting intent is passed back so Robolectric can find the request
		// code the home used to start it for a result.
		waitUntil(capture::isFinishing);
		shadowOf(home).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(),
				shadowOf(capture).getResultIntent());
	}

	/** The saved picture is 512 x 512 and each of its 10 x 10 blocks has the colour of the square's block. */
	private void assertPicture(IntBinaryOperator square) {
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(512, picture.getWidth());
		assertEquals(512, picture.getHeight());
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				// Samples 25 pixels into each 51.2-pixel block, near its centre; for x = 9 that is
				// 460 + 25 = 485, inside 460 to 511.
				int got = picture.getPixel(x * 512 / 10 + 25, y * 512 / 10 + 25);
				int want = square.applyAsInt(x, y);
				// A tolerance of 6 per channel absorbs small colour drift while still telling
				// apart neighbours that differ by 16 in red or 25 in green.
				assertTrue("block " + x + "," + y + ": " + Integer.toHexString(got) + " for " + Integer.toHexString(want),
						Math.abs(Color.red(got) - Color.red(want)) <= 6 && Math.abs(Color.green(got) - Color.green(want)) <= 6
								&& Math.abs(Color.blue(got) - Color.blue(want)) <= 6);
			}
		}
	}
}
