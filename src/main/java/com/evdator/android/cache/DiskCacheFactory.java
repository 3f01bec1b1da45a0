package com.evdator.android.cache;

import android.content.Context;

public final class DiskCacheFactory implements dagger.internal.Factory {
    // Always true, so the null checks in the constructor never fire.
    private static final boolean assertionsOff;

    private final dagger.MembersInjector<UserProfileViewModel> diskCacheProvider;

    private final javax.inject.Provider<Context> contextProvider;

    static {
        assertionsOff = true;
    }

    public DiskCacheFactory(
            dagger.MembersInjector<UserProfileViewModel> diskCacheProvider,
            javax.inject.Provider<Context> contextProvider) {
        if (!assertionsOff && diskCacheProvider == null) {
            throw new AssertionError();
        }
        this.diskCacheProvider = diskCacheProvider;
        if (!assertionsOff && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
    }

    /**
     * Builds a new factory on every call. The providers are only stored here and are not queried
     * until createCache runs.
     */
    public static dagger.internal.Factory<UserProfileViewModel> create(dagger.MembersInjector<UserProfileViewModel> diskCacheProvider, javax.inject.Provider<Context> contextProvider) {
        return new DiskCacheFactory(diskCacheProvider, contextProvider);
    }

    /**
     * Each call builds a new UserProfileViewModel from the current context and passes it with
     * diskCacheProvider to dagger.internal.MembersInjectors.injectMembers, whose result is returned.
     */
    public UserProfileViewModel createCache() {
        return dagger.internal.MembersInjectors.injectMembers(
                diskCacheProvider, new UserProfileViewModel(contextProvider.get()));
    }

    @Override
    public Object get() {
        return createCache();
    }
}
