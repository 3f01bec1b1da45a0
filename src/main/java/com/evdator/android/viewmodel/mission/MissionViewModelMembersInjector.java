/*
 * Sets the repo field of an already constructed MissionViewModel to a MissionRepository drawn from
 * the stored provider. create wraps the constructor, and injectMembers must be called on each
 * instance.
 */
package com.evdator.android.viewmodel.mission;

import com.evdator.android.repository.MissionRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MissionViewModelMembersInjector implements MembersInjector<MissionViewModel> {
  private final Provider<MissionRepository> missionRepositoryProvider;

  public MissionViewModelMembersInjector(Provider<MissionRepository> missionRepositoryProvider) {  
    // Assertions are usually disabled at run time, so a null provider may only fail later, in
    // injectMembers.
    assert missionRepositoryProvider != null;
    this.missionRepositoryProvider = missionRepositoryProvider;
  }

  public static MembersInjector<MissionViewModel> create(
      Provider<MissionRepository> missionRepositoryProvider) {  
    return new MissionViewModelMembersInjector(missionRepositoryProvider);
  }

  @Override
  public void injectMembers(MissionViewModel instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() call is made for every injection, so whether view models share one repository
    // depends on the provider.
    instance.repo = missionRepositoryProvider.get();
  }
}
