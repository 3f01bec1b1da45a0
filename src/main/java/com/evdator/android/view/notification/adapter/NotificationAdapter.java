/*
 * Shows a paged list of notifications, binding each row to a NotificationViewModel2 built from its
 * notification and the activity given to the constructor. Rows are inflated from a data-binding
 * layout, and the view model is set on the binding each time a row is bound. Rows whose item is
 * not loaded yet are left unbound. The base adapter diffs items by id for identity and by equals
 * for content.
 */
package com.evdator.android.view.notification.adapter;

import android.app.Activity;
import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdator.android.R;
import com.evdator.android.repository.data.Notification;
import com.evdator.android.notification.NotificationViewModel2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationAdapter extends PagedListAdapter {
    public static final NotificationAdapter.NotificationAdapterCompanion companion = new NotificationAdapter.NotificationAdapterCompanion(null);
    /**
     * Matching ids mean the same notification; equals decides whether its row must be rebound.
     */
    private static final DiffUtil.ItemCallback<Notification> DIFF_CALLBACK = new DiffUtil.ItemCallback<Notification>() {
        @Override
        public boolean areItemsTheSame(Notification oldItem, Notification newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(Notification oldItem, Notification newItem) {
            return oldItem.equals(newItem);
        }
    };
    /**
     * Every row view model receives this activity, and the adapter keeps it for as long as the
     * adapter lives.
     */
    private final Activity activity;

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.com_item_notification, parent, false);
        return new NotificationViewHolder(binding);
    }

    public NotificationAdapter(Activity activity) {
        super(DIFF_CALLBACK);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a NotificationViewHolder.
        this.bindNotification((NotificationViewHolder) holder, position);
    }

    public void bindNotification(NotificationViewHolder holder, int position) {
        // A null item marks a row whose page is not loaded yet, so binding is skipped.
        Notification it = (Notification) this.getItem(position);
        if (it != null) {
            if (holder != null) {
                holder.bind(it);
            }
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item that moves changes id.
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a row holder is only reused for the same
        // position.
        return position;
    }

    public static final class NotificationAdapterCompanion {
        private NotificationAdapterCompanion() {
        }

        public NotificationAdapterCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;
        private final Context context;

        public NotificationViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            View root = this.binding.getRoot();
            Context rootContext = root.getContext();
            this.context = rootContext;
        }

        public final void bind(Notification notification) {
            // A new view model is made on every bind, so a rebound row never keeps the previous
            // notification's state.
            NotificationViewModel2 viewModel = new NotificationViewModel2(notification, NotificationAdapter.this.activity);
            // binding variable id of the item's view model
            this.binding.setVariable(22, viewModel);
        }
    }
}
