/*
 * Presents one user in a follow list with a full name, an avatar URL and a follow-button label,
 * all read from the current LikedUser. setUser swaps the user and calls notifyChange, so bound
 * views re-read every getter.
 */
package com.evdator.android.binding.feed;

import android.content.Context;
import android.databinding.BaseObservable;

import com.evdator.android.R;
import com.evdator.android.repository.data.LikedUser;
import com.evdator.android.util.AppUtils;

public final class FollowUserViewModel extends BaseObservable {
    private LikedUser likedUser;
    private final Context context;

    public final void setUser(LikedUser user) {
        this.likedUser = user;
        this.notifyChange();
    }

    public final String getFullName() {
        String firstName = this.likedUser.getFirstName();
        if (firstName == null) {
            firstName = "";
        }
        String lastName = this.likedUser.getLastName();
        if (lastName == null) {
            lastName = "";
        }

        return firstName + ' ' + lastName;
    }

    public final String getAvatarUrl() {
        // Avatar sources are tried in order: the profile image thumbnail, then a URL built from
        // the username, then an empty string when both are null.
        String profileImage = this.likedUser.getProfileImage();
        if (profileImage != null) {
            return AppUtils.Companion.handleThumbnailUrl(profileImage, 120);
        }

        String username = this.likedUser.getUsername();
        if (username != null) {
            return AppUtils.Companion.facebookPhotoUrl(username);
        }

        return "";
    }

    public final String getFollowButtonText() {
        String text;
        // The label follows isFollowed at call time, so the button only refreshes after setUser,
        // or another change notification, triggers a re-read.
        if (this.likedUser.isFollowed()) {
            text = this.context.getString(R.string.following);
        } else {
            text = this.context.getString(R.string.follow);
        }
        return text;
    }

    public FollowUserViewModel(LikedUser likedUser, Context context) {
        super();
        this.likedUser = likedUser;
        this.context = context;
    }
}
