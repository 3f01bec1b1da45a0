/*
 * Read-only view model for a media detail screen, built from one Media that setMedia stores.
 * setMedia fires notifyChange, so every bound getter is read again. Each getter handles a null
 * media, user or camera by returning empty text, a zero count or a hidden visibility, so the
 * layout can bind before the data arrives. The visibility getters return 0 or 8, the values of
 * View.VISIBLE and View.GONE. The open and edit methods start other activities from the stored
 * activity and pass the media or user id as an extra.
 */
package com.evdator.android.viewmodel2;

import android.app.Activity;
import android.content.Intent;
import android.databinding.BaseObservable;

import com.evdator.android.R;
import com.evdator.android.repository.data.Camera;
import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.AppUtils;
import com.evdator.android.util.type.LicenseType;
import com.evdator.android.util.type.ReviewStatus;
import com.evdator.android.view.mediadetail.EditMediaActivity;
import com.evdator.android.view.profile.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.List;

public final class MediaDetailViewModel extends BaseObservable {
    private final Activity activity;
    private Media media;

    public MediaDetailViewModel(Activity activity) {
        super();
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    public final void setMedia(Media data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.media = data;
        // notifyChange refreshes every binding rather than a single property, because nearly every
        // getter depends on media.
        notifyChange();
    }

    public final String getImageUrl() {
        if (this.media != null) {
            // The detail image always uses a 500-pixel thumbnail, whatever the screen width.
            return AppUtils.Companion.thumbnailUrl(this.media.getId(), 500);
        }
        return "";
    }

    /**
     * A stored profile image comes first and is turned into a 120-pixel thumbnail. Without one,
     * the username goes to facebookPhotoUrl. With neither, the result is empty text.
     */
    public final String getAvatarUrl() {
        User user;
        if (!(this.media == null || (user = this.media.getUser()) == null)) {
            String profileImage = user.getProfileImage();
            if (profileImage != null) {
                return AppUtils.Companion.handleThumbnailUrl(profileImage, 120);
            }
        }
        if (this.media != null) {
            User user2 = this.media.getUser();
            if (user2 != null) {
                String username = user2.getUsername();
                if (username != null) {
                    return AppUtils.Companion.facebookPhotoUrl(username);
                }
            }
        }
        return "";
    }

    /**
     * Joins the first and last name with one space and uses empty text for any missing part. For
     * example, first name "Ana" with no last name gives "Ana ", and no user at all gives a single
     * space.
     */
    public final String getUserFullName() {
        StringBuilder sb = new StringBuilder();
        String str = "";
        if (!(this.media == null || this.media.getUser() == null)) {
            User user = this.media.getUser();
            if (user != null && user.getFirstName() != null) {
                str = user.getFirstName();
            }
        }
        StringBuilder append = sb.append(str).append(' ');
        String str2 = "";
        if (!(this.media == null || this.media.getUser() == null)) {
            User user2 = this.media.getUser();
            if (user2 != null && user2.getLastName() != null) {
                str2 = user2.getLastName();
            }
        }
        return append.append(str2).toString();
    }

    /**
     * Starts ProfileActivity with the media owner's id under "userId", with the NEW_TASK flag set.
     * The extra is null when there is no media or no user.
     */
    public final void openProfile() {
        Intent intent = new Intent(this.activity, ProfileActivity.class);
        User user;
        Integer userId = null;
        if (this.media != null && (user = this.media.getUser()) != null) {
            userId = user.getId();
        }
        intent.putExtra("userId", (Serializable) userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }

    /**
     * Takes the same steps as openProfile, building the same intent with the same extra and flag.
     */
    public final void openUserProfile() {
        Intent intent = new Intent(this.activity, ProfileActivity.class);
        User user;
        Integer userId = null;
        if (this.media != null && (user = this.media.getUser()) != null) {
            userId = user.getId();
        }
        intent.putExtra("userId", (Serializable) userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }

    public final String getTitle() {
        String title;
        return (this.media == null || (title = this.media.getTitle()) == null) ? "" : title;
    }

    public final String getDescription() {
        String description;
        return (this.media == null || (description = this.media.getDescription()) == null) ? "" : description;
    }

    public final int getDescriptionVisibility() {
        // Only a null description hides the view; an empty description still shows it.
        return (this.media != null ? this.media.getDescription() : null) == null ? 8 : 0;
    }

    public final boolean isLiked() {
        if (this.media != null) {
            return this.media.isLiked();
        }
        return false;
    }

    public final String getLikesText() {
        int likesCount;
        if (this.media != null) {
            likesCount = this.media.getLikeCount();
        } else {
            likesCount = 0;
        }
        // getQuantityString picks the plural form for likesCount and also passes likesCount as the
        // format argument, so the number appears in the text. With no media it formats zero.
        String quantityString = this.activity.getResources().getQuantityString(R.plurals.likes, likesCount, new Object[]{Integer.valueOf(likesCount)});
        Intrinsics.checkExpressionValueIsNotNull(quantityString, "activity.resources.getQu\u2026, likesCount, likesCount)");
        return quantityString;
    }

    public final String getCommentsText() {
        int commentCount;
        if (this.media != null) {
            commentCount = this.media.getCommentCount();
        } else {
            commentCount = 0;
        }
        // formatCount receives separate singular and plural string ids for the comment count.
        return AppUtils.Companion.formatCount(this.activity, commentCount, R.string.metric_comment, R.string.metric_comments);
    }

    /**
     * Returns the yes label only once media is loaded, so the bound field stays blank until then.
     */
    public final String getYesLabel() {
        if (this.media != null) {
            String string = this.activity.getString(R.string.yes);
            Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.string.yes)");
            return string;
        }
        return "";
    }

    /**
     * Commercial media reads yes, except when hasModelProperty is set and the status is not
     * Approved, which reads pending approval. Any other license reads no, and no media gives empty
     * text.
     */
    public final String getLicenseText() {
        String string;
        if (this.media != null) {
            if (Intrinsics.areEqual((Object) this.media.getLicense(), (Object) LicenseType.Commercial.getValue())) {
                if (!this.media.getHasModelProperty() || Intrinsics.areEqual((Object) this.media.getStatus(), (Object) ReviewStatus.Approved.getValue())) {
                    string = this.activity.getString(R.string.yes);
                } else {
                    string = this.activity.getString(R.string.pending_approval);
                }
                Intrinsics.checkExpressionValueIsNotNull(string, "if(!it.hasModelProperty)\u2026      }\n                }");
            } else {
                string = this.activity.getString(R.string.no);
                Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.string.no)");
            }
            return string;
        }
        return "";
    }

    public final String getCameraName() {
        Camera camera;
        return (this.media == null || (camera = this.media.getCamera()) == null) ? "" : camera.getMake() + " " + camera.getModel();
    }

    public final String getCameraSettingsText() {
        Camera camera;
        if (this.media == null || (camera = this.media.getCamera()) == null) {
            return "";
        }
        // focal length and f-number arrive as "numerator/denominator" fractions
        String focalLength = camera.getFocalLength();
        // A value without exactly one slash, such as "35", gives 0.0. A part that is not a number
        // makes parseFloat throw NumberFormatException.
        List<String> focalParts = focalLength != null ? StringsKt.split(focalLength, new String[]{"/"}, false, 0) : null;
        float f = focalParts != null && focalParts.size() == 2
                ? Float.parseFloat(focalParts.get(0)) / Float.parseFloat(focalParts.get(1)) : 0.0f;
        String fNumber = camera.getFNumber();
        List<String> fNumberParts = fNumber != null ? StringsKt.split(fNumber, new String[]{"/"}, false, 0) : null;
        float f2 = fNumberParts != null && fNumberParts.size() == 2
                ? Float.parseFloat(fNumberParts.get(0)) / Float.parseFloat(fNumberParts.get(1)) : 0.0f;
        // Example: focal length "35/1", f-number "28/10", exposure "1/125" and ISO 200 give "35.0
        // mm  f/2.8  1/125 sec  ISO 200". The floats always print with a decimal point.
        return f + " mm  f/" + f2 + "  " + camera.getExposureTime() + " sec  ISO " + camera.getIso();
    }

    public final int getCameraNameVisibility() {
        Camera camera;
        return (this.media != null && (camera = this.media.getCamera()) != null
                && (camera.getMake() != null || camera.getModel() != null)) ? 0 : 8;
    }

    /**
     * The settings row is shown when any one of the four fields exists, so getCameraSettingsText
     * can then print 0.0 for a fraction that is missing.
     */
    public final int getCameraSettingsVisibility() {
        Camera camera;
        return (this.media != null && (camera = this.media.getCamera()) != null
                && (camera.getFocalLength() != null || camera.getFNumber() != null
                || camera.getExposureTime() != null || camera.getIso() != null)) ? 0 : 8;
    }

    /**
     * Unlike the two getters above, this returns 8 when both make and model exist, and 0 in every
     * other case, including no media.
     */
    public final int getCameraModelVisibility() {
        Camera camera;
        return (this.media != null && (camera = this.media.getCamera()) != null
                && camera.getMake() != null && camera.getModel() != null) ? 8 : 0;
    }

    public final String getMediaIdText() {
        return this.media != null ? String.valueOf(this.media.getId()) : "";
    }

    public final String getLocation() {
        String location;
        return (this.media == null || (location = this.media.getLocation()) == null) ? "" : location;
    }

    public final String getDateTakenText() {
        Camera camera;
        String dateTaken;
        // Empty date text is caught before formatIsoDate and gives empty text, as does a missing
        // camera or a missing date.
        return (this.media == null || (camera = this.media.getCamera()) == null || (dateTaken = camera.getDateTaken()) == null) ? "" : (dateTaken.length() == 0 ? 1 : 0) != 0 ? "" : AppUtils.Companion.formatIsoDate(dateTaken);
    }

    public final String getUploadedDateText() {
        return this.media != null ? AppUtils.Companion.formatIsoDate(this.media.getDateUploaded()) : "";
    }

    /**
     * Maps license and review state to release text. Editorial media, or commercial media without
     * hasModelProperty, needs no release. Commercial media with hasModelProperty reads released
     * once its status is Approved and pending approval before that. Any other license, or no
     * media, gives empty text.
     */
    public final String getReleaseText() {
        String string;
        String str;
        if (this.media == null) {
            return "";
        }
        if (Intrinsics.areEqual((Object) this.media.getLicense(), (Object) LicenseType.Editorial.getValue()) || (Intrinsics.areEqual((Object) this.media.getLicense(), (Object) LicenseType.Commercial.getValue()) && !this.media.getHasModelProperty())) {
            string = this.activity.getString(R.string.no_release_required);
            str = "activity.getString(R.string.no_release_required)";
        } else if (Intrinsics.areEqual((Object) this.media.getLicense(), (Object) LicenseType.Commercial.getValue()) && this.media.getHasModelProperty() && Intrinsics.areEqual((Object) this.media.getStatus(), (Object) ReviewStatus.Approved.getValue())) {
            string = this.activity.getString(R.string.model_property_released);
            str = "activity.getString(R.str\u2026.model_property_released)";
        } else if (!Intrinsics.areEqual((Object) this.media.getLicense(), (Object) LicenseType.Commercial.getValue()) || !this.media.getHasModelProperty() || !(!Intrinsics.areEqual((Object) this.media.getStatus(), (Object) ReviewStatus.Approved.getValue()))) {
            return "";
        } else {
            string = this.activity.getString(R.string.pending_approval);
            str = "activity.getString(R.string.pending_approval)";
        }
        Intrinsics.checkExpressionValueIsNotNull(string, str);
        return string;
    }

    public final void editMedia() {
        Intent intent = new Intent(this.activity, EditMediaActivity.class);
        // The media id goes in as a boxed Integer, or null when no media is set.
        intent.putExtra("mediaId", (Serializable) (this.media != null ? Integer.valueOf(this.media.getId()) : null));
        // 202 is the request code that the result carries when it comes back to this activity's
        // onActivityResult.
        this.activity.startActivityForResult(intent, 202);
    }

    /**
     * Returns the stored media, which is null until setMedia is called.
     */
    public final Media getMedia() {
        return this.media;
    }
}
