/*
 * Prepares a camera capture intent whose output goes to a new timestamped JPEG in the public
 * Pictures directory, and later asks the media scanner to index that file. createCaptureIntent
 * calls createImageFile, which records the file path, and then stores the matching FileProvider
 * URI. notifyMediaScanner reads that path, so it is meaningful only after a successful
 * createCaptureIntent.
 */
package com.evdator.android.network;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CameraManager {
  /**
   * Empty until createImageFile succeeds, and replaced on each new capture.
   */
  private String photoPath = "";

  public final String getPhotoPath() {
    return photoPath;
  }

  /**
   * Holds an empty URI until a capture intent is built with an output file.
   */
  private Uri photoUri = Uri.parse("");

  @NotNull
  public final Uri getPhotoUri() {
    final Uri uri = photoUri;
    Intrinsics.checkExpressionValueIsNotNull(uri, "mPhotoUri");
    return uri;
  }

  @Nullable
  public final Intent createCaptureIntent() {
    final PackageManager pm = this.context.getPackageManager();
    if (!pm.hasSystemFeature("android.hardware.camera")) {
      return null; // intent is null if no camera
    }
    final Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    // When no activity handles the intent, it is returned without an output URI, and the stored
    // path and URI stay unchanged.
    if (cameraIntent.resolveActivity(pm) != null) {
      File file;
      try {
        file = this.createImageFile();
      } catch (final IOException exception) {
        exception.printStackTrace();
        // If the file cannot be created, the intent is still returned but with no output extra,
        // and photoUri keeps any earlier value.
        return cameraIntent;
      }

      this.photoUri = FileProvider.getUriForFile(context, "com.evdator.android.fileprovider", file);
      // The "output" key is the extra the camera app reads as the place to write the full-size
      // photo.
      cameraIntent.putExtra("output", (Parcelable)this.photoUri);

      return cameraIntent;
    }

    return cameraIntent;
  }

  @NotNull
  private final File createImageFile() throws IOException {
    final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    final String timeStamp = format.format(new Date());
    final StringBuilder sb = new StringBuilder();
    sb.append("JPEG_");
    sb.append(timeStamp);
    sb.append('_');
    final File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    final File image = File.createTempFile(sb.toString(), ".jpg", storageDir);
    Intrinsics.checkExpressionValueIsNotNull(image, "image");
    final String absolutePath = image.getAbsolutePath();
    Intrinsics.checkExpressionValueIsNotNull(absolutePath, "image.absolutePath");
    this.photoPath = absolutePath;
    return image;
  }

  public final void notifyMediaScanner() {
    final Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
    mediaScanIntent.setData(Uri.fromFile(new File(this.photoPath)));
    this.context.sendBroadcast(mediaScanIntent);
  }

  public CameraManager(@NotNull final Context context) {
    super();
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.context = context;
  }

  private final Context context;
}
