/*
 * Holds the views of a list screen: an empty-state view, a progress bar, a swipe-to-refresh
 * container and a RecyclerView, with no variables or observed objects bound to them. dirtyFlags
 * only records whether the first pass has happened. invalidateAll sets bit 1, executeBindings
 * clears it without touching a view, and hasPendingBindings reports it.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evdator.android.R;

public class RejectedListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View emptyStateView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeLayout;
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll() replaces it with 1.
     */
    private long dirtyFlags = -1;

    public RejectedListBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed objects, so the library delivers no field changes to this binding.
        super(bindingComponent, root, 0);
        // Five slots with the root at slot 0; the casts below index into this array.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.emptyStateView = (View) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.recyclerView = (RecyclerView) bindings[4];
        this.swipeLayout = (SwipeRefreshLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered objects there is nothing to map, so no rebind is requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags; there are no expressions to apply.
        synchronized (this) {
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single bit 1 makes hasPendingBindings() report pending work until executeBindings() runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    static {
        // Slot 0 is absent because the root is found by its binding tag.
        sViewsWithIds.put(R.id.emptyStateRejected, 1);
        sViewsWithIds.put(R.id.progressbar_cyclic, 2);
        sViewsWithIds.put(R.id.swipeLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
}
