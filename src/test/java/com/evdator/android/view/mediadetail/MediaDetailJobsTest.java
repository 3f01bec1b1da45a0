/*
 * Follows the photo detail screen and the screens it leads to: keywords and search, editing,
 * comments, likers and following, nominating and the full-screen image. Each test calls openFeed,
 * which signs in as demo, launches, reaches the drawer and takes the first tab's list from the
 * marketplace hub; card then lays that list out at 1080 by 1920, and openDetail taps a card and
 * waits for the detail's like count and size rows. Expected values come from server, which sends a
 * GET to the StandIn server as demo and parses the JSON, so the assertions compare the screen with
 * the server's current state, not with fixed values. allTexts flattens the visible text of a view
 * tree, so content can be checked without knowing which view shows it.
 */
package com.evdator.android.view.mediadetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evdator.android.R;
import com.evdator.android.StandIn;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.network.UserSession;
import com.evdator.android.repository.data.Media;
import com.evdator.android.view.marketplace.CommentListActivity;
import com.evdator.android.view.marketplace.LikedListActivity;
import com.evdator.android.view.marketplace.MarketplaceFragment2;
import com.evdator.android.view.marketplace.adapter.MediaAdapter;
import com.evdator.android.view.search.SearchResultActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9, J11, J12, J13, J15: the photo detail and what hangs off it, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MediaDetailJobsTest {

    private DrawerActivity drawer;
    /**
     * The first tab's list, set by openFeed; card and the j9 and j11 tests read items and views
     * from it.
     */
    private RecyclerView feed;

    /** Signed in as demo: launch, then the drawer's feed (its first tab) with its first page loaded. */
    private void openFeed() throws Exception {
        signedInAs("demo@example.com", "demo1234");
        Activity onboarding = launch();
        drawer = next(onboarding, DrawerActivity.class);
        MarketplaceFragment2 tabs = (MarketplaceFragment2) drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The hub's first child fragment is taken as the first tab.
        Fragment first = tabs.getChildFragmentManager().getFragments().get(0);
        feed = first.getView().findViewById(R.id.recyclerView);
        // The adapter can still be missing, so null is checked before the count.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
    }

    /** The feed card at `position`, laid out on screen. */
    private View card(int position) throws Exception {
        // Scrolling, measuring and layout are repeated on each poll, because one pass may not
        // bring a far position into view; a view holder exists only once that position is bound
        // and laid out.
        waitFor(() -> {
            feed.scrollToPosition(position);
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 1920);
            idle();
            return feed.findViewHolderForAdapterPosition(position) != null;
        });
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the photo of the feed card at `position`: the photo's detail opens and loads. */
    private MediaDetailActivity openDetail(int position) throws Exception {
        card(position).findViewById(R.id.image).performClick();
        MediaDetailActivity detail = next(drawer, MediaDetailActivity.class);
        // The null check on sizesLayout comes before the cast, so a detail that has not built it
        // yet is polled again instead of throwing.
        waitFor(() -> text(detail, R.id.numLikes).length() > 0 && detail.findViewById(R.id.sizesLayout) != null
                && ((ViewGroup) detail.findViewById(R.id.sizesLayout)).getChildCount() > 0);
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String allTexts(View v) {
        StringBuilder sb = new StringBuilder();
        // Only a TextView that is itself VISIBLE adds its text, but children of any ViewGroup are
        // walked whatever the group's own visibility, so a visible view inside a GONE parent still
        // counts.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(allTexts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** What the stand-in server holds, asked as the signed-in user. */
    private static JsonElement server(String path) throws Exception {
        // The body is parsed with Gson; getInputStream throws for an error status, which fails the
        // test.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start() + "/api/" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + UserSession.getCredentials(RuntimeEnvironment.getApplication()).getAccessToken());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.hasNext() ? s.next() : "");
        }
    }

    private static int mediaId(Activity detail) {
        // -1 when the extra is missing, which would make the server lookups ask for media/-1.
        return detail.getIntent().getIntExtra("mediaId", -1);
    }

    @Test
    public void j9_feedCardOpensTheDetailWithWhatTheServerHolds() throws Exception {
        openFeed();
        MediaDetailActivity detail = openDetail(0);
        // The server's record for the opened id is the expectation, and shown gathers the window's
        // visible text once.
        JsonObject media = server("media/" + mediaId(detail)).getAsJsonObject();
        String shown = allTexts(detail.getWindow().getDecorView());
        JsonObject owner = media.getAsJsonObject("user");
        assertTrue(shown, shown.contains(media.get("title").getAsString()));
        assertTrue(shown, shown.contains(media.get("description").getAsString()));
        // The owner must appear as first and last name joined by one space.
        assertTrue(shown, shown.contains(owner.get("first_name").getAsString() + " " + owner.get("last_name").getAsString()));
        assertTrue(shown, shown.contains(media.get("location").getAsString()));
        JsonObject camera = media.getAsJsonObject("camera");
        assertTrue(shown, shown.contains(camera.get("make").getAsString() + " " + camera.get("model").getAsString()));
        // The text " mm  f/" must appear, but not the all-zero form "0.0 mm  f/0.0".
        assertTrue(shown, shown.contains(" mm  f/") && !shown.contains("0.0 mm  f/0.0"));
        // counts next to the like and comment buttons
        assertTrue(text(detail, R.id.numLikes), text(detail, R.id.numLikes).startsWith(media.get("like_count").getAsInt() + " "));
        assertTrue(text(detail, R.id.numComments), text(detail, R.id.numComments).startsWith(media.get("comment_count").getAsInt() + " "));
        // sizes and prices, one row per range
        JsonArray ranges = media.getAsJsonObject("price").getAsJsonArray("range");
        // One child of sizesLayout per price range; only the first range's SGD price is looked for
        // in the text.
        assertEquals(ranges.size(), ((ViewGroup) detail.findViewById(R.id.sizesLayout)).getChildCount());
        assertTrue(shown, shown.contains("SGD " + ranges.get(0).getAsJsonObject().get("price").getAsInt()));
        // keywords as chips; a chip opens the search for its word
        String tag = media.getAsJsonArray("tags").get(0).getAsString();
        ViewGroup chips = detail.findViewById(R.id.flexbox_keywords);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.keywordsCardView).getVisibility());
        assertEquals(media.getAsJsonArray("tags").size(), chips.getChildCount());
        // the similar photos from the server
        waitFor(() -> detail.findViewById(R.id.similarPhotosCardView).getVisibility() == View.VISIBLE);
        RecyclerView similar = detail.findViewById(R.id.similarPhotosRecyclerView);
        assertTrue(similar.getAdapter().getItemCount() > 0);
        // badges
        assertEquals(media.getAsJsonArray("badges").size() > 0 ? View.VISIBLE : View.GONE,
                detail.findViewById(R.id.badgesCardView).getVisibility());
        // someone else's photo: no edit button
        assertEquals(View.GONE, detail.findViewById(R.id.btnEditFAB).getVisibility());

        chips.getChildAt(0).performClick();
        SearchResultActivity search = next(detail, SearchResultActivity.class);
        // The first chip must open the search with its word as searchTerm.
        assertEquals(tag, search.getIntent().getStringExtra("searchTerm"));

        // back from the search, the reload shows each keyword and badge once
        ViewGroup badges = detail.findViewById(R.id.badgesCardViewContent);
        // The badge views are counted before the pause and resume, and the same count is expected
        // afterwards.
        int badgeViews = badges.getChildCount();
        // A pause and resume, as on returning from the search, makes the detail load again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        waitFor(() -> detail.findViewById(R.id.keywordsCardView).getVisibility() == View.VISIBLE);
        assertEquals(media.getAsJsonArray("tags").size(), chips.getChildCount());
        assertEquals(badgeViews, badges.getChildCount());
    }

    @Test
    public void j9_theOwnersEditButtonOpensTheEditScreen() throws Exception {
        openFeed();
        // The id of the signed-in user, compared with each feed item's owner.
        int demo = UserSession.getLoggedInUserId(drawer);
        MediaAdapter adapter = (MediaAdapter) feed.getAdapter();
        int own = -1;
        // Looks for one of demo's photos in the loaded feed, loading at most five more pages; null
        // entries and entries without a user are skipped.
        for (int tries = 0; own < 0 && tries < 5; tries++) {
            for (int i = 0; i < adapter.getCurrentList().size(); i++) {
                Media m = adapter.getCurrentList().get(i);
                if (m != null && m.getUser() != null && m.getUser().getId() == demo) {
                    own = i;
                    break;
                }
            }
            if (own < 0) {
                int size = adapter.getCurrentList().size();
                // With 10 items loaded and none of demo's, card(9) scrolls to the end, and the
                // wait then needs more than 10 items.
                card(size - 1); // scrolling to the end loads the next page
                // size is copied to a final local so the lambda compares against the count before
                // the scroll.
                waitFor(() -> adapter.getCurrentList().size() > size);
            }
        }
        assertTrue("one of demo's photos in the feed", own >= 0);
        MediaDetailActivity detail = openDetail(own);
        View edit = detail.findViewById(R.id.btnEditFAB);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        // The edit screen is started for a result, so it is read from the for-result queue.
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(EditMediaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(mediaId(detail), started.getIntExtra("mediaId", -1));
    }

    @Test
    public void j11_commentsArePostedAndTheNewCountGoesBackToTheFeed() throws Exception {
        openFeed();
        View card = card(0);
        int id = ((MediaAdapter) feed.getAdapter()).getCurrentList().get(0).getId();
        // The server's comment count at the start; every later count is checked relative to it.
        int before = server("media/" + id).getAsJsonObject().get("comment_count").getAsInt();
        card.findViewById(R.id.commentBtn).performClick();
        CommentListActivity comments = next(drawer, CommentListActivity.class);
        RecyclerView list = comments.findViewById(R.id.recyclerViewComment);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == before);

        // an empty comment is not sent
        comments.findViewById(R.id.add_comment_imagebtn).performClick();
        idle();
        // The server's comment list must still hold exactly before entries.
        assertEquals(before, server("media/" + id + "/comments").getAsJsonArray().size());

        EditText field = comments.findViewById(R.id.add_comment_edittext);
        // Spaces are typed around the words; the checks below only need the words to be contained.
        field.setText("  Lovely light on the rocks  ");
        Thread.sleep(600); // past the button's throttle
        comments.findViewById(R.id.add_comment_imagebtn).performClick();
        // The field being cleared together with one more row marks the post as done.
        waitFor(() -> field.getText().length() == 0 && list.getAdapter().getItemCount() == before + 1);
        JsonArray stored = server("media/" + id + "/comments").getAsJsonArray();
        assertEquals(before + 1, stored.size());
        assertTrue(stored.toString().contains("Lovely light on the rocks"));
        // Laid out so the new row has a child view before allTexts reads it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(allTexts(list).contains("Lovely light on the rocks"));

        // a second comment counts once more
        field.setText("Second look");
        Thread.sleep(600);
        comments.findViewById(R.id.add_comment_imagebtn).performClick();
        waitFor(() -> field.getText().length() == 0 && list.getAdapter().getItemCount() == before + 2);
        assertEquals(before + 2, server("media/" + id + "/comments").getAsJsonArray().size());

        // back: the server's count returns to the feed card (request 205)
        comments.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());
        // The result is delivered by hand with the comments screen's own intent as the request, so
        // the feed can update the card.
        shadowOf(drawer).receiveResult(comments.getIntent(), shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        idle();
        // The card is fetched again after the result; with before at 1, the text must start with
        // "3 ".
        String count = ((TextView) card(0).findViewById(R.id.numComments)).getText().toString();
        assertTrue(count, count.startsWith((before + 2) + " "));
    }

    @Test
    public void j12_whoLikedAPhotoAndFollowingOneOfThem() throws Exception {
        openFeed();
        MediaDetailActivity detail = openDetail(0);
        // The server's likers list is the expectation for both the row count and the follow state.
        JsonArray likers = server("media/" + mediaId(detail) + "/likes").getAsJsonArray();
        // The same 600 ms pause as before the other taps in these tests.
        Thread.sleep(600);
        detail.findViewById(R.id.numLikes).performClick();
        LikedListActivity likes = next(detail, LikedListActivity.class);
        RecyclerView list = likes.findViewById(R.id.recyclerViewLikes);
        waitFor(() -> list.getAdapter().getItemCount() == likers.size());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        idle();
        int row = -1;
        for (int i = 0; i < likers.size(); i++) {
            JsonObject u = likers.get(i).getAsJsonObject();
            assertTrue(allTexts(list).contains(u.get("first_name").getAsString()));
            // Every liker's first name must be on screen; the first liker who is neither followed
            // nor demo is the one to follow.
            if (row < 0 && !u.get("is_followed").getAsBoolean() && u.get("id").getAsInt() != UserSession.getLoggedInUserId(likes)) row = i;
        }
        // The data must hold such a liker, or the test stops here.
        assertTrue("a liker demo does not follow", row >= 0);
        int userId = likers.get(row).getAsJsonObject().get("id").getAsInt();
        // The holder exists because the list was laid out above; a row below the 1920-pixel height
        // would give null.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btnFollowLayout).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(likes.getString(R.string.following)));
        // After the toast, the server's profile of that user must show demo follows them.
        assertTrue(server("users/" + userId + "/profile").getAsJsonObject().get("is_followed").getAsBoolean());
    }

    @Test
    public void j13_nominateAfterTheDailyBalanceDialog() throws Exception {
        openFeed();
        MediaDetailActivity detail = openDetail(0);
        // Read before nominating: the dialog must show this number, and one nomination must lower
        // it by one, for example from 3 to 2.
        int balance = server("me").getAsJsonObject().getAsJsonObject("stats").get("daily_nomination_balance").getAsInt();
        Button nominate = detail.findViewById(R.id.txt_nominate_photos);
        assertTrue(nominate.isEnabled());
        // the button answers once the signed-in user (GET me) has loaded
        waitFor(() -> shadowOf(nominate).getOnClickListener() != null);
        nominate.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(String.valueOf(balance)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button becoming disabled marks the nomination as taken on screen.
        waitFor(() -> !nominate.isEnabled());
        assertEquals(detail.getString(R.string.nominated), nominate.getText().toString());
        assertTrue(server("media/" + mediaId(detail)).getAsJsonObject().get("is_nominated").getAsBoolean());
        assertEquals(balance - 1, server("me").getAsJsonObject().getAsJsonObject("stats").get("daily_nomination_balance").getAsInt());

        // opened again, the photo shows as nominated from what the server holds
        detail.onBackPressed();
        // The first card is opened again, and the nominated state must now come from what the
        // server returns.
        Button again = openDetail(0).findViewById(R.id.txt_nominate_photos);
        assertFalse(again.isEnabled());
        assertEquals(detail.getString(R.string.nominated), again.getText().toString());
    }

    @Test
    public void j15_expandShowsThePhotoFullScreen() throws Exception {
        openFeed();
        MediaDetailActivity detail = openDetail(0);
        // The expand action is sent straight to onOptionsItemSelected with a RoboMenuItem carrying
        // its id.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_expand));
        ImageViewActivity full = next(detail, ImageViewActivity.class);
        // The image URL is filled in later, so it is polled until it is not empty; it must contain
        // the media id.
        waitFor(() -> full.dataBinding.getImageUrl().length() > 0);
        String url = full.dataBinding.getImageUrl();
        assertTrue(url, url.contains(String.valueOf(mediaId(detail))));
        // the image as the stand-in server serves it (AppUtils reads the image host once per JVM)
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start() + new URL(url).getFile()).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType(), c.getContentType().startsWith("image/"));
    }
}
