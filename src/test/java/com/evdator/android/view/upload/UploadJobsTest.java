/*
 * Drives the upload, edit and delete flows for photos from a fresh launch under Robolectric, and
 * checks the results by querying the server at StandIn.start() directly. The camera and gallery
 * helpers set up the simulated device: granted permissions, a camera activity or a media provider,
 * and image bytes of a chosen size. They then follow the drawer's buttons to UploadActivity.
 * editPhotoOf and deleteRefused reach EditMediaActivity, and dialogMessage, find and withText read
 * what the screens show. The server overloads send the session's id token, so every server call
 * reflects the signed-in user.
 */
package com.evdator.android.view.upload;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.StandIn;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.network.UserSession;
import com.evdator.android.view.mediadetail.EditMediaActivity;
import com.evdator.android.view.mediadetail.MediaDetailActivity;
import com.evdator.android.view.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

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

/** J17 (upload a photo) and J18 (edit or delete my photo), from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

    /** The device's media store: the picker hands back a content Uri; its bytes are registered with the resolver. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared between galleryHolds, which sets it, and query, which reads its name, so a query
         * before galleryHolds has run finds it null.
         */
        static File picture;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Ignores the projection and selection and always answers one row holding the picture's
         * display name.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{picture.getName()});
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The device's media store holds one picture of the given size; the picker will hand back its Uri. */
    public static Uri galleryHolds(int width, int height) throws Exception {
        // Writes a blank RGB JPEG of exactly width × height pixels, so the test controls the
        // resolution that the upload screen measures.
        Gallery.picture = File.createTempFile("IMG_", ".jpg");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", Gallery.picture);
        // Registers the provider under the authority "media", so queries on the Uri below reach
        // Gallery, while its bytes come from the supplier registered next.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Uri uri = Uri.parse("content://media/external/images/media/41");
        // Copied to a local so that the supplier keeps reading this file even if a later call
        // replaces Gallery.picture.
        File picture = Gallery.picture;
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(picture);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return uri;
    }

    /** The picker `from` started returns the picture. */
    public static void pick(Activity from, Uri picture) {
        // Takes the next intent that was started for a result, so it must follow the tap that
        // opened the picker, and answers it with RESULT_OK and the picture's Uri as data.
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Signed in as demo: launch, the feed's gallery button, the picker returns a picture of the given size. */
    static UploadActivity pickFromGallery(int width, int height) throws Exception {
        signedInAs("demo@example.com", "demo1234");
        // The gallery must be set up before launch, because the picker result is delivered as soon
        // as the drawer's gallery button is tapped.
        Uri picture = galleryHolds(width, height);
        DrawerActivity drawer = next(launch(), DrawerActivity.class);
        drawer.findViewById(R.id.fabGallery).performClick();
        pick(drawer, picture);
        return next(drawer, UploadActivity.class);
    }

    /**
     * Signed in as demo: launch, the feed's camera button; the camera app writes a picture of the given
     * size to the Uri the capture intent hands it and returns OK.
     */
    static UploadActivity takeWithCamera(int width, int height) throws Exception {
        signedInAs("demo@example.com", "demo1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // shared storage as a device lays it out: the public Pictures folder is on it
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        device.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        device.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a camera activity for the capture action with the default category, so the
        // app's capture intent resolves to it.
        device.addIntentFilterForActivity(camera, capture);

        DrawerActivity drawer = next(launch(), DrawerActivity.class);
        drawer.findViewById(R.id.fabCamera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(drawer).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera must write to a Uri of the app's file provider, and the test writes the image
        // through that same Uri.
        assertEquals("content://com.evdator.android.fileprovider", output.getScheme() + "://" + output.getAuthority());
        try (OutputStream out = drawer.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The camera's result carries no data; the picture is already at the output Uri passed in
        // the capture intent.
        shadowOf(drawer).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        return next(drawer, UploadActivity.class);
    }

    /** Launch, the drawer's profile button, one of the user's photos (newest first), its edit button. */
    static EditMediaActivity editPhotoOf(String email, String password, int position) throws Exception {
        signedInAs(email, password);
        DrawerActivity drawer = next(launch(), DrawerActivity.class);
        // Waits for the profile name to load in the drawer before tapping the profile button.
        waitFor(() -> ((TextView) drawer.findViewById(R.id.drawerProfileName)).getText().length() > 0);
        drawer.findViewById(R.id.btnProfile).performClick();
        ProfileActivity profile = next(drawer, ProfileActivity.class);
        AtomicReference<RecyclerView> photos = new AtomicReference<>();
        // Waits until a visible RecyclerView exists, has laid out children and holds more than
        // position items, so the photo asked for is there to scroll to.
        waitFor(() -> {
            photos.set(find(profile.getWindow().getDecorView(), RecyclerView.class));
            return photos.get() != null && photos.get().getChildCount() > 0 && photos.get().getAdapter().getItemCount() > position;
        });
        photos.get().scrollToPosition(position);
        idle();
        // Forces a layout pass after scrolling so that findViewHolderForAdapterPosition returns a
        // holder for the position rather than null.
        photos.get().layout(0, 0, photos.get().getWidth(), photos.get().getHeight());
        find(photos.get().findViewHolderForAdapterPosition(position).itemView, ImageView.class).performClick();
        MediaDetailActivity detail = next(profile, MediaDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.btnEditFAB).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btnEditFAB).performClick();
        EditMediaActivity edit = next(detail, EditMediaActivity.class);
        // Returns only after the title field is filled, so callers can read the photo's loaded
        // details straight away.
        waitFor(() -> ((EditText) edit.findViewById(R.id.photoTitle)).getText().length() > 0);
        return edit;
    }

    /**
     * Depth-first search that returns the first view of the type that is itself VISIBLE; the
     * visibility of its parents is not checked, and it returns null when nothing matches.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown, so a waitFor comparing against it stays
        // false until a message appears.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** What the stand-in server answers the signed-in user. */
    public static String server(String method, String path) throws Exception {
        // Prefixes "api/"; POST always sends the same fixed form body and every other method sends
        // none.
        return server(method, "api/" + path, "POST".equals(method) ? "state%5B%5D=h" : null, "application/x-www-form-urlencoded");
    }

    static String server(String method, String path, String body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start() + "/" + path).openConnection();
        c.setRequestMethod(method);
        // The Authorization header carries the stored id token, and the header is left out when no
        // credentials are stored.
        if (UserSession.getCredentials(RuntimeEnvironment.getApplication()) != null) {
            c.setRequestProperty("Authorization",
                    "Bearer " + UserSession.getCredentials(RuntimeEnvironment.getApplication()).getIdToken());
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For statuses of 400 and up the body is read from the error stream, so error responses
        // come back as text instead of throwing.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        // The \A delimiter makes the whole stream one token; an empty body makes next() throw
        // NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void uploadAPhotoTakenWithTheCamera() throws Exception {
        // 2600 × 2000 is 5,200,000 pixels, just above the 5-megapixel floor checked by the
        // small-photo test.
        UploadActivity upload = takeWithCamera(2600, 2000);
        // The category list loads asynchronously; the category button is tapped only once some
        // categories have arrived.
        waitFor(() -> upload.getCategories().length > 0);

        ((EditText) upload.findViewById(R.id.photoTitle)).setText("Canal at noon");
        ((EditText) upload.findViewById(R.id.photoDesc)).setText("Boats on the canal.");
        upload.findViewById(R.id.btnCategory).performClick();
        idle();
        AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the second item of the category list, and confirming it must put "City" on the
        // button.
        shadowOf(categories).clickOnItem(1);
        categories.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("City", ((TextView) upload.findViewById(R.id.btnCategory)).getText().toString());
        // a lone comma is no keyword; a word and a comma is one
        ((EditText) upload.findViewById(R.id.keywordInput)).setText(",");
        ((EditText) upload.findViewById(R.id.keywordInput)).setText("canal,");
        assertEquals(Collections.singletonList("canal"), upload.getKeywords());

        upload.findViewById(R.id.btnUpload).performClick();
        // The upload is finished once the success message is shown in the latest dialog.
        waitFor(() -> upload.getString(R.string.photo_uploaded).equals(dialogMessage()));

        // Asks the server for user 1's media list and checks that it contains the new title and
        // keyword.
        String inReview = server("POST", "users/1/media");
        assertTrue(inReview, inReview.contains("Canal at noon"));
        assertTrue(inReview, inReview.contains("canal"));
    }

    @Test
    public void editMyPhoto() throws Exception {
        // The demo user's newest photo is expected to be the one titled "Spree morning".
        EditMediaActivity edit = editPhotoOf("demo@example.com", "demo1234", 0);
        assertEquals("Spree morning", ((EditText) edit.findViewById(R.id.photoTitle)).getText().toString());
        // the photo has no release: choosing one asks whether to send the standard form
        ((Spinner) edit.findViewById(R.id.spinnerPropertyRelease)).setSelection(1, false);
        // The dialog message is the question string formatted with the app's name.
        waitFor(() -> edit.getString(R.string.need_standard_release_form_question, edit.getString(R.string.app_name)).equals(dialogMessage()));
        // Declines the release-form offer so that the edit can go on without it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ((EditText) edit.findViewById(R.id.photoDesc)).setText("Mist over the river.");
        // The update control is found by its visible text, because the test holds no id for it.
        withText(edit.getWindow().getDecorView(), edit.getString(R.string.update)).performClick();
        waitFor(() -> edit.getString(R.string.photo_details_updated).equals(dialogMessage()));

        // Reads media 18 from the server to confirm that the new description was saved.
        String media = server("GET", "media/18");
        assertTrue(media, media.contains("Mist over the river."));
    }

    @Test
    public void deleteMyPhoto() throws Exception {
        // Alice's third newest, "Lavender rows": in no sale, mission or gallery.
        EditMediaActivity edit = editPhotoOf("alice@example.com", "alice1234", 2);
        assertEquals("Lavender rows", ((EditText) edit.findViewById(R.id.photoTitle)).getText().toString());
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete is done once the deleted message is shown; the server must then report the
        // media as not found.
        waitFor(() -> edit.getString(R.string.photo_deleted).equals(dialogMessage()));

        assertTrue(server("GET", "media/6").contains("not_found"));
    }

    @Test
    public void anUnverifiedUserIsAskedToVerifyTheEmailFirst() throws Exception {
        // Starts the server first so the sign-up request below has an address to reach.
        StandIn.start();
        // Uses the four-argument overload because the sign-up path has no "api/" prefix and takes
        // a JSON body.
        server("POST", "dbconnections/signup", "{\"email\":\"erin@example.com\",\"password\":\"erin1234\","
                + "\"connection\":\"Username-Password-Authentication\"}", "application/json");
        signedInAs("erin@example.com", "erin1234");
        // Sets the new user's first and last names on the server before any screen opens.
        server("PUT", "api/users", "{\"first_name\":\"Erin\",\"last_name\":\"Park\"}", "application/json");
        Uri picture = galleryHolds(2600, 2000);
        DrawerActivity drawer = next(launch(), DrawerActivity.class);
        drawer.findViewById(R.id.fabGallery).performClick();
        pick(drawer, picture);
        UploadActivity upload = next(drawer, UploadActivity.class);
        waitFor(() -> upload.getString(R.string.email_verification_desc).equals(dialogMessage()));
        // While the email is unverified, the upload button stays disabled.
        assertFalse(upload.findViewById(R.id.btnUpload).isEnabled());

        // The negative button asks for the verification email, and the next message must name the
        // address it was sent to.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        String sent = String.format(upload.getString(R.string.verification_email_has_been_sent_to), "erin@example.com");
        waitFor(() -> sent.equals(dialogMessage()));
    }

    @Test
    public void aPhotoUnder5MegapixelsOrWithoutTitleIsNotUploaded() throws Exception {
        // 2000 × 1500 is 3,000,000 pixels, under 5 megapixels, so the screen shows the quality
        // error formatted with 5 and disables the upload.
        UploadActivity small = pickFromGallery(2000, 1500);
        assertEquals(String.format(small.getString(R.string.image_quality_error), 5), dialogMessage());
        assertFalse(small.findViewById(R.id.btnUpload).isEnabled());

        UploadActivity untitled = pickFromGallery(2600, 2000);
        // A large enough photo with no title must be refused with an error on the title field.
        untitled.findViewById(R.id.btnUpload).performClick();
        idle();
        assertEquals(untitled.getString(R.string.empty_photo_title),
                String.valueOf(((TextInputLayout) untitled.findViewById(R.id.titleInputLayout)).getError()));
    }

    @Test
    public void aPhotoSoldOrAwardedIsNotDeleted() throws Exception {
        // Media 17 must be refused as part of a sale line item, and media 3 of the second user
        // must be refused as a mission winner.
        assertEquals(R.string.error_delete_in_line_item, deleteRefused("demo@example.com", "demo1234", 17));
        assertEquals(R.string.error_delete_mission_winner, deleteRefused("alice@example.com", "alice1234", 3));
    }

    /** Launch, the edit screen of the photo, delete: the message shown. */
    static int deleteRefused(String email, String password, int mediaId) throws Exception {
        signedInAs(email, password);
        DrawerActivity drawer = next(launch(), DrawerActivity.class);
        // Opens the edit screen for a given media id directly instead of through the profile list.
        EditMediaActivity edit = (EditMediaActivity) start(new Intent(drawer, EditMediaActivity.class).putExtra("mediaId", mediaId));
        waitFor(() -> ((EditText) edit.findViewById(R.id.photoTitle)).getText().length() > 0);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        int[] messages = {R.string.error_delete_in_line_item, R.string.error_delete_mission_winner};
        AtomicReference<Integer> shown = new AtomicReference<>();
        // Waits until either refusal message is shown and records which one, so the caller can
        // compare it with the message it expects.
        waitFor(() -> {
            for (int m : messages) if (edit.getString(m).equals(dialogMessage())) shown.set(m);
            return shown.get() != null;
        });
        // The refused photo must still exist on the server afterwards.
        assertFalse(server("GET", "media/" + mediaId).contains("not_found"));
        // Returns the string resource id of the message that was shown.
        return shown.get();
    }

    @Test
    public void anEmptyTitleIsNotSaved() throws Exception {
        EditMediaActivity edit = editPhotoOf("demo@example.com", "demo1234", 1);
        ((EditText) edit.findViewById(R.id.photoTitle)).setText(" ");
        withText(edit.getWindow().getDecorView(), edit.getString(R.string.update)).performClick();
        idle();
        assertEquals(edit.getString(R.string.empty_photo_title),
                String.valueOf(((TextInputLayout) edit.findViewById(R.id.titleInputLayout)).getError()));
        assertEquals(edit.getString(R.string.empty_photo_title_desc), ShadowToast.getTextOfLatestToast());
    }

    static View withText(View view, String text) {
        // Depth-first search for the first TextView whose text equals the given string; unlike
        // find it checks no visibility, and it returns null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
