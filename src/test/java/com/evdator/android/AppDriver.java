package com.evdator.android;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.arch.lifecycle.LiveData;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auth0.android.result.Credentials;
import com.evdator.android.auth.Auth0Manager;
import com.evdator.android.binding.ItemFollowBinding;
import com.evdator.android.network.UserSession;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;
import com.evdator.android.util.network.ResourceStatus;
import com.evdator.android.viewmodel.profile.UserViewModel;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a person would, from the program's start, against the stand-in server. */
public final class AppDriver {

    /**
     * A returning user: signs in through the app's Auth0Manager and stores the credentials and the
     * signed-in user's id and name as the app does at log-in.
     */
    public static void signedInAs(String email, String password) throws Exception {
        String base = StandIn.start();
        AtomicReference<Credentials> result = new AtomicReference<>();
        new Auth0Manager(RuntimeEnvironment.getApplication()).loginWithPassword(email, password, (credentials, error) -> {
            result.set(credentials);
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> result.get() != null);
        UserSession.saveCredentials(RuntimeEnvironment.getApplication(), result.get());
        HttpURLConnection me = (HttpURLConnection) new URL(base + "/api/me").openConnection();
        me.setRequestProperty("Authorization", "Bearer " + result.get().getAccessToken());
        try (Reader body = new InputStreamReader(me.getInputStream(), "UTF-8")) {
            User user = new Gson().fromJson(body, User.class);
            UserSession.saveLoggedInUser(RuntimeEnvironment.getApplication(), user.getId(), user.getUsername());
        }
    }

    /** Starts the manifest's launcher activity, as Android does. */
    public static Activity launch() throws Exception {
        StandIn.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launch);
    }

    /** Waits for `from` to start an activity of the given class, then starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(expected.getName())) {
                started.set(intent);
            }
            return started.get() != null;
        });
        return expected.cast(start(started.get()));
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the main thread run what background work posted to it. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background requests to the stand-in server). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }

    /** Lays the list out at a phone's size and returns the row holding a text that starts so. */
    public static View row(RecyclerView list, String startOfText) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containsText(list.getChildAt(i), startOfText)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + startOfText);
    }

    /**
     * The row of a person list (followers, following, photographers) whose name view reads the
     * name; its follow button reads "+ Follow" or "Following".
     */
    public static View personRow(RecyclerView list, String fullName) {
        row(list, fullName);
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemFollowBinding binding = DataBindingUtil.getBinding(list.getChildAt(i));
            if (binding.statusText.getText().toString().equals(fullName)) {
                String button = binding.followButton.getText().toString().trim();
                assertTrue(button, button.equals("+ Follow") || button.equals("Following"));
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no name view reads " + fullName);
    }

    private static boolean containsText(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), start)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the server now holds for a user, as the signed-in user sees it (GET users/{id}/profile). */
    public static User serverProfile(int userId) throws Exception {
        UserViewModel reader = new UserViewModel();
        ((App) RuntimeEnvironment.getApplication()).getAppComponent().inject(reader);
        LiveData<Resource<User>> live = reader.loadUserInfo(userId);
        AtomicReference<Resource<User>> last = new AtomicReference<>();
        live.observeForever(last::set);
        waitFor(() -> last.get() != null && last.get().getStatus() != ResourceStatus.LOADING);
        return last.get().getData();
    }

    private AppDriver() {
    }
}
