/*
 * Binds one GalleryItemViewModel to a row with an image, a divider and three text views. setItem
 * and onChangeItem only record dirty bits and ask for a rebind. executeBindings later takes a
 * snapshot of those bits and clears them, re-reads only the properties whose bits are set, and
 * writes only the matching views. After construction, every access to dirtyFlags is inside
 * synchronized (this), so an event that arrives during a pass stays in the field for the next
 * pass.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Dirty bits: 0x1 marks a new or wholly changed item, 0x2 to 0x20 mark one item property each, and
 * 0x40 marks a full rebind. The initial -1L sets all of them, so hasPendingBindings is true from
 * the start.
 */
public class ItemActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    public final android.widget.ImageView icon;
    private final android.widget.TextView titleText;
    public final android.view.View divider;
    public final android.widget.RelativeLayout root;
    private final android.widget.TextView subtitleText;
    private final android.widget.TextView timeText;
    private com.evdator.android.binding.category.GalleryItemViewModel item;
    // one bit per observed property; the highest bit requests a full rebind
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((com.evdator.android.binding.category.GalleryItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(com.evdator.android.binding.category.GalleryItemViewModel item, int fieldId) {
        // Field id 0 sets the same bit as setItem, and 0x1 is in every view mask, so this event
        // refreshes all five views. An unknown id returns false, which reports the change as not
        // affecting this layout.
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
                setItem((com.evdator.android.binding.category.GalleryItemViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Registers the item under slot 0 before storing it, so the item's property events reach
     * onChangeItem through onFieldChange. The rebind is only scheduled here, not run.
     */
    public void setItem(com.evdator.android.binding.category.GalleryItemViewModel item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * The 1 passed to super is the single observed slot that setItem uses. mapBindings returns six
     * views indexed by binding tag: 0 is the root, 1 the icon, 2 the divider, and 3 to 5 the text
     * views.
     */
    public ItemActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[4];
        this.timeText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[5];
        this.subtitleText.setTag(null);
        this.divider = (android.view.View) bindings[2];
        this.divider.setTag(null);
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults stay when the item is null: null for the strings and the image, and
        // visibility 0, which is View.VISIBLE.
        java.lang.String image = null;
        int dividerVisibility = 0;
        java.lang.String title = null;
        java.lang.String text = null;
        java.lang.String subtitle = null;
        com.evdator.android.binding.category.GalleryItemViewModel item = this.item;

        if ((dirtyFlags & 0x7fL) != 0) {


                // Each mask is 0x40 | 0x1 | one property bit. For example, 0x49 re-reads the title
                // on a full rebind, on a new item, or after field id 96.
                if ((dirtyFlags & 0x43L) != 0) {
                    if (item != null) {
                        image = item.getCoverUrl();
                    }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (item != null) {
                        text = item.getOwnerName();
                    }
                }
                if ((dirtyFlags & 0x45L) != 0) {
                    if (item != null) {
                        // The span size is passed unchanged to View.setVisibility below.
                        dividerVisibility = item.getSpanSize();
                    }
                }
                if ((dirtyFlags & 0x49L) != 0) {
                    if (item != null) {
                        title = item.getTitleInitial();
                    }
                }
                if ((dirtyFlags & 0x51L) != 0) {
                    if (item != null) {
                        subtitle = item.getPhotoCountText();
                    }
                }
        }
        // The write phase reuses the read masks, so each view receives exactly the value read in
        // this pass. The photo count text goes to timeText and the owner name to subtitleText.
        if ((dirtyFlags & 0x43L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadImage(this.icon, image);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, subtitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, text);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.divider.setVisibility(dividerVisibility);
        }
    }
}
