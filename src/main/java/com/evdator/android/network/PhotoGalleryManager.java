/*
 * Builds an intent that asks the user to pick an image from external media storage.
 */
package com.evdator.android.network;

import android.content.Intent;
import android.provider.MediaStore;

public final class PhotoGalleryManager {

  public final Intent createPickImageIntent() {
    return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
  }
}
