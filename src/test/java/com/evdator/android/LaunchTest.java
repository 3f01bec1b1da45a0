/*
 * Checks a fresh, signed-out start of the program. The StandIn server is started, and the
 * manifest's Application is confirmed to have built its component. Then the manifest's launcher
 * activity is created through Robolectric from the package's launch intent, as Android would do
 * it.
 */
package com.evdator.android;

import android.app.Activity;
import android.content.Intent;

import com.evdator.android.view.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The program's start: the Application from the manifest, then the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheOnboardingChoicesWhenSignedOut() throws Exception {
        // Starting the server sets the system properties that point the app's API, sign-in and
        // image addresses at it.
        StandIn.start();
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(app.getAppComponent());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so its views exist and are
        // attached before the checks.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // No credentials were saved in this test, so the launcher must be the onboarding screen
        // with all three of its entry buttons shown.
        assertTrue(activity instanceof OnboardingActivity);
        assertTrue(activity.findViewById(R.id.btnLogin).isShown());
        assertTrue(activity.findViewById(R.id.btnSignUp).isShown());
        assertTrue(activity.findViewById(R.id.btnFB).isShown());
    }
}
