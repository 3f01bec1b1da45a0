/*
 * Supplies a thumbnail URL for one media item. setSize must be called first, because before that
 * the height passed to the URL is 0.
 */
package com.evdator.android.cache;

import android.databinding.BaseObservable;

import com.evdator.android.repository.data.Media;
import com.evdator.android.util.AppUtils;

public final class MediaItemViewModel extends BaseObservable {
   private final Media media;
   private int thumbWidth;
   private int thumbHeight;

   /**
    * Halves both dimensions with integer division, so 1080 x 721 gives 540 x 360.
    */
   public final void setSize(int width, int height) {
      this.thumbWidth = width / 2;
      this.thumbHeight = height / 2;
   }

   public final String getThumbUrl() {
      // Only the halved height reaches the URL builder.
      return AppUtils.Companion.thumbnailUrl(media.getId(), thumbHeight);
   }

   public MediaItemViewModel(Media item) {
      super();
      this.media = item;
   }
}
