/*
 * Wraps one Media item for a data-bound grid. It derives a check icon and two visibilities from a
 * selected flag and a visible flag, and builds a thumbnail URL from the media id. setSelected and
 * setVisible change those flags and notify bound views by generated property ids, so the bindings
 * re-read the getters. New items start visible and unselected.
 */
package com.evdator.android.mission.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

import com.evdator.android.R;
import com.evdator.android.repository.data.Media;
import com.evdator.android.util.AppUtils;

public final class MediaItemViewModel extends BaseObservable
{
    private Context context;
    private Media media;
    private boolean selected;
    private boolean visible;

    public MediaItemViewModel(final Media media, final Context context) {
        this.media = media;
        this.context = context;
        this.visible = true;
    }

    /**
     * Loads one of two drawables from the stored context on each call, so the icon always follows
     * the current selected flag.
     */
    public final Drawable getCheckIcon() {
        Drawable drawable;
        if (this.selected) {
            drawable = this.context.getDrawable(R.drawable.ic_check_circle_black_24dp);
        }
        else {
            drawable = this.context.getDrawable(R.drawable.ic_radio_button_unchecked_black_24dp);
        }
        return drawable;
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE, so the check shows only while the item is selected.
     */
    public final int getCheckVisibility() {
        if (this.selected) {
            return 0;
        }
        return 8;
    }

    public final int getContainerVisibility() {
        if (this.visible) {
            return 0;
        }
        return 8;
    }

    public final String getImageUrl() {
        // A zero width or height gives an empty URL instead of a thumbnail. For example, width 0
        // and height 300 returns "".
        if (this.media.getWidth() == 0 || this.media.getHeight() == 0) {
            return "";
        }
        return AppUtils.Companion.thumbnailUrl(this.media.getId(), 500);
    }

    public final void setSelected(final boolean selected) {
        this.selected = selected;
        // Two property ids are notified so that every binding that reads the selection flag
        // refreshes.
        this.notifyPropertyChanged(82);
        this.notifyPropertyChanged(14);
    }

    public final void setVisible(final boolean visible) {
        this.visible = visible;
        this.notifyPropertyChanged(83);
    }
}
