/*
 * Dagger factory that builds a new GalleryRepository on each get() from a GalleryApi provider and
 * a Context provider. Both providers are read when a repository is built, not when the factory is
 * made.
 */
package com.evdator.android.repository;

import android.content.Context;

import com.evdator.android.repository.api.GalleryApi;

public final class GalleryRepositoryFactory implements dagger.internal.Factory {
    // Always true, so the null checks in the constructor never fire.
    private static final boolean assertionsOff;
    private final javax.inject.Provider<GalleryApi> apiProvider;
    private final javax.inject.Provider<Context> contextProvider;

    static {
        assertionsOff = true;
    }
    /**
     * The providers are stored as given. Because the checks are disabled, a null provider is only
     * noticed, as a NullPointerException, when createRepository calls it.
     */
    public GalleryRepositoryFactory(javax.inject.Provider<GalleryApi> apiProvider, javax.inject.Provider<Context> contextProvider) {
        if (!assertionsOff && apiProvider == null) {
            throw new AssertionError();
        } else {
            this.apiProvider = apiProvider;
            if (!assertionsOff && contextProvider == null) {
                throw new AssertionError();
            } else {
                this.contextProvider = contextProvider;
            }
        }
    }

    public static dagger.internal.Factory<GalleryRepository> create(javax.inject.Provider<GalleryApi> apiProvider, javax.inject.Provider<Context> contextProvider) {
        return new GalleryRepositoryFactory(apiProvider, contextProvider);
    }

    public GalleryRepository createRepository() {
        return new GalleryRepository(this.apiProvider.get(),
                this.contextProvider.get());
    }

    /**
     * The raw Factory interface's get() delegates here, so both paths build the repository the
     * same way.
     */
    @Override
    public Object get() {
        return createRepository();
    }
}
