/*
 * Binds one GalleryCardViewModel to a notification row: an image, a divider and three text views.
 * Change events from the item become dirty bits through onFieldChange and onChangeItem. setItem
 * registers the item, sets its bit and schedules a rebind. executeBindings takes a snapshot of the
 * bits and clears them under the lock, then re-reads and writes only the values whose masks match,
 * so a pass never touches views that are not dirty.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Dirty bits: 0x1 for a new item or field id 0, 0x2 to 0x20 for field ids 43, 82, 96, 97 and 64 in
 * that order, and 0x40 for a full rebind. The initial -1L sets them all.
 */
public class ItemNotificationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    public final android.widget.ImageView avatar;
    private final android.widget.TextView bodyText;
    public final android.view.View divider;
    private final android.widget.TextView nameText;
    public final android.widget.RelativeLayout root;
    private final android.widget.TextView timeText;
    private com.evdator.android.cache.GalleryCardViewModel item;
    // one bit per observed property; the highest bit requests a full rebind
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((com.evdator.android.cache.GalleryCardViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 sets 0x1, which every view mask includes, so it refreshes all five views.
     * Unrecognised ids return false without setting any bit.
     */
    private boolean onChangeItem(com.evdator.android.cache.GalleryCardViewModel item, int fieldId) {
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
        } else if (fieldId == 96) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 97) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 64) {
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
                setItem((com.evdator.android.cache.GalleryCardViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Registers before storing, so events from the new item reach onChangeItem. The rebind is
     * requested, not performed, in this method.
     */
    public void setItem(com.evdator.android.cache.GalleryCardViewModel item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Binding-tag slots: 0 root, 1 avatar, 2 divider, 3 nameText, 4 timeText, 5 bodyText. The
     * constructor ends with invalidateAll, so the first pass writes every view.
     */
    public ItemNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.avatar.setTag(null);
        this.bodyText = (android.widget.TextView) bindings[5];
        this.bodyText.setTag(null);
        this.divider = (android.view.View) bindings[2];
        this.divider.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[4];
        this.timeText.setTag(null);
        setRootTag(root);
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

    /**
     * Setting only 0x40 is enough for a full pass because each mask in executeBindings contains
     * 0x40.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clearing the field inside the same lock that copies it means bits set by concurrent
        // events afterwards survive until the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String image = null;
        // These defaults apply when the item is null: null text and image, and visibility 0, which
        // is View.VISIBLE.
        int dividerVisibility = 0;
        java.lang.String body = null;
        java.lang.String title = null;
        java.lang.String subtitle = null;
        com.evdator.android.cache.GalleryCardViewModel item = this.item;

        if ((dirtyFlags & 0x7fL) != 0) {


                // Each mask combines 0x40, 0x1 and one property bit; for example, 0x43 re-reads
                // getPreviewUrl after a full rebind, a new item or field id 43.
                if ((dirtyFlags & 0x43L) != 0) {
                    if (item != null) {
                        image = item.getPreviewUrl();
                    }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (item != null) {
                        body = item.getOwnerName();
                    }
                }
                if ((dirtyFlags & 0x45L) != 0) {
                    if (item != null) {
                        // The offset is passed as is to View.setVisibility below.
                        dividerVisibility = item.getOffset();
                    }
                }
                if ((dirtyFlags & 0x49L) != 0) {
                    if (item != null) {
                        title = item.getTitleInitial();
                    }
                }
                if ((dirtyFlags & 0x51L) != 0) {
                    if (item != null) {
                        subtitle = item.getMediaCountText();
                    }
                }
        }
        // The preview URL goes to the avatar through loadImage, the owner name to bodyText, and
        // the media count text to timeText.
        if ((dirtyFlags & 0x43L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadImage(this.avatar, image);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, body);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, title);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, subtitle);
        }
    }
}
