/*
 * Binds a list screen layout to typed fields: an empty-state view, a progress bar, a swipe-refresh
 * container and a recycler view under a root RelativeLayout. No variables are declared, so nothing
 * is observed. Views are located once in the constructor through the id table, and the dirty flags
 * exist only to satisfy the binding contract. executeBindings clears the pending state and touches
 * no view.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evdator.android.R;

public class FragmentRecyclerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The numbers are array slots from mapBindings, and the constructor casts must use the
        // same ones; adding a view means adding an entry here and raising the size passed to
        // mapBindings.
        sViewsWithIds.put(R.id.emptyStateReview, 1);
        sViewsWithIds.put(R.id.progressbar_cyclic, 2);
        sViewsWithIds.put(R.id.swipeLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    /**
     * All bits set at first, so a check made before invalidateAll runs still sees pending work.
     */
    private long dirtyFlags = -1L;
    // views
    public final View emptyStateReview;
    private final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeLayout;

    public FragmentRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers the root in slot 0 plus the four ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Kept as a plain View, so the layout may use any widget type for the empty state.
        this.emptyStateReview = (View) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the root's plain tag before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.recyclerView = (RecyclerView) bindings[4];
        this.swipeLayout = (SwipeRefreshLayout) bindings[3];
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

    // this layout declares no variables, every id is accepted
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this layout uses; it just marks that one rebind is owed.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapped out under the lock so hasPendingBindings turns false once this runs; there
            // is no view work after it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
