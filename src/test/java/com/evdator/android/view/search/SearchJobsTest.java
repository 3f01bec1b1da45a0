/*
 * Drives the search screen end to end: searchScreen signs in, opens the drawer and picks the
 * search item from its navigation menu. Each test then works on the photos tab with its
 * suggestions and result screens, or on the photographers tab. Result screens are read through the
 * MediaAdapter's current list, so checks run on Media objects rather than on views. The filter
 * screens run as a chain of activities started for a result, and returnResult hands each finished
 * activity's result to its caller. Follows from photographer rows are checked against
 * serverProfile, with sleeps between repeated taps.
 */
package com.evdator.android.view.search;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.evdator.android.App;
import com.evdator.android.R;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;
import com.evdator.android.util.network.ResourceStatus;
import com.evdator.android.view.profile.ProfileActivity;
import com.evdator.android.view.profile.adapter.MediaAdapter;
import com.evdator.android.viewmodel.profile.UserViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.evdator.android.AppDriver.personRow;
import static com.evdator.android.AppDriver.row;
import static com.evdator.android.AppDriver.serverProfile;
import static com.evdator.android.AppDriver.idle;
import static com.evdator.android.AppDriver.launch;
import static com.evdator.android.AppDriver.next;
import static com.evdator.android.AppDriver.signedInAs;
import static com.evdator.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23, J24: search photos (suggestions, results, filters) and photographers; from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void aTrendingKeywordFindsPhotosAndTheOrientationFilterNarrowsThem() throws Exception {
        DrawerActivity drawer = searchScreen();
        ListView suggestions = child(drawer, SearchPhotosFragment.class).getView().findViewById(R.id.list_view);
        // Suggestions load asynchronously; more than six rows means the section headers and
        // keywords are in, with Trending as row 0.
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 6);
        assertEquals("Trending", rowText(suggestions, 0));
        assertTrue(rowTexts(suggestions).contains("Categories"));

        // rowView returns the text view inside the matching row; clicking it opens results titled
        // with the keyword.
        rowView(suggestions, "#coast").performClick();
        SearchResultActivity results = next(drawer, SearchResultActivity.class);
        assertEquals("#coast", results.getTitle().toString());
        List<Media> found = media(results);
        // Every result carries the tag and at least one is landscape, so the portrait filter below
        // has something to remove.
        assertTrue(found.stream().allMatch(m -> m.getTags().contains("coast")));
        assertTrue(found.stream().anyMatch(m -> m.getWidth() > m.getHeight()));

        shadowOf(results).clickMenuItem(R.id.action_filter);
        FilterByActivity filter = next(results, FilterByActivity.class);
        filter.findViewById(R.id.constraint_orientation).performClick();
        FilterByItemActivity orientations = next(filter, FilterByItemActivity.class);
        // Picking Portrait finishes the item screen, whose result is then handed back to the
        // filter screen by hand.
        row(orientations.findViewById(R.id.recycle_view_list_container), "Portrait")
                .findViewById(R.id.container).performClick();
        returnResult(filter, orientations);
        assertEquals("Portrait", ((TextView) filter.findViewById(R.id.text_view_orientation_sel)).getText().toString());

        // The filter screen's own action_filter item applies the choice and finishes it, returning
        // to the results.
        shadowOf(filter).clickMenuItem(R.id.action_filter);
        returnResult(results, filter);
        // The reloaded list must be smaller than the first and not empty, with every photo
        // portrait and still tagged.
        waitFor(() -> media(results).size() < found.size());
        assertFalse(media(results).isEmpty());
        assertTrue(media(results).stream().allMatch(m -> m.getHeight() > m.getWidth() && m.getTags().contains("coast")));
    }

    @Test
    public void aTypedQueryOpensTheResultsAndAnEmptyOneIsNotSearched() throws Exception {
        DrawerActivity drawer = searchScreen();
        SearchView searchView = searchView(drawer);

        // Submitting a query of only spaces must start no activity; idle lets any pending handler
        // run first.
        searchView.setQuery("  ", true);
        idle();
        assertNull(shadowOf(drawer).getNextStartedActivity());

        searchView.setQuery("forest", true);
        SearchResultActivity results = next(drawer, SearchResultActivity.class);
        // The results load after the screen opens, so the list is polled until it is not empty.
        waitFor(() -> !media(results).isEmpty());
        assertTrue(media(results).stream().anyMatch(m -> "Misty forest".equals(m.getTitle())));
    }

    @Test
    public void suggestedPhotographersAreFollowedFromTheirRowAndTheirPhotosOpen() throws Exception {
        DrawerActivity drawer = searchScreen();
        RecyclerView list = photographers(drawer);

        View carol = personRow(list, "Carol Nguyen");
        // Following from the row shows the tick and the Following label, and the server records
        // the follow.
        carol.findViewById(R.id.btnFollow).performClick();
        waitFor(() -> "Following Carol Nguyen".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, carol.findViewById(R.id.btnFollowTick).getVisibility());
        assertEquals("Following", ((TextView) carol.findViewById(R.id.btnFollow)).getText().toString().trim());
        assertTrue(serverProfile(4).isFollowed());

        // Pauses past the button's tap guard so the unfollow click is not dropped.
        Thread.sleep(600);
        carol.findViewById(R.id.btnFollow).performClick();
        waitFor(() -> "Unfollowed Carol Nguyen".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(serverProfile(4).isFollowed());

        // The row's arrow opens that photographer's photos: three of them, all by user id 4.
        carol.findViewById(R.id.orientation_arrow_image_view).performClick();
        SearchResultActivity results = next(drawer, SearchResultActivity.class);
        waitFor(() -> media(results).size() == 3);
        assertTrue(media(results).stream().allMatch(m -> m.getUser().getId() == 4));
    }

    @Test
    public void aNameThatMatchesOnePhotographerOpensTheProfile() throws Exception {
        DrawerActivity drawer = searchScreen();
        RecyclerView list = photographers(drawer);
        SearchView searchView = searchView(drawer);

        // Typing without submitting filters the photographers list to a single row. Submitting
        // then opens that profile directly, with the id in the userId extra.
        searchView.setQuery("carol", false);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        searchView.setQuery("carol", true);
        ProfileActivity profile = next(drawer, ProfileActivity.class);
        assertEquals(4, profile.getIntent().getIntExtra("userId", -1));
    }

    @Test
    public void twoQuickFollowsEachReachTheirOwnRow() throws Exception {
        DrawerActivity drawer = searchScreen();
        RecyclerView list = photographers(drawer);
        View carol = personRow(list, "Carol Nguyen");
        View biz = personRow(list, "Biz Shop");

        // Both clicks go out before either answer arrives. Each row's progress must end and its
        // own tick show, and both follows must reach the server.
        carol.findViewById(R.id.btnFollow).performClick();
        biz.findViewById(R.id.btnFollow).performClick();
        waitFor(() -> carol.findViewById(R.id.btnFollowProgress).getVisibility() == View.GONE
                && biz.findViewById(R.id.btnFollowProgress).getVisibility() == View.GONE);
        assertTrue(serverProfile(4).isFollowed() && serverProfile(5).isFollowed());
        assertEquals(View.VISIBLE, carol.findViewById(R.id.btnFollowTick).getVisibility());
        assertEquals(View.VISIBLE, biz.findViewById(R.id.btnFollowTick).getVisibility());

        // The unfollows run one after the other, each waiting until the server shows it.
        Thread.sleep(600);
        carol.findViewById(R.id.btnFollow).performClick();
        waitFor(() -> !serverProfile(4).isFollowed());
        biz.findViewById(R.id.btnFollow).performClick();
        waitFor(() -> !serverProfile(5).isFollowed());
    }

    // ---- the path from the start ----

    private static DrawerActivity searchScreen() throws Exception {
        signedInAs("demo@example.com", "demo1234");
        DrawerActivity drawer = next(launch(), DrawerActivity.class);
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.search, 0);
        idle();
        return drawer;
    }

    private static RecyclerView photographers(DrawerActivity drawer) throws Exception {
        ((TabLayout) drawer.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        RecyclerView list = child(drawer, SearchPhotographersFragment.class).getView().findViewById(R.id.recyclerViewSearch);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static SearchView searchView(DrawerActivity drawer) {
        // The SearchView is the action view of the toolbar menu's search item.
        return (SearchView) ((Toolbar) drawer.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
    }

    private static <T extends Fragment> T child(DrawerActivity drawer, Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            // The search screen is the fragment in content_frame, and its tabs are child
            // fragments, found by type.
            Fragment search = drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            for (Fragment f : search.getChildFragmentManager().getFragments()) {
                // Only a fragment with a created view counts, since callers read its views at
                // once; if several match, the last one wins.
                if (type.isInstance(f) && f.getView() != null) {
                    found.set(type.cast(f));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    private static List<Media> media(SearchResultActivity results) throws Exception {
        RecyclerView grid = results.findViewById(R.id.recyclerView);
        // The current list stays null until the adapter gets its first submission.
        waitFor(() -> ((MediaAdapter) grid.getAdapter()).getCurrentList() != null);
        return ((MediaAdapter) grid.getAdapter()).getCurrentList();
    }

    private static void returnResult(Activity caller, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        // The finished activity must have called finish; its own intent serves as the request
        // intent for receiveResult.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    private static String rowText(ListView list, int position) {
        // Builds each row from the adapter with no view to reuse: header rows are plain TextViews,
        // other rows hold com_list_item.
        View view = list.getAdapter().getView(position, null, list);
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : ((TextView) view.findViewById(R.id.com_list_item)).getText().toString();
    }

    private static List<String> rowTexts(ListView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(rowText(list, i));
        }
        return texts;
    }

    private static View rowView(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, list);
            TextView item = view.findViewById(R.id.com_list_item);
            // Rows with no com_list_item are skipped; a keyword not found in any row fails the
            // test.
            if (item != null && text.equals(item.getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no suggestion " + text);
    }

}
