/*
 * Fills the three injected fields of an EditProfileActivity from Dagger providers. The
 * constructor, or create, stores one provider per field. Each injectMembers call then asks every
 * provider for a get() result and assigns it. Whether the activity receives a shared or a new
 * object therefore depends on the providers passed in. The activity instance must be non-null.
 */
package com.evdator.android.view.profile;

import com.evdator.android.cache.UserEditViewModel;
import com.evdator.android.network.CameraManager;
import com.evdator.android.network.PhotoGalleryManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileActivityInjector implements MembersInjector<EditProfileActivity> {
    private static final boolean assertionsDisabled;
    private final Provider<UserEditViewModel> accountProvider;
    private final Provider<CameraManager> settingsProvider;
    private final Provider<PhotoGalleryManager> imageLoaderProvider;

    public EditProfileActivityInjector(Provider<UserEditViewModel> accountProvider, Provider<CameraManager> settingsProvider, Provider<PhotoGalleryManager> imageLoaderProvider) {
        // assertionsDisabled is set true in the static block, so these null checks never throw. A
        // null provider is stored and only fails with a NullPointerException on get() inside
        // injectMembers.
        if (!EditProfileActivityInjector.assertionsDisabled && accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
        if (!EditProfileActivityInjector.assertionsDisabled && settingsProvider == null) {
            throw new AssertionError();
        }
        this.settingsProvider = settingsProvider;
        if (!EditProfileActivityInjector.assertionsDisabled && imageLoaderProvider == null) {
            throw new AssertionError();
        }
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override
    public void injectMembers(EditProfileActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field takes the value from the provider in the matching constructor position:
        // accountProvider to dataBinding, settingsProvider to cameraManager, imageLoaderProvider
        // to photoGalleryManager.
        instance.dataBinding = this.accountProvider.get();
        instance.cameraManager = this.settingsProvider.get();
        instance.photoGalleryManager = this.imageLoaderProvider.get();
    }

    /**
     * Static factory taking the same arguments, in the same order, as the constructor.
     */
    public static MembersInjector<EditProfileActivity> create(Provider<UserEditViewModel> accountProvider, Provider<CameraManager> settingsProvider, Provider<PhotoGalleryManager> imageLoaderProvider) {
        return new EditProfileActivityInjector(accountProvider, settingsProvider, imageLoaderProvider);
    }

    static {
        assertionsDisabled = true;
    }
}
