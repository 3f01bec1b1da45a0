/*
 * Dagger member injector for NotificationViewModel. It holds one repository provider, and
 * injectMembers sets the model's public repo field from a fresh provider.get() call.
 */
package com.evdator.android.viewmodel;

import com.evdator.android.repository.NotificationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationViewModel_MembersInjector implements MembersInjector<NotificationViewModel> {
  private final Provider<NotificationRepository> repositoryProvider;


  @Override
  public void injectMembers(NotificationViewModel model) {
    // A null model is rejected before the provider is used.
    if (model == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      model.repo = this.repositoryProvider.get();
    }
  }

  public NotificationViewModel_MembersInjector(Provider<NotificationRepository> repositoryProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, at
    // injection.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<NotificationViewModel> create(Provider<NotificationRepository> repositoryProvider) {
    return new NotificationViewModel_MembersInjector(repositoryProvider);
  }
}
