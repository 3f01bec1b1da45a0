package com.evdator.android.view.onboarding;

import android.app.Activity;

import com.evdator.android.drawer.DrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evdator.android.AppDriver.launch;
import static com.evdator.android.AppDriver.next;
import static com.evdator.android.AppDriver.signedInAs;
import static org.junit.Assert.assertNotNull;

/** J1–J5: the account jobs, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void storedCredentialsSignInAutomaticallyAndOpenTheDrawer() throws Exception {
        signedInAs("demo@example.com", "demo1234");
        Activity onboarding = launch();
        DrawerActivity drawer = next(onboarding, DrawerActivity.class);
        assertNotNull(drawer);
    }
}
