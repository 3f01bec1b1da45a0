/*
 * Dagger members injector for LoginActivity. The constructor or create stores three providers, and
 * injectMembers pulls one value from each and assigns authenticationService, headerInterceptor and
 * userApi on the activity in that order. Whether repeated injections get new or shared objects is
 * up to the providers.
 */
package com.evdator.android.view.onboarding;

import com.evdator.android.auth.Auth0Manager;
import com.evdator.android.interceptor.AuthInterceptor;
import com.evdator.android.repository.api.UserApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    private static final boolean $assertionsOff;
    private final Provider<Auth0Manager> authenticationServiceProvider;
    private final Provider<AuthInterceptor> headerInterceptorProvider;
    private final Provider<UserApi> userApiProvider;

    static {
        // Set to true, so in the constructor's !(true || ...) checks the condition is always false
        // and the AssertionError branches are never taken.
        $assertionsOff = true;
    }

    /**
     * The nesting means each provider would be stored only after the previous one passed its
     * check.
     */
    public LoginActivityMembersInjector(Provider<Auth0Manager> authenticationServiceProvider, Provider<AuthInterceptor> headerInterceptorProvider, Provider<UserApi> userApiProvider) {
        if (!($assertionsOff || authenticationServiceProvider != null)) {
            throw new AssertionError();
        } else {
            this.authenticationServiceProvider = authenticationServiceProvider;
            if (!($assertionsOff || headerInterceptorProvider != null)) {
                throw new AssertionError();
            } else {
                this.headerInterceptorProvider = headerInterceptorProvider;
                if (!($assertionsOff || userApiProvider != null)) {
                    throw new AssertionError();
                } else {
                    this.userApiProvider = userApiProvider;
                }
            }
        }
    }

    public static MembersInjector<LoginActivity> create(Provider<Auth0Manager> authenticationServiceProvider, Provider<AuthInterceptor> headerInterceptorProvider, Provider<UserApi> userApiProvider) {
        return new LoginActivityMembersInjector(authenticationServiceProvider, headerInterceptorProvider, userApiProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // A null activity gets a NullPointerException with a fixed message and no provider is
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each provider's get() is called once per injectMembers call, and its result is
            // assigned directly.
            instance.authenticationService = this.authenticationServiceProvider.get();
            instance.headerInterceptor = this.headerInterceptorProvider.get();
            instance.userApi = this.userApiProvider.get();
        }
    }
}
