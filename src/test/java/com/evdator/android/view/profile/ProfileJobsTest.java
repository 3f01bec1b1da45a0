/*
 * Exercises the profile screens end to end, each test reaching the signed-in user's own profile
 * through myProfile. That helper signs in, opens the drawer, taps the header's profile button and
 * waits for the follow layout to show. From there the tests open the info screen, the followers
 * list, another user's profile or the edit screen. They compare what the views show with
 * serverProfile, the server's copy of a user looked up by id. Views are found by their shown text
 * through a depth-first search of the window, and header counts are read from the child placed
 * before their label.
 */
package com.evdator.android.view.profile;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdator.android.App;
import com.evdator.android.AppDriver;
import com.evdator.android.R;
import com.evdator.android.binding.ProfileEditBinding;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;
import com.evdator.android.util.network.ResourceStatus;
import com.evdator.android.viewmodel.profile.UserViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25–J27, J29: profiles, follow / unfollow, followers, editing my profile; from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Test
    public void myProfileFromTheDrawerHeaderShowsTheServersProfilePhotosAndInfo() throws Exception {
        ProfileActivity profile = myProfile();
        // text() already fails the test if no view shows the name; the follower count comes from
        // the view grouped with the Followers label.
        assertEquals("Demo User", text(profile, "Demo User").getText().toString());
        assertEquals("2", countBeside(profile, "Followers"));
        RecyclerView photos = profile.findViewById(R.id.recyclerView);
        // The photo grid fills after a request, so its item count is polled until both of this
        // user's photos have arrived.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);

        profile.findViewById(R.id.imgInfo).performClick();
        ProfileInfoActivity info = next(profile, ProfileInfoActivity.class);
        assertEquals("Berlin, Germany", ((TextView) info.findViewById(R.id.txtLocation)).getText().toString());
        assertEquals("Weekend photographer.", ((TextView) info.findViewById(R.id.txtDescription)).getText().toString());

        // offline, the profile opens without its header and tabs
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same intent is started again, and the header layout is
        // expected to be GONE.
        shadowOf(cm).setActiveNetworkInfo(null);
        ProfileActivity offline = (ProfileActivity) AppDriver.start(profile.getIntent());
        assertEquals(View.GONE, offline.findViewById(R.id.basicInfoHeaderLayout).getVisibility());
    }

    @Test
    public void followersOfMyProfileListTheServersFollowersAndOpenTheirProfiles() throws Exception {
        ProfileActivity profile = myProfile();
        ((View) text(profile, "Followers").getParent()).performClick();
        FollowActivity followers = next(profile, FollowActivity.class);
        RecyclerView list = followers.findViewById(R.id.recyclerView);
        // Two followers are expected, matching the count shown in the header above.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Followers", followers.getTitle().toString());

        View carol = personRow(list, "Carol Nguyen");
        carol.performClick();
        ProfileActivity carolsProfile = next(followers, ProfileActivity.class);
        // btnFollowLayout turns visible once the profile has loaded, so later lookups by text do
        // not meet an empty header.
        waitFor(() -> carolsProfile.findViewById(R.id.btnFollowLayout).getVisibility() == View.VISIBLE);
        assertNotNull(text(carolsProfile, "Carol Nguyen"));
    }

    @Test
    public void followAndUnfollowFromAProfileReachTheServerAndTheCount() throws Exception {
        ProfileActivity profile = myProfile();
        ((View) text(profile, "Followers").getParent()).performClick();
        FollowActivity followers = next(profile, FollowActivity.class);
        RecyclerView list = followers.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, "Carol").performClick();
        ProfileActivity carol = next(followers, ProfileActivity.class);
        waitFor(() -> carol.findViewById(R.id.btnFollowLayout).getVisibility() == View.VISIBLE);
        // This user's profile starts with 0 followers, so the count after the follow must be 1.
        assertEquals("0", countBeside(carol, "Followers"));

        carol.findViewById(R.id.btnFollow).performClick();
        // The toast marks the server's answer. With a count of 1 the label reads the singular
        // Follower, and the server's record reports the follow.
        waitFor(() -> "Following Carol Nguyen".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", countBeside(carol, "Follower"));
        assertTrue(serverProfile(4).isFollowed());

        // Pauses past the button's tap guard so the second click is not dropped.
        Thread.sleep(600);
        carol.findViewById(R.id.btnFollow).performClick();
        waitFor(() -> "Unfollowed Carol Nguyen".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", countBeside(carol, "Followers"));
        assertFalse(serverProfile(4).isFollowed());

        // Back is expected to finish with RESULT_OK and an isFollowed extra; the default of true
        // makes a missing extra fail assertFalse.
        carol.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(carol).getResultCode());
        assertFalse(shadowOf(carol).getResultIntent().getBooleanExtra("isFollowed", true));
    }

    @Test
    public void editMyProfileFromMyProfileSavesFieldsAndAvatarOnTheServer() throws Exception {
        ProfileActivity profile = myProfile();
        // On the user's own profile btnFollow opens the edit screen instead of following.
        profile.findViewById(R.id.btnFollow).performClick();
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        TextInputLayout location = edit.findViewById(R.id.location_input_layout);
        // The form fills asynchronously, so the location is read only after the first name has
        // arrived.
        waitFor(() -> "Demo".equals(field(edit, R.id.firstName_input_layout)));
        assertEquals("Berlin, Germany", location.getEditText().getText().toString());

        location.getEditText().setText("Potsdam, Germany");
        // btnSave is reached through the screen's data binding, found from the appBarLayout view.
        binding(edit).btnSave.performClick();
        // A dialog shown after saving marks the end of the request; only then is the server's
        // location read.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals("Potsdam, Germany", serverProfile(1).getLocation());

        String avatarBefore = serverProfile(1).getProfileImage();
        // Grants storage read permission so the gallery entry can go on without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.btnAvatarCamera).performClick();
        idle();
        // The avatar button opens a dialog whose gallery entry starts a picker for a result. That
        // picker is answered with a file URI to the generated JPEG.
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryLayout).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        waitFor(() -> "Profile photo updated".equals(ShadowToast.getTextOfLatestToast()));
        // The upload must change the server's image from the value read before it.
        assertFalse(avatarBefore.equals(serverProfile(1).getProfileImage()));

        // Puts the location back to its first value and waits until the server holds it again.
        location.getEditText().setText("Berlin, Germany");
        binding(edit).btnSave.performClick();
        waitFor(() -> "Berlin, Germany".equals(serverProfile(1).getLocation()));
    }

    @Test
    public void aNameWithDigitsShowsTheFieldsErrorAndIsNotSent() throws Exception {
        ProfileActivity profile = myProfile();
        profile.findViewById(R.id.btnFollow).performClick();
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        waitFor(() -> "Demo".equals(field(edit, R.id.firstName_input_layout)));
        TextInputLayout firstName = edit.findViewById(R.id.firstName_input_layout);

        // A digit in the first name fails the form's check: the layout shows the field error, a
        // toast sums up, and the server keeps the old name.
        firstName.getEditText().setText("D3mo");
        binding(edit).btnSave.performClick();
        // Runs pending main-looper work so the error and the toast are in place before they are
        // read.
        idle();
        assertEquals("First name cannot contain numbers", firstName.getError().toString());
        assertEquals("One or more fields are invalid", ShadowToast.getTextOfLatestToast());
        assertEquals("Demo", serverProfile(1).getFirstName());
    }

    // ---- the path from the start ----

    private static ProfileActivity myProfile() throws Exception {
        signedInAs("demo@example.com", "demo1234");
        DrawerActivity drawer = next(launch(), DrawerActivity.class);
        View header = ((NavigationView) drawer.findViewById(R.id.nav_view)).getHeaderView(0);
        TextView name = header.findViewById(R.id.drawerProfileName);
        // Waits until the drawer header shows a name, so the signed-in user has loaded before the
        // profile is opened.
        waitFor(() -> name.getText().length() > 0);
        header.findViewById(R.id.btnProfile).performClick();
        ProfileActivity profile = next(drawer, ProfileActivity.class);
        waitFor(() -> profile.findViewById(R.id.btnFollowLayout).getVisibility() == View.VISIBLE);
        return profile;
    }

    private static ProfileEditBinding binding(EditProfileActivity edit) {
        // findBinding returns the binding that owns the given view, here the edit screen's layout
        // binding.
        return DataBindingUtil.findBinding(edit.findViewById(R.id.appBarLayout));
    }

    private static String field(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getEditText().getText().toString();
    }

    /** The number shown above a label in the profile header (followers / following). */
    private static String countBeside(Activity activity, String label) {
        TextView labelView = text(activity, label);
        // Takes child 0 of the label's parent, so the header must place the number before its
        // label within the same group.
        return ((TextView) ((ViewGroup) labelView.getParent()).getChildAt(0)).getText().toString();
    }

    private static TextView text(Activity activity, String text) {
        // Searches only this activity's window from its decor view, so text shown in a dialog's
        // own window is not found.
        TextView found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    private static TextView find(View view, String text) {
        // contentEquals compares with any CharSequence, spanned text included, without converting
        // it to a String first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order: when several views show the same text, the first one
            // reached wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A photo as the gallery picker hands it back: a file URI. */
    private static File jpeg() throws Exception {
        // A 64 by 48 bitmap in one colour, written as a JPEG at quality 90 to a temp file, gives
        // the upload path a real image file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(30, 120, 200));
        File file = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
