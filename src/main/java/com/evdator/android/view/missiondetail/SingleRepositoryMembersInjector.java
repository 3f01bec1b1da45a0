/*
 * Supplies a MissionSubmissionsFragment with a MissionInfoViewModel, taking one value from the
 * stored provider per injectMembers call and writing it into dataBinding.
 */
package com.evdator.android.view.missiondetail;

import com.evdator.android.mission.viewmodel.MissionInfoViewModel;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SingleRepositoryMembersInjector implements MembersInjector<MissionSubmissionsFragment> {
  /**
   * Set to true statically, which disables the constructor's null check.
   */
  private static final boolean assertionsOff;
  private final Provider<MissionInfoViewModel> repositoryProvider;

  public SingleRepositoryMembersInjector(Provider<MissionInfoViewModel> repositoryProvider) {
    if (!assertionsOff && repositoryProvider == null) {
      throw new AssertionError();
    }
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MissionSubmissionsFragment> create(Provider<MissionInfoViewModel> repositoryProvider) {
    return new SingleRepositoryMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MissionSubmissionsFragment instance) {
    // A null fragment throws NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataBinding = repositoryProvider.get();
  }

  static {
    assertionsOff = true;
  }
}
