package com.evdator.android.view.mission;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.view.mediadetail.MediaDetailActivity;
import com.evdator.android.view.missiondetail.MissionBottomSheetFragment;
import com.evdator.android.view.missiondetail.MissionDetailActivity;
import com.evdator.android.view.missiondetail.MissionImageSelectionActivity;
import com.evdator.android.view.missiondetail.MissionMySubmissionsActivity;
import com.evdator.android.view.missiondetail.MissionOtherSubmissionsActivity;
import com.evdator.android.view.upload.UploadActivity;
import com.evdator.android.view.upload.UploadJobsTest;
import com.evdator.stub.server.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.evdator.android.AppDriver.idle;
import static com.evdator.android.AppDriver.launch;
import static com.evdator.android.AppDriver.next;
import static com.evdator.android.AppDriver.signedInAs;
import static com.evdator.android.AppDriver.waitFor;
import static com.evdator.android.view.upload.UploadJobsTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J19–J22: missions, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest {

    /** Signed in as demo: launch, then the drawer's missions item. */
    static DrawerActivity missions() throws Exception {
        // Signing in comes before launch, so next() can expect the first activity launch leads to
        // to be a DrawerActivity.
        signedInAs("demo@example.com", "demo1234");
        DrawerActivity drawer = next(launch(), DrawerActivity.class);
        // The drawer's selection handler is called directly, without a tap; idle() then lets the
        // fragment transaction it starts run before the caller looks up content_frame.
        drawer.onNavigationItemSelected(new RoboMenuItem(R.id.mission));
        idle();
        return drawer;
    }

    /** The list of the given tab (0 ongoing, 1 joined, 2 closed), once loaded. */
    static RecyclerView tab(DrawerActivity drawer, int position) throws Exception {
        // The missions screen sits in content_frame, and its tab pages are child fragments of it,
        // which is why the search below uses getChildFragmentManager().
        Fragment tabs = drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ViewPager pager = tabs.getView().findViewById(R.id.view_pager);
        // The pager only builds a page's fragment once it is near the current item, so the page is
        // selected and the main looper idled before the fragments are listed.
        pager.setCurrentItem(position);
        idle();
        List<Fragment> pages = tabs.getChildFragmentManager().getFragments();
        // The position doubles as an index into this array, so a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException before any search.
        Class<?> type = new Class<?>[]{OngoingMissionFragment.class, JoinedMissionFragment.class, ClosedMissionFragment.class}[position];
        for (Fragment page : pages) {
            if (type.isInstance(page)) {
                RecyclerView list = page.getView().findViewById(R.id.recycler_view);
                View empty = page.getView().findViewById(R.id.empty_state);
                // Either rows or the empty state ends the wait, so a tab the server leaves empty
                // returns an empty list.
                waitFor(() -> list.getChildCount() > 0 || empty.getVisibility() == View.VISIBLE);
                return list;
            }
        }
        // Reached only when no child fragment is of the tab's type, for example when the page was
        // not built.
        throw new AssertionError("no tab " + position);
    }

    /**
     * Walks the tree depth-first, parent before children, and collects the text of every TextView,
     * empty ones included. Used both for card texts and for a whole window.
     */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the string, or null.
     * contentEquals compares a CharSequence, so styled text still matches its plain string.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The card at each position of the list, laid out. */
    static View card(RecyclerView list, int position) {
        // Without the explicit measure and layout the list has no size and binds no rows.
        // findViewHolderForAdapterPosition would then return null, and .itemView would throw.
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects every text on every card, not only titles, so a status label such as "closed" shows
     * up in the result too.
     */
    static List<String> titles(RecyclerView list) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) found.addAll(texts(card(list, i)));
        return found;
    }

    /** Opens the mission whose card shows the title. */
    static MissionDetailActivity open(DrawerActivity drawer, RecyclerView list, String title) throws Exception {
        // Each card is scrolled to and laid out in turn until one contains the title. The click
        // goes to the card's image view, not its root.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = card(list, i);
            if (withText(card, title) != null) {
                card.findViewById(R.id.image).performClick();
                MissionDetailActivity detail = next(drawer, MissionDetailActivity.class);
                // The title showing in the detail window is the sign that the mission has loaded.
                waitFor(() -> withText(detail.getWindow().getDecorView(), title) != null);
                return detail;
            }
        }
        // The failure message lists the texts every card showed, collected by scrolling the list
        // again.
        throw new AssertionError(title + " not in " + titles(list));
    }

    /**
     * position is a child index of what is laid out, not an adapter position. A real DOWN and UP
     * pair is dispatched so that touch handling on the list sees a tap, rather than calling
     * performClick.
     */
    static void tap(RecyclerView list, int position) {
        View child = list.getChildAt(position);
        // The touch lands at the child's centre: a child with left 0 and width 360 gives x = 0 +
        // 360 / 2 = 180.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * The submit button shows the bottom sheet as a fragment of the detail activity, and the sheet
     * is found by its type.
     */
    static Fragment sheet(MissionDetailActivity detail) {
        detail.findViewById(R.id.btn_submit).performClick();
        idle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof MissionBottomSheetFragment) return f;
        }
        throw new AssertionError("no bottom sheet");
    }

    @Test
    public void browseOngoingJoinedAndClosedMissions() throws Exception {
        // Ongoing must show both missions. Joined must agree with the server's own joined list.
        // Closed must carry its label and leave out an ongoing mission.
        DrawerActivity drawer = missions();
        List<String> ongoing = titles(tab(drawer, 0));
        assertTrue(ongoing.toString(), ongoing.contains("Urban Mornings") && ongoing.contains("Taste of Home"));
        List<String> joined = titles(tab(drawer, 1));
        String joinedOnServer = server("GET", "missions?type=joined");
        for (String title : new String[]{"Urban Mornings", "Taste of Home"}) {
            // For each title, the list shows it exactly when the server's joined response contains
            // it; the title serves as the failure message.
            assertEquals(title, joinedOnServer.contains(title), joined.contains(title));
        }
        List<String> closed = titles(tab(drawer, 2));
        assertTrue(closed.toString(), closed.contains("Wild Coastlines") && closed.contains("closed"));
        assertTrue(closed.toString(), !closed.contains("Urban Mornings"));
    }

    @Test
    public void missionDetailShowsBriefSubmissionsAndAwards() throws Exception {
        DrawerActivity drawer = missions();
        // The closed tab is used because that mission only appears there.
        MissionDetailActivity detail = open(drawer, tab(drawer, 2), "Wild Coastlines");
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Where land meets the sea.") && shown.contains("Awards")
                && shown.contains("Alice Martin"));
        // The detail's pager must offer three pages.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void joinAMissionWithExistingPhotos() throws Exception {
        DrawerActivity drawer = missions();
        StandInStore.giveMedia("demo@example.com", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12); // a long grid, older than demo's own
        MissionDetailActivity detail = open(drawer, tab(drawer, 0), "Taste of Home");
        sheet(detail).getView().findViewById(R.id.layout_evdator).performClick();
        MissionImageSelectionActivity selection = next(detail, MissionImageSelectionActivity.class);
        RecyclerView photos = selection.findViewById(R.id.recycler_view);
        waitFor(() -> photos.getChildCount() > 0);
        // Selects the first photo by touch.
        tap(photos, 0);
        // the pick still shows after it scrolls out of a short screen and back
        for (int position : new int[]{photos.getAdapter().getItemCount() - 1, 0}) {
            // The first pass scrolls to the last item and the second back to 0, in a viewport only
            // 240 high. Row 0 is therefore recycled and bound again, and the overlay check below
            // tests the rebound holder.
            photos.scrollToPosition(position);
            photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
            photos.layout(0, 0, 1080, 240);
            idle();
        }
        assertEquals(View.VISIBLE, photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selection_overlay).getVisibility());
        // The submit menu action is invoked directly with its item id.
        selection.onOptionsItemSelected(new RoboMenuItem(R.id.action_submit));
        waitFor(() -> selection.getString(R.string.photos_submitted_to_mission).equals(ShadowToast.getTextOfLatestToast()));

        // The server now lists the picked photo, by its title, among the user's participations in
        // mission 2.
        assertTrue(server("GET", "missions/2/participations?type=self").contains("Spree morning"));
    }

    @Test
    public void joinAMissionWithANewPhoto() throws Exception {
        DrawerActivity drawer = missions();
        // The gallery helper from UploadJobsTest supplies a picture URI that the gallery pick
        // hands back below.
        Uri picture = UploadJobsTest.galleryHolds(2600, 2000);
        MissionDetailActivity detail = open(drawer, tab(drawer, 0), "Taste of Home");
        sheet(detail).getView().findViewById(R.id.layout_gallery).performClick();
        UploadJobsTest.pick(detail, picture);
        UploadActivity upload = next(detail, UploadActivity.class);
        ((EditText) upload.findViewById(R.id.photoTitle)).setText("Grandma's soup");
        upload.findViewById(R.id.btnUpload).performClick();
        // The upload screen finishing ends the wait; the server is only queried afterwards.
        waitFor(upload::isFinishing);

        String mine = server("GET", "missions/2/participations?type=self");
        // Any "id" key shows that at least one participation now exists.
        assertTrue(mine, mine.contains("\"id\""));
        // Submitting a new photo also makes the mission count as joined on the server.
        assertTrue(server("GET", "missions?type=joined").contains("Taste of Home"));
    }

    @Test
    public void removeMySubmissionsAndSeeOthers() throws Exception {
        DrawerActivity drawer = missions();
        MissionDetailActivity detail = open(drawer, tab(drawer, 0), "Urban Mornings");
        // The link to the user's submissions is found by its localized text.
        withText(detail.getWindow().getDecorView(), detail.getString(R.string.my_submissions)).performClick();
        MissionMySubmissionsActivity mine = next(detail, MissionMySubmissionsActivity.class);
        RecyclerView photos = mine.findViewById(R.id.recycler_view);
        waitFor(() -> photos.getChildCount() > 0);
        tap(photos, 0);
        mine.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // The delete action asks for confirmation, and its positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> mine.getString(R.string.photos_removed_from_mission).equals(ShadowToast.getTextOfLatestToast()));
        // Whitespace is stripped, so any formatting of an empty JSON array compares equal to "[]".
        assertEquals("[]", server("GET", "missions/1/participations?type=self").replaceAll("\\s", ""));

        withText(detail.getWindow().getDecorView(), detail.getString(R.string.others_submissions)).performClick();
        MissionOtherSubmissionsActivity others = next(detail, MissionOtherSubmissionsActivity.class);
        // This screen's list uses the id recyclerView, not recycler_view.
        RecyclerView theirs = others.findViewById(R.id.recyclerView);
        waitFor(() -> theirs.getChildCount() > 0);
        // The first ImageView in the first row opens that photo's media detail.
        UploadJobsTest.find(theirs.getChildAt(0), android.widget.ImageView.class).performClick();
        assertNotNull(next(others, MediaDetailActivity.class));
    }
}
