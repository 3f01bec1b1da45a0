/*
 * Exercises the marketplace feed from launch: the Trending, Discover and Editors' pick tabs,
 * liking and unliking, sharing and reporting. Each test calls marketplace first to sign in as demo
 * and reach the drawer, then tab to select a tab and wait for its first page. Expected counts are
 * read back from the server StandIn.start() returns, using demo's session token, so most checks
 * compare the screen with the server's state, and a test can change that state itself to check a
 * reload. Several steps sleep for longer than delays in the app: 400 ms for the list's scroll to
 * the top after a load, 600 ms between taps on the same button.
 */
package com.evdator.android.view.marketplace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.StandIn;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.network.UserSession;
import com.evdator.android.view.mediadetail.MediaDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static com.evdator.android.AppDriver.idle;
import static com.evdator.android.AppDriver.launch;
import static com.evdator.android.AppDriver.next;
import static com.evdator.android.AppDriver.signedInAs;
import static com.evdator.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6, J10, J14: the marketplace feed, like/unlike, share and report, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceJobsTest {

    /**
     * Set by marketplace; next and the activity shadows read what was started from it.
     */
    private DrawerActivity drawer;

    /**
     * Must run first in each test; right after launch the fragment in content_frame is expected to
     * be the marketplace hub.
     */
    private MarketplaceFragment2 marketplace() throws Exception {
        signedInAs("demo@example.com", "demo1234");
        drawer = next(launch(), DrawerActivity.class);
        return (MarketplaceFragment2) drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Selects a tab and returns its list once the server's first page is shown and laid out. */
    private RecyclerView tab(MarketplaceFragment2 hub, int position, Class<? extends Fragment> type) throws Exception {
        ((TabLayout) hub.getView().findViewById(R.id.tabs)).getTabAt(position).select();
        // Lets the tab selection take effect before the hub's child fragments are scanned for the
        // page.
        idle();
        Fragment page = null;
        for (Fragment f : hub.getChildFragmentManager().getFragments()) {
            // If several fragments match, the last one wins; if none does, page stays null and the
            // next line throws.
            if (type.isInstance(f)) page = f;
        }
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Waits only for the adapter to hold items; the pause below covers the scroll that follows
        // a load.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        Thread.sleep(400); // the list scrolls itself to the top 300 ms after a load
        idle();
        return list;
    }

    /** The card at a position, scrolled into view. */
    private static View card(RecyclerView list, int position) {
        // scrollToPosition only asks for the scroll; idle lets layout run, and findViewByPosition
        // returns null if the card is still not laid out.
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** What the stand-in server holds, read as the signed-in user. */
    private static String server(String path) throws Exception {
        return server("GET", path);
    }

    /** A request to the stand-in server as the signed-in user (a change made elsewhere). */
    private static String server(String method, String path) throws Exception {
        // Each call opens a new connection; getInputStream throws for an error status, which fails
        // the test.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start() + "/api/" + path).openConnection();
        c.setRequestMethod(method);
        // The token is the app's own stored session, so the server treats these as demo's requests
        // and the app sees their effect on its next load.
        c.setRequestProperty("Authorization", "Bearer "
                + UserSession.getCredentials(RuntimeEnvironment.getApplication()).getAccessToken());
        // With the \A delimiter Scanner returns the whole body as one token; an empty body has no
        // token, hence the empty string.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    private static int likes(int mediaId) throws Exception {
        String media = server("media/" + mediaId);
        // Reads like_count by text search, not JSON: it takes the characters from just after the
        // key up to the next comma. For a body holding "like_count":4, the substring is "4". The
        // key must be present and followed by a comma.
        int at = media.indexOf("\"like_count\":") + "\"like_count\":".length();
        return Integer.parseInt(media.substring(at, media.indexOf(',', at)));
    }

    /** The owner's name: the card's first text (it has no id). */
    private static String owner(View card) {
        // Takes child 1, so the card's root must be a ViewGroup whose second child is the owner's
        // TextView.
        return ((TextView) ((ViewGroup) card).getChildAt(1)).getText().toString();
    }

    private static int likedIcon(View card) {
        // Compares the resource id the like button's drawable was created from, read through
        // Robolectric's drawable shadow.
        return shadowOf(((ImageButton) card.findViewById(R.id.likeBtn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void feedTabsShowTheServersPhotosAndACardTapOpensTheDetail() throws Exception {
        MarketplaceFragment2 hub = marketplace();

        // Trending: most liked first (Alice's "Wild coastline", which demo likes)
        RecyclerView trending = tab(hub, 0, MarketplaceFragment3.class);
        View top = trending.getChildAt(0);
        assertEquals("Alice Martin", owner(top));
        assertEquals(likes(3) + " likes", text(top, R.id.numLikes));
        assertEquals("0 comments", text(top, R.id.numComments));
        // ic_like_focused is the icon expected while demo likes the photo; ic_like_normal is
        // expected once the like is gone.
        assertEquals(R.drawable.ic_like_focused, likedIcon(top));

        // pull to refresh shows what changed on the server meanwhile, and stops the spinner
        server("DELETE", "media/3/likes");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) trending.getParent();
        // The private mListener field is read by reflection and called directly instead of acting
        // out a pull; setRefreshing(true) first puts the spinner in the state a pull leaves it in,
        // so the wait can see it end.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh is over when the spinner stops; the sleep and idle cover the list's delayed
        // scroll before child 0 is read.
        waitFor(() -> !swipe.isRefreshing());
        Thread.sleep(400);
        idle();
        assertEquals(likes(3) + " likes", text(trending.getChildAt(0), R.id.numLikes));
        assertEquals(R.drawable.ic_like_normal, likedIcon(trending.getChildAt(0)));
        // Puts demo's like on media 3 back, as it was before the DELETE.
        server("POST", "media/3/likes");

        // Discover: newest first (Carol's breakfast, 6 days old)
        RecyclerView discover = tab(hub, 1, MarketplaceFragment.class);
        // Discover is checked only by its first card's owner.
        assertEquals("Carol Nguyen", owner(discover.getChildAt(0)));

        // Editors' pick: only the photo with the EP badge
        RecyclerView picks = tab(hub, 2, EditorsPickFragment.class);
        // Editors' pick must hold exactly one photo; its like count is read live from media 2.
        assertEquals(1, picks.getAdapter().getItemCount());
        assertEquals("Alice Martin", owner(picks.getChildAt(0)));
        assertEquals(likes(2) + " likes", text(picks.getChildAt(0), R.id.numLikes));
        assertEquals("1 comment", text(picks.getChildAt(0), R.id.numComments));

        picks.getChildAt(0).findViewById(R.id.image).performClick();
        MediaDetailActivity detail = next(drawer, MediaDetailActivity.class);
        // The tap must pass the photo id in mediaId; -1 is the default, so a missing extra fails
        // the check.
        assertEquals(2, detail.getIntent().getIntExtra("mediaId", -1));
    }

    @Test
    public void likeBtnLikesAndUnlikesOnTheServerAndTheDetailsLikeReachesEditorsPick() throws Exception {
        MarketplaceFragment2 hub = marketplace();
        RecyclerView trending = tab(hub, 0, MarketplaceFragment3.class);
        View top = trending.getChildAt(0);
        assertEquals(R.drawable.ic_like_focused, likedIcon(top));

        // demo already likes "Wild coastline": a tap unlikes it
        top.findViewById(R.id.likeBtn).performClick();
        // Unliking must take the server from 4 to 3; the card's text and icon are then polled
        // until they match.
        waitFor(() -> likes(3) == 3);
        waitFor(() -> "3 likes".equals(text(trending.getChildAt(0), R.id.numLikes)));
        assertTrue(server("media/3").contains("\"is_liked\":false"));
        assertEquals(R.drawable.ic_like_normal, likedIcon(trending.getChildAt(0)));

        Thread.sleep(600); // the button takes one tap per half second
        trending.getChildAt(0).findViewById(R.id.likeBtn).performClick();
        // The second tap likes it again, so the server must return to 4.
        waitFor(() -> likes(3) == 4);
        waitFor(() -> "4 likes".equals(text(trending.getChildAt(0), R.id.numLikes)));
        assertEquals(R.drawable.ic_like_focused, likedIcon(trending.getChildAt(0)));

        // liked on the detail screen, the new state comes back (201) to the Editors' pick card
        RecyclerView picks = tab(hub, 2, EditorsPickFragment.class);
        picks.getChildAt(0).findViewById(R.id.image).performClick();
        // peekNextStartedActivityForResult leaves the intent queued, so next can still take the
        // detail, and keeps it to deliver the result below.
        Intent opened = shadowOf(drawer).peekNextStartedActivityForResult().intent;
        MediaDetailActivity detail = next(drawer, MediaDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.keywordsCardView).getVisibility() == View.VISIBLE); // loaded
        // After this like the server must show 2 likes for media 2.
        detail.findViewById(R.id.likeBtn).performClick();
        waitFor(() -> likes(2) == 2);
        // Back is pressed only once the like button is enabled again.
        waitFor(() -> detail.findViewById(R.id.likeBtn).isEnabled());
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The detail's result is handed to the drawer by hand, matched to the peeked intent, so
        // the card receives it.
        shadowOf(drawer).receiveResult(opened, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        idle();
        assertEquals("2 likes", text(picks.getChildAt(0), R.id.numLikes));
        // The card must take the count from the result but still show the normal icon, and one tap
        // on it must then take the server to 3.
        assertEquals(R.drawable.ic_like_normal, likedIcon(picks.getChildAt(0)));

        picks.getChildAt(0).findViewById(R.id.likeBtn).performClick(); // liked again from the card
        waitFor(() -> likes(2) == 3);
        waitFor(() -> "3 likes".equals(text(picks.getChildAt(0), R.id.numLikes)));
    }

    @Test
    public void shareSendsThePhotosLinkAndReportEndsWithTheSuccessDialog() throws Exception {
        MarketplaceFragment2 hub = marketplace();
        RecyclerView trending = tab(hub, 0, MarketplaceFragment3.class);

        trending.getChildAt(0).findViewById(R.id.img_share).performClick();
        // The share button shows a PopupWindow, which Robolectric records on the application
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.layout_share).performClick();
        // Share starts a chooser wrapping an ACTION_SEND intent, and the exact link text is
        // compared.
        Intent chooser = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://photo-share.example/#/photo/3/Wild-coastline-by-Alice-Martin",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // The same 600 ms pause as before the other repeated taps in this class.
        Thread.sleep(600);
        trending.getChildAt(0).findViewById(R.id.img_share).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.layout_report).performClick();
        // The report sheet is a Dialog; choosing spam must close it and open a second dialog, so
        // the latest dialog after the click is the success one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.spamLayout).performClick();
        Dialog success = ShadowDialog.getLatestDialog();
        assertFalse(sheet.isShowing());
        assertTrue(success.isShowing());
        success.findViewById(R.id.txt_ok).performClick();
        assertFalse(success.isShowing());

        // the detail screen shares the same link
        trending.getChildAt(0).findViewById(R.id.image).performClick();
        MediaDetailActivity detail = next(drawer, MediaDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.keywordsCardView).getVisibility() == View.VISIBLE); // loaded
        detail.findViewById(R.id.img_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_share).performClick();
        // Compared with the link from the card, so both screens must send the same text.
        Intent fromDetail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(send.getStringExtra(Intent.EXTRA_TEXT), fromDetail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noReportOnTheSignedInUsersOwnPhoto() throws Exception {
        MarketplaceFragment2 hub = marketplace();
        RecyclerView discover = tab(hub, 1, MarketplaceFragment.class);
        // Position 1 of Discover must be demo's own photo; card scrolls it into view first.
        View own = card(discover, 1);
        assertEquals("Demo User", owner(own));
        own.findViewById(R.id.img_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // On the user's own photo the report entry is hidden while share stays visible.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.layout_report).getVisibility());
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.layout_share).getVisibility());
    }
}
