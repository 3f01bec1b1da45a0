/*
 * Drives the app's sign-in and sign-up screens end to end under Robolectric. Each scenario starts
 * from the launch activity and follows the activities each tap starts with AppDriver's next. It
 * then checks the local session in UserSession, or the user record that the server at
 * StandIn.start() returns for the stored access token. The private steps wrap clicking, typing and
 * reading views by id, and tapThen chains a click with next so each test reads as a path through
 * the screens. Browser sign-in is played by facebookUntil: it registers a browser activity,
 * fetches the SDK's authorize URL itself without following redirects, and hands the redirect to
 * the SDK's RedirectActivity.
 */
package com.evdator.android.view.onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.RedirectActivity;
import com.evdator.android.R;
import com.evdator.android.StandIn;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.network.UserSession;
import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import static com.evdator.android.AppDriver.launch;
import static com.evdator.android.AppDriver.next;
import static com.evdator.android.AppDriver.signedInAs;
import static com.evdator.android.AppDriver.start;
import static com.evdator.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1–J5: the account jobs, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void storedCredentialsSignInAutomaticallyAndOpenTheDrawer() throws Exception {
        // Runs before launch, so the session already exists when the first activity starts and the
        // drawer is reached without any tap.
        signedInAs("demo@example.com", "demo1234");
        Activity onboarding = launch();
        DrawerActivity drawer = next(onboarding, DrawerActivity.class);
        assertNotNull(drawer);
    }

    @Test
    public void logInWithEmailAndPasswordOpensTheDrawer() throws Exception {
        LoginActivity login = tapThen(launch(), LoginActivity.class, R.id.btnLogin);
        logIn(login, "demo@example.com", "demo1234");
        next(login, DrawerActivity.class);
        // Compares the id the server reports for the stored access token with the id the app saved
        // locally, so both halves of the sign-in must agree.
        assertEquals(me(UserSession.getCredentials(app()).getAccessToken()).get("id").getAsInt(),
                UserSession.getLoggedInUserId(app()));
    }

    @Test
    public void logInShowsTheAppsMessagesForEmptyFieldsWrongPasswordAndBusinessAccounts() throws Exception {
        LoginActivity login = tapThen(launch(), LoginActivity.class, R.id.btnLogin);
        // With both fields empty, the form's own checks put errors on the two TextInputLayouts;
        // error() reads them back as strings.
        logIn(login, "", "");
        assertEquals(app().getString(R.string.invalid_email), error(login, R.id.email_input_layout));
        assertEquals(app().getString(R.string.empty_password), error(login, R.id.pwd_input_layout));

        // A wrong password reaches the server and fails as a toast. The wait accepts any toast,
        // and the check only requires it to contain login_failed, since the toast may carry more
        // text.
        logIn(login, "demo@example.com", "wrong-password");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(app().getString(R.string.login_failed)));

        // The business account's sign-in ends in a dialog. Afterwards no access token is kept and
        // the logged-in id reads -1.
        logIn(login, "biz@example.com", "biz12345");
        waitFor(() -> alertSays(R.string.business_user_login_disabled_desc));
        assertNull(UserSession.getCredentials(app()).getAccessToken());
        assertEquals(-1, UserSession.getLoggedInUserId(app()));
    }

    /** The stand-in's /authorize plays the browser: auto=1 picks the first Facebook test user (Carol). */
    @Test
    public void facebookSignInThroughTheBrowserOpensTheDrawer() throws Exception {
        // The choice is appended to the authorize URL; the asserted id 4 and the username show
        // which account the server signed in.
        facebook("auto=1");
        assertEquals(4, UserSession.getLoggedInUserId(app()));
        assertEquals("facebook|10001", UserSession.getLoggedInUser(app()).getUsername());
    }

    /** A new Facebook user has no profile yet: account type, then personal details prefilled from Facebook. */
    @Test
    public void newFacebookUserCompletesThePersonalDetails() throws Exception {
        // With login_hint=new the app stops at account type instead of the drawer. facebookUntil
        // returns onboarding, and next then takes the AccountTypeActivity it started.
        AccountTypeActivity accountType = next(facebookUntil("login_hint=new&name=Frank%20Ocean", AccountTypeActivity.class),
                AccountTypeActivity.class);
        AddPersonalActivity personal = tapThen(accountType, AddPersonalActivity.class, R.id.btnPersonal);
        // The name sent in the query, with its space URL-encoded as %20, arrives split into the
        // first and last name fields.
        assertEquals("Frank", text(personal, R.id.firstNameTV));
        assertEquals("Ocean", text(personal, R.id.lastNameTV));
        // Only the email must be typed; the prefilled names are sent as they are, and the server's
        // copy is read back through me().
        type(personal, R.id.emailTV, "frank@example.com");
        tapThen(personal, DrawerActivity.class, R.id.btnSignUp);
        JsonObject me = me(UserSession.getCredentials(app()).getAccessToken());
        assertEquals("Frank", me.get("first_name").getAsString());
        assertEquals("frank@example.com", me.get("email").getAsString());
    }

    @Test
    public void signUpCreatesTheAccountWithPersonalDetails() throws Exception {
        // The launch screen's sign-up button opens the email and password form, whose own sign-up
        // button leads on to account type.
        SignUpActivity signUp = tapThen(launch(), SignUpActivity.class, R.id.btnSignUp);
        type(signUp, R.id.emailTV, "newbie@example.com");
        type(signUp, R.id.passwordTV, "Newbie1234");
        AccountTypeActivity accountType = tapThen(signUp, AccountTypeActivity.class, R.id.btnSignUp);
        AddPersonalActivity personal = tapThen(accountType, AddPersonalActivity.class, R.id.btnPersonal);
        // The email typed on the first form is carried into the personal details form.
        assertEquals("newbie@example.com", text(personal, R.id.emailTV));
        type(personal, R.id.firstNameTV, "Nina");
        type(personal, R.id.lastNameTV, "Bee");
        // The location field is filled from the Places picker's result, so it is set through
        // pickPlace rather than typed.
        pickPlace(personal, "Lisbon, Portugal");
        assertEquals("Lisbon, Portugal", text(personal, R.id.locationTV));
        tapThen(personal, DrawerActivity.class, R.id.btnSignUp);
        JsonObject me = me(UserSession.getCredentials(app()).getAccessToken());
        assertEquals("Nina", me.get("first_name").getAsString());
        assertEquals("Bee", me.get("last_name").getAsString());
        assertEquals("Lisbon, Portugal", me.get("location").getAsString());
        assertEquals(me.get("id").getAsInt(), UserSession.getLoggedInUserId(app()));
    }

    @Test
    public void signUpRefusesATakenEmailAndBusinessAccounts() throws Exception {
        SignUpActivity signUp = tapThen(launch(), SignUpActivity.class, R.id.btnSignUp);
        type(signUp, R.id.emailTV, "alice@example.com");
        type(signUp, R.id.passwordTV, "Alice12345");
        // Uses click rather than tapThen: a taken address keeps the user on this form and shows an
        // alert, so no next activity is awaited.
        click(signUp, R.id.btnSignUp);
        waitFor(() -> alertSays(R.string.user_exists_desc));

        // Opens account type directly with fb set to false, because the sign-up path above stops
        // at the alert. The business button only shows a dialog, checked at once without waiting.
        Intent intent = new Intent(app(), AccountTypeActivity.class).putExtra("fb", false);
        click(start(intent), R.id.btnBusiness);
        assertTrue(alertSays(R.string.business_user_disabled_desc));
    }

    @Test
    public void resetPasswordSendsTheEmailForAKnownAddressOnly() throws Exception {
        LoginActivity login = tapThen(launch(), LoginActivity.class, R.id.btnLogin);
        ForgetPwdActivity forget = tapThen(login, ForgetPwdActivity.class, R.id.btnForgot);
        type(forget, R.id.emailTV, "nobody@example.com");
        click(forget, R.id.btnSendEmail);
        waitFor(() -> alertSays(R.string.email_not_found_desc));

        // Dismisses the not-found alert with its positive button before the known address is
        // tried.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Thread.sleep(600); // the button drops taps within 500 ms
        type(forget, R.id.emailTV, "demo@example.com");
        click(forget, R.id.btnSendEmail);
        waitFor(() -> alertSays(R.string.email_sent_reset_pwd));
    }

    // ---- steps ----

    private static android.app.Application app() {
        // Robolectric's application instance, used by the steps for string resources, the session
        // store and the package manager.
        return RuntimeEnvironment.getApplication();
    }

    /** Clicks a view of `from`, then follows the activity it starts. */
    private static <T extends Activity> T tapThen(Activity from, Class<T> expected, int viewId) throws Exception {
        // click returns the activity it clicked, so next watches that same activity for the start
        // the click caused.
        return next(click(from, viewId), expected);
    }

    private static Activity click(Activity activity, int id) {
        // Throws NullPointerException if the id is not in the activity's current layout.
        activity.findViewById(id).performClick();
        return activity;
    }

    /**
     * setText fires the field's text watchers as typing would, without focus or key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the layout shows no error, so assertEquals can compare with a message or
     * with null alike.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * The fields are set first and the pause comes just before the click. A second call right
     * after an earlier attempt therefore still clicks outside the button's guard window.
     */
    private static void logIn(LoginActivity login, String email, String password) throws Exception {
        type(login, R.id.emailTV, email);
        type(login, R.id.passwordTV, password);
        Thread.sleep(600); // the button drops taps within 500 ms
        click(login, R.id.btnLogin);
    }

    /**
     * True only if the most recent dialog is still showing and its message equals the string
     * resource. String.valueOf turns a missing message into text that simply fails the comparison.
     */
    private static boolean alertSays(int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing()
                && app().getString(message).equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    /** Types a place into the Places screen that locationTV opens and returns its answer. */
    private static void pickPlace(Activity activity, String place) throws Exception {
        click(activity, R.id.locationTV);
        // The activity started the picker for a result; the recorded intent is the request that
        // the result is matched to at the end.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is built from that same intent. Its form is reached by position: the content
        // root's first child holds the text field at index 0 and the submit button at index 1.
        PlaceAutocompleteActivity picker = Robolectric.buildActivity(PlaceAutocompleteActivity.class, request).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(place);
        ((Button) form.getChildAt(1)).performClick();
        // Hands the picker's result code and data to the calling activity's onActivityResult,
        // matched to the request intent.
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Onboarding's Facebook button, the stand-in's sign-in page as the browser, then the drawer. */
    private static void facebook(String choice) throws Exception {
        // Completes the whole browser round trip, then requires the drawer as the next activity
        // onboarding started.
        next(facebookUntil(choice, DrawerActivity.class), DrawerActivity.class);
    }

    /**
     * Taps btnFB and plays the browser: reads the URL the SDK opened, asks the stand-in's /authorize
     * with the given choice, and hands its redirect back to the app as the browser would (an intent
     * the manifest routes to the SDK's RedirectActivity). Returns onboarding once `expected` is started.
     */
    private static Activity facebookUntil(String choice, Class<? extends Activity> expected) throws Exception {
        // Registered before the tap, so a browser already exists when the sign-in starts.
        installBrowser();
        Activity onboarding = click(launch(), R.id.btnFB);
        // The SDK starts its AuthenticationActivity asynchronously. Peeking polls without taking
        // the intent; getNextStartedActivity then takes it to build the activity.
        waitFor(() -> shadowOf(onboarding).peekNextStartedActivity() != null);
        ActivityController<AuthenticationActivity> auth =
                Robolectric.buildActivity(AuthenticationActivity.class, shadowOf(onboarding).getNextStartedActivity()).setup();
        // The reference lets the polling lambda pass the browser intent out, since a local
        // captured by a lambda must be effectively final.
        AtomicReference<Intent> browser = new AtomicReference<>();
        waitFor(() -> {
            browser.set(shadowOf(auth.get()).getNextStartedActivity());
            return browser.get() != null;
        });
        assertEquals(Intent.ACTION_VIEW, browser.get().getAction());

        // The choice is joined with &, so the authorize URL must already carry a query. Redirects
        // are not followed, so the 302's Location header, the app's callback URI, stays readable.
        HttpURLConnection page = (HttpURLConnection) new URL(browser.get().getData() + "&" + choice).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        // The BROWSABLE category matches how a browser opens links, so resolveActivity finds the
        // manifest's RedirectActivity; the test asserts that before starting it by class name.
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app().getPackageManager().resolveActivity(callback, 0);
        assertEquals(RedirectActivity.class.getName(), handler.activityInfo.name);
        callback.setClassName(app(), handler.activityInfo.name);
        Activity redirect = start(callback);
        // RedirectActivity forwards the callback as its next started intent. Pausing, delivering
        // it with newIntent and resuming mirrors the app returning from the browser, so the SDK
        // can finish and report to onboarding.
        auth.pause().newIntent(shadowOf(redirect).getNextStartedActivity()).resume();
        // Waits until onboarding starts the expected class; peeking leaves that intent in place
        // for the caller's next to take.
        waitFor(() -> {
            Intent intent = shadowOf(onboarding).peekNextStartedActivity();
            return intent != null && expected.getName().equals(intent.getComponent().getClassName());
        });
        return onboarding;
    }

    /** The test device gets a web browser (the SDK refuses web sign-in without one). */
    private static void installBrowser() {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        // Any component name serves; only the filter added below decides whether link intents
        // resolve to it.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.BrowserActivity");
        packages.addActivityIfNotPresent(browser);
        // ACTION_VIEW with the DEFAULT and BROWSABLE categories over http and https is what a
        // link-opening intent needs to resolve to this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
    }

    /** The signed-in user as the stand-in server holds it. */
    private static JsonObject me(String token) throws Exception {
        // StandIn.start() gives the base URL of the local server, and the bearer token decides
        // whose record /api/me returns.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start() + "/api/me").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token, which is then
            // parsed as a JSON object.
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
