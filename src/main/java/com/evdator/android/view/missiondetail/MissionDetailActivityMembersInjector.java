/*
 * Fills three fields of a MissionDetailActivity from providers. The constructor or create stores
 * the providers, and each injectMembers call takes one value from each and writes dataBinding,
 * cameraManager and photoGalleryManager in that order.
 */
package com.evdator.android.view.missiondetail;

import com.evdator.android.mission.viewmodel.MissionInfoViewModel;
import com.evdator.android.network.CameraManager;
import com.evdator.android.network.PhotoGalleryManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MissionDetailActivityMembersInjector implements MembersInjector<MissionDetailActivity> {
  /**
   * The static block fixes this to true, so none of the three constructor null checks throws. A
   * null provider only fails when injectMembers calls get() on it.
   */
  private static final boolean assertionsOff;
  /**
   * Supplies the MissionInfoViewModel, and the next two fields supply CameraManager and
   * PhotoGalleryManager.
   */
  private final Provider<MissionInfoViewModel> repositoryProvider;
  private final Provider<CameraManager> sessionProvider;
  private final Provider<PhotoGalleryManager> preferencesProvider;

  public MissionDetailActivityMembersInjector(Provider<MissionInfoViewModel> repositoryProvider,
      Provider<CameraManager> sessionProvider, Provider<PhotoGalleryManager> preferencesProvider) {
    if (!assertionsOff && repositoryProvider == null) {
      throw new AssertionError();
    }
    this.repositoryProvider = repositoryProvider;
    if (!assertionsOff && sessionProvider == null) {
      throw new AssertionError();
    }
    this.sessionProvider = sessionProvider;
    if (!assertionsOff && preferencesProvider == null) {
      throw new AssertionError();
    }
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<MissionDetailActivity> create(
      Provider<MissionInfoViewModel> repositoryProvider,
      Provider<CameraManager> sessionProvider,
      Provider<PhotoGalleryManager> preferencesProvider) {
    return new MissionDetailActivityMembersInjector(repositoryProvider, sessionProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(MissionDetailActivity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataBinding = repositoryProvider.get();
    instance.cameraManager = sessionProvider.get();
    instance.photoGalleryManager = preferencesProvider.get();
  }

  static {
    assertionsOff = true;
  }
}
