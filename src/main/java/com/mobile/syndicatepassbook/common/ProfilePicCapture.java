/*
 * Lets the user take a photo with any camera app or pick one from the gallery, crop it in a
 * CropImageView, and save the result to the app's files directory. onCreate builds a chooser and
 * starts it for a result. onActivityResult works out the image URI from the camera file or from
 * the returned data. The rotate and crop buttons are handled by separate listener classes, and
 * onCropComplete writes a 512 by 512 JPEG, returns RESULT_OK and finishes. Cancelling the chooser
 * finishes the activity without a result extra.
 */
package com.mobile.syndicatepassbook.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Window;

import com.mobile.syndicatepassbook.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.CropClickListener;
import unnamed.CropCompleteListener;
import unnamed.ImageLoadListener;
import unnamed.RotateClickListener;

public class ProfilePicCapture extends Activity implements
    CropCompleteListener, ImageLoadListener {

  private CropImageView cropView;
  /**
   * Static accessor for the view found in onCreate. It returns null until onCreate has set the
   * field.
   */
  public static CropImageView getCropView(
      final ProfilePicCapture pActivity) {
    return pActivity.cropView;
  }

  /**
   * Both values are saved and restored through the instance-state bundle under the ASPECT_RATIO_X
   * and ASPECT_RATIO_Y keys.
   */
  private int aspectRatioX = 20;
  private int aspectRatioY = 20;
  Bitmap bitmap;

  @Override
  protected void onSaveInstanceState(final Bundle pBundle) {
    super.onSaveInstanceState(pBundle);
    pBundle.putInt("ASPECT_RATIO_X", aspectRatioX);
    pBundle.putInt("ASPECT_RATIO_Y", aspectRatioY);
  }

  @Override
  protected void onRestoreInstanceState(final Bundle pBundle) {
    super.onRestoreInstanceState(pBundle);
    // getInt gives 0 when a key is missing from the bundle.
    aspectRatioX = pBundle.getInt("ASPECT_RATIO_X");
    aspectRatioY = pBundle.getInt("ASPECT_RATIO_Y");

  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.profile_piccapture);

    try {
      cropView = (CropImageView) findViewById(R.id.CropImageView);
      cropView.b.a(true);
      findViewById(R.id.Button_rotate).setOnClickListener(
          new RotateClickListener(this));
      findViewById(R.id.Button_crop).setOnClickListener(
          new CropClickListener(this));
      // Null when no external cache directory is available. In that case the camera intents carry
      // no EXTRA_OUTPUT.
      Uri outputFileUri = getCaptureUri();

      // Offer every camera app alongside the gallery picker
      List<Intent> allIntents = new ArrayList<Intent>();
      final PackageManager packageManager = this.getPackageManager();

      final Intent captureIntent = new Intent(
          MediaStore.ACTION_IMAGE_CAPTURE);
      final List<ResolveInfo> listCam = packageManager
          .queryIntentActivities(captureIntent, 0);
      for (ResolveInfo resolveInfo : listCam) {
        // Builds one explicit intent per camera activity, so each camera app appears as its own
        // entry in the chooser.
        final Intent intent = new Intent(captureIntent);
        intent.setComponent(new ComponentName(
            resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        intent.setPackage(resolveInfo.activityInfo.packageName);
        if (outputFileUri != null) {
          intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        }
        allIntents.add(intent);
      }
      final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      galleryIntent.setType("image/*");
      // The gallery picker is the chooser's main target, and the camera intents are added as extra
      // initial entries.
      Intent mainIntent = Intent.createChooser(galleryIntent, "Select source");
      mainIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents
          .toArray(new Parcelable[allIntents.size()]));
      // onActivityResult does not check this request code, so any result that reaches it is
      // handled as an image pick.
      startActivityForResult(mainIntent, 200);
    } catch (Exception e) {
    }
  }


  @Override
  protected void onStart() {
    super.onStart();
    getCropView(this).g = this;
    // onStop sets both fields back to null, so these assignments only hold while the activity is
    // started.
    getCropView(this).i = this;
  }

  @Override
  protected void onStop() {
    super.onStop();
    getCropView(this).g = null;
    getCropView(this).i = null;
  }

 
  @Override
  public final void onCropComplete(final Bitmap b, final Exception pError) {
    if (pError == null) {
      try {
        bitmap = b;
        try {

          // Scales to exactly 512 by 512 whatever the crop's shape, with filtering turned off.
          Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512,512, false);
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          scaled.compress(Bitmap.CompressFormat.JPEG, 80, baos);
          File imageFile = new File(getFilesDir(), "myProfile.jpg");
          // Any earlier profile image is removed before the new one is written.
          if (imageFile.exists()) {
            imageFile.delete();
          }

          FileOutputStream fos = new FileOutputStream(imageFile);
          scaled.compress(Bitmap.CompressFormat.JPEG, 100, fos);
          fos.flush();
          fos.close();
        } catch (Exception saveError) {

        }
        final Intent intent = new Intent();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, "Success");
        setResult(RESULT_OK, intent);
        finish();
      } catch (Exception e) {
      }
    }

  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

    if (resultCode == Activity.RESULT_OK) {
      final CropImageView cropView = (CropImageView) findViewById(R.id.CropImageView);
      boolean isCamera = false;

      // No result data means the camera wrote to the capture URI
      if (intent == null || intent.getData() == null) {
        isCamera = true;
      } else {
        final String action = intent.getAction();
        if (action == null) {
          isCamera = false;
        } else {
          isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
      }

      Uri imageUri = null;
      if (isCamera) {
        // Rebuilds the same fixed file URI that onCreate handed to the camera apps.
        imageUri = getCaptureUri();
      } else {
        imageUri = intent.getData();
      }
      cropView.a(imageUri);
    } else if (resultCode == Activity.RESULT_CANCELED) {
      finish();
    }

  }

  /**
   * Always points at pickImageResult.jpeg in the external cache directory, so onCreate and
   * onActivityResult name the same file. It returns null when that directory is unavailable.
   */
  private Uri getCaptureUri() {
    final File cacheDir = getExternalCacheDir();
    if (cacheDir != null) {
      final File file = new File(cacheDir.getPath(), "pickImageResult.jpeg");

      return Uri.fromFile(file);
    }
    return null;
  }
}
