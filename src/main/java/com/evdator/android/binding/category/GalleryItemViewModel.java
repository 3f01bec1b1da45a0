/*
 * Turns one Gallery into display values for a bound list item: a cover thumbnail URL, the title
 * with its first letter in upper case, the owner's full name and a photo count with the right
 * plural form. Each getter reads the gallery at call time, and only the photo count needs the
 * stored context, to reach string resources.
 */
package com.evdator.android.binding.category;

import android.content.Context;
import android.databinding.BaseObservable;

import com.evdator.android.R;
import com.evdator.android.repository.data.Cover;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.util.AppUtils;

public final class GalleryItemViewModel extends BaseObservable {
    private Gallery gallery;
    private final Context context;

    public GalleryItemViewModel(Context context, Gallery galleries) {
        super();
        this.context = context;
        this.gallery = galleries;
    }

    public final String getCoverUrl() {
        String coverUrl;
        Cover coverMedia = this.gallery.getCoverMedia();
        // With no cover media the result is an empty string, which the image binders take as the
        // cue to show their fallback drawable.
        if (coverMedia != null) {
            coverUrl = AppUtils.Companion.thumbnailUrl(coverMedia.getId(), 500);
        } else {
            coverUrl = "";
        }

        return coverUrl;
    }

    public final int getSpanSize() {
        return 0;
    }

    /**
     * title must be non-null and non-empty, or charAt(0) throws. For example, "anna" becomes
     * "Anna", because only the first character is changed.
     */
    public final String getTitleInitial() {
        String title = gallery.getTitle();
        // Only the title's first character is replaced by its upper-case form
        return Character.toUpperCase(title.charAt(0)) + title.substring(1);
    }

    public final String getOwnerName() {
        String firstName = this.gallery.getUser().getFirstName();
        // A null name part becomes an empty string, so a user with only a last name still gets a
        // leading space. getUser() itself must not return null.
        if (firstName == null) {
            firstName = "";
        }
        String lastName = this.gallery.getUser().getLastName();
        if (lastName == null) {
            lastName = "";
        }

        return firstName + ' ' + lastName;
    }

    public final String getPhotoCountText() {
        Context context = this.context;
        int pluralsId = R.plurals.photos;
        // The media count is used twice, once to pick the plural form and once as the format
        // argument, so a count of 1 selects the singular text and fills in 1.
        Object[] args = new Object[]{Integer.valueOf(this.gallery.getMediaCount())};
        return context.getResources().getQuantityString(pluralsId, this.gallery.getMediaCount(), args);
    }
}
