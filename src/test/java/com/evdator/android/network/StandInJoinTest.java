/*
 * Runs the app's own sign-in and REST code against a single StandIn server that backs both. One
 * test expects Auth0Manager's callback to receive an AuthenticationException for a bad password.
 * The other signs in and sets the bearer header on AuthInterceptor. It then writes a changed bio
 * through one injected UserViewModel and reads it back through a second, fresh one. value() turns
 * a LiveData of Resource into its first settled result.
 */
package com.evdator.android.network;

import android.arch.lifecycle.LiveData;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.result.Credentials;
import com.evdator.android.App;
import com.evdator.android.AppDriver;
import com.evdator.android.StandIn;
import com.evdator.android.auth.Auth0Manager;
import com.evdator.android.interceptor.AuthInterceptor;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;
import com.evdator.android.util.network.ResourceStatus;
import com.evdator.android.viewmodel.profile.UserViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** The app's own network code against the stand-in server: sign-in service and REST API share one store. */
@RunWith(RobolectricTestRunner.class)
public class StandInJoinTest {

    @Test
    public void aWrongPasswordIsRefusedThroughAuth0Manager() throws Exception {
        StandIn.start();
        AtomicReference<Exception> failure = new AtomicReference<>();
        // The callback receives both credentials and error; only the error is kept, and the wait
        // ends as soon as it is set.
        new Auth0Manager(RuntimeEnvironment.getApplication()).loginWithPassword("demo@example.com", "wrong",
                (credentials, error) -> {
                    failure.set(error);
                    return kotlin.Unit.INSTANCE;
                });
        AppDriver.waitFor(() -> failure.get() != null);
        // The refusal must arrive as an AuthenticationException carrying exactly this code.
        assertEquals("invalid_user_password", ((AuthenticationException) failure.get()).getCode());
    }

    @Test
    public void whatTheUserRepositoryPutsTheServerGivesBack() throws Exception {
        AppDriver.signedInAs("demo@example.com", "demo1234");
        Credentials credentials = UserSession.getCredentials(RuntimeEnvironment.getApplication());
        // AuthInterceptor is given the bearer header explicitly, built from the saved access
        // token, before the view models make their calls.
        AuthInterceptor.INSTANCE.setAuthorization("Bearer " + credentials.getAccessToken());
        UserViewModel viewModel = new UserViewModel();
        ((App) RuntimeEnvironment.getApplication()).getAppComponent().inject(viewModel);

        User me = value(viewModel.getCurrentUser()).getData();
        me.setBio("Landscapes at dawn");
        assertEquals(ResourceStatus.SUCCESS, value(viewModel.updateUser(me)).getStatus());

        // A second, newly injected view model does the read, so the bio it sees does not come from
        // the edited object.
        UserViewModel reader = new UserViewModel();
        ((App) RuntimeEnvironment.getApplication()).getAppComponent().inject(reader);
        assertEquals("Landscapes at dawn", value(reader.getCurrentUser()).getData().getBio());
    }

    /** Observes until the stream settles on a non-loading value. */
    private static <T> Resource<T> value(LiveData<Resource<T>> live) throws Exception {
        AtomicReference<Resource<T>> last = new AtomicReference<>();
        live.observeForever(last::set);
        // LOADING values are skipped. The first SUCCESS or ERROR ends the wait, and a stream that
        // stays loading fails after waitFor's 15-second limit.
        AppDriver.waitFor(() -> last.get() != null && last.get().getStatus() != ResourceStatus.LOADING);
        return last.get();
    }
}
