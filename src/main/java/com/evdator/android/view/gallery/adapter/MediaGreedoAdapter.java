/*
 * Shows paged Media items as a justified photo grid. PagedListAdapter supplies the items, which
 * are null while a page is still loading, and uses DIFF_CALLBACK to match old and new lists by id.
 * The Greedo layout asks aspectRatioForIndex how wide each tile should be. Each bound tile gets a
 * MediaItemViewModel and a one-shot PreDrawListener that gives that model its size. It also gets
 * click and long-click handlers that report the media to the listener passed to the constructor.
 */
package com.evdator.android.view.gallery.adapter;

import android.arch.paging.PagedListAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.fivehundredpx.greedolayout.GreedoLayoutSizeCalculator;
import com.evdator.android.R;
import com.evdator.android.cache.MediaItemViewModel;
import com.evdator.android.repository.data.Media;

public final class MediaGreedoAdapter extends PagedListAdapter<Media, MediaGreedoAdapter.MediaViewHolder> implements GreedoLayoutSizeCalculator.SizeCalculatorDelegate {

    public static final Companion Companion = new Companion();

    private final OnMediaActionListener listener;

    /**
     * Holds no members; its constructor is private, so the Companion field holds its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public interface OnMediaActionListener {
        void onMediaClick(Media media);

        void onMediaLongClick(Media media);
    }

    public MediaGreedoAdapter(OnMediaActionListener listener) {
        // DIFF_CALLBACK is static, so it is already initialised when any constructor runs, even
        // though it is declared further down.
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    public final class MediaViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding viewDataBinding;

        public MediaViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.viewDataBinding = viewDataBinding;
        }

        public final void bind(final Media media) {
            final MediaItemViewModel viewModel = new MediaItemViewModel(media);

            View root = viewDataBinding.getRoot();
            final ImageButton imageView = (ImageButton) root.findViewById(R.id.image_view);

            // The listener removes itself on its first pre-draw, so each bind leads to one setSize
            // call on that view model.
            imageView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(imageView, viewModel));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    listener.onMediaClick(media);
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    listener.onMediaLongClick(media);
                    return true;
                }
            });
            this.viewDataBinding.setVariable(22, viewModel);
        }
    }

    private static final DiffUtil.ItemCallback<Media> DIFF_CALLBACK = new DiffUtil.ItemCallback<Media>() {
        @Override
        public boolean areItemsTheSame(Media oldItem, Media newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(Media oldItem, Media newItem) {
            // Items count as unchanged whenever their ids match, so a Media whose other fields
            // change under the same id is not rebound.
            return oldItem.getId() == newItem.getId();
        }
    };

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding viewBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.com_card_greedo, parent, false);
        View root = viewBinding.getRoot();
        // setPadding takes pixels, so every tile gets 4 px on each side whatever the screen
        // density.
        root.setPadding(4, 4, 4, 4);
        return new MediaViewHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // getItem may return null for a position whose page is not loaded yet; such holders are
        // left unbound.
        if (position < getItemCount()) {
            Media media = (Media) getItem(position);
            if (media != null) {
                holder.bind(media);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Every position gets its own view type.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public double aspectRatioForIndex(int position) {
        if (position < getItemCount()) {
            Media media = (Media) getItem(position);
            if (media != null) {
                // Missing or non-positive dimensions yield 0.0. Otherwise, 1600 by 900 gives 1600
                // / 900 ≈ 1.78, a landscape tile.
                if (media.getWidth() <= 0 || media.getHeight() <= 0) {
                    return 0.0;
                }
                return ((double) media.getWidth()) / ((double) media.getHeight());
            }
        }
        // Positions past the end, or still loading, are laid out as squares.
        return 1.0;
    }
}
