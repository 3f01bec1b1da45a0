/*
 * View model for one media item in a list, built around a non-null Media and a Context. Its
 * getters derive the owner's name, an avatar URL and a thumbnail URL from that Media, and
 * openDetail starts the detail screen for it. The media field is final, so each item needs its own
 * instance.
 */
package com.evdator.android.viewmodel2;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;

import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.AppUtils;
import com.evdator.android.view.mediadetail.MediaDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItemViewModel extends BaseObservable {
    private final Media media;
    private final Context context;

    public MediaItemViewModel(Media media, Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(media, "media");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.media = media;
        this.context = context;
    }

    /**
     * Joins the first and last name with one space and uses empty text for missing parts, so a
     * user without names gives " ".
     */
    public final String getUserFullName() {
        StringBuilder sb = new StringBuilder();
        String str = "";
        if (this.media.getUser() != null) {
            User user = this.media.getUser();
            if (user != null && user.getFirstName() != null) {
                str = user.getFirstName();
            }
        }
        StringBuilder append = sb.append(str).append(' ');
        String str2 = "";
        if (this.media.getUser() != null) {
            User user2 = this.media.getUser();
            if (user2 != null && user2.getLastName() != null) {
                str2 = user2.getLastName();
            }
        }
        return append.append(str2).toString();
    }

    /**
     * Uses the profile image first, as a 120-pixel thumbnail, then the username through
     * facebookPhotoUrl, and otherwise returns empty text.
     */
    public final String getAvatarUrl() {
        User user;
        if (this.media.getUser() != null) {
            User user2 = this.media.getUser();
            if (user2 != null && (user = user2) != null) {
                String profileImage = user.getProfileImage();
                if (profileImage != null) {
                    return AppUtils.Companion.handleThumbnailUrl(profileImage, 120);
                }
            }
        }
        if (this.media.getUser() != null) {
            User user3 = this.media.getUser();
            if (user3 != null && (user = user3) != null) {
                String username = user.getUsername();
                if (username != null) {
                    return AppUtils.Companion.facebookPhotoUrl(username);
                }
            }
        }
        return "";
    }

    public final String getThumbnailUrl() {
        // A zero width or height gives an empty URL instead of a 500-pixel thumbnail. For example,
        // width 0 and height 800 give "".
        return !(this.media.getWidth() == 0 || this.media.getHeight() == 0) ? AppUtils.Companion.thumbnailUrl(this.media.getId(), 500) : "";
    }

    public final void openDetail() {
        Intent intent = new Intent(this.context, MediaDetailActivity.class);
        // The id goes in as a primitive int extra under "mediaId". NEW_TASK lets a context that is
        // not an activity start the detail activity.
        intent.putExtra("mediaId", this.media.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

}
