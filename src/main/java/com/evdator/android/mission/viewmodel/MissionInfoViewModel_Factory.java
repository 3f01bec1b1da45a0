/*
 * Dagger factory that builds a MissionInfoViewModel from a Context obtained from its provider,
 * then runs the members injector on the new instance before returning it. create wraps the
 * constructor, and get makes a fresh view model on each call.
 */
package com.evdator.android.mission.viewmodel;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MissionInfoViewModel_Factory implements Factory<MissionInfoViewModel>
{
    private final MembersInjector<MissionInfoViewModel> membersInjector;
    private final Provider<Context> contextProvider;

    public MissionInfoViewModel_Factory(final MembersInjector<MissionInfoViewModel> membersInjector, final Provider<Context> contextProvider) {
        // These asserts run only when assertions are enabled; otherwise null arguments are stored
        // as given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
    
    public static Factory<MissionInfoViewModel> create(final MembersInjector<MissionInfoViewModel> membersInjector, final Provider<Context> contextProvider) {
        return new MissionInfoViewModel_Factory(membersInjector, contextProvider);
    }
    
    @Override
    public MissionInfoViewModel get() {
        // Each call fetches a context from the provider at that moment and returns a new, injected
        // instance rather than a shared one.
        return MembersInjectors.injectMembers(this.membersInjector, new MissionInfoViewModel(this.contextProvider.get()));
    }
}
