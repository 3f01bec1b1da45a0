/*
 * Sets the repository field of a UserViewModel to an AppRepository obtained from a provider each
 * time injectMembers runs.
 */
package com.evdator.android.viewmodel.profile;

import com.evdator.android.repository.AppRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserViewModelMembersInjector implements MembersInjector<UserViewModel> {
  private final Provider<AppRepository> userRepositoryProvider;

  public UserViewModelMembersInjector(Provider<AppRepository> userRepositoryProvider) {  
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<UserViewModel> create(
      Provider<AppRepository> userRepositoryProvider) {  
    return new UserViewModelMembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(UserViewModel instance) {  
    // A null instance is rejected before the provider is touched, so no repository is requested
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The value goes straight into a field, so that field must be accessible from this package.
    instance.repository = userRepositoryProvider.get();
  }
}
