/*
 * Injects a UserProfileViewModel from a single Dagger provider into the dataBinding field of a
 * ProfileActivity. The provider is stored once at construction and queried again on every
 * injectMembers call, which rejects a null activity.
 */
package com.evdator.android.view.profile;

import com.evdator.android.cache.UserProfileViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivityInjector implements MembersInjector<com.evdator.android.view.profile.ProfileActivity> {
    private static final boolean assertionsDisabled;
    private final Provider<UserProfileViewModel> profileProvider;

    public ProfileActivityInjector(Provider<UserProfileViewModel> profileProvider) {
        // assertionsDisabled is always true, so this never throws. A null provider fails later, at
        // get() in injectMembers.
        if (!ProfileActivityInjector.assertionsDisabled && profileProvider == null) {
            throw new AssertionError();
        }
        this.profileProvider = profileProvider;
    }

    @Override
    public void injectMembers(com.evdator.android.view.profile.ProfileActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataBinding = this.profileProvider.get();
    }

    public static MembersInjector<com.evdator.android.view.profile.ProfileActivity> create(Provider<UserProfileViewModel> profileProvider) {
        return new ProfileActivityInjector(profileProvider);
    }

    static {
        assertionsDisabled = true;
    }
}
