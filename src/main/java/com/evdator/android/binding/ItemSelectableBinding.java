/*
 * Binds a selectable sales row to an observed SalesViewModel2, putting three of its text values
 * into three text views and its visibility onto an option layout. setItem registers the model and
 * marks it dirty, onChangeItem turns each known property id into its own bit, and executeBindings
 * uses masks over those bits so each view is refreshed only when its own value or the whole item
 * changed. The container and selection tick are found by id and left for outside code.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.evdator.android.R;
import com.evdator.android.binding.sales.SalesViewModel2;

public class ItemSelectableBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the two views without expressions are looked up by id; slots 1 to 4 come from
        // binding tags.
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.select_tick_imageview, 6);
    }
    // views
    public final ConstraintLayout container;
    public final LinearLayout optionLayout;
    public final AppCompatTextView captionText;
    private final LinearLayout rootLayout;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView actionText;
    public final AppCompatImageView selectTickImageview;
    // variables
    private SalesViewModel2 item;
    /**
     * Bits: 0x1 item replaced or changed as a whole, 0x2 property 23, 0x4 property 24, 0x8
     * property 60, 0x10 property 68, 0x20 full invalidation.
     */
    private long dirtyFlags = -1L;

    public ItemSelectableBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, used for the item.
        super(bindingComponent, root, 1);
        // 7 slots: root, four bound views and the two id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.container = (ConstraintLayout) bindings[5];
        this.optionLayout = (LinearLayout) bindings[1];
        this.optionLayout.setTag(null);
        this.captionText = (AppCompatTextView) bindings[2];
        this.captionText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (AppCompatTextView) bindings[3];
        this.subtitleText.setTag(null);
        this.actionText = (AppCompatTextView) bindings[4];
        this.actionText.setTag(null);
        this.selectTickImageview = (AppCompatImageView) bindings[6];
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
                setItem((SalesViewModel2) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(SalesViewModel2 item) {
        // Moves the listener to the new item; passing null only removes the old registration.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) { dirtyFlags |= 0x1L; }
        // Notifies observers of this binding that variable 22 now holds a different item.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 sits in every view mask below, so a full invalidation refreshes all four views.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    // fieldId is the BR id of the changed property of the item
    private boolean onChangeItem(SalesViewModel2 item, int fieldId) {
        switch(fieldId) {
            // Field id 0 means the item changed as a whole and shares the bit a new item sets.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 23: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 24: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 60: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 68: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        // Ids not listed return false, so the binding stays clean and no rebind is asked for.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((SalesViewModel2) object, fieldId);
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
        String itemLicensedPhotosText = null;
        String itemOrderNumberText = null;
        String itemPurchasedDateText = null;
        SalesViewModel2 item = this.item;
        int itemDisplayMode = 0;

        // 0x3f covers all six bits, so any pending change enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {
                // 0x31 is 0x1, 0x10 and 0x20, tying licensedPhotosText to property 68.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (item != null) {
                        // read item.licensedPhotosText
                        itemLicensedPhotosText = item.getLicensedPhotosText();
                    }
                }
                // 0x29 is 0x1, 0x8 and 0x20, tying orderNumberText to property 60.
                if ((dirtyFlags & 0x29L) != 0) {
                    if (item != null) {
                        // read item.orderNumberText
                        itemOrderNumberText = item.getOrderNumberText();
                    }
                }
                // 0x25 is 0x1, 0x4 and 0x20, tying purchasedDateText to property 24.
                if ((dirtyFlags & 0x25L) != 0) {
                    if (item != null) {
                        // read item.purchasedDateText
                        itemPurchasedDateText = item.getPurchasedDateText();
                    }
                }
                // 0x23 is 0x1, 0x2 and 0x20, tying visibility to property 23; if only property 60
                // changed, dirty is 0x8 and 0x8 & 0x23 = 0, so this read and the visibility update
                // are skipped.
                if ((dirtyFlags & 0x23L) != 0) {
                    if (item != null) {
                        // read item.visibility
                        itemDisplayMode = item.getVisibility();
                    }
                }
        }
        // The write checks the same mask as the read, so a view is never set from a default that
        // was not refreshed; a null item gives 0, View.VISIBLE, and null texts.
        if ((dirtyFlags & 0x23L) != 0) {
            this.optionLayout.setVisibility(itemDisplayMode);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The caption shows the purchased date, the subtitle the order number and the action
            // text the licensed photos count text.
            TextViewBindingAdapter.setText(this.captionText, itemPurchasedDateText);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, itemOrderNumberText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, itemLicensedPhotosText);
        }
    }
}
