/*
 * Turns one Gallery into display strings for a card layout: a cover thumbnail URL, a capitalized
 * title, the owner's full name and a pluralized photo count. Each getter reads the wrapped gallery
 * when it is called, so nothing is cached. The Context is used only to reach plural resources.
 */
package com.evdator.android.cache;

import android.content.Context;
import android.databinding.BaseObservable;

import com.evdator.android.R;
import com.evdator.android.repository.data.Cover;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.util.AppUtils;

public final class GalleryCardViewModel extends BaseObservable {
   private Gallery galleries;
   private final Context context;

   /**
    * Builds the URL from the cover media's id at size 500. A gallery without cover media yields an
    * empty string, not null.
    */
   public final String getPreviewUrl() {
      Cover cover = this.galleries.getCoverMedia();
      if (cover != null) {
         int id = cover.getId();
         return AppUtils.Companion.thumbnailUrl(id, 500);
      } else {
         return "";
      }
   }

   public final int getOffset() {
      return 0;
   }

   public final String getTitleInitial() {
      // upper-case the first letter of the title
      String title = this.galleries.getTitle();
      // Expects a non-empty title, because charAt(0) is read first; for "sunset" the result is
      // "Sunset".
      return Character.toUpperCase(title.charAt(0)) + title.substring(1);
   }

   /**
    * A missing first or last name becomes empty, but the separating space is always kept, so a
    * first name of "Ann" with no last name gives "Ann ".
    */
   public final String getOwnerName() {
      StringBuilder builder = (new StringBuilder()).append("");
      String first = this.galleries.getUser().getFirstName();
      if (first == null) {
         first = "";
      }
      builder = builder.append(first).append(' ');
      String last = this.galleries.getUser().getLastName();
      if (last == null) {
         last = "";
      }
      return builder.append(last).toString();
   }

   public final String getMediaCountText() {
      // The media count is passed twice: once to pick the plural form and once as the format
      // argument, so a count of 1 selects the singular form and fills in 1.
      String quantityString = this.context.getResources().getQuantityString(R.plurals.photos, this.galleries.getMediaCount(), Integer.valueOf(this.galleries.getMediaCount()));
      return quantityString;
   }

   public GalleryCardViewModel(Context context, Gallery galleries) {
      super();
      this.context = context;
      this.galleries = galleries;
   }
}
