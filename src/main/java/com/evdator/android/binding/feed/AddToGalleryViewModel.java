/*
 * Backs one row in a gallery picker: the title comes from the wrapped gallery, and a selection
 * flag sets the visibility value that the layout reads.
 */
package com.evdator.android.binding.feed;

import android.databinding.BaseObservable;
import android.view.View;

import com.evdator.android.repository.data.Gallery;

public final class AddToGalleryViewModel extends BaseObservable {
    private Gallery gallery;
    private int visibility;
    private String subtitle;

    public final void setSelected(boolean selected) {
        visibility = selected ? View.VISIBLE : View.INVISIBLE;
        // notifyChange makes every bound getter re-read, so the view picks up the new visibility.
        // INVISIBLE still keeps the view's space in the layout.
        notifyChange();
    }

    public final String getTitle() {
        return this.gallery.getTitle();
    }

    public final int getVisibility() {
        return this.visibility;
    }

    public AddToGalleryViewModel(Gallery addToGallery) {
        super();
        this.gallery = addToGallery;
        this.visibility = View.INVISIBLE;
        this.subtitle = "";
    }
}
