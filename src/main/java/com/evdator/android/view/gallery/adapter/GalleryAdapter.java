/*
 * Lists Gallery items in a RecyclerView and opens GalleriesItemListActivity for the tapped one.
 * Data arrives through setGalleries. Each row is a data-bound layout whose holder wraps the
 * gallery in a GalleryItemViewModel, built with the row view's own context. onBindViewHolder
 * attaches a throttled click stream that sends the gallery as JSON under the "gallery" extra.
 */
package com.evdator.android.view.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.view.RxView;
import com.evdator.android.R;
import com.evdator.android.binding.category.GalleryItemViewModel;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.util.AppUtils;
import com.evdator.android.view.gallery.GalleriesItemListActivity;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private final AppCompatActivity activity;
    private List<Gallery> galleries;

    public GalleryAdapter(AppCompatActivity activity) {
        this.activity = activity;
        // An empty starting list makes getItemCount report 0 until setGalleries is called.
        this.galleries = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return this.galleries.size();
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding viewBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent != null ? parent.getContext() : null),
                        R.layout.com_home_gallery_item, parent, false);
        return new GalleryViewHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        final Gallery gallery = galleries.get(position);
        holder.bind(gallery);
        // Only the first tap in any 500 ms window gets through, so a quick double tap opens the
        // gallery screen once.
        RxView.clicks(holder.itemView.findViewById(R.id.container_relative_view)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object o) {
                Intent intent = new Intent(activity, GalleriesItemListActivity.class);
                intent.putExtra("gallery", AppUtils.Companion.toJson(gallery));
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Stores the reference as given. It must not be null, because getItemCount calls size() on it.
     */
    public final void setGalleries(List<Gallery> list) {
        this.galleries = list;
    }

    /**
     * Unlike CategoryViewHolder, this holder keeps no activity; bind takes its context from the
     * inflated root view.
     */
    public final class GalleryViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;

        public GalleryViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        public final void bind(Gallery gallery) {
            View root = binding.getRoot();
            Context context = root.getContext();
            binding.setVariable(22, new GalleryItemViewModel(context, gallery));
        }
    }
}
