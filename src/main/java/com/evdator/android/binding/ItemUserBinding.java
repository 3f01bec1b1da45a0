/*
 * Binds a user list row to an observed FileSizeLabel: its label goes into a title text, its
 * formattedSize is passed to ImageBindingKt.loadImage for the avatar image, and its progress is
 * applied as the divider's visibility. setItem registers the item and marks it dirty, property
 * changes come in through onFieldChange as bits, and executeBindings reads and applies only the
 * values whose bits are set. There is no id table, so every view is located by its binding tag.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdator.android.binding2.ImageBindingKt;
import com.evdator.android.cache.FileSizeLabel;

public class ItemUserBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null id table: mapBindings finds all four views from their binding tags alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final RelativeLayout rootLayout;
    public final ImageView avatarImage;
    private final TextView titleText;
    public final View dividerView;
    // variables
    private FileSizeLabel item;
    /**
     * Bits: 0x1 item replaced or changed as a whole, 0x2 property 43, 0x4 property 82, 0x8
     * property 96, 0x10 full invalidation.
     */
    private long dirtyFlags = -1L;

    public ItemUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 4 slots: root at 0, avatar at 1, divider at 2, title at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        // Each bound view has its binding tag cleared once it has been resolved.
        this.avatarImage.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.dividerView = (View) bindings[2];
        this.dividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // BR id of the item variable
            case 22:
                setItem((FileSizeLabel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(FileSizeLabel item) {
        // Moves the change listener from the old item to the new one at local field 0.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) { dirtyFlags |= 0x1L; }
        notifyPropertyChanged(22);
        // Only schedules the rebind; views change when executeBindings runs.
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask below, so invalidation reapplies the title, image and
            // divider.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    // fieldId is the BR id of the changed property of the item
    private boolean onChangeItem(FileSizeLabel item, int fieldId) {
        switch(fieldId) {
            // A whole-object change uses the same bit as assigning a new item.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 43: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 82: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 96: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        // Other property ids return false and do not mark the binding dirty.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((FileSizeLabel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemProgress = 0;
        FileSizeLabel item = this.item;
        String itemLabel = null;
        String itemFormattedSize = null;

        // 0x1f covers all five bits, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x19 is 0x1, 0x8 and 0x10, tying the label to property 96.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (item != null) {
                        // read item.label
                        itemLabel = item.getLabel();
                    }
                }
                // 0x13 is 0x1, 0x2 and 0x10, tying formattedSize to property 43; a dirty value of
                // 0x4 gives 0x4 & 0x13 = 0, so the image is not reloaded.
                if ((dirtyFlags & 0x13L) != 0) {
                    if (item != null) {
                        // read item.formattedSize
                        itemFormattedSize = item.getFormattedSize();
                    }
                }
                // 0x15 is 0x1, 0x4 and 0x10, tying progress to property 82.
                if ((dirtyFlags & 0x15L) != 0) {
                    if (item != null) {
                        // read item.progress
                        itemProgress = item.getProgress();
                    }
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // With a null item a null string is passed here, and the divider later gets 0,
            // View.VISIBLE.
            ImageBindingKt.loadImage(this.avatarImage, itemFormattedSize);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemLabel);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.dividerView.setVisibility(itemProgress);
        }
    }
}
