/*
 * Drives DrawerActivity against the StandIn server. Each test signs in, launches the app and waits
 * until the launcher starts the drawer. The tests check four things: menu items swap the fragment
 * in content_frame and the activity title; the header shows the signed-in user and opens their
 * profile; back first closes the marketplace FAB menu; and a profile that loses its last name on
 * the server is sent to EditProfileActivity on resume. putUser writes to the server directly with
 * the saved access token, so it only works after signedInAs.
 */
package com.evdator.android.drawer;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evdator.android.R;
import com.evdator.android.StandIn;
import com.evdator.android.network.UserSession;
import com.evdator.android.view.manage.ManagePhotosFragment;
import com.evdator.android.view.marketplace.MarketplaceFragment2;
import com.evdator.android.view.mission.MissionTabsFragment;
import com.evdator.android.view.notification.SocialTabsFragment;
import com.evdator.android.view.profile.EditProfileActivity;
import com.evdator.android.view.profile.ProfileActivity;
import com.evdator.android.view.search.SearchFragment;
import com.evdator.android.view.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.evdator.android.AppDriver.idle;
import static com.evdator.android.AppDriver.launch;
import static com.evdator.android.AppDriver.next;
import static com.evdator.android.AppDriver.signedInAs;
import static com.evdator.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawer hub: its menu, its header, its back handling. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    /**
     * Signing in before launch leaves saved credentials, so the launcher goes on to start
     * DrawerActivity, which next waits for.
     */
    private static DrawerActivity drawerAsDemo() throws Exception {
        signedInAs("demo@example.com", "demo1234");
        return next(launch(), DrawerActivity.class);
    }

    /**
     * Whatever fragment currently fills the drawer's content frame, or null if none has been added
     * there.
     */
    private static Fragment shown(DrawerActivity drawer) {
        return drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void menuItemsShowTheirSectionsAndTheHeaderOpensTheSignedInProfile() throws Exception {
        DrawerActivity drawer = drawerAsDemo();
        // The marketplace is the section shown when the drawer first opens.
        assertTrue(shown(drawer) instanceof MarketplaceFragment2);

        TextView name = drawer.findViewById(R.id.drawerProfileName);
        // The header name arrives only after the profile load comes back to the main thread, so
        // the test polls instead of reading it once.
        waitFor(() -> "Demo User".equals(name.getText().toString()));
        assertEquals("demo@example.com", ((TextView) drawer.findViewById(R.id.drawerProfileEmail)).getText().toString());
        RecyclerView feed = shown(drawer).getView().findViewById(R.id.recyclerView);
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        Thread.sleep(400); // the feed scrolls itself to the top 300 ms after it loads

        NavigationView nav = drawer.findViewById(R.id.nav_view);
        // items and sections are parallel arrays: entry i of one pairs with entry i of the other.
        // Marketplace comes last, so the loop also checks going back to the first section.
        int[] items = {R.id.mission, R.id.search, R.id.manage, R.id.notification, R.id.settings, R.id.marketplace};
        Class<?>[] sections = {MissionTabsFragment.class, SearchFragment.class, ManagePhotosFragment.class,
                SocialTabsFragment.class, SettingsFragment.class, MarketplaceFragment2.class};
        for (int i = 0; i < items.length; i++) {
            // Invokes the menu item's action as a tap would, which runs the drawer's selection
            // handler without the drawer being opened.
            nav.getMenu().performIdentifierAction(items[i], 0);
            Thread.sleep(400); // a person reads the section before picking the next
            idle();
            assertTrue(sections[i].getSimpleName(), sections[i].isInstance(shown(drawer)));
            // The activity title must follow the picked item's title.
            assertEquals(nav.getMenu().findItem(items[i]).getTitle(), drawer.getTitle());
        }

        drawer.findViewById(R.id.btnProfile).performClick();
        ProfileActivity profile = next(drawer, ProfileActivity.class);
        // The demo account is expected to be user 1 on the server; -1 would mean the extra is
        // missing.
        assertEquals(1, profile.getIntent().getIntExtra("userId", -1));
    }

    @Test
    public void backClosesAnOpenFabMenuBeforeLeaving() throws Exception {
        DrawerActivity drawer = drawerAsDemo();
        MarketplaceFragment2 marketplace = (MarketplaceFragment2) shown(drawer);
        drawer.findViewById(R.id.fab).performClick();
        assertTrue(marketplace.isMenuOpen());

        // The first back only closes the open FAB menu and must leave the activity running.
        drawer.onBackPressed();
        assertFalse(marketplace.isMenuOpen());
        assertFalse(drawer.isFinishing());

        // With the menu closed, the next back goes to the activity and finishes it.
        drawer.onBackPressed();
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void anIncompleteProfileIsSentToEditProfileWhenTheDrawerResumes() throws Exception {
        signedInAs("alice@example.com", "alice1234");
        DrawerActivity drawer = next(launch(), DrawerActivity.class);
        TextView name = drawer.findViewById(R.id.drawerProfileName);
        waitFor(() -> "Alice Martin".equals(name.getText().toString()));

        // Clearing last_name on the server makes the profile incomplete the next time the drawer
        // reads it.
        putUser("{\"last_name\":\"\"}"); // the profile loses its last name on the server
        try {
            // Pausing and then resuming through the instrumentation runs the drawer's onResume
            // check without recreating the activity.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(drawer);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(drawer);
            EditProfileActivity edit = next(drawer, EditProfileActivity.class);
            assertTrue(edit.getIntent().getBooleanExtra("isIncompleteProfile", false));
        } finally {
            // Runs even when the assertions fail, so the last name is always put back.
            putUser("{\"last_name\":\"Martin\"}");
        }
    }

    private static void putUser(String json) throws Exception {
        // Inside one test's Application, StandIn.start() returns the running server's base URL
        // without restarting it.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start() + "/api/users").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The token comes from the credentials that signedInAs saved in UserSession.
        c.setRequestProperty("Authorization", "Bearer "
                + UserSession.getCredentials(RuntimeEnvironment.getApplication()).getAccessToken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        // Any status other than 200 fails the test at this point.
        assertEquals(200, c.getResponseCode());
    }
}
