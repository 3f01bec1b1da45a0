/*
 * Binds a layout made of a root RelativeLayout, a progress bar, a swipe-refresh container and a
 * recycler view to typed fields, with no data variables. The constructor resolves every view once
 * through the id table and then marks the binding dirty. The dirty-flag methods follow the data
 * binding contract, but because nothing is bound, executeBindings only reads and clears the flags.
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

public class ContentRecyclerBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings has nothing nested to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each value is the slot its view takes in the array returned by mapBindings, so these
        // numbers must match the indices cast in the constructor.
        sViewsWithIds.put(R.id.progressbar_cyclic, 1);
        sViewsWithIds.put(R.id.swipeLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeLayout;

    public ContentRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the array size: slot 0 holds the root and slots 1 to 3 come from the id table
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag; setRootTag below then attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[3];
        this.swipeLayout = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        // With no variables, this only schedules a rebind that will clear the flags.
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
            // Reads and zeroes the flags under the same lock hasPendingBindings takes, so after
            // this runs it returns false; no views are updated.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
