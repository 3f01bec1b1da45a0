/*
 * Measures, downsamples, rotates and caches images identified by content or file URIs. Bounds-only
 * decodes feed getPixelCount and the sample-size choice in decodeSampledBitmap. fixOrientation
 * reads the EXIF orientation tag and rotates through a matrix, and saveBitmapToCache writes a JPEG
 * into the app cache directory. The Context given at construction supplies the content resolver
 * for the URI readers, while fixOrientation and saveBitmapToCache use the Context passed to them.
 */
package com.evdator.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.support.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BitmapManager {
  private final Context context;

  // Largest power-of-two sample size that keeps both halved dimensions at or above the requested size.
  private final int calculateInSampleSize(@NotNull final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
    // Example: a 4000x3000 image with a 1000x750 request gives halves of 2000x1500. At 1 and at 2
    // both halves still divide to at least the request, so the size doubles to 4, where 1500/4 =
    // 375 fails, and 4 is returned for a 1000x750 decode. An image no larger than the request in
    // either dimension keeps 1.
    int inSampleSize = 1;
    final int height = options.outHeight;
    final int width = options.outWidth;
    if(height > reqHeight || width > reqWidth) {
      final int halfHeight = height / 2;
      for(int halfWidth = width / 2; halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth; inSampleSize *= 2) { }
    }

    return inSampleSize;
  }

  private final Bitmap rotateBitmap(final Bitmap source, final float angle) {
    final Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    // Builds a new bitmap with filtering on and leaves the source as it is.
    final Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

    return rotated;
  }

  public final int getPixelCount(@NotNull final Uri uri) throws IOException {
    Intrinsics.checkParameterIsNotNull(uri, "uri");
    int pixelCount;
    try {
      final InputStream inputStream = this.context.getContentResolver().openInputStream(uri);
      final BitmapFactory.Options options = new BitmapFactory.Options();
      // Only the header is read, so outWidth and outHeight are filled without allocating pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(inputStream, (Rect)null, options);
      inputStream.close();
      // Example: 4000x3000 gives 12,000,000.
      pixelCount = options.outWidth * options.outHeight;
    } catch (final IllegalArgumentException illegalArgumentException) {
      // Reached when the content-resolver path throws IllegalArgumentException. The URI path is
      // then opened as a plain file, and a missing file yields 0 instead of an error. A
      // FileNotFoundException from the first try is not caught and leaves the method.
      try {
        final File file = new File(uri.getPath());
        final FileInputStream fileInputStream = new FileInputStream(file);
        final BitmapFactory.Options fileOptions = new BitmapFactory.Options();
        fileOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream((InputStream)fileInputStream, (Rect)null, fileOptions);
        fileInputStream.close();
        pixelCount = fileOptions.outWidth * fileOptions.outHeight;
      } catch (final FileNotFoundException fileNotFoundException) {
        pixelCount = 0;
      }
    }

    return pixelCount;
  }

  @NotNull
  public final Bitmap decodeSampledBitmap(@NotNull final Uri uri, final int reqWidth, final int reqHeight) throws IOException {
    Intrinsics.checkParameterIsNotNull(uri, "uri");
    InputStream openedStream = this.context.getContentResolver().openInputStream(uri);
    final InputStream inputStream = openedStream;
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(inputStream, (Rect)null, options);
    // The options object is reused, so the sample size chosen from the measured bounds carries
    // into the second decode.
    options.inSampleSize = this.calculateInSampleSize(options, reqWidth, reqHeight);
    inputStream.close();
    // The bounds pass consumed the first stream, so the URI is opened again for the pixel decode.
    openedStream = this.context.getContentResolver().openInputStream(uri);
    final InputStream imageFileStream = openedStream;
    // Without this reset, decodeStream would again return no bitmap.
    options.inJustDecodeBounds = false;
    final Bitmap bitmap;
    try {
      bitmap = BitmapFactory.decodeStream(imageFileStream, (Rect)null, options);
    } finally {
      imageFileStream.close();
    }
    // Throws if decodeStream returned null, so callers never receive a null bitmap.
    Intrinsics.checkExpressionValueIsNotNull(bitmap, "BitmapFactory.decodeStre\u2026putStream, null, options)");
    return bitmap;
  }

  // Returns null when the EXIF data could not be read.
  public final Bitmap fixOrientation(@NotNull final Uri uri, @NotNull final Bitmap bitmap, @NotNull final Context context) {
    Intrinsics.checkParameterIsNotNull(uri, "uri");
    Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
    Intrinsics.checkParameterIsNotNull(context, "context");
    InputStream inputStream = (InputStream)null;

    try {
      inputStream = context.getContentResolver().openInputStream(uri);
      final int orientation = (new ExifInterface(inputStream)).getAttributeInt("Orientation", 0);
      // Rotation is applied only on API 24 and above; older devices always get the bitmap
      // unchanged.
      if (Build.VERSION.SDK_INT >= 24) {
        if(orientation == 1) {
          return bitmap;
        }

        // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value, including
        // a missing tag read as 0, leaves the bitmap as it is.
        switch(orientation) {
        case 3:
          return this.rotateBitmap(bitmap, (float)180);
        case 6:
          return this.rotateBitmap(bitmap, (float)90);
        case 8:
          return this.rotateBitmap(bitmap, (float)270);
        default:
          break;
        }
      }

      return bitmap;
    } catch (final IOException exception) {
      exception.printStackTrace();
      return null;
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (final IOException closeException) {
          closeException.printStackTrace();
        }
      }
    }
  }

  @NotNull
  public final File saveBitmapToCache(@NotNull final Context context, @NotNull final Bitmap bitmap) throws IOException {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
    final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    final String timeStamp = format.format(new Date());
    final StringBuilder sb = new StringBuilder();
    sb.append("JPEG_");
    sb.append(timeStamp);
    sb.append('_');
    // The name starts with JPEG_yyyyMMdd_HHmmss_. createTempFile adds a unique part, so two saves
    // in the same second get separate files.
    final File image = File.createTempFile(sb.toString(), ".jpg", context.getCacheDir());
    // createTempFile has already created the file, so this call finds it present and changes
    // nothing.
    image.createNewFile();
    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // The whole JPEG, at quality 100, is built in memory before the file is opened.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, (OutputStream)byteArrayOutputStream);
    final byte[] bitmapdata = byteArrayOutputStream.toByteArray();

    final FileOutputStream fileOutputStream = new FileOutputStream(image);
    try {
      fileOutputStream.write(bitmapdata);
      fileOutputStream.flush();
    } finally {
      fileOutputStream.close();
    }

    return image;
  }

  public BitmapManager(@NotNull final Context context) {
    super();

    Intrinsics.checkParameterIsNotNull(context, "context");
    this.context = context;
  }
}
