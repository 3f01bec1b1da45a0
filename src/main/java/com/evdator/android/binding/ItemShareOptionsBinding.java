/*
 * Binds a share options sheet with a choose-option label row and a share row under a root
 * LinearLayout, and holds a MediaItemViewModel variable. No expression reads the variable, so no
 * view is updated from it and executeBindings only clears the dirty flags. The views are resolved
 * once in the constructor through the id table for outside code to use.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.evdator.android.R;
import com.evdator.android.binding.feed.MediaItemViewModel;

public class ItemShareOptionsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slots must match the casts in the constructor; slot 0 is the root.
        sViewsWithIds.put(R.id.layout_lable_choose_option, 1);
        sViewsWithIds.put(R.id.layout_share, 2);
    }
    // views
    public final LinearLayout labelChooseOptionLayout;
    public final LinearLayout shareLayout;
    private final LinearLayout rootLayout;
    // variables
    private MediaItemViewModel options;
    /**
     * Bits: 0x1 options changed as a whole, 0x2 full invalidation.
     */
    private long dirtyFlags = -1L;

    public ItemShareOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // The base class is told of one observable local field, slot 0.
        super(bindingComponent, root, 1);
        // 3 slots: the root and the two id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.labelChooseOptionLayout = (LinearLayout) bindings[1];
        this.shareLayout = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // BR id of the options variable
            case 22:
                // setVariable still reports true for id 22 so callers know the layout accepts it.
                setOptions((MediaItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    // the variable is not used by any expression, so it is only stored
    public void setOptions(MediaItemViewModel options) {
        this.options = options;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 records a full invalidation; there are no views for it to refresh.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private boolean onChangeOptions(MediaItemViewModel options, int fieldId) {
        switch(fieldId) {
            // Only a whole-object change (field id 0) sets bit 0x1; every other field id returns
            // false and leaves the flags unchanged.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOptions((MediaItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags under the lock is the whole rebind, since no view depends on
            // them.
            this.dirtyFlags = 0;
        }
    }
}
