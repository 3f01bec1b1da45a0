/*
 * Binds one GalleryTileViewModel to a feed row with a thumbnail, a round avatar, a divider and two
 * text views. Property events become dirty bits in onChangeItem, and setItem adds the item bit and
 * schedules a rebind. executeBindings reads a property only when its bit or a broader bit is set,
 * and then writes that property's view. Because the read and write phases use the same masks, a
 * view that is not dirty keeps its current content.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Dirty bits: 0x1 for a new item or field id 0, 0x2 to 0x20 for field ids 43, 82, 5, 96 and 97 in
 * that order, and 0x40 for a full rebind.
 */
public class ItemFeedBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    private final android.widget.TextView infoText;
    public final android.widget.RelativeLayout root;
    public final android.view.View divider;
    private final android.widget.TextView nameText;
    public final android.widget.ImageView thumbnail;
    private com.evdator.android.cache.GalleryTileViewModel item;
    // one bit per observed property; the highest bit requests a full rebind
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((com.evdator.android.cache.GalleryTileViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Each recognised id ORs in its bit under the lock and returns true. Any other id returns
     * false and leaves the flags unchanged.
     */
    private boolean onChangeItem(com.evdator.android.cache.GalleryTileViewModel item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 82) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 96) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 97) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 22 is the id of the bound item variable
            case 22:
                setItem((com.evdator.android.cache.GalleryTileViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * updateRegistration(0, item) moves slot 0 to the new item, so that onFieldChange with local
     * id 0 routes this item's events to onChangeItem. The bit 0x1 then forces every value to be
     * read again from the new item.
     */
    public void setItem(com.evdator.android.cache.GalleryTileViewModel item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * mapBindings returns views indexed by binding tag: 0 root, 1 thumbnail, 2 divider, 3 avatar,
     * 4 nameText, 5 infoText. The single observed slot matches the 1 passed to super.
     */
    public ItemFeedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.avatar.setTag(null);
        this.infoText = (android.widget.TextView) bindings[5];
        this.infoText.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.divider = (android.view.View) bindings[2];
        this.divider.setTag(null);
        this.nameText = (android.widget.TextView) bindings[4];
        this.nameText.setTag(null);
        this.thumbnail = (android.widget.ImageView) bindings[1];
        this.thumbnail.setTag(null);
        setRootTag(root);
        // Replaces the initial -1L with 0x40 alone, which every mask includes, so the first pass
        // fills all five views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The snapshot and the clear happen under one lock, so a bit set by a later event is kept
        // for the following pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String imageAvatar = null;
        java.lang.String image = null;
        int dividerVisibility = 0;
        java.lang.String name = null;
        java.lang.String info = null;
        com.evdator.android.cache.GalleryTileViewModel item = this.item;

        // 0x7f covers every bit in use, so this check passes whenever any flag was set.
        if ((dirtyFlags & 0x7fL) != 0) {


                if ((dirtyFlags & 0x49L) != 0) {
                    if (item != null) {
                        imageAvatar = item.getOwnerAvatarUrl();
                    }
                }
                if ((dirtyFlags & 0x43L) != 0) {
                    if (item != null) {
                        image = item.getCoverUrl();
                    }
                }
                if ((dirtyFlags & 0x51L) != 0) {
                    if (item != null) {
                        name = item.getTitleInitial();
                    }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (item != null) {
                        info = item.getOwnerName();
                    }
                }
                if ((dirtyFlags & 0x45L) != 0) {
                    if (item != null) {
                        // The offset becomes the divider visibility unchanged; with a null item it
                        // stays 0, which is View.VISIBLE.
                        dividerVisibility = item.getOffset();
                    }
                }
        }
        // The avatar goes through loadProfileImage and the thumbnail through loadImage. The title
        // initial is written to nameText and the owner name to infoText.
        if ((dirtyFlags & 0x49L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadProfileImage(this.avatar, imageAvatar);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, info);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadImage(this.thumbnail, image);
        }
    }
}
