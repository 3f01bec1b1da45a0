/*
 * Shows a paged list of Gallery items in a RecyclerView, picking a follow-tile layout and tile
 * view model or a card layout and card view model from the FeedFilter given at construction.
 * PagedListAdapter diffs incoming pages with the id-and-equals callback. Each bound row gets a
 * fresh view model set on its data binding, and throttled taps on the row container go to the
 * ItemClickListener. updateGallery patches an already-loaded item in place and then redraws every
 * row.
 */
package com.evdator.android.view.profile.adapter;

import android.arch.paging.PagedList;
import android.arch.paging.PagedListAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.view.RxView;
import com.evdator.android.R;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.cache.GalleryCardViewModel;
import com.evdator.android.cache.GalleryTileViewModel;
import com.evdator.android.util.type.FeedFilter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class GalleryAdapter extends PagedListAdapter<Gallery, GalleryAdapter.GalleryViewHolder> {

	public static final Companion companion = new Companion();
	private static final DiffUtil.ItemCallback<Gallery> DIFF_CALLBACK = new DiffUtil.ItemCallback<Gallery>() {
		@Override
		public boolean areItemsTheSame(Gallery oldItem, Gallery newItem) {
			// Rows are matched by id alone, so a gallery whose fields changed keeps its row;
			// areContentsTheSame then uses equals to decide whether that row rebinds.
			return (oldItem.getId() == newItem.getId());
		}

		@Override
		public boolean areContentsTheSame(Gallery oldItem, Gallery newItem) {
			return oldItem.equals(newItem);
		}
	};
	/**
	 * Drives both the layout chosen in onCreateViewHolder and the view model chosen in bind:
	 * Following pairs the follow layout with GalleryTileViewModel, and any other filter pairs the
	 * gallery layout with GalleryCardViewModel.
	 */
	private final FeedFilter galleryType;
	private final android.support.v7.app.AppCompatActivity activity;
	private final ItemClickListener itemClick;

	public GalleryAdapter(FeedFilter profileGalleryType, android.support.v7.app.AppCompatActivity activity, ItemClickListener itemClick) {
		super(DIFF_CALLBACK);
		this.galleryType = profileGalleryType;
		this.activity = activity;
		this.itemClick = itemClick;
	}

	@Override
	public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewDataBinding binding;
		// viewType is ignored, so every holder of one adapter instance uses the same layout.
		if (galleryType == FeedFilter.Following) {
			binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.com_follow_gallery_list_item, parent, false);
			return new GalleryViewHolder(binding, activity);
		} else {
			binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.com_gallery_list_item, parent, false);

			return new GalleryViewHolder(binding, activity);
		}
	}

	@Override
	public void onBindViewHolder(GalleryViewHolder holder, int position) {
		// getItem returns null for placeholders while a page is still loading; such rows are left
		// unbound and get no click handler.
		final Gallery gallery = getItem(position);
		if (gallery != null) {
			holder.bind(gallery);
			// report taps on the container, throttled to 500 ms
			RxView.clicks(holder.itemView.findViewById(R.id.container_relative_view))
					.throttleFirst(500L, TimeUnit.MILLISECONDS)
					.subscribe(new Consumer<Object>() {

						@Override
						public final void accept(Object it) {
							itemClick.onItemClick(gallery);
						}
					});
		}
	}

	/**
	 * Does nothing when gallery is null or no list has been submitted. Only the first loaded item
	 * with the same id is changed. Title and the star, media and follower counts are always
	 * overwritten, while description, curated, followed, showcase and starred keep their old
	 * values when the update holds null. For example, an update with starCount 5 and starred null
	 * sets the count to 5 and leaves starred as it was.
	 */
	public final void updateGallery(Gallery gallery) {
		List<Gallery> f;
		if (gallery != null) {

			PagedList<Gallery> currentList = getCurrentList();
			if (currentList != null) {
				f = new ArrayList<>();
				for (Gallery it : currentList) {
					if (it != null && it.getId() == gallery.getId()) {
						f.add(it);
					}
				}
			} else
				f = null;
			// Empty when no loaded item shares the id, for example when its page has not been
			// fetched yet; nothing is changed then.
			if (f != null && !f.isEmpty()) {
				f.get(0).setTitle(gallery.getTitle());
				f.get(0).setStarCount(gallery.getStarCount());
				f.get(0).setMediaCount(gallery.getMediaCount());
				f.get(0).setDescription(gallery.getDescription() == null ? f.get(0).getDescription() : gallery.getDescription());
				f.get(0).setFollowerCount(gallery.getFollowerCount());
				f.get(0).setCurated(gallery.isCurated() == null ? f.get(0).isCurated() : gallery.isCurated());
				f.get(0).setFollowed(gallery.isFollowed() == null ? f.get(0).isFollowed() : gallery.isFollowed());
				f.get(0).setShowcase(gallery.isShowcase() == null ? f.get(0).isShowcase() : gallery.isShowcase());
				f.get(0).setStarred(gallery.isStarred() == null ? f.get(0).isStarred() : gallery.isStarred());
				// The list object is not replaced, so no diff runs; this call forces every visible
				// row to rebind and show the mutated fields.
				notifyDataSetChanged();
			}

		}
	}

	/**
	 * Has no members; the private constructor leaves the static companion field as its only
	 * instance.
	 */
	public static final class Companion {
		private Companion() {
		}


	}

	public final class GalleryViewHolder extends RecyclerView.ViewHolder {

		private final ViewDataBinding binding;
		private final android.support.v7.app.AppCompatActivity activity;

		public GalleryViewHolder(ViewDataBinding viewBinding, android.support.v7.app.AppCompatActivity activity) {
			super(viewBinding.getRoot());
			this.binding = viewBinding;
			this.activity = activity;
		}

		/**
		 * Inner rather than static because the view model type depends on the outer adapter's
		 * galleryType; a new view model is built on every bind.
		 */
		public final void bind(Gallery galleries) {

			android.databinding.BaseObservable viewModel = galleryType == FeedFilter.Following ?
					new GalleryTileViewModel(activity, galleries) :
					new GalleryCardViewModel(activity, galleries);

			// 22 is the generated BR id of the bound variable
			binding.setVariable(22, viewModel);
		}


	}

	/**
	 * Receives the Gallery bound to the tapped row.
	 */
	public interface ItemClickListener {
		void onItemClick(Gallery gallery);
	}
}
