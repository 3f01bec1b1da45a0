/*
 * Supplies what one media card in a feed shows and does: owner name and avatar, image URL, upload
 * age, like and comment counts, and navigation to the owner's profile. Taps go out through a
 * PublishSubject that emits the media id, so a subscriber must attach before emitClick is called.
 * setMedia swaps the media without calling notifyChange, so bound views only update when the
 * binding re-reads for some other reason.
 */
package com.evdator.android.binding.feed;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;

import com.evdator.android.R;
import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.AppUtils;
import com.evdator.android.view.profile.ProfileActivity;

import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;

public final class MediaItemViewModel extends BaseObservable {
    private final PublishSubject<Integer> clickSubject;
    private Media media;
    private final Context context;

    public final void setMedia(Media data) {
        this.media = data;
    }

    public final String getOwnerName() {
        User user = this.media.getUser();
        String firstName;
        // A null user and a null name part both collapse to an empty string, so a media item with
        // no user yields a single space.
        if (user == null || (firstName = user.getFirstName()) == null) {
            firstName = "";
        }
        User owner = this.media.getUser();
        String lastName;
        if (owner == null || (lastName = owner.getLastName()) == null) {
            lastName = "";
        }
        return "" + firstName + ' ' + lastName;
    }

    public final String getOwnerAvatarUrl() {
        // The avatar comes from the profile image thumbnail, or failing that a URL built from the
        // username, or else an empty string when the user or both fields are missing.
        User user = this.media.getUser();
        if (user != null) {
            String profileImage = user.getProfileImage();
            if (profileImage != null) {
                return AppUtils.Companion.handleThumbnailUrl(profileImage, 120);
            }
        }

        User owner = this.media.getUser();
        if (owner != null) {
            String username = owner.getUsername();
            if (username != null) {
                return AppUtils.Companion.facebookPhotoUrl(username);
            }
        }

        return "";
    }

    public final String getImageUrl() {
        // A zero width or height gives an empty URL instead of a thumbnail. For example, a 0 by
        // 800 item makes the binder show its fallback image.
        if (this.media.getWidth() != 0 && this.media.getHeight() != 0) {
            return AppUtils.Companion.thumbnailUrl(this.media.getId(), 500);
        }
        return "";
    }

    public final String getDateUploadedText() {
        return AppUtils.Companion.timeAgo(this.context, this.media.getDateUploaded(), false);
    }

    public final boolean isLiked() {
        return this.media.isLiked();
    }

    public final String getLikeCountText() {
        return AppUtils.Companion.formatCount(this.context, this.media.getLikeCount(), R.string.like, R.string.metriclikes);
    }

    public final String getCommentCountText() {
        return AppUtils.Companion.formatCount(this.context, this.media.getCommentCount(), R.string.metric_comment, R.string.metric_comments);
    }

    public final void emitClick() {
        // A PublishSubject delivers only to current subscribers, so a click emitted before anyone
        // subscribes is lost.
        this.clickSubject.onNext(Integer.valueOf(this.media.getId()));
    }

    public final PublishSubject<Integer> getClickSubject() {
        return this.clickSubject;
    }

    public final void openProfile() {
        Intent intent = new Intent(this.context, ProfileActivity.class);
        User user = this.media.getUser();
        // When there is no user, the "userId" extra is put as a null Serializable.
        Integer userId = user != null ? Integer.valueOf(user.getId()) : null;

        intent.putExtra("userId", (Serializable) userId);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity.
        // openProfileInCurrentTask leaves it out, so it needs an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    public final void openProfileInCurrentTask() {
        Intent intent = new Intent(this.context, ProfileActivity.class);
        User user = this.media.getUser();
        Integer userId = user != null ? Integer.valueOf(user.getId()) : null;

        intent.putExtra("userId", (Serializable) userId);
        this.context.startActivity(intent);
    }

    public MediaItemViewModel(Media item, Context context) {
        super();
        this.media = item;
        this.context = context;
        PublishSubject<Integer> subject = PublishSubject.create();
        this.clickSubject = subject;
    }
}
