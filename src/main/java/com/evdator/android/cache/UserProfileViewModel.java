/*
 * Drives a user profile screen through data binding. It formats the user's images, names, stats
 * counts and membership label, and starts FollowActivity or ImageViewActivity on taps. Getters
 * tolerate a null user or null stats by falling back to empty strings, zero counts or default
 * labels. setUser and setFollowed both end with notifyChange, so every bound value is re-read
 * after the user is replaced or the follow state changes locally. Activities are launched from the
 * stored Context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.evdator.android.cache;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.text.TextUtils;

import com.evdator.android.R;
import com.evdator.android.network.UserSession;
import com.evdator.android.repository.data.Stats;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.AppUtils;
import com.evdator.android.util.type.MembershipLevel;
import com.evdator.android.view.mediadetail.ImageViewActivity;
import com.evdator.android.view.profile.FollowActivity;

import java.io.Serializable;
import java.util.Arrays;

public final class UserProfileViewModel extends BaseObservable {
   private User user;
   private final Context context;

   public final void setUser(User data) {
      this.user = data;
      this.notifyChange();
   }

   /**
    * Sets the follow flag and moves the follower count by one locally, with no server round trip
    * here. Following at 4 followers stores 5, and unfollowing at 0 computes -1, which is clamped
    * to 0. Without stats the new count is computed but never stored.
    */
   public final void setFollowed(boolean followed) {
      User current = this.user;
      if (current != null) {
         current.setFollowed(followed);
      }

      if (followed) {
         int count = 0;
         current = this.user;
         if (current != null) {
            Stats stats = current.getStats();
            if (stats != null) {
               count = stats.getFollowerCount();
            }
         }
         count++;
         current = this.user;
         if (current != null) {
            Stats stats = current.getStats();
            if (stats != null) {
               stats.setFollowerCount(count);
            }
         }
      } else {
         current = this.user;
         Stats stats;
         int count = (current != null && (stats = current.getStats()) != null) ? stats.getFollowerCount() : 0;
         // never drop below zero
         int decreased = --count < 0 ? 0 : count;
         current = this.user;
         if (current != null) {
            Stats target = current.getStats();
            if (target != null) {
               target.setFollowerCount(decreased);
            }
         }
      }
      this.notifyChange();
   }

   public final String getAvatarUrl() {
      User current = this.user;
      if (current != null) {
         String profileImage = current.getProfileImage();
         if (profileImage != null) {
            return AppUtils.Companion.handleThumbnailUrl(profileImage, 120);
         }
      }
      current = this.user;
      if (current != null) {
         String username = current.getUsername();
         if (username != null) {
            return AppUtils.Companion.facebookPhotoUrl(username);
         }
      }
      return "";
   }

   /**
    * Returns the cover as a 500-size thumbnail, or an empty string when there is no user or no
    * cover.
    */
   public final String getCoverUrl() {
      User current = this.user;
      if (current != null) {
         String coverImage = current.getCoverImage();
         if (coverImage != null) {
            return AppUtils.Companion.handleThumbnailUrl(coverImage, 500);
         }
      }
      return "";
   }

   /**
    * Chooses the plural form from the follower count but passes no format argument. The number
    * itself comes from getFollowersCount, so layouts bind both.
    */
   public final String getFollowersText() {
      Stats stats;
      User current = this.user;
      int followers = (current != null && (stats = current.getStats()) != null) ? stats.getFollowerCount() : 0;
      String text = this.context.getResources().getQuantityString(R.plurals.followers, followers);
      return text;
   }

   /**
    * Reports "0" when the user or stats are missing.
    */
   public final String getFollowersCount() {
      Stats stats;
      User current = this.user;
      int followers = (current != null && (stats = current.getStats()) != null) ? stats.getFollowerCount() : 0;
      return String.valueOf(followers);
   }

   /**
    * Uses the following count only to pick the plural wording; getFollowingsCount supplies the
    * digits.
    */
   public final String getFollowingsText() {
      Stats stats;
      User current = this.user;
      int followingCount = (current != null && (stats = current.getStats()) != null) ? stats.getFollowingCount() : 0;
      String text = this.context.getResources().getQuantityString(R.plurals.followings, followingCount);
      return text;
   }

   public final String getFollowingsCount() {
      Stats stats;
      User current = this.user;
      int followingCount = (current != null && (stats = current.getStats()) != null) ? stats.getFollowingCount() : 0;
      return String.valueOf(followingCount);
   }

   /**
    * A null user or null names still produce the separating space, so the worst case is " ".
    */
   public final String getFullName() {
      StringBuilder builder = (new StringBuilder()).append("");
      User current = this.user;
      String first;
      if (current == null || (first = current.getFirstName()) == null) {
         first = "";
      }
      builder = builder.append(first).append(' ');
      current = this.user;
      String last;
      if (current == null || (last = current.getLastName()) == null) {
         last = "";
      }
      return builder.append(last).toString();
   }

   /**
    * TextUtils.equals is null-safe, so a null user or null ambassadorship fails both checks and
    * the default pixerfer label is returned.
    */
   public final String getAmbassadorship() {
      User current = this.user;
      String label;
      if (TextUtils.equals(current != null ? current.getAmbassadorship() : null, MembershipLevel.Pro.getValue())) {
         label = this.context.getString(R.string.ambassador_pro);
      } else {
         current = this.user;
         if (TextUtils.equals(current != null ? current.getAmbassadorship() : null, MembershipLevel.Maestro.getValue())) {
            label = this.context.getString(R.string.ambassador_maestro);
         } else {
            label = this.context.getString(R.string.pixerfer);
         }
      }
      return label;
   }

   public final int getLocationVis() {
      User current = this.user;
      // View.GONE without a location, View.VISIBLE otherwise
      if ((current != null ? current.getLocation() : null) == null) {
         return 8;
      }
      return 0;
   }

   /**
    * Returns an empty string when no location is set, while getLocationVis hides the view in that
    * case.
    */
   public final String getLocation() {
      User current = this.user;
      if (current != null) {
         String location = current.getLocation();
         if (location != null) {
            return location;
         }
      }
      return "";
   }

   public final String getBio() {
      User current = this.user;
      if (current != null) {
         String bio = current.getBio();
         if (bio != null) {
            return bio;
         }
      }
      return "";
   }

   /**
    * Passes userId as a boxed Integer, which is null when no user is set. isFollowing is false
    * here, and openFollowings differs only by sending true.
    */
   public final void openFollowers() {
      Intent intent = new Intent(this.context, FollowActivity.class);
      User current = this.user;

      intent.putExtra("userId", (Serializable)(current != null ? Integer.valueOf(current.getId()) : null));
      intent.putExtra("isFollowing", false);
      // FLAG_ACTIVITY_NEW_TASK
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      this.context.startActivity(intent);
   }

   public final void openFollowings() {
      Intent intent = new Intent(this.context, FollowActivity.class);
      User current = this.user;

      intent.putExtra("userId", (Serializable)(current != null ? Integer.valueOf(current.getId()) : null));
      intent.putExtra("isFollowing", true);
      // FLAG_ACTIVITY_NEW_TASK
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      this.context.startActivity(intent);
   }

   /**
    * Has three cases: the logged-in user's own profile shows edit_profile, and a followed user
    * shows following. Anyone else, including a null user, gets the string_space format filled with
    * "+" and the follow text.
    */
   public final String getActionLabel() {
      String label;
      int userId = UserSession.Companion.getLoggedInUserId(this.context);
      User current = this.user;
      if (current != null && current.getId() == userId) {
         label = this.context.getString(R.string.edit_profile);
      } else {
         current = this.user;
         if (current != null && current.isFollowed()) {
            label = this.context.getString(R.string.following);
         } else {
            Object[] args = new Object[]{"+", this.context.getString(R.string.follow)};
            label = String.format(this.context.getString(R.string.string_space), Arrays.copyOf(args, args.length));
         }
      }
      return label;
   }

   /**
    * Passes the media count both as the plural selector and as the format argument, so 3 selects
    * the plural form and shows 3.
    */
   public final String getPhotosText() {
      Stats stats;
      User current = this.user;
      int mediaCount = (current != null && (stats = current.getStats()) != null) ? stats.getMediaCount() : 0;
      String text = this.context.getResources().getQuantityString(R.plurals.photos, mediaCount, Integer.valueOf(mediaCount));
      return text;
   }

   /**
    * The first block opens the stored image by its handle. The second runs only when no handle
    * exists and opens the username-based image, so at most one activity starts per call.
    */
   public final void openProfileImage() {
      User current = this.user;
      if (current != null) {
         String profileImage = current.getProfileImage();
         if (profileImage != null) {
            Intent intent = new Intent(this.context, ImageViewActivity.class);
            intent.putExtra("imageHandle", profileImage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
         }
      }

      // without a profile image, show the avatar generated from the username
      current = this.user;
      if ((current != null ? current.getProfileImage() : null) == null) {
         current = this.user;
         if (current != null) {
            String username = current.getUsername();
            if (username != null) {
               Intent intent = new Intent(this.context, ImageViewActivity.class);
               intent.putExtra("username", username);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               this.context.startActivity(intent);
            }
         }
      }

   }

   /**
    * Opens the cover by its handle and does nothing when there is no user or no cover image.
    */
   public final void openCoverImage() {
      User current = this.user;
      if (current != null) {
         String coverImage = current.getCoverImage();
         if (coverImage != null) {
            Intent intent = new Intent(this.context, ImageViewActivity.class);
            intent.putExtra("imageHandle", coverImage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
         }
      }
   }

   /**
    * The user stays null until setUser is called, and the getters return their fallbacks until
    * then.
    */
   public UserProfileViewModel(Context context) {
      super();
      this.context = context;
   }
}
