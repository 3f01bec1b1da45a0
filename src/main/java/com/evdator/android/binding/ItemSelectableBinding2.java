/*
 * Maps four views of a selectable item layout and exposes three of them, with no variables or
 * observed fields to bind. The constructor resolves the views, and invalidateAll sets the single
 * dirty bit and schedules a rebind. executeBindings only clears that bit, so hasPendingBindings
 * turns false after the first pass and no view is ever written.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.evdator.android.R;

public class ItemSelectableBinding2 extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Resource ids mapped to slots 1 to 3 of the array returned by mapBindings. Slot 0 is the
     * layout root.
     */
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.container, 1);
        viewsWithIds.put(R.id.text_view, 2);
        viewsWithIds.put(R.id.select_tick_imageview, 3);
    }

    public final android.support.constraint.ConstraintLayout root;
    private final android.widget.FrameLayout container;
    public final android.support.v7.widget.AppCompatImageView selectTick;
    public final android.support.v7.widget.AppCompatTextView textView;
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed slots, every change event returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and returns true without storing anything.
        switch (variableId) {
        }
        return true;
    }


    public ItemSelectableBinding2(DataBindingComponent bindingComponent, View root) {
        // The 0 passed to super means no observed fields. The root field takes slot 1, the view
        // mapped from R.id.container, while the container field takes slot 0 and has its tag
        // cleared.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.root = (android.support.constraint.ConstraintLayout) bindings[1];
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.selectTick = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.textView = (android.support.v7.widget.AppCompatTextView) bindings[2];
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
            // 0x1 is the only flag here, and executeBindings zeroes it without writing anything.
            dirtyFlags = 0x1L;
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
        // this layout has no bound expressions
    }
}
