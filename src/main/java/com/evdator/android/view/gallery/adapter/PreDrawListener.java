/*
 * Links the view tree's pre-draw callback to MediaItemViewModel; MediaGreedoAdapter registers one
 * for each bound tile.
 */
package com.evdator.android.view.gallery.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.evdator.android.cache.MediaItemViewModel;

/**
 * Sets the view model's size on the first pre-draw pass, then unregisters itself.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ImageButton imageView;
    final MediaItemViewModel viewModel;

    PreDrawListener(ImageButton imageView, MediaItemViewModel viewModel) {
        this.imageView = imageView;
        this.viewModel = viewModel;
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener before setSize ensures later frames never call it again for this
        // view.
        this.imageView.getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) this);
        this.viewModel.setSize(1000, 1000);
        // Returning true lets the current frame go on to draw.
        return true;
    }
}
