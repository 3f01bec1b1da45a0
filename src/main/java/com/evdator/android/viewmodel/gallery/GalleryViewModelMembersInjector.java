/*
 * Fills GalleryViewModel's repo field from a Provider when injectMembers is called, which must
 * happen before any of the view model's getters run.
 */
package com.evdator.android.viewmodel.gallery;

import dagger.MembersInjector;

import com.evdator.android.repository.GalleryRepository;

import javax.inject.Provider;

public final class GalleryViewModelMembersInjector implements MembersInjector<GalleryViewModel> {
    private  final Provider<GalleryRepository> repoProvider;

    public GalleryViewModelMembersInjector(Provider<GalleryRepository> repoProvider) {
        assert repoProvider != null;
        this.repoProvider = repoProvider;
    }

    public static MembersInjector<GalleryViewModel> create(Provider<GalleryRepository> repoProvider) {
        return new GalleryViewModelMembersInjector(repoProvider);
    }

    @Override
    public void injectMembers(GalleryViewModel instance) {
        if (null == instance) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on each injection, so whether instances share a repository
        // depends on the provider's scope.
        instance.repo = repoProvider.get();
    }
}
