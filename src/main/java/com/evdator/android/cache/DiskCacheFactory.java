package com.evdator.android.cache;

import android.content.Context;

public final class DiskCacheFactory implements a.a.b_2 {
    // Always true, so the null checks in the constructor never fire.
    private static final boolean assertionsOff;

    private final a.a_2<UserProfileViewModel> diskCacheProvider;

    private final javax.a.a_2<Context> contextProvider;

    static {
        assertionsOff = true;
    }

    public DiskCacheFactory(
            a.a_2<UserProfileViewModel> diskCacheProvider,
            javax.a.a_2<Context> contextProvider) {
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
    public static a.a.b_2<UserProfileViewModel> create(a.a_2<UserProfileViewModel> diskCacheProvider, javax.a.a_2<Context> contextProvider) {
        return new DiskCacheFactory(diskCacheProvider, contextProvider);
    }

    /**
     * Each call builds a new UserProfileViewModel from the current context and passes it with
     * diskCacheProvider to a.a.c_2.a, whose result is returned.
     */
    public UserProfileViewModel createCache() {
        return a.a.c_2.a(
                diskCacheProvider, new UserProfileViewModel(contextProvider.b()));
    }

    @Override
    public Object b() {
        return createCache();
    }
}
