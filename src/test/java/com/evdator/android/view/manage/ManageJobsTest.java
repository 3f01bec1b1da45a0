/*
 * Drives the Manage photos screen under Robolectric, from sign-in to the tab lists. The @Before
 * method signs in as demo, launches, follows to the drawer and picks its Manage photos item; the
 * tests then work the In review, Rejected and Licensed tabs. The helpers share the drawer and
 * manage fields set there, so tab needs that setup, rows needs a fragment from tab, and row
 * searches a list rows has already waited for. layout forces a 720 by 1280 measure and layout of
 * the whole window, because a RecyclerView only creates the child rows these checks read once it
 * is laid out. Expected data comes from StandInStore and from fetching the invoice at the address
 * StandIn.start() returns.
 */
package com.evdator.android.view.manage;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.view.mediadetail.ImageViewActivity;
import com.evdator.stub.server.StandInStore;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static android.os.Looper.getMainLooper;
import static com.evdator.android.AppDriver.idle;
import static com.evdator.android.AppDriver.launch;
import static com.evdator.android.AppDriver.next;
import static com.evdator.android.AppDriver.signedInAs;
import static com.evdator.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30–J31: manage my photos (in review, rejected, licensed), from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ManageJobsTest {
    /**
     * Set before each test; layout measures its window, and the activities started from the list
     * are taken from it with next.
     */
    private DrawerActivity drawer;
    /**
     * The fragment in content_frame once the Manage item is chosen; tab looks for the tab
     * fragments among its child fragments.
     */
    private ManagePhotosFragment manage;

    /** Signed in as demo, launched, then the drawer's Manage photos item. */
    @Before
    public void openManagePhotos() throws Exception {
        // The credentials are in place before launch, so the launched app can lead to the drawer
        // that next is asked for.
        signedInAs("demo@example.com", "demo1234");
        drawer = next(launch(), DrawerActivity.class);
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.manage, 0);
        // Runs the main-thread work the menu action queued, so the fragment it shows is in
        // content_frame by the next line; the cast fails if another fragment is there.
        idle();
        manage = (ManagePhotosFragment) drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void inReviewAndRejectedPhotosShowAndALongPressDeletesARejectedOne() throws Exception {
        // Tab 0 must show at least one row, and the photo is found by its title, so its place in
        // the list does not matter.
        View row = row(rows(tab(0, InReviewFragment.class), 1), "Tempelhof kites");
        assertEquals("Reviewing", ((TextView) row.findViewById(R.id.reasonTextView)).getText().toString());
        // The info button is hidden on an in-review row, unlike the rejected row below, whose info
        // button is clicked.
        assertEquals(View.GONE, row.findViewById(R.id.infoBtn).getVisibility());
        row.findViewById(R.id.image).performClick();
        // Tapping the image must start ImageViewActivity with that photo's id in mediaId; 0 is the
        // default, so a missing extra fails the check.
        assertEquals(19, next(drawer, ImageViewActivity.class).getIntent().getIntExtra("mediaId", 0));

        // Kept as a fragment because the empty-state view is read from its root after the delete.
        Fragment rejectedTab = tab(1, RejectedPhotosFragment.class);
        RecyclerView rejected = rows(rejectedTab, 1);
        row = row(rejected, "Blurry bike");
        assertEquals("The picture is out of focus.", ((TextView) row.findViewById(R.id.reasonTextView)).getText().toString());
        row.findViewById(R.id.infoBtn).performClick();
        // The info button must start RejectReasonActivity; next is given that class and the drawer
        // it was started from.
        next(drawer, RejectReasonActivity.class);

        // a long press that does not take (the list may be rebinding) is made again, as a person would
        waitFor(() -> {
            // The row is looked up again on each try, because a rebind can put the title in a
            // different child view.
            longPress(rejected, row(rejected, "Blurry bike"));
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        // The dialog whose showing ended the wait is the one confirmed, with its positive button
        // as the delete choice.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success is first read from the toast text, not from the list.
        waitFor(() -> "Photo deleted".equals(ShadowToast.getTextOfLatestToast()));
        View empty = rejectedTab.getView().findViewById(R.id.emptyStateRejected);
        // The wait ends only when the Rejected tab reaches its empty state after this one delete.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void licensedTabShowsEarningsAndSalesAndASaleOpensItsOrderAndInvoice() throws Exception {
        // Index 2 selects the Licensed tab, which must list at least three sales before the checks
        // go on.
        LicensedFragment licensed = tab(2, LicensedFragment.class);
        RecyclerView sales = rows(licensed, 3);
        // The expected total is taken from the earnings entry in StandInStore and formatted with
        // the app's own dollar string.
        JsonObject earnings = StandInStore.get("earnings").getAsJsonObject();
        TextView total = licensed.getView().findViewById(R.id.text_total_earnings);
        // The total is filled after a load, so its text is polled until it is not empty before it
        // is compared.
        waitFor(() -> total.getText().length() > 0);
        assertEquals(String.format(drawer.getString(R.string.dollar), earnings.get("total").getAsDouble()), total.getText().toString());

        // Newest first: sale 3, then sale 2 with two photos.
        sales.getChildAt(1).findViewById(R.id.container).performClick();
        // Child 1 is the second row shown; following the order above it is sale 2, so the order
        // screen must read Order #2 and list two photos.
        OrderMediaActivity order = next(drawer, OrderMediaActivity.class);
        assertEquals("Order #2", ((TextView) order.findViewById(R.id.order_no_text_view)).getText().toString());
        RecyclerView photos = order.findViewById(R.id.recycler_view);
        assertEquals(2, photos.getAdapter().getItemCount());
        View photo = photos.findViewHolderForAdapterPosition(0).itemView;
        photo.performClick();
        // The first photo of that order must open with mediaId 17.
        assertEquals(17, next(order, ImageViewActivity.class).getIntent().getIntExtra("mediaId", 0));

        order.findViewById(R.id.container_order_invoice).performClick();
        // An AtomicReference holds the intent because the lambda can only capture effectively
        // final locals.
        AtomicReference<Intent> view = new AtomicReference<>();
        waitFor(() -> {
            // Each poll takes the next started activity; anything that is not ACTION_VIEW is
            // dropped, and the wait ends on the first view intent.
            Intent started = shadowOf(order).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                view.set(started);
            }
            return view.get() != null;
        });
        // The data URL must start with the invoice prefix; the assert message shows the whole URL
        // if it does not.
        String url = view.get().getData().toString();
        String prefix = "https://invoice.example/api/invoice?token=";
        assertTrue(url, url.startsWith(prefix));
        assertEquals("application/pdf", view.get().getType());
        // The token the stand-in issued opens that sale's invoice there.
        try (InputStream in = new URL(com.evdator.android.StandIn.start() + "/api/invoice?token="
                + url.substring(prefix.length())).openStream()) {
            // The token after the prefix was sent to the local server's own /api/invoice path;
            // ISO-8859-1 maps each byte to one char, so the binary PDF survives and its %PDF
            // header and text can be searched.
            String pdf = new String(readAll(in), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF"));
            assertTrue(pdf.contains("Invoice for sale 2"));
        }
    }

    @Test
    public void licensedTabOfflineShowsTheNoInternetMessage() throws Exception {
        // Robolectric's ConnectivityManager shadow is told there is no active network before the
        // Licensed tab opens.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tab(2, LicensedFragment.class);
        // Only the toast is checked; the list is not waited for in this case.
        waitFor(() -> "No internet connection. Please check your connection and try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Selects a tab of Manage photos, as a tap on it does, and returns its fragment. */
    private <T extends Fragment> T tab(int index, Class<T> type) throws Exception {
        ((TabLayout) manage.getView().findViewById(R.id.tabs)).getTabAt(index).select();
        // A first layout so the pager can create the fragment of the tab just selected.
        layout();
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            // Laid out again on each poll, since the page can appear after an earlier pass.
            layout();
            for (Fragment f : manage.getChildFragmentManager().getFragments()) {
                // A fragment of the right type that is not yet resumed is passed over; if several
                // match, the last one in the list is returned.
                if (type.isInstance(f) && f.isResumed()) {
                    found.set(type.cast(f));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** The tab's list once it shows at least `count` rows (other jobs may add photos to demo's). */
    private RecyclerView rows(Fragment tab, int count) throws Exception {
        // The list view is fetched once; its adapter count and child count are read again on each
        // poll.
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        waitFor(() -> {
            layout();
            // Both counts are needed: the adapter can hold the items before layout has made the
            // child views that row and getChildAt read.
            return list.getAdapter().getItemCount() >= count && list.getChildCount() >= count;
        });
        return list;
    }

    /** The row of the photo with this title. */
    private static View row(RecyclerView list, String title) {
        // Only attached child views are searched, so a photo scrolled off screen is not found and
        // ends in an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(titleOf(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private void layout() {
        // Measures the whole window at exactly 720 by 1280 and lays it out, then idles, so rows
        // exist and have the positions that longPress uses.
        View root = drawer.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        idle();
    }

    private static String titleOf(View row) {
        // The title is taken as the first child of textLinearLayout; a row without that layout
        // throws instead of matching.
        return ((TextView) ((android.view.ViewGroup) row.findViewById(R.id.textLinearLayout)).getChildAt(0)).getText().toString();
    }

    /** A finger held on the row until the long-press time has passed. */
    private static void longPress(RecyclerView list, View row) {
        // Both events share this down time; the cancel's event time is read after the looper has
        // moved on one second, longer than Android's default long-press timeout.
        long now = SystemClock.uptimeMillis();
        // The centre of the row in the list's own coordinates, since the events go to the list,
        // not to the row.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ending with ACTION_CANCEL instead of ACTION_UP releases the press without a tap reaching
        // the row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
        idle();
    }

    /**
     * Copies the stream into memory in 8 KB reads until read returns -1 at the end; closing the
     * stream is left to the caller.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
