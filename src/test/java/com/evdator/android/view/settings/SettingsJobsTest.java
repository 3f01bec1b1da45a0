/*
 * Drives the signed-in app from a fresh launch through its settings screen and log-out under
 * Robolectric, checking the settings rows, the password change and the clearing of the session.
 * Each test signs in first. Then settings() walks launch, DrawerActivity and the settings
 * fragment, and row() and open() find a row by its title text, tap it and read the intent the tap
 * started. The password tests also call the server at StandIn.start() directly through post, put
 * and send. The test that changes the password sets it back in a finally block, so later logins
 * with the original password still work.
 */
package com.evdator.android.view.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.auth0.android.result.Credentials;
import com.evdator.android.AppDriver;
import com.evdator.android.R;
import com.evdator.android.StandIn;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.network.UserSession;
import com.evdator.android.view.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.evdator.android.AppDriver.launch;
import static com.evdator.android.AppDriver.next;
import static com.evdator.android.AppDriver.signedInAs;
import static com.evdator.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34 settings and J35 log out, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void settingsRowsOpenWhatTheyName() throws Exception {
        // Each call to open() below takes the next intent from the activity's started-activity
        // queue, so the rows must be tapped one at a time and checked in this order.
        signedInAs("demo@example.com", "demo1234");
        DrawerActivity drawer = settings();
        assertEquals("Version 1.11", text(drawer, R.id.versionTV));

        // The FAQ and privacy rows must start a view intent whose Uri is the app's web base
        // followed by the path held in a string resource.
        Intent faq = open(drawer, R.string.faq);
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(Uri.parse("https://app.example/" + string(R.string.faq_url)), faq.getData());
        assertEquals(Uri.parse("https://app.example/" + string(R.string.privacy_url)), open(drawer, R.string.privacy_policy).getData());
        // The report row must start a send-to intent with a mailto Uri, while the last two rows
        // open activities of the app itself.
        Intent report = open(drawer, R.string.report_problem);
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("mailto", report.getData().getScheme());
        assertEquals(OpenSourceLibraryActivity.class.getName(), open(drawer, R.string.open_source_libraries).getComponent().getClassName());
        assertEquals(ChangePwdActivity.class.getName(), open(drawer, R.string.change_password).getComponent().getClassName());
    }

    /** A Facebook user has no password row: the rows after it still open what they name. */
    @Test
    public void facebookUserHasNoPasswordRowAndTheLicencesRowStillOpensTheLicences() throws Exception {
        signedInAsFacebookUser("10001");
        DrawerActivity drawer = settings();
        // row() gives -1 when no row's label matches, so this asserts that the change-password row
        // is absent for this kind of account.
        assertEquals(-1, row(drawer, R.string.change_password));
        assertEquals(OpenSourceLibraryActivity.class.getName(), open(drawer, R.string.open_source_libraries).getComponent().getClassName());
        // No dialog may appear when the licences row is tapped, which shows it opened the activity
        // rather than some other row's action.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void changePasswordStoresTheNewPassword() throws Exception {
        signedInAs("demo@example.com", "demo1234");
        DrawerActivity drawer = settings();
        // Goes through the settings row rather than starting ChangePwdActivity directly, so this
        // also checks that the row's intent can be started.
        ChangePwdActivity change = (ChangePwdActivity) AppDriver.start(open(drawer, R.string.change_password));
        try {
            type(change, R.id.new_password_tv, "Changed1234");
            type(change, R.id.confirm_new_pwd_tv, "Changed1234");
            change.findViewById(R.id.btn_change_pwd).performClick();
            // The activity finishing is the sign that the change was accepted; the toast and the
            // two logins below are checked only after that.
            waitFor(change::isFinishing);
            assertEquals(string(R.string.password_changed_success), ShadowToast.getTextOfLatestToast());
            // Logging in against the server is the real proof: the new password must give 200 and
            // the old one 401.
            assertEquals(200, passwordLogin("Changed1234"));
            assertEquals(401, passwordLogin("demo1234"));
        } finally {
            // Runs even when an assertion fails, so the account ends each run with its original
            // password.
            restoreDemoPassword();
        }
    }

    @Test
    public void changePasswordShowsTheAppsMessagesForEmptyAndMismatchedFields() throws Exception {
        signedInAs("demo@example.com", "demo1234");
        // Starts the activity directly; the settings path is already covered by the test above.
        ChangePwdActivity change = (ChangePwdActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), ChangePwdActivity.class));
        // Both fields are still empty here, so the error must land on the new-password layout.
        change.findViewById(R.id.btn_change_pwd).performClick();
        assertEquals(string(R.string.invalid_password), error(change, R.id.new_pwd_layout));

        type(change, R.id.new_password_tv, "Changed1234");
        type(change, R.id.confirm_new_pwd_tv, "Changed9999");
        Thread.sleep(600); // the button drops taps within 500 ms
        change.findViewById(R.id.btn_change_pwd).performClick();
        // With two different entries, the error moves to the confirm layout and the activity must
        // stay open.
        assertEquals(string(R.string.match_new_confirm_password), error(change, R.id.confirm_new_pwd_layout));
        assertFalse(change.isFinishing());
    }

    @Test
    public void logOutClearsTheSessionAndALaterStartShowsTheOnboardingChoices() throws Exception {
        signedInAs("demo@example.com", "demo1234");
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A posted notification and a counter of 3 give the log-out two things to clear, and the
        // asserts below expect 0 for both.
        notifications.notify(1, new Notification());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(string(R.string.pref_notification_counter_key), 3).apply();
        DrawerActivity drawer = settings();

        ListAdapter adapter = list(drawer).getAdapter();
        // The log-out control sits in the adapter's last view, so with N rows the footer is built
        // at position N-1.
        View footer = adapter.getView(adapter.getCount() - 1, null, list(drawer));
        footer.findViewById(R.id.layout_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.logout_confirmation), String.valueOf(shadowOf(confirm).getMessage()));
        // Confirming the dialog is what logs out; the message is checked first so that the right
        // dialog is the one being confirmed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        next(drawer, OnboardingActivity.class);
        assertTrue(drawer.isFinishing());
        // After log-out the stored credentials have no access token and the stored user id reads
        // -1.
        assertNull(UserSession.getCredentials(app).getAccessToken());
        assertEquals(-1, UserSession.getLoggedInUserId(app));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt(string(R.string.pref_notification_counter_key), -1));
        assertEquals(0, shadowOf(notifications).size());

        // A second launch with no session must start no other activity and must show the login
        // button of the onboarding screen.
        Activity later = launch();
        Thread.sleep(1000);
        AppDriver.idle();
        assertNull(shadowOf(later).getNextStartedActivity());
        assertTrue(later.findViewById(R.id.btnLogin).isShown());
    }

    // ---- steps ----

    /** Start, the drawer, then its settings item. */
    private static DrawerActivity settings() throws Exception {
        // Launch must lead to DrawerActivity, which requires the session set up by the sign-in
        // call earlier in the test.
        DrawerActivity drawer = next(launch(), DrawerActivity.class);
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        // Triggers the menu action as the navigation drawer would, and idle() lets the fragment
        // transaction finish before the content frame is checked.
        nav.getMenu().performIdentifierAction(R.id.settings, 0);
        AppDriver.idle();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingsFragment);
        return drawer;
    }

    private static ListView list(Activity drawer) {
        return drawer.findViewById(R.id.settings_list_view);
    }

    /** The list position of the row titled `title`, or -1. */
    private static int row(Activity drawer, int title) {
        // Builds each row with the adapter's getView and no recycled view, then compares its label
        // text with the resolved title string; rows without that label are skipped.
        ListView list = list(drawer);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            TextView label = view.findViewById(R.id.com_list_item);
            if (label != null && string(title).equals(label.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row titled `title` and returns the intent it started. */
    private static Intent open(Activity drawer, int title) {
        ListView list = list(drawer);
        int position = row(drawer, title);
        assertTrue(position >= 0);
        // Clicks the label of a freshly built view for the matching row, not a view attached to
        // the list.
        list.getAdapter().getView(position, null, list).findViewById(R.id.com_list_item).performClick();
        // Takes the intent from the started-activity queue, so the returned intent belongs to this
        // tap only if the queue was empty before it.
        return shadowOf(drawer).getNextStartedActivity();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Gives null when the layout shows no error, so a test can tell "no error" apart from an
        // error's text.
        return error == null ? null : error.toString();
    }

    /** A returning Facebook user: the stand-in's sign-in page gives the tokens, stored as the app stores them. */
    private static void signedInAsFacebookUser(String facebookId) throws Exception {
        // Asks the authorize endpoint for a token response for the given account id, and the next
        // line turns off redirects so the Location header can be read.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start() + "/authorize?connection=facebook&response_type=token"
                + "&redirect_uri=demo%3A%2F%2Fcallback&login_hint=" + facebookId).openConnection();
        c.setInstanceFollowRedirects(false);
        // The tokens come back in the Location Uri's fragment; putting them after "?" on a fixed
        // Uri makes them a query that getQueryParameter can read.
        Uri tokens = Uri.parse("demo://callback?" + Uri.parse(c.getHeaderField("Location")).getFragment());
        // Stores the tokens with type "Bearer" through UserSession, as a completed sign-in would
        // leave them.
        UserSession.saveCredentials(RuntimeEnvironment.getApplication(), new Credentials(tokens.getQueryParameter("id_token"),
                tokens.getQueryParameter("access_token"), "Bearer", null, 86400L));
    }

    private static int passwordLogin(String password) throws Exception {
        // Returns only the HTTP status of a password grant for the demo account; the password is
        // put into the form without encoding.
        return post("/oauth/ro", "client_id=evdator-android&connection=Username-Password-Authentication"
                + "&username=demo%40example.com&password=" + password, null);
    }

    private static void restoreDemoPassword() throws Exception {
        // Uses the current session's access token, so it must run while the session from the test
        // is still stored.
        put("/api/change_password", "{\"new_password\":\"demo1234\",\"new_password_repeat\":\"demo1234\"}",
                UserSession.getCredentials(RuntimeEnvironment.getApplication()).getAccessToken());
    }

    private static int post(String path, String form, String token) throws Exception {
        return send("POST", path, "application/x-www-form-urlencoded", form, token);
    }

    private static int put(String path, String json, String token) throws Exception {
        return send("PUT", path, "application/json", json, token);
    }

    /**
     * HttpURLConnection reports 4xx statuses through getResponseCode rather than by throwing, so
     * callers get 401 as a plain number; the body is always written as UTF-8, and the Bearer
     * header is added only when a token is passed.
     */
    private static int send(String method, String path, String type, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start() + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }
}
