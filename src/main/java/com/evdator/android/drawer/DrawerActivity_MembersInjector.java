/*
 * Fills the three injected fields of a DrawerActivity from providers stored at construction: a
 * camera helper, a photo gallery helper and the drawer view model. The constructor and create only
 * keep the providers. Each injectMembers call asks every provider for a value, so whether the
 * activity shares an instance depends on how each provider is bound.
 */
package com.evdator.android.drawer;

import com.evdator.android.network.CameraManager;
import com.evdator.android.network.PhotoGalleryManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DrawerActivity_MembersInjector implements MembersInjector<DrawerActivity> {
  private final Provider<CameraManager> cameraHelperProvider;

  private final Provider<PhotoGalleryManager> imagePickerProvider;

  private final Provider<DrawerViewModel> drawerViewModelProvider;

  public DrawerActivity_MembersInjector(
      Provider<CameraManager> cameraHelperProvider,
      Provider<PhotoGalleryManager> imagePickerProvider,
      Provider<DrawerViewModel> drawerViewModelProvider) {
    assert cameraHelperProvider != null;
    this.cameraHelperProvider = cameraHelperProvider;
    assert imagePickerProvider != null;
    this.imagePickerProvider = imagePickerProvider;
    assert drawerViewModelProvider != null;
    this.drawerViewModelProvider = drawerViewModelProvider;
  }

  public static MembersInjector<DrawerActivity> create(
      Provider<CameraManager> cameraHelperProvider,
      Provider<PhotoGalleryManager> imagePickerProvider,
      Provider<DrawerViewModel> drawerViewModelProvider) {
    return new DrawerActivity_MembersInjector(
        cameraHelperProvider, imagePickerProvider, drawerViewModelProvider);
  }

  @Override
  public void injectMembers(DrawerActivity instance) {
    // A null target fails at once with a NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cameraManager = cameraHelperProvider.get();
    instance.photoGalleryManager = imagePickerProvider.get();
    // The view model goes into a field named drawerHeaderDataBinding, not into one named after the
    // view model.
    instance.drawerHeaderDataBinding = drawerViewModelProvider.get();
  }
}
