/*
 * Shows paged Media items as cards for a Greedo layout, and acts as that layout's size-calculator
 * delegate by reporting each item's width-to-height ratio. Each bound card gets a new
 * MediaItemViewModel. Clicks and long clicks on its image go to the MediaClickListener with that
 * Media. Pages are diffed by id, with equals deciding whether contents changed.
 */
package com.evdator.android.view.profile.adapter;

import android.arch.paging.PagedListAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.fivehundredpx.greedolayout.GreedoLayoutSizeCalculator;
import com.evdator.android.R;
import com.evdator.android.repository.data.Media;
import com.evdator.android.cache.MediaItemViewModel;

public final class MediaAdapter extends PagedListAdapter<Media, MediaAdapter.MediaViewHolder> implements GreedoLayoutSizeCalculator.SizeCalculatorDelegate {

	public static final Companion companion = new Companion();
	private static final DiffUtil.ItemCallback<Media> DIFF_CALLBACK = new DiffUtil.ItemCallback<Media>() {
		@Override
		public boolean areItemsTheSame(Media oldItem, Media newItem) {
			return (oldItem.getId() == newItem.getId());
		}

		@Override
		public boolean areContentsTheSame(Media oldItem, Media newItem) {
			return oldItem.equals(newItem);
		}
	};
	private final MediaClickListener listener;

	public MediaAdapter(MediaClickListener listener) {
		super(DIFF_CALLBACK);
		this.listener = listener;
	}

	public static final class Companion {
		private Companion() {
		}

	}


	@Override
	public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewDataBinding viewDataBinding = DataBindingUtil.inflate(
				LayoutInflater.from(parent.getContext()), R.layout.com_card_greedo, parent, false);
		// Padding is in pixels: 4 left and right, 0 top, 8 bottom on every card root.
		viewDataBinding.getRoot().setPadding(4, 0, 4, 8);
		return new MediaViewHolder(viewDataBinding);
	}

	/**
	 * The id is the adapter position itself, so an item's id changes whenever it moves.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every position reports its own view type, but onCreateViewHolder ignores it and inflates the
	 * same card layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * Returns width / height as a double, for example 1600 × 900 gives about 1.78; the cast keeps
	 * integer division from giving 1. A position past the end or a null placeholder yields 1.0. A
	 * loaded item with a zero or negative side sets d to null, which yields 0.
	 */
	@Override
	public double aspectRatioForIndex(int position) {
		Media listItem;
		Double d = Double.valueOf(1.0D);
		if (position < getItemCount()) {
			listItem = getItem(position);
			if (listItem != null) {
				if (listItem.getWidth() > 0 && listItem.getHeight() > 0) {
					d = Double.valueOf((double) listItem.getWidth() / listItem.getHeight());
				} else
					d = null;
			}
		}
		return d != null ? d.doubleValue() : 0;
	}

	@Override
	public void onBindViewHolder(MediaViewHolder holder, int position) {

		// Null placeholders are skipped, so a card stays as it is until its page arrives.
		if (position < getItemCount()) {
			final Media listItem = getItem(position);

			if (listItem != null)
				holder.bind(listItem);

		}
	}

	public interface MediaClickListener {
		void onMediaLongClick(Media media);

		void onMediaClick(Media media);
	}

	public final class MediaViewHolder extends RecyclerView.ViewHolder {
		private final ViewDataBinding binding;

		public MediaViewHolder(ViewDataBinding viewDataBinding) {
			super(viewDataBinding.getRoot());
			this.binding = viewDataBinding;
		}

		public final void bind(final Media media) {

			final MediaItemViewModel viewModel = new MediaItemViewModel(media);
			final View view = binding.getRoot();
			final ImageButton imageView = (ImageButton) view.findViewById(R.id.image_view);

			// size the image once, right before the first draw
			imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					imageView.getViewTreeObserver().removeOnPreDrawListener(this);
					viewModel.setSize(1000, 1000);
					return true;
				}
			});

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
					// Returning true consumes the long press so it is not also delivered as a
					// click.
					return true;
				}
			});

			// 22 is the generated BR id of the bound variable
			binding.setVariable(22, viewModel);

		}

	}
}
