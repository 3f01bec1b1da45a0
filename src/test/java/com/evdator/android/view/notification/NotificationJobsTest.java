/*
 * Robolectric tests for in-app notifications and push messages, run from a signed-in launch.
 * push() fakes a delivered message by starting the messaging service with the message data as
 * intent extras. The tests then check the drawer badge, the unread counter kept in default
 * SharedPreferences, the notifications posted, and where their content intents lead. Whether a
 * push shows only on the badge or is also posted depends on the App being marked foreground or
 * background first. The last test follows the device token through the instance-ID service before
 * and after sign-in.
 */
package com.evdator.android.view.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdator.android.App;
import com.evdator.android.AppDriver;
import com.evdator.android.R;
import com.evdator.android.StandIn;
import com.evdator.android.binding.ProfileCardBinding;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.firebase.FirebaseInstanceIDService;
import com.evdator.android.firebase.FirebaseMessagingService;
import com.evdator.android.network.UserSession;
import com.evdator.android.view.mediadetail.MediaDetailActivity;
import com.evdator.android.view.profile.ProfileActivity;
import com.evdator.android.view.upload.UploadJobsTest;
import com.evdator.stub.server.StandInStore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import static com.evdator.android.AppDriver.idle;
import static com.evdator.android.AppDriver.launch;
import static com.evdator.android.AppDriver.next;
import static com.evdator.android.AppDriver.signedInAs;
import static com.evdator.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32–J33 and the device token: notifications, push messages, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * The account signed in through signedInDrawer(), whose device token the last test watches.
     */
    private static final String DEMO = "demo@example.com";
    /**
     * The single Robolectric application, used for preferences, system services and the intents
     * below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationsTabListsYouAndFollowingAndZeroesTheUnreadBadge() throws Exception {
        // alice likes one of bob's photos; demo follows her
        signedInAs("alice@example.com", "alice1234");
        // Made as the other user before the demo sign-in, so the demo user's following feed has a
        // like to show.
        UploadJobsTest.server("POST", "media/11/likes");
        DrawerActivity drawer = signedInDrawer();
        ((App) app).onAppForegrounded();
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        TextView badge = (TextView) nav.getMenu().findItem(R.id.notification).getActionView();
        // Arguments alternate key and value, and become the message's data.
        push("verb", "liked", "object.id", "17", "object.type", "media", "actor.id", "2", "actor.content", "Alice Martin");
        assertEquals("1", badge.getText().toString());
        // The app is in the foreground: the badge tells, no notification is posted.
        assertEquals(0, shadowOf(notificationManager()).size());

        // Opening the notifications item clears the badge and writes 0 to the counter. The default
        // of -1 tells a stored zero apart from a missing key.
        nav.getMenu().performIdentifierAction(R.id.notification, 0);
        idle();
        assertEquals("", badge.getText().toString());
        assertEquals(0, prefs().getInt(app.getString(R.string.pref_notification_counter_key), -1));

        SocialTabsFragment tabs = (SocialTabsFragment) drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        JsonArray mine = StandInStore.get("activities/me?page=1&page_size=10").getAsJsonObject().getAsJsonArray("activities");
        RecyclerView you = rows(drawer, tabs, 0, MeNotificationFragment.class, mine.size());
        // Finds the index of the first activity whose object is a media item. With no such entry,
        // object() runs past the array and throws.
        int media = 0;
        while (!"media".equals(object(mine, media).get("type").getAsString())) {
            media++;
        }
        AppDriver.row(you, "liked your photo. ");
        AppDriver.row(you, "started following you. ");
        // The child at that index is taken as that activity's row, which relies on rows() having
        // laid out all of them.
        ProfileCardBinding row = DataBindingUtil.getBinding(you.getChildAt(media));
        JsonObject actor = mine.get(media).getAsJsonObject().getAsJsonObject("actor");
        assertEquals(actor.get("content").getAsString(), row.usernameText.getText().toString());
        row.avatarImage.performClick();
        // The avatar opens the actor's profile, with the actor's id as the userId extra.
        assertEquals(actor.get("id").getAsInt(), next(drawer, ProfileActivity.class).getIntent().getIntExtra("userId", 0));
        // On this row the button is expected to open the media detail for the activity's object.
        row.followButton.performClick();
        assertEquals(object(mine, media).get("id").getAsInt(),
                next(drawer, MediaDetailActivity.class).getIntent().getIntExtra("mediaId", 0));

        JsonArray following = StandInStore.get("activities/following?page=1&page_size=10").getAsJsonObject().getAsJsonArray("activities");
        // Index 1 selects the following tab, which is waited on until it shows as many rows as the
        // store returned.
        RecyclerView theirs = rows(drawer, tabs, 1, FollowingNotificationFragment.class, following.size());
        ProfileCardBinding first = DataBindingUtil.getBinding(AppDriver.row(theirs, "liked Bob Okafor's photo. "));
        assertEquals("Alice Martin", first.usernameText.getText().toString());
    }

    @Test
    public void aPushInTheBackgroundPostsANotificationThatOpensThePhoto() throws Exception {
        signedInDrawer();
        ((App) app).onAppBackgrounded();
        push("verb", "liked", "object.id", "17", "object.type", "media", "actor.id", "2", "actor.content", "Alice Martin");
        // In the background a push raises the stored counter to 1 instead of only the badge.
        assertEquals(1, prefs().getInt(app.getString(R.string.pref_notification_counter_key), 0));
        Notification posted = shadowOf(notificationManager()).getAllNotifications().get(0);
        assertEquals("Alice Martin liked your photo", shadowOf(posted).getContentText().toString());

        // The notification's saved intent is started as a tap would start it. Opening through it
        // resets the counter to 0.
        DrawerActivity opened = (DrawerActivity) AppDriver.start(shadowOf(posted.contentIntent).getSavedIntent());
        assertEquals(17, next(opened, MediaDetailActivity.class).getIntent().getIntExtra("mediaId", 0));
        assertEquals(0, prefs().getInt(app.getString(R.string.pref_notification_counter_key), -1));
    }

    @Test
    public void aFollowPushOpensTheFollowerAndUnreadItemsOpenTheNotificationsTab() throws Exception {
        DrawerActivity drawer = signedInDrawer();
        ((App) app).onAppBackgrounded();
        push("verb", "followed", "object.id", "1", "object.type", "user", "actor.id", "2", "actor.content", "Alice Martin");
        Notification posted = shadowOf(notificationManager()).getAllNotifications().get(0);
        assertEquals("Alice Martin started following you", shadowOf(posted).getContentText().toString());
        // Built through a controller so the activity can be recreated below.
        ActivityController<DrawerActivity> opened = Robolectric.buildActivity(DrawerActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup();
        idle();
        assertEquals(2, next(opened.get(), ProfileActivity.class).getIntent().getIntExtra("userId", 0));
        // turning the device does not open the follower a second time
        opened.recreate();
        idle();
        assertNull(shadowOf(opened.get()).getNextStartedActivity());

        // Started without a message while one is unread: straight to the notifications.
        push("verb", "commented", "object.id", "17", "object.type", "media", "actor.id", "3", "actor.content", "Bob Okafor");
        // A plain start intent carries no message; the unread counter alone sends the drawer to
        // the notifications tab and zeroes it.
        DrawerActivity again = (DrawerActivity) AppDriver.start(new Intent(app, DrawerActivity.class));
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SocialTabsFragment);
        assertEquals(0, prefs().getInt(app.getString(R.string.pref_notification_counter_key), -1));
    }

    @Test
    public void aNewPushTokenIsSentWhenSignedInOrElseByTheDrawer() throws Exception {
        StandIn.start();
        // Clearing the server's copy first means a later match can only come from a new send.
        StandInStore.forgetDeviceToken(DEMO);
        String token = FirebaseInstanceId.getInstance().getToken();
        // Signed out: the token is kept for later.
        Robolectric.buildService(FirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertEquals(token, UserSession.getPushNotificationToken(app));
        assertNull(StandInStore.deviceToken(DEMO));

        signedInDrawer();
        waitFor(() -> token.equals(StandInStore.deviceToken(DEMO)));
        // Once the drawer has sent the token, the local copy is cleared to an empty string.
        waitFor(() -> UserSession.getPushNotificationToken(app).isEmpty());

        // Signed in: sent at once.
        StandInStore.forgetDeviceToken(DEMO);
        // A second start ID is used; this time the session is signed in, so the token reaches the
        // server without the drawer.
        Robolectric.buildService(FirebaseInstanceIDService.class).create().startCommand(0, 2);
        waitFor(() -> token.equals(StandInStore.deviceToken(DEMO)));
    }

    private static DrawerActivity signedInDrawer() throws Exception {
        signedInAs(DEMO, "demo1234");
        return next(launch(), DrawerActivity.class);
    }

    /** A push as the push service hands it over: the messaging service started with the message's data. */
    private void push(String... data) {
        Intent message = new Intent(app, FirebaseMessagingService.class);
        // Pairs are read two at a time, so an odd number of arguments throws on the last key.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(FirebaseMessagingService.class, message).create().startCommand(0, 1);
        idle();
    }

    /** Selects a tab of the notifications, as a tap on it does, and returns its list once it shows `count` rows. */
    private static RecyclerView rows(DrawerActivity drawer, SocialTabsFragment tabs, int index, Class<? extends Fragment> type, int count)
            throws Exception {
        ((TabLayout) tabs.getView().findViewById(R.id.tabs)).getTabAt(index).select();
        // The lambda passed to waitFor cannot assign a local variable, so the found list is kept
        // in an AtomicReference.
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        waitFor(() -> {
            View root = drawer.getWindow().getDecorView();
            // Each check measures and lays out the whole window at 720 by 1920, so the list gets a
            // size and binds rows before its child count is read.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1920);
            idle();
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                // A page's view is null until it is created. If several fragments match, the last
                // one in the list is kept.
                if (type.isInstance(f) && f.getView() != null) {
                    list.set(f.getView().findViewById(R.id.recycler_view));
                }
            }
            // Done once the list is found, its adapter holds exactly count items and at least one
            // row is laid out.
            return list.get() != null && list.get().getAdapter().getItemCount() == count && list.get().getChildCount() > 0;
        });
        return list.get();
    }

    private static JsonObject object(JsonArray activities, int i) {
        // Returns the "object" member of the i-th activity, where the tests read its type and id.
        return activities.get(i).getAsJsonObject().getAsJsonObject("object");
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }
}
