/*
 * Lists the entries of a String-to-Integer map as rows, each bound to a FileSizeLabel built from
 * the key and its count. A row's position picks its key by the map's key-set iteration order.
 * setItems swaps in a new map without notifying, so the caller must notify the adapter. Taps on a
 * row's container, throttled to 500 ms, are reported with the row view and its position.
 */
package com.evdator.android.view.profile.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evdator.android.R;
import com.evdator.android.cache.FileSizeLabel;
import com.evdator.android.util.span.ItemClickListener;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.view.RxView;

public final class TextSelectionAdapter extends RecyclerView.Adapter<TextSelectionAdapter.TextSelectionViewHolder> {
	private final ItemClickListener btnListener;
	/**
	 * Starts as an empty map, so the list shows no rows until setItems is called.
	 */
	private Map<String, Integer> items;

	public TextSelectionAdapter(ItemClickListener btnListener) {

		this.btnListener = btnListener;
		this.items = MapsKt.emptyMap();


	}

	public int getItemCount() {
		return this.items.size();
	}

	public TextSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		ViewDataBinding binding = DataBindingUtil.inflate(
				LayoutInflater.from(parent.getContext()), R.layout.com_text_image_selection, parent, false);

		return new TextSelectionViewHolder(binding);
	}

	public void onBindViewHolder(final TextSelectionViewHolder holder, final int position) {


		// The key set is copied into a list on every bind, so positions follow the map's iteration
		// order; with an insertion-ordered map {"a"=3, "b"=1}, position 1 binds "b" with 1.
		final String key = CollectionsKt.toList(this.items.keySet()).get(position);
		Integer value = this.items.get(key);
		holder.bind(key, value);
		// report taps on the container, throttled to 500 ms
		RxView.clicks(holder.itemView.findViewById(R.id.container_relative_view))
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {

					@Override
					public final void accept(Object it) {
						btnListener.onItemClick(holder.itemView, position);
					}
				});
	}

	/**
	 * Stores the caller's map itself, not a copy, and triggers no redraw, so the caller must
	 * notify the adapter afterwards.
	 */
	public final void setItems(Map<String, Integer> list) {

		this.items = list;
	}

	/**
	 * Static because bind needs no adapter state, unlike the holders in the other adapters.
	 */
	public final static class TextSelectionViewHolder extends RecyclerView.ViewHolder {
		private final ViewDataBinding binding;

		public TextSelectionViewHolder(ViewDataBinding viewBinding) {
			super(viewBinding.getRoot());
			this.binding = viewBinding;
		}

		public final void bind(String title, Integer count) {


			FileSizeLabel vm = new FileSizeLabel(title, count);

			// 22 is the generated BR id of the bound variable
			binding.setVariable(22, vm);

		}

	}
}
