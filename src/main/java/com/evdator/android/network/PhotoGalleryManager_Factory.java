/*
 * Stateless factory kept as one shared instance; create returns it, yet every get call builds a
 * new PhotoGalleryManager.
 */
package com.evdator.android.network;

import dagger.internal.Factory;

public final class PhotoGalleryManager_Factory implements Factory<PhotoGalleryManager> {
  private static final PhotoGalleryManager_Factory INSTANCE = new PhotoGalleryManager_Factory();

  @Override
  public PhotoGalleryManager get() {
    return new PhotoGalleryManager();
  }

  public static Factory<PhotoGalleryManager> create() {
    return INSTANCE;
  }
}
