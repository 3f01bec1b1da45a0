/*
 * Dagger factory that builds a new MissionRepository on each get() from three providers: a
 * MissionApi, a MissionDao and a Context. createRepository asks each provider when a repository is
 * built, not when the factory is made. create() is the static entry point that wraps the three
 * providers.
 */
package com.evdator.android.repository;

import android.content.Context;

import com.evdator.android.repository.api.MissionApi;
import com.evdator.android.repository.db.MissionDao;

public final class EarningsRepositoryFactory implements dagger.internal.Factory {
    // Always true, so the null checks in the constructor never fire.
    private static final boolean assertionsOff;
    private final javax.inject.Provider<MissionApi> apiProvider;
    private final javax.inject.Provider<MissionDao> daoProvider;
    private final javax.inject.Provider<Context> contextProvider;

    static {
        assertionsOff = true;
    }
    /**
     * The providers are stored as given. Because the checks are disabled, a null provider is only
     * noticed, as a NullPointerException, when createRepository calls it.
     */
    public EarningsRepositoryFactory(javax.inject.Provider<MissionApi> apiProvider, javax.inject.Provider<MissionDao> daoProvider, javax.inject.Provider<Context> contextProvider) {
        if (!assertionsOff && apiProvider == null) {
            throw new AssertionError();
        } else {
            this.apiProvider = apiProvider;
            if (!assertionsOff && daoProvider == null) {
                throw new AssertionError();
            } else {
                this.daoProvider = daoProvider;
                if (!assertionsOff && contextProvider == null) {
                    throw new AssertionError();
                } else {
                    this.contextProvider = contextProvider;
                }
            }
        }
    }

    public static dagger.internal.Factory<MissionRepository> create(javax.inject.Provider<MissionApi> apiProvider, javax.inject.Provider<MissionDao> daoProvider, javax.inject.Provider<Context> contextProvider) {
        return new EarningsRepositoryFactory(apiProvider, daoProvider, contextProvider);
    }

    /**
     * The arguments are taken in the order api, dao, context, matching the MissionRepository
     * constructor, and each call yields a separate repository.
     */
    public MissionRepository createRepository() {
        return new MissionRepository(this.apiProvider.get(),
                this.daoProvider.get(), this.contextProvider.get());
    }

    /**
     * The raw Factory interface's get() delegates here, so the Dagger graph and direct callers
     * build the repository the same way.
     */
    @Override
    public Object get() {
        return createRepository();
    }
}
