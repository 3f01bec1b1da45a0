/*
 * Holds a paged and an unpaged comment adapter and derives one visibility value from both of their
 * item counts, for a bound list container.
 */
package com.evdator.android.binding.feed;

import android.databinding.BaseObservable;
import android.support.v7.widget.RecyclerView;

import com.evdator.android.view.marketplace.adapter.CommentListAdapter;
import com.evdator.android.view.marketplace.adapter.CommentPagedAdapter;

public final class MarketplaceListViewModel extends BaseObservable {
    private boolean loaded;
    private final RecyclerView.Adapter<CommentPagedAdapter.CommentViewHolder> pagedAdapter;
    private final RecyclerView.Adapter<CommentListAdapter.CommentListViewHolder> unpagedAdapter;

    /**
     * Sets the loaded flag and calls notifyChange so that bindings re-evaluate getVisibility.
     */
    public final void markLoaded() {
        this.loaded = true;
        notifyChange();
    }

    public final int getVisibility() {
        int visibility;
        // 0 and 8 are the values of View.VISIBLE and View.GONE. The container is visible only
        // while neither adapter reports a negative count.
        if (this.pagedAdapter.getItemCount() >= 0 && this.unpagedAdapter.getItemCount() >= 0) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        return visibility;
    }

    public MarketplaceListViewModel(RecyclerView.Adapter<CommentPagedAdapter.CommentViewHolder> mAdapterPaged, RecyclerView.Adapter<CommentListAdapter.CommentListViewHolder> mAdapterUnPaged) {
        super();
        this.pagedAdapter = mAdapterPaged;
        this.unpagedAdapter = mAdapterUnPaged;
    }
}
