/*
 * Supplies a MissionBriefFragment with its MissionInfoViewModel. The constructor or create stores
 * a provider, and each injectMembers call takes one value from it and writes it into the
 * fragment's dataBinding field.
 */
package com.evdator.android.view.missiondetail;

import com.evdator.android.mission.viewmodel.MissionInfoViewModel;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DetailRepositoryMembersInjector implements MembersInjector<MissionBriefFragment> {
  /**
   * The static block sets this to true, so the constructor's null check never runs and a null
   * provider only fails when get() is called.
   */
  private static final boolean assertionsOff;
  private final Provider<MissionInfoViewModel> repositoryProvider;

  public DetailRepositoryMembersInjector(Provider<MissionInfoViewModel> repositoryProvider) {
    if (!assertionsOff && repositoryProvider == null) {
      throw new AssertionError();
    }
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MissionBriefFragment> create(Provider<MissionInfoViewModel> repositoryProvider) {
    return new DetailRepositoryMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MissionBriefFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataBinding = repositoryProvider.get();
  }

  static {
    assertionsOff = true;
  }
}
