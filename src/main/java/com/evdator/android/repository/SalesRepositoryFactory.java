/*
 * Dagger factory that builds a new SalesRepository on each get() from a SalesApi provider and a
 * Context provider, reading both when a repository is built. create() is the static entry point
 * that wraps the two providers.
 */
package com.evdator.android.repository;

import android.content.Context;

import com.evdator.android.repository.api.SalesApi;

public final class SalesRepositoryFactory implements dagger.internal.Factory {
    // Always true, so the null checks in the constructor never fire.
    private static final boolean assertionsOff;

    private final  javax.inject.Provider<SalesApi> salesApiProvider;
    private final  javax.inject.Provider<Context> contextProvider;

    static {
        assertionsOff = true;
    }

    /**
     * The providers are stored as given. Because the checks are disabled, a null provider surfaces
     * only as a NullPointerException when createRepository calls it.
     */
    public SalesRepositoryFactory(
             javax.inject.Provider<SalesApi> salesApiProvider,
             javax.inject.Provider<Context> contextProvider) {

        super();
        if (!assertionsOff && salesApiProvider == null) {
            throw new AssertionError();
        } else {
            this.salesApiProvider = salesApiProvider;
            if (!assertionsOff && contextProvider == null) {
                throw new AssertionError();
            } else {
                this.contextProvider = contextProvider;
            }
        }
    }

    public static dagger.internal.Factory<SalesRepository> create(
             javax.inject.Provider<SalesApi> salesApiProvider,
             javax.inject.Provider<Context> contextProvider) {

        return new SalesRepositoryFactory(salesApiProvider, contextProvider);
    }

    public SalesRepository createRepository() {
        // The arguments go in the order api, context, matching the SalesRepository constructor,
        // and each call yields a separate repository.
        return new SalesRepository(
                this.salesApiProvider.get(),
                this.contextProvider.get());
    }

    @Override
    public Object get() {
        return createRepository();
    }
}
