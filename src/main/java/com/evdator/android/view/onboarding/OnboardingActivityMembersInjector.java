/*
 * Dagger members injector for OnboardingActivity, matching the login one: three providers are
 * kept, and each injectMembers call copies one value from each into the activity's
 * authenticationService, headerInterceptor and userApi fields.
 */
package com.evdator.android.view.onboarding;

import com.evdator.android.auth.Auth0Manager;
import com.evdator.android.interceptor.AuthInterceptor;
import com.evdator.android.repository.api.UserApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingActivityMembersInjector implements MembersInjector<OnboardingActivity> {
    private static final boolean $assertionsOff;
    private final Provider<Auth0Manager> authenticationServiceProvider;
    private final Provider<AuthInterceptor> headerInterceptorProvider;
    private final Provider<UserApi> userApiProvider;

    static {
        // Fixed true, so no provider passed to the constructor is checked for null and none of the
        // AssertionError paths can run.
        $assertionsOff = true;
    }

    /**
     * create is a static shortcut to this constructor and returns the injector through its
     * MembersInjector interface.
     */
    public OnboardingActivityMembersInjector(Provider<Auth0Manager> authenticationServiceProvider, Provider<AuthInterceptor> headerInterceptorProvider, Provider<UserApi> userApiProvider) {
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

    public static MembersInjector<OnboardingActivity> create(Provider<Auth0Manager> authenticationServiceProvider, Provider<AuthInterceptor> headerInterceptorProvider, Provider<UserApi> userApiProvider) {
        return new OnboardingActivityMembersInjector(authenticationServiceProvider, headerInterceptorProvider, userApiProvider);
    }

    @Override
    public void injectMembers(OnboardingActivity instance) {
        // Null input throws right away, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each field gets a fresh get() result per call; injecting the same activity twice
            // calls every provider again.
            instance.authenticationService = this.authenticationServiceProvider.get();
            instance.headerInterceptor = this.headerInterceptorProvider.get();
            instance.userApi = this.userApiProvider.get();
        }
    }
}
