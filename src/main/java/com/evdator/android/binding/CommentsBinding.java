/*
 * Binds a comments screen layout to a MarketplaceListViewModel, where the only bound value is the
 * RecyclerView's visibility taken from the view model's getVisibility(). The constructor resolves
 * the views once from the inflated root. setViewModel, onFieldChange and invalidateAll record
 * changes as bits in dirtyFlags: 1 is a new view model, 2 is its field 74, and 4 is the forced
 * full pass. executeBindings takes and clears those bits under the object's lock, then updates the
 * list only when one of them is set.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.evdator.android.R;
import com.evdator.android.binding.feed.MarketplaceListViewModel;

public class CommentsBinding extends ViewDataBinding {
    public final EditText commentEditText;
    public final ImageButton sendButton;
    public final RelativeLayout addCommentLayout;
    public final SwipeRefreshLayout swipeLayout;
    public final View emptyStateView;
    public final RecyclerView recyclerView;
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds, for views that carry no binding expression, the slot each view id fills in the array
     * mapBindings returns; the static block at the end fills it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private MarketplaceListViewModel viewModel;
    /**
     * Starts with every bit set and is replaced by 4 when the constructor calls invalidateAll().
     */
    private long dirtyFlags = -1;

    public CommentsBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed objects; setViewModel registers the view
        // model under local field id 0.
        super(bindingComponent, root, 1);
        // The array has 7 slots and slot 0 is the root, so every cast index below must agree with
        // this size and with the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commentEditText = (EditText) bindings[5];
        this.sendButton = (ImageButton) bindings[6];
        this.addCommentLayout = (RelativeLayout) bindings[4];
        this.swipeLayout = (SwipeRefreshLayout) bindings[3];
        this.emptyStateView = (View) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tag only served mapBindings in finding this view, so it is cleared once the view is
        // held in a field.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks the dirty bit that belongs to the changed property.
    private boolean onChangeViewModel(MarketplaceListViewModel viewModel, int fieldId) {
        // Field id 0 is the data binding library's id for "all properties changed", so it sets the
        // same bit as a new view model.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 74) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
    }

    public void setViewModel(MarketplaceListViewModel viewModel) {
        // Swaps the observed object under local id 0, which is the slot onFieldChange routes to
        // onChangeViewModel.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses the same variable id 22 that setVariable(int, Object) accepts.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (22 == variableId) {
            setViewModel((MarketplaceListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MarketplaceListViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking a snapshot and clearing under the lock means a change that arrives while views
        // are updated sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // 0 is View.VISIBLE, so with a null view model the list is made visible.
        int viewmodelVisibility = 0;

        MarketplaceListViewModel viewModel = this.viewModel;
        // Mask 7 is 1 | 2 | 4. For example, after field 74 changes dirtyFlags is 2, 2 & 7 = 2, so
        // getVisibility() is read again.
        if ((dirtyFlags & 7) != 0 && viewModel != null) {
            viewmodelVisibility = viewModel.getVisibility();
        }

        if ((dirtyFlags & 7) != 0) {
            this.recyclerView.setVisibility(viewmodelVisibility);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 alone already passes the only mask
            // executeBindings() tests.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A set bit means executeBindings() has not yet consumed some change.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    static {
        // Slots 0 and 1 are absent because the root and the RecyclerView are found by their
        // binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.empty_state, 2);
        sViewsWithIds.put(R.id.comment_swipeLayout, 3);
        sViewsWithIds.put(R.id.add_comment_layout, 4);
        sViewsWithIds.put(R.id.add_comment_edittext, 5);
        sViewsWithIds.put(R.id.add_comment_imagebtn, 6);
    }
}
