/*
 * Dagger members injector for ForgetPwdActivity: it keeps one provider and, on each injectMembers
 * call, writes that provider's current value into the activity's connectionObserver field.
 */
package com.evdator.android.view.onboarding;

import com.evdator.android.util.network.ConnectionState;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForgetPwdActivityMembersInjector implements MembersInjector<ForgetPwdActivity> {
    private static final boolean $assertionsOff;
    private final Provider<ConnectionState> connectionObserverProvider;

    static {
        // Being always true, this makes the constructor's null check never throw.
        $assertionsOff = true;
    }

    public ForgetPwdActivityMembersInjector(Provider<ConnectionState> connectionObserverProvider) {
        if (!($assertionsOff || connectionObserverProvider != null)) {
            throw new AssertionError();
        } else {
            this.connectionObserverProvider = connectionObserverProvider;
        }
    }

    public static MembersInjector<ForgetPwdActivity> create(Provider<ConnectionState> connectionObserverProvider) {
        return new ForgetPwdActivityMembersInjector(connectionObserverProvider);
    }

    @Override
    public void injectMembers(ForgetPwdActivity instance) {
        // A null target throws a NullPointerException; otherwise get() runs once per call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.connectionObserver = this.connectionObserverProvider.get();
        }
    }
}
