/*
 * Drives the app's gallery screens end to end under Robolectric against a live HTTP API whose base
 * URL comes from the evdator.api.url system property. Each test signs in through AppDriver,
 * launches the app, walks from the drawer's marketplace tabs into gallery activities by clicking
 * views, and polls adapter counts that depend on network loads. The api, status and connect
 * helpers call the same server with the session's token, to set up data and to check what the UI
 * changed. Activity results are handed back by hand with receiveResult, and views are measured and
 * laid out explicitly before rows are read, since Robolectric does neither on its own.
 */
package com.evdator.android.view.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.network.UserSession;
import com.evdator.android.view.marketplace.AddToGalleryActivity;
import com.evdator.android.view.marketplace.AddToGalleryDetailActivity;
import com.evdator.android.view.marketplace.AddToGalleryFragment;
import com.evdator.android.view.marketplace.AddToGalleryFragment2;
import com.evdator.android.view.marketplace.MarketplaceFragment2;
import com.evdator.android.view.marketplace.MarketplaceFragment3;
import com.evdator.android.view.profile.GalleryProfileFragment;
import com.evdator.android.view.profile.ProfileActivity;
import com.evdator.android.view.profile.ProfileGalleryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import static com.evdator.android.AppDriver.idle;
import static com.evdator.android.AppDriver.launch;
import static com.evdator.android.AppDriver.next;
import static com.evdator.android.AppDriver.signedInAs;
import static com.evdator.android.AppDriver.start;
import static com.evdator.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7, J8, J16, J28: galleries, from the program's start, signed in as demo. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

    @Test
    public void featuredGalleriesSeeAllAndACategorysPhotos() throws Exception {
        DrawerActivity drawer = drawer();
        // Tab index 3 of the marketplace pager holds GalleryFragment.
        GalleryFragment galleries = marketplaceTab(drawer, 3, GalleryFragment.class);
        RecyclerView carousel = galleries.getView().findViewById(R.id.galleryPhotosRecyclerView);
        RecyclerView categories = galleries.getView().findViewById(R.id.categoryRecyclerView);
        // Both lists fill from network responses, so counts are read only after both are
        // non-empty.
        waitFor(() -> carousel.getAdapter().getItemCount() > 0 && categories.getAdapter().getItemCount() > 0);
        // the branded (evdator) galleries and the five categories the server holds
        assertEquals(2, carousel.getAdapter().getItemCount());
        assertEquals(5, categories.getAdapter().getItemCount());

        // See all opens DetailGalleryActivity, which loads the branded galleries again into its
        // own list.
        galleries.getView().findViewById(R.id.txtSeeAll).performClick();
        DetailGalleryActivity all = next(drawer, DetailGalleryActivity.class);
        RecyclerView allList = all.findViewById(R.id.recyclerView);
        waitFor(() -> allList.getAdapter().getItemCount() == 2);

        // Without the explicit measure and layout the RecyclerView has no child views and
        // getChildAt(0) would be null.
        layout(categories);
        // The click target is the row's container view, which holds the listener, not the row
        // itself.
        categories.getChildAt(0).findViewById(R.id.container_relative_view).performClick();
        CategoriesItemListActivity nature = next(drawer, CategoriesItemListActivity.class);
        assertEquals("Nature", ((TextView) nature.findViewById(R.id.cover_title)).getText().toString());
        RecyclerView photos = nature.findViewById(R.id.recycler_view);
        // the live photos of category 1 in the seed: 1, 2, 3, 6, 14, 18
        waitFor(() -> photos.getAdapter().getItemCount() == 6);
    }

    @Test
    public void aGalleryPageFollowUnfollowShareAndReport() throws Exception {
        DrawerActivity drawer = drawer();
        GalleryFragment galleries = marketplaceTab(drawer, 3, GalleryFragment.class);
        ViewPager carousel = galleries.getView().findViewById(R.id.pager);
        // The pager's pages exist only once its adapter is set and has created at least one child
        // view.
        waitFor(() -> carousel.getAdapter() != null && carousel.getChildCount() > 0);
        withText(carousel, "Editors' Picks").performClick();
        GalleriesItemListActivity page = next(drawer, GalleriesItemListActivity.class);
        RecyclerView photos = page.findViewById(R.id.recycler_view);
        waitFor(() -> photos.getAdapter().getItemCount() == 3);
        assertEquals("Editors' Picks", ((TextView) page.findViewById(R.id.cover_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.follow_linear_layout).getVisibility());

        // Following is checked twice: the button label turns to the following string and the
        // server reports is_followed for gallery 1.
        page.findViewById(R.id.btnFollow).performClick();
        waitFor(() -> page.getString(R.string.following).equals(((TextView) page.findViewById(R.id.btnFollow)).getText().toString()));
        assertTrue(api("GET", "galleries/1", null).getAsJsonObject().get("is_followed").getAsBoolean());
        Thread.sleep(600);
        page.findViewById(R.id.btnFollow).performClick();
        // Unfollowing is shown only as a toast whose text starts with the unfollowed string, then
        // confirmed on the server.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(page.getString(R.string.unfollowed)));
        assertFalse(api("GET", "galleries/1", null).getAsJsonObject().get("is_followed").getAsBoolean());

        // Each popup call opens a fresh overflow menu. Share starts a chooser, and the gallery's
        // web link is the EXTRA_TEXT of the intent wrapped inside it.
        popup(page).findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals("https://photo-share.example/#/gallery/1",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // not the owner: no edit, and the third row reports
        View menu = popup(page);
        assertEquals(View.GONE, menu.findViewById(R.id.layout_edit).getVisibility());
        menu.findViewById(R.id.layout_report_delete).performClick();
        // Choosing spam in the report dialog sends the report; after idle the latest dialog is a
        // new one carrying an OK view.
        ShadowDialog.getLatestDialog().findViewById(R.id.spamLayout).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok) != null);
    }

    @Test
    public void myGalleriesByTypeThenEditAndDeleteMine() throws Exception {
        DrawerActivity drawer = drawer();
        // The gallery is created straight on the server, private and not curated, so it counts
        // among the default galleries; its id is kept to check the edit and the 404 after the
        // delete.
        int id = api("POST", "galleries", "{\"title\":\"Weekend walk\",\"description\":\"\",\"is_private\":true,\"is_curated\":false}")
                .getAsJsonObject().get("id").getAsInt();
        // The profile button gets its listener only after the drawer has finished loading, and
        // performClick does nothing before that.
        waitFor(() -> drawer.findViewById(R.id.btnProfile).hasOnClickListeners());
        drawer.findViewById(R.id.btnProfile).performClick();
        ProfileActivity profile = next(drawer, ProfileActivity.class);
        ((ViewPager) profile.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        // Setting the pager to page 1 and idling attaches GalleryProfileFragment, found among the
        // activity's fragments.
        GalleryProfileFragment tab = fragment(profile.getSupportFragmentManager().getFragments(), GalleryProfileFragment.class);
        RecyclerView rows = tab.getView().findViewById(R.id.recyclerView);
        // The three rows are default, curated and following galleries, in that order.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        layout(rows);
        // demo: 3 default galleries (2 in the seed + the one made above), 1 curated, 1 followed
        assertEquals(text(profile, R.plurals.galleries, 3), ((TextView) rows.getChildAt(0).findViewById(R.id.text_view)).getText().toString());
        assertEquals(text(profile, R.plurals.curated_galleries, 1), ((TextView) rows.getChildAt(1).findViewById(R.id.text_view)).getText().toString());
        assertEquals(text(profile, R.plurals.following_galleries, 1), ((TextView) rows.getChildAt(2).findViewById(R.id.text_view)).getText().toString());

        // Opening the default row lists all three default galleries, including the one created
        // above.
        rows.getChildAt(0).findViewById(R.id.container_relative_view).performClick();
        ProfileGalleryActivity mine = next(profile, ProfileGalleryActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        withText(list, "Weekend walk").findViewById(R.id.container_relative_view).performClick();
        GalleriesItemListActivity page = next(mine, GalleriesItemListActivity.class);
        // For the owner the follow bar is gone, unlike the other user's gallery in the previous
        // test.
        assertEquals(View.GONE, page.findViewById(R.id.follow_linear_layout).getVisibility());

        // the owner edits it
        popup(page).findViewById(R.id.layout_edit).performClick();
        // The edit screen opens prefilled with the current title.
        AddToGalleryDetailActivity edit = next(page, AddToGalleryDetailActivity.class);
        assertEquals("Weekend walk", ((EditText) edit.findViewById(R.id.edt_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_title)).setText("Sunday walk");
        // The success dialog appears only after the save, so the server title is checked while it
        // shows, before it is dismissed.
        shadowOf(edit).clickMenuItem(R.id.action_create);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Sunday walk", api("GET", "galleries/" + id, null).getAsJsonObject().get("title").getAsString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Robolectric does not pass results between activities, so the edit screen's result code
        // and intent are delivered to the gallery page by hand; the page then shows the new title.
        shadowOf(page).receiveResult(edit.getIntent(),
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
        assertEquals("Sunday walk", ((TextView) page.findViewById(R.id.cover_title)).getText().toString());

        // and deletes it
        popup(page).findViewById(R.id.layout_report_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The page finishes after the delete, and the server then answers 404 for the id; status
        // is used because api would throw on an error code.
        waitFor(page::isFinishing);
        assertEquals(404, status("GET", "galleries/" + id));
        // The list of default galleries gets a cancelled result by hand, after which its count
        // drops back to 2.
        shadowOf(mine).receiveResult(page.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // the galleries demo follows
        rows.getChildAt(2).findViewById(R.id.container_relative_view).performClick();
        // The rows were laid out in the profile, which is still the activity that starts the next
        // screen.
        ProfileGalleryActivity following = next(profile, ProfileGalleryActivity.class);
        RecyclerView followed = following.findViewById(R.id.recyclerView);
        waitFor(() -> followed.getAdapter().getItemCount() == 1);
        layout(followed);
        // Followed galleries come from the server seed; one titled Portfolio is expected.
        assertTrue(containsText(followed.getChildAt(0), "Portfolio"));
    }

    @Test
    public void addAPhotoToMyGalleriesThenMoveItToANewOne() throws Exception {
        DrawerActivity drawer = drawer();
        MarketplaceFragment3 trending = marketplaceTab(drawer, 0, MarketplaceFragment3.class);
        RecyclerView cards = trending.getView().findViewById(R.id.recyclerView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        layout(cards);
        // the most liked photo first: alice's, in none of demo's galleries; demo's curated one is listed
        cards.getChildAt(0).findViewById(R.id.addToGalleryBtn).performClick();
        AddToGalleryActivity add = next(drawer, AddToGalleryActivity.class);
        // The photo's id arrives as the MEDIA_ID extra and builds the server path used to read its
        // gallery_ids.
        String media = "media/" + add.getIntent().getIntExtra("MEDIA_ID", 0);
        RecyclerView curated = add.findViewById(R.id.recycler_view);
        waitFor(() -> curated.getAdapter().getItemCount() == 1);
        layout(curated);
        // Not ticked before the click, since the photo is in none of these galleries.
        assertEquals(View.INVISIBLE, tick(withText(curated, "Best of Berlin")));
        withText(curated, "Best of Berlin").performClick();
        shadowOf(add).clickMenuItem(R.id.action_done);
        waitFor(() -> updated(add));
        // The done action saves and shows the gallery-updated dialog; by then gallery_ids holds
        // just this one gallery's id.
        assertEquals("[6]", api("GET", media, null).getAsJsonObject().get("gallery_ids").toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // reopened, it is ticked; a new gallery without a title is refused, then one is made
        Thread.sleep(600);
        cards.getChildAt(0).findViewById(R.id.addToGalleryBtn).performClick();
        AddToGalleryActivity again = next(drawer, AddToGalleryActivity.class);
        RecyclerView list = again.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        // Polled, as the tick follows the server membership only once that load has returned.
        waitFor(() -> tick(withText(list, "Best of Berlin")) == View.VISIBLE);
        again.findViewById(R.id.addGalleryLayout).performClick();
        AddToGalleryDetailActivity create = next(again, AddToGalleryDetailActivity.class);
        // Create stays disabled both for an empty title and for one made only of spaces.
        assertFalse(shadowOf(create).getOptionsMenu().findItem(R.id.action_create).isEnabled());
        ((EditText) create.findViewById(R.id.edt_title)).setText("   ");
        assertFalse(shadowOf(create).getOptionsMenu().findItem(R.id.action_create).isEnabled());
        shadowOf(create).clickMenuItem(R.id.action_create);
        idle();
        // The latest alert dialog is still the one dismissed after the earlier save, so false
        // means clicking the disabled item opened no new dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((EditText) create.findViewById(R.id.edt_title)).setText("Coasts");
        assertTrue(shadowOf(create).getOptionsMenu().findItem(R.id.action_create).isEnabled());
        shadowOf(create).clickMenuItem(R.id.action_create);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The creation result is delivered by hand, and the list then reloads to two curated
        // galleries.
        shadowOf(again).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The new gallery's id is looked up among user 1's curated galleries on the server, for
        // the final check and the cleanup.
        int coasts = galleryId("curated", "Coasts");

        // move the photo: untick the old gallery, tick the new one, save
        layout(list);
        // Row clicks toggle the tick: this unticks the old gallery and ticks the new one.
        withText(list, "Best of Berlin").performClick();
        withText(list, "Coasts").performClick();
        shadowOf(again).clickMenuItem(R.id.action_done);
        waitFor(() -> updated(again));
        // Polled until gallery_ids holds only the new gallery's id.
        waitFor(() -> ("[" + coasts + "]").equals(api("GET", media, null).getAsJsonObject().get("gallery_ids").toString()));
        // Deletes the new gallery so the curated list holds one gallery again, as the other tests
        // expect.
        api("DELETE", "galleries/" + coasts, null);
    }

    @Test
    public void myOwnPhotoAlsoListsMyOwnGalleries() throws Exception {
        DrawerActivity drawer = drawer();
        MarketplaceFragment3 trending = marketplaceTab(drawer, 0, MarketplaceFragment3.class);
        RecyclerView cards = trending.getView().findViewById(R.id.recyclerView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        // A 40000-pixel height lays out every card in the trending list, not only those that would
        // fit on a 1920-pixel screen.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 40000);
        Intent open = null;
        // Clicks each card's add button until one starts the add activity for a photo of user 1;
        // the intents of the other clicks are read off and discarded, and only the matching one is
        // started.
        for (int i = 0; open == null && i < cards.getChildCount(); i++) {
            cards.getChildAt(i).findViewById(R.id.addToGalleryBtn).performClick();
            Intent started = shadowOf(drawer).getNextStartedActivity();
            if (started.getIntExtra("mediaUserId", 0) == 1) open = started;
        }
        AddToGalleryActivity add = (AddToGalleryActivity) start(open);
        TabLayout tabs = add.findViewById(R.id.tabs);
        // For one's own photo the add screen has two tabs: the curated galleries, then one's own.
        assertEquals(2, tabs.getTabCount());
        // demo's photos (17, 18) are in demo's curated "Best of Berlin": ticked
        RecyclerView curated = fragment(add.getSupportFragmentManager().getFragments(), AddToGalleryFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> curated.getAdapter().getItemCount() == 1);
        layout(curated);
        waitFor(() -> tick(curated.getChildAt(0)) == View.VISIBLE);
        // Selecting tab 1 and idling attaches AddToGalleryFragment2, whose list holds two of the
        // account's own galleries.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(add.getString(R.string.create_new_gallery), ((TextView) add.findViewById(R.id.create_new_text_view)).getText().toString());
        RecyclerView own = fragment(add.getSupportFragmentManager().getFragments(), AddToGalleryFragment2.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> own.getAdapter().getItemCount() == 2);
    }

    // ---- helpers ----

    private static DrawerActivity drawer() throws Exception {
        // Credentials are stored before launch, so the onboarding activity moves straight on to
        // the drawer.
        signedInAs("demo@example.com", "demo1234");
        Activity onboarding = launch();
        return next(onboarding, DrawerActivity.class);
    }

    /**
     * Moves the pager inside the drawer's content fragment to the given tab, idles so that tab's
     * fragment is attached, then finds it among the child fragments.
     */
    private static <T extends Fragment> T marketplaceTab(DrawerActivity drawer, int tab, Class<T> type) throws Exception {
        MarketplaceFragment2 marketplace = (MarketplaceFragment2) drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((ViewPager) marketplace.getView().findViewById(R.id.view_pager)).setCurrentItem(tab);
        idle();
        return fragment(marketplace.getChildFragmentManager().getFragments(), type);
    }

    /**
     * Returns the first fragment of the given type in list order; fails the test with
     * AssertionError when none is attached.
     */
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Lays the list out at 1080 by 1920 pixels; rows that would start below 1920 get no child
     * views, so withText and getChildAt cannot reach them.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The app's "gallery updated" message is showing. */
    private static boolean updated(Activity a) {
        // The latest alert dialog may be null or an earlier one already dismissed; both cases give
        // false. The message is a CharSequence, hence String.valueOf before comparing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing()
                && a.getString(R.string.gallery_update).equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    private static View popup(Activity page) {
        // Clicking the action menu item shows a PopupWindow, and its content view is read from the
        // latest popup the application shadow recorded.
        shadowOf(page).clickMenuItem(R.id.action_menu);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The tick of a gallery row in the add-to-gallery lists. */
    private static int tick(View row) {
        // Reads the third child of the row's first child, so this follows the row layout's view
        // order; reordering that layout changes which view is read.
        return ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(2).getVisibility();
    }

    /**
     * Searches only rows that currently have views and returns the first whose text matches;
     * throws AssertionError naming the text when none does.
     */
    private static View withText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containsText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(Activity a, int plurals, int n) {
        // n is both the quantity and the format argument: for n = 3 the plural for 3 is chosen and
        // 3 is filled into it.
        return a.getResources().getQuantityString(plurals, n, n);
    }

    /**
     * Depth-first over the view tree; a TextView matches only when its whole text equals the given
     * string, not a substring.
     */
    private static boolean containsText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (containsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the first gallery of that type with an exactly equal title; throws AssertionError
     * when none has it.
     */
    private static int galleryId(String type, String title) throws Exception {
        for (JsonElement g : api("GET", "users/1/galleries?type=" + type, null).getAsJsonArray()) {
            if (title.equals(g.getAsJsonObject().get("title").getAsString())) return g.getAsJsonObject().get("id").getAsInt();
        }
        throw new AssertionError("no gallery " + title);
    }

    /** What the stand-in server holds, asked as demo. */
    private static JsonElement api(String method, String path, String json) throws Exception {
        // The \A delimiter makes the Scanner return the whole body as one token, and an empty body
        // parses as JSON null. getInputStream throws for error status codes, which is why paths
        // expected to fail go through status.
        HttpURLConnection c = connect(method, path, json);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(s.useDelimiter("\\A").hasNext() ? s.next() : "null");
        }
    }

    private static int status(String method, String path) throws Exception {
        // Sends the request and returns only the status code, without reading the body.
        return connect(method, path, null).getResponseCode();
    }

    private static HttpURLConnection connect(String method, String path, String json) throws Exception {
        // The path is appended directly to the property's value, so that value has to end with a
        // slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("evdator.api.url") + path).openConnection();
        c.setRequestMethod(method);
        // Each request carries the stored session's access token, so it acts as the account
        // signedInAs set, here demo.
        c.setRequestProperty("Authorization", "Bearer " + UserSession.getCredentials(RuntimeEnvironment.getApplication()).getAccessToken());
        // A body is written only when json is given; setDoOutput has to come before
        // getOutputStream.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }
}
