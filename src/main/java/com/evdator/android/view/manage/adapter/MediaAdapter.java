/*
 * A plain RecyclerView adapter over a list of SalesMedia that is passed in at construction. Each
 * row is inflated with data binding, then on every bind it gets a fresh SalesMediaViewModel and
 * its root view is wired so that taps reach the ClickListener given to the constructor.
 */
package com.evdator.android.view.manage.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.view.RxView;
import com.evdator.android.R;
import com.evdator.android.binding.sales.SalesMediaViewModel;
import com.evdator.android.repository.data.SalesMedia;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    /**
     * Read for the item count and on every bind; it must not be null, because getItemCount calls
     * size on it.
     */
    private List<SalesMedia> mediaList;
    private final Context context;
    private final ClickListener onItemClickListener;

    public final class MediaViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public final void bind(SalesMedia media) {
            SalesMediaViewModel mediaViewModel = new SalesMediaViewModel(media, MediaAdapter.this.context);
            // 22 is the binding variable id of the view model.
            this.binding.setVariable(22, mediaViewModel);
            // throttleFirst lets the first click through and drops any that follow within 500 ms,
            // so a quick double tap calls onMediaClick only once.
            RxView.clicks(this.binding.getRoot()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public final void accept(Object obj) {
                    // The listener receives the media that was captured when this row was bound.
                    MediaAdapter.this.onItemClickListener.onMediaClick(media);
                }
            });
        }

        public MediaViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.com_licensed_media_item, parent, false);
        return new MediaViewHolder(viewDataBinding);
    }

    @Override
    public int getItemCount() {
        return this.mediaList.size();
    }

    @Override
    public void onBindViewHolder(MediaViewHolder mediaViewHolder, int i) {
        // Indexes the list directly, so i must be below the size that getItemCount last reported.
        mediaViewHolder.bind(this.mediaList.get(i));
    }

    /**
     * The list is stored as given, without a copy, so later changes to it appear only after the
     * adapter is notified.
     */
    public MediaAdapter(List<SalesMedia> mediaList, Context context, ClickListener onItemClickListener) {
        this.mediaList = mediaList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public interface ClickListener {
        void onMediaClick(SalesMedia media);
    }
}
