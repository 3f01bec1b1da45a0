/*
 * Supplies a MediaViewModel with its MediaRepository: injectMembers asks the provider for a
 * repository and writes it into the view model's repo field.
 */
package com.evdator.android.viewmodel.media;

import com.evdator.android.repository.MediaRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaViewModelMembersInjector implements MembersInjector<MediaViewModel> {
  /**
   * Because this constant is true, the null check in the constructor never throws.
   */
  private static final boolean assertionsDisabled = true;

  private final Provider<MediaRepository> repositoryProvider;

  public MediaViewModelMembersInjector(Provider<MediaRepository> repositoryProvider) {
    if (!assertionsDisabled && repositoryProvider == null) {
      throw new AssertionError();
    }
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MediaViewModel> create(Provider<MediaRepository> repositoryProvider) {
    return new MediaViewModelMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MediaViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the instance gets a shared or a new repository
    // depends on the provider.
    instance.repo = repositoryProvider.get();
  }
}
