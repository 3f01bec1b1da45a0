/*
 * Finds a root LinearLayout and a RecyclerView and exposes the list as a public field. No
 * variables or observed fields exist, so the one dirty bit only records the initial invalidation
 * and executeBindings just clears it.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.evdator.android.R;

public class RecyclerListBinding extends ViewDataBinding  {

    @SuppressWarnings("unused")
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The list is looked up by id into slot 1, and slot 0 is the root.
        sViewsWithIds.put(R.id.recycle_view_list_container, 1);
    }
    private long mDirtyFlags = -1L;

    public RecyclerListBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that no local fields are observed.
        super(bindingComponent, root, 0);
        // Two slots: the root and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class uses and stands for full invalidation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without storing anything.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bit is all a pass does, after which hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
}
