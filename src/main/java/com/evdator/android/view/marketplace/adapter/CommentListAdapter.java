/*
 * Shows a plain list of comment details in a RecyclerView and reports taps on any row to one click
 * listener given at construction. The framework calls onCreateViewHolder and onBindViewHolder,
 * which forward to createHolder and bindHolder; bindHolder looks up the item by position and hands
 * it to the holder. The holder wraps each item in a new CommentViewModel, sets it on the data
 * binding, and installs a click listener that reaches the adapter's listener through the static
 * getListener. The shown list starts empty and is replaced wholesale by setComments.
 */
package com.evdator.android.view.marketplace.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdator.android.R;
import com.evdator.android.binding.feed.CommentViewModel;
import com.evdator.android.repository.data.CommentDetails;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentListViewHolder> {
    public final class CommentListViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public CommentListViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        /**
         * Every call builds a fresh view model from the item and the root view's context, so a
         * recycled holder shows only the latest item.
         */
        public final void bind(final CommentDetails commentDetails) {
            View root = this.binding.getRoot();
            Context context = root.getContext();
            CommentViewModel viewModel = new CommentViewModel(commentDetails, context);
            // 22 is the binding variable id of the view model
            binding.setVariable(22, viewModel);
            View clickTarget = binding.getRoot();
            // The listener captures this call's item, so a tap reports the item bound most
            // recently; rebinding replaces the earlier listener on the same root view.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CommentListAdapter.getListener(CommentListAdapter.this).onItemClick(commentDetails);
                }
            };
            View.OnClickListener listener = (View.OnClickListener)clickListener;
            clickTarget.setOnClickListener(listener);
        }
    }

    /**
     * Fixed at construction and shared by every holder this adapter creates.
     */
    private final CommentListAdapter.OnCommentItemClickListener listener;
    /**
     * Never null: it starts as an empty list, so getItemCount returns 0 until setComments supplies
     * data.
     */
    private List<CommentDetails> comments;

    @Override
    public int getItemCount() {
        return this.comments.size();
    }

    public CommentListViewHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent != null ? parent.getContext() : null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the parent is used only for layout parameters and RecyclerView
        // adds the view itself.
        ViewDataBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.com_comment_view_item, parent, false);
        return new CommentListViewHolder(binding);
    }

    public void bindHolder(CommentListViewHolder holder, int position) {
        // The lookup runs before the holder null check, so a position outside the current list
        // fails even when the holder is null.
        CommentDetails details = this.comments.get(position);
        if (holder != null) {
            holder.bind(details);
        }

    }

    public final void setComments(List<CommentDetails> list) {
        // Stores a separate read-only list built from the argument, so later changes to the
        // caller's list do not change what the adapter counts or binds.
        this.comments = CollectionsKt.toList(list);
    }

    @Override
    public CommentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommentListViewHolder holder, int position) {
        this.bindHolder((CommentListViewHolder)holder, position);
    }

    public CommentListAdapter(CommentListAdapter.OnCommentItemClickListener onItemClickListener) {
        super();
        this.listener = onItemClickListener;
        this.comments = CollectionsKt.emptyList();
    }

    public static final CommentListAdapter.OnCommentItemClickListener getListener(CommentListAdapter adapter) {
        return adapter.listener;
    }

    public interface OnCommentItemClickListener {
        void onItemClick(CommentDetails commentDetails);
    }
}
