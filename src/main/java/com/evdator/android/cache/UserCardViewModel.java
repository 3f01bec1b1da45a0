/*
 * Presents one User on a card as an avatar URL, a full name and a follow-button label. setUser
 * swaps the user and calls notifyChange, so bound views re-read every getter. The getters
 * dereference the user without null checks, so a user must always be set.
 */
package com.evdator.android.cache;

import android.content.Context;
import android.databinding.BaseObservable;

import com.evdator.android.R;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.AppUtils;

import java.util.Arrays;

public final class UserCardViewModel extends BaseObservable {
   private final Context context;
   private User user;

   public final void setUser(User user) {
      this.user = user;
      this.notifyChange();
   }

   /**
    * Prefers the profile image as a 120-size thumbnail and falls back to a photo URL derived from
    * the username. With neither present it returns an empty string.
    */
   public final String getAvatarUrl() {
      String profileImage = this.user.getProfileImage();
      if (profileImage != null) {
         return AppUtils.Companion.handleThumbnailUrl(profileImage, 120);
      } else {
         String username = this.user.getUsername();
         if (username != null) {
            return AppUtils.Companion.facebookPhotoUrl(username);
         } else {
            return "";
         }
      }
   }

   /**
    * Null first or last names become empty while the space between them stays, so first "Bo" with
    * a null last name gives "Bo ".
    */
   public final String getFullName() {
      StringBuilder builder = (new StringBuilder()).append("");
      String first = this.user.getFirstName();
      if (first == null) {
         first = "";
      }
      builder = builder.append(first).append(' ');
      String last = this.user.getLastName();
      if (last == null) {
         last = "";
      }
      return builder.append(last).toString();
   }

   public final String getFollowBtnText() {
      String text;
      // A followed user gets two leading spaces before the following text. Otherwise the
      // string_space format resource receives "+" and the follow text as its two arguments.
      if (this.user.isFollowed()) {
         text = "  " + this.context.getString(R.string.following);
      } else {
         Object[] args = new Object[]{"+", this.context.getString(R.string.follow)};
         text = String.format(this.context.getString(R.string.string_space), Arrays.copyOf(args, args.length));
      }

      return text;
   }

   public UserCardViewModel(User user, Context context) {
      super();
      this.user = user;
      this.context = context;
   }
}
