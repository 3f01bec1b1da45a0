/*
 * Binds one MediaItemViewModel to a four-view layout: a root container, a thumbnail image, an
 * indicator view and a badge image. Changes are tracked as bits in dirtyFlags. setItem, property
 * changes routed through onFieldChange to onChangeItem, and invalidateAll each set bits and
 * request a rebind. executeBindings later takes and clears the bits and updates only the views
 * whose mask matches. Bit 1 is the whole item, 2 the image URL, 4 the check visibility, 8 the
 * badge icon, 16 the container visibility and 32 a full refresh.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdator.android.binding2.ImageBindingKt;
import com.evdator.android.mission.viewmodel.MediaItemViewModel;

public class ItemImageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView badge;
    public final View indicator;
    public final ImageView thumbnail;
    private MediaItemViewModel item;
    private final FrameLayout container;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 32 before
     * any binding runs.
     */
    private long dirtyFlags = -1L;

    public ItemImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The four views come back by index: 0 is the root container, 1 the thumbnail, 2 the
        // indicator and 3 the badge.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.thumbnail = (ImageView) bindings[1];
        this.thumbnail.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.badge = (ImageView) bindings[3];
        this.badge.setTag(null);
        this.indicator = (View) bindings[2];
        this.indicator.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    // Maps the item's property ids to the dirty flags read in executeBindings()
    private boolean onChangeItem(MediaItemViewModel item, int fieldId) {
        // Returns true only for the five known property ids, which tells the framework a rebind is
        // needed; any other id returns false and sets no bit.
        if (fieldId == 0) {
            // whole item
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 43) {
            // image url
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 82) {
            // check visibility
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 14) {
            // badge icon
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 83) {
            // container visibility
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    public void setItem(MediaItemViewModel Item) {
        // Registers a change listener on the new item under local field 0, which is what routes
        // its property changes to onFieldChange case 0 and so to onChangeItem.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // property id of the item variable
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // variable id of the item
        if (22 == variableId) {
            // The cast throws ClassCastException if an object other than a MediaItemViewModel
            // arrives under id 22.
            setItem((MediaItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((MediaItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives while the views
        // are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A null item leaves the defaults: no image URL, no drawable, and visibility 0, which is
        // View.VISIBLE.
        MediaItemViewModel item = this.item;
        Drawable badgeIconValue = null;
        String imageUrlValue = null;
        int containerVisibilityValue = 0;
        int checkVisibilityValue = 0;

        // 63 covers all six bits; each mask below is its view's own bit plus 1 (new item) plus 32
        // (full refresh). Example: only the image URL changed, so flags = 2. Then 2 & 35 is
        // nonzero and the thumbnail reloads, while 2 & 41, 2 & 37 and 2 & 49 are zero, so the
        // badge and indicator stay as they are.
        if ((dirtyFlags & 63L) != 0) {

            if (((dirtyFlags & 35L) != 0)) {

                    if (item != null) {
                        // read itemImageUrl
                        imageUrlValue = item.getImageUrl();
                    }
            }
            if (((dirtyFlags & 41L) != 0)) {

                    if (item != null) {
                        // read itemBadgeIcon
                        badgeIconValue = item.getCheckIcon();
                    }
            }
            if (((dirtyFlags & 37L) != 0)) {

                    if (item != null) {
                        // read itemCheckVisibility
                        checkVisibilityValue = item.getCheckVisibility();
                    }
            }
            if (((dirtyFlags & 49L) != 0)) {

                    if (item != null) {
                        // read itemContainerVisibility
                        containerVisibilityValue = item.getContainerVisibility();
                    }
            }
        }
        if ((dirtyFlags & 35L) != 0) {

            ImageBindingKt.loadImage(this.thumbnail, imageUrlValue);
        }
        if ((dirtyFlags & 41L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.badge, badgeIconValue);
        }
        if ((dirtyFlags & 49L) != 0) {

            // The container-visibility value is applied to the badge view here, not to the
            // container.
            this.badge.setVisibility(containerVisibilityValue);
        }
        if ((dirtyFlags & 37L) != 0) {

            this.indicator.setVisibility(checkVisibilityValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Because 32 is in every mask, the next executeBindings runs
            // all four view updates whatever bits were pending.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }
}
