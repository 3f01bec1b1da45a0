/*
 * Turns one MissionWinner into an avatar URL, a thumbnail URL for the winning photo, and a
 * formatted full name. Each getter walks from winner to media to user, checking each step for
 * null, so partial data yields empty strings or empty name parts. The context supplies the string
 * resource that formats the name.
 */
package com.evdator.android.mission.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

import com.evdator.android.R;
import com.evdator.android.repository.data.MissionWinner;
import com.evdator.android.repository.data.MissionWinnerMedia;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.AppUtils;

public final class MissionWinnerViewModel extends BaseObservable
{
    private MissionWinner winner;
    private Context context;
    
    public MissionWinnerViewModel(final MissionWinner winner, final Context context) {
        this.winner = winner;
        this.context = context;
    }
    
    // Uses the profile image, else derives one from the user name.
    public final String getAvatarUrl() {
        // The profile image is used when the winner, media, user and image are all present.
        // Otherwise a second walk looks for a username and builds a URL from it through AppUtils,
        // and if both fail the result is "".
        final MissionWinner winner = this.winner;
        if (winner != null) {
            final MissionWinnerMedia media = winner.getMedia();
            if (media != null) {
                final User user = media.getUser();
                if (user != null) {
                    final String profileImage = user.getProfileImage();
                    if (profileImage != null) {
                        return AppUtils.Companion.handleThumbnailUrl(profileImage, 500);
                    }
                }
            }
        }
        final MissionWinner winner2 = this.winner;
        if (winner2 != null) {
            final MissionWinnerMedia media2 = winner2.getMedia();
            if (media2 != null) {
                final User user2 = media2.getUser();
                if (user2 != null) {
                    final String username = user2.getUsername();
                    if (username != null) {
                        return AppUtils.Companion.facebookPhotoUrl(username);
                    }
                }
            }
        }
        return "";
    }
    
    public final String getImageUrl() {
        final MissionWinner winner = this.winner;
        if (winner != null) {
            final MissionWinnerMedia media = winner.getMedia();
            if (media != null) {
                // Only the winner and media are checked; the handle is passed to AppUtils as it
                // is.
                return AppUtils.Companion.handleThumbnailUrl(media.getHandle(), 500);
            }
        }
        return "";
    }
    
    public final String getWinnerName() {
        final String string = this.context.getString(R.string.string_space);
        final MissionWinner winner = this.winner;
        MissionWinnerMedia media;
        User user;
        String firstName;
        // Each missing name part becomes "". For example, a user with first name "Ana" and no last
        // name formats as "Ana" and "" in the string_space pattern.
        if (winner == null || (media = winner.getMedia()) == null || (user = media.getUser()) == null
                || (firstName = user.getFirstName()) == null) {
            firstName = "";
        }
        final MissionWinner winner2 = this.winner;
        MissionWinnerMedia media2;
        User user2;
        String lastName;
        if (winner2 == null || (media2 = winner2.getMedia()) == null || (user2 = media2.getUser()) == null
                || (lastName = user2.getLastName()) == null) {
            lastName = "";
        }
        final Object[] array = { firstName, lastName };
        return String.format(string, array);
    }
}
