/*
 * Sets the dataBinding field of a ProfileInfoActivity to a UserProfileViewModel taken from one
 * stored Dagger provider. A fresh get() happens on each injectMembers call, and a null activity is
 * rejected with a NullPointerException.
 */
package com.evdator.android.view.profile;

import com.evdator.android.cache.UserProfileViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileInfoActivityInjector implements MembersInjector<com.evdator.android.view.profile.ProfileInfoActivity> {
    private static final boolean assertionsDisabled;
    private final Provider<UserProfileViewModel> profileProvider;

    public ProfileInfoActivityInjector(Provider<UserProfileViewModel> profileProvider) {
        // With assertionsDisabled fixed at true, this check is skipped. A null provider is stored
        // and only fails when injectMembers calls get().
        if (!ProfileInfoActivityInjector.assertionsDisabled && profileProvider == null) {
            throw new AssertionError();
        }
        this.profileProvider = profileProvider;
    }

    @Override
    public void injectMembers(ProfileInfoActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataBinding = this.profileProvider.get();
    }

    public static MembersInjector<com.evdator.android.view.profile.ProfileInfoActivity> create(Provider<UserProfileViewModel> profileProvider) {
        return new ProfileInfoActivityInjector(profileProvider);
    }

    static {
        assertionsDisabled = true;
    }
}
