/*
 * Turns one Gallery into display strings for a tile layout: the cover thumbnail, the owner's
 * avatar, a capitalized title and the owner's name. Every getter reads the wrapped gallery and its
 * user at call time. The gallery must have a non-null user, since the avatar and name getters
 * dereference it directly.
 */
package com.evdator.android.cache;

import android.content.Context;
import android.databinding.BaseObservable;

import com.evdator.android.repository.data.Cover;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.util.AppUtils;

public final class GalleryTileViewModel extends BaseObservable {
   private Gallery gallery;
   private final Context context;


   /**
    * Requests a thumbnail of size 500 for the cover media's id. It returns an empty string when
    * the gallery has no cover.
    */
   public final String getCoverUrl() {
      Cover cover = this.gallery.getCoverMedia();
      if (cover != null) {
         int id = cover.getId();
         return AppUtils.Companion.thumbnailUrl(id, 500);
      } else {
         return "";
      }
   }

   /**
    * Tries three sources in order. First a profile image handle turned into a thumbnail at size
    * 120, then a photo URL built from the username, and finally an empty string when both are
    * null.
    */
   public final String getOwnerAvatarUrl() {
      String profileImage = this.gallery.getUser().getProfileImage();
      if (profileImage != null) {
         return AppUtils.Companion.handleThumbnailUrl(profileImage, 120);
      }
      String userName = this.gallery.getUser().getUsername();
      if (userName != null) {
         return AppUtils.Companion.facebookPhotoUrl(userName);
      }
      return "";
   }

   public final int getOffset() {
      return 0;
   }

   public final String getTitleInitial() {
      // upper-case the first letter of the title
      String title = this.gallery.getTitle();
      // Needs a non-empty title; "beach day" becomes "Beach day", and the rest of the text is left
      // as is.
      return Character.toUpperCase(title.charAt(0)) + title.substring(1);
   }

   /**
    * Null name parts become empty around a fixed space, so a user with no names at all yields a
    * single space.
    */
   public final String getOwnerName() {
      StringBuilder builder = (new StringBuilder()).append("");
      String first = this.gallery.getUser().getFirstName();
      if (first == null) {
         first = "";
      }
      builder = builder.append(first).append(' ');
      String last = this.gallery.getUser().getLastName();
      if (last == null) {
         last = "";
      }
      return builder.append(last).toString();
   }

   public GalleryTileViewModel(Context context, Gallery galleries) {
      super();
      this.context = context;
      this.gallery = galleries;
   }
}
