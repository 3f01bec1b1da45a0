/*
 * Shows comment details from a paged list and reports row taps to one click listener given at
 * construction. The base PagedListAdapter holds the items and uses the shared diffCallback to
 * compare old and new lists, while onCreateViewHolder and onBindViewHolder forward to createHolder
 * and bindHolder. bindHolder fetches the item with getItem and binds it only when it is not null;
 * the holder sets a new CommentViewModel on its data binding and wires a click listener that
 * reaches the adapter's listener through the static getListener.
 */
package com.evdator.android.view.marketplace.adapter;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdator.android.R;
import com.evdator.android.binding.feed.CommentViewModel;
import com.evdator.android.repository.data.CommentDetails;

public final class CommentPagedAdapter extends PagedListAdapter<CommentDetails, CommentPagedAdapter.CommentViewHolder> {
    /**
     * Companion declares no members; this field is its only instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Shared by every instance. Item identity looks only at getId(), while contents compare
     * the whole item.
     */
    final private static android.support.v7.recyclerview.extensions.DiffCallback<CommentDetails> diffCallback = new android.support.v7.recyclerview.extensions.DiffCallback<CommentDetails>() {
        @Override
        public boolean areItemsTheSame(CommentDetails oldItem, CommentDetails newItem) {
            // Intrinsics.areEqual is a null-tolerant equals, so two comments with equal ids, or
            // both with null ids, count as the same row.
            return kotlin.jvm.internal.Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(CommentDetails oldItem, CommentDetails newItem) {
            // Uses CommentDetails equality on the whole item: a comment keeping id 7 but with
            // edited text is the same row with changed contents, so that row is rebound rather
            // than replaced.
            return kotlin.jvm.internal.Intrinsics.areEqual(oldItem, newItem);
        }
    };
    public final class CommentViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public CommentViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        /**
         * Each bind builds a new view model from the item and the root view's context.
         */
        public final void bind(final CommentDetails commentDetails) {
            View root = this.binding.getRoot();
            Context context = root.getContext();
            CommentViewModel viewModel = new CommentViewModel(commentDetails, context);
            // 22 is the binding variable id of the view model
            binding.setVariable(22, viewModel);
            View clickTarget = binding.getRoot();
            // The captured item is the one bound in this call; a later bind replaces the listener
            // on the same root view.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CommentPagedAdapter.getListener(CommentPagedAdapter.this).onItemClick(commentDetails);
                }
            };
            View.OnClickListener listener = (View.OnClickListener)clickListener;
            clickTarget.setOnClickListener(listener);
        }
    }

    /**
     * Fixed at construction and read by every holder's click listener through getListener.
     */
    private final CommentPagedAdapter.OnCommentClickListener listener;

    public CommentViewHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent != null ? parent.getContext() : null;
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewDataBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.com_comment_view_item, parent, false);
        return new CommentViewHolder(binding);
    }

    public void bindHolder(CommentViewHolder holder, int position) {
        // getItem can return null for a position whose data is not loaded yet; in that case the
        // holder keeps whatever binding and click listener it had before.
        final CommentDetails it = (CommentDetails)this.getItem(position);
        if (it != null) {
            holder.bind(it);
        }

    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        this.bindHolder((CommentViewHolder)holder, position);
    }

    public CommentPagedAdapter(CommentPagedAdapter.OnCommentClickListener onItemClickListener) {
        // The shared diffCallback goes to the base class, which uses it to work out row changes
        // when a new paged list is submitted.
        super(diffCallback);
        this.listener = onItemClickListener;
    }

    /**
     * Static accessor the holders' click listeners use to reach the adapter's listener.
     */
    public static final CommentPagedAdapter.OnCommentClickListener getListener(CommentPagedAdapter adapter) {
        return adapter.listener;
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public interface OnCommentClickListener {
        void onItemClick(CommentDetails commentDetails);
    }
}
