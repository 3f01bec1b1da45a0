/*
 * Dagger members injector for AddPersonalActivity: create stores the two providers, and
 * injectMembers asks each for a value and writes it into the activity's authenticationService and
 * headerInterceptor fields.
 */
package com.evdator.android.view.onboarding;

import com.evdator.android.auth.Auth0Manager;
import com.evdator.android.interceptor.AuthInterceptor;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddPersonalActivityMembersInjector implements MembersInjector<AddPersonalActivity> {
    private static final boolean $assertionsOff;
    private final Provider<Auth0Manager> authenticationServiceProvider;
    private final Provider<AuthInterceptor> headerInterceptorProvider;

    static {
        // With this fixed to true, every null check below evaluates to false, so the providers are
        // stored as given.
        $assertionsOff = true;
    }

    public AddPersonalActivityMembersInjector(Provider<Auth0Manager> authenticationServiceProvider, Provider<AuthInterceptor> headerInterceptorProvider) {
        if (!($assertionsOff || authenticationServiceProvider != null)) {
            throw new AssertionError();
        } else {
            this.authenticationServiceProvider = authenticationServiceProvider;
            if (!($assertionsOff || headerInterceptorProvider != null)) {
                throw new AssertionError();
            } else {
                this.headerInterceptorProvider = headerInterceptorProvider;
            }
        }
    }

    public static MembersInjector<AddPersonalActivity> create(Provider<Auth0Manager> authenticationServiceProvider, Provider<AuthInterceptor> headerInterceptorProvider) {
        return new AddPersonalActivityMembersInjector(authenticationServiceProvider, headerInterceptorProvider);
    }

    @Override
    public void injectMembers(AddPersonalActivity instance) {
        // A null activity fails with a NullPointerException before either provider is asked;
        // otherwise each provider's get() is called once per injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.authenticationService = this.authenticationServiceProvider.get();
            instance.headerInterceptor = this.headerInterceptorProvider.get();
        }
    }
}
