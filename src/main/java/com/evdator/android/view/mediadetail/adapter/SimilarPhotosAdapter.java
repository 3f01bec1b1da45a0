/*
 * Shows a paged list of Media in a RecyclerView. The paging base class diffs incoming lists with
 * the shared diffCallback, and onCreateViewHolder inflates the com_card_similar_photos layout
 * through data binding. onBindViewHolder fetches the item at a position, builds a fresh
 * MediaItemViewModel from it and the row's Context, and sets that model as a binding variable.
 * Positions whose item is not loaded yet come back null from getItem and leave the holder's
 * earlier content in place.
 */
package com.evdator.android.view.mediadetail.adapter;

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
import com.evdator.android.viewmodel2.MediaItemViewModel;
import com.evdator.android.repository.data.Media;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Paged list adapter for similar photos, binding each item to a {@link MediaItemViewModel}.
 */
public final class SimilarPhotosAdapter extends PagedListAdapter<Media, RecyclerView.ViewHolder> {

    private static final DiffUtil.ItemCallback<Media> diffCallback = new DiffUtil.ItemCallback<Media>() {

        @Override
        public boolean areItemsTheSame(Media oldItem, Media newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            // Two entries count as the same item when their ids match, even if other fields
            // differ, and areContentsTheSame then decides whether the row is rebound.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(Media oldItem, Media newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            // areEqual is a null-safe equals, so this rests on Media.equals; without an override,
            // only the same object counts as unchanged.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };
    public static final SimilarPhotosAdapterCompanion Companion = new SimilarPhotosAdapterCompanion(null);

    public SimilarPhotosAdapter() {
        super(diffCallback);
    }

    /**
     * viewType is ignored, and every row uses the same layout.
     */
    public SimilarPhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself and rejects a
        // holder whose view already has a parent.
        ViewDataBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.com_card_similar_photos, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(viewBinding, "DataBindingUtil.inflate(\u2026ar_photos, parent, false)");
        return new SimilarPhotoViewHolder(viewBinding);
    }

    public void bindViewHolder(SimilarPhotoViewHolder holder, int position) {
        // getItem also prompts the PagedList to load around this position, and it returns null for
        // a placeholder that is not loaded yet.
        Media it = (Media) getItem(position);
        if (it != null && holder != null) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            holder.bind(it);
        }
    }

    public static final class SimilarPhotoViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public SimilarPhotoViewHolder(ViewDataBinding viewBinding) {
            // getRoot runs before the Kotlin null check, so a null binding fails here with a
            // NullPointerException.
            super(viewBinding.getRoot());
            Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
            this.binding = viewBinding;
        }

        public final void bind(Media media) {
            Intrinsics.checkParameterIsNotNull(media, "media");
            View it = binding.getRoot();
            Intrinsics.checkExpressionValueIsNotNull(it, "viewBinding.root");
            Context context = it.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "viewBinding.root.context");
            // A new view model is built on every bind, so nothing carries over between the items
            // that a recycled holder shows.
            MediaItemViewModel viewModel = new MediaItemViewModel(media, context);
            // setVariable returns false and binds nothing if the layout declares no variable with
            // this id, and that result is ignored here.
            this.binding.setVariable(22, viewModel);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SimilarPhotoViewHolder
        // instances.
        bindViewHolder((SimilarPhotoViewHolder) holder, position);
    }

    public static final class SimilarPhotosAdapterCompanion {
        private SimilarPhotosAdapterCompanion() {
        }

        /**
         * The companion holds no state, and this constructor only delegates to the private one.
         */
        public SimilarPhotosAdapterCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
