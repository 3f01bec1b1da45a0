package com.evdator.android.view.missiondetail.adapter;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.recyclerview.extensions.DiffCallback;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdator.android.R;
import com.evdator.android.mission.viewmodel.MediaItemViewModel;
import com.evdator.android.repository.data.Media;

import kotlin.collections.ArraysKt;

/**
 * Pages Media items into thumbnail rows. An item shows as selected when its id is in
 * excludedMediaIds or in selectedIds.
 */
public final class MediaSelectionAdapter extends PagedListAdapter<Media, MediaSelectionAdapter.MediaViewHolder> {

    public static final Companion Companion = new Companion();
    private final int[] excludedMediaIds;
    private final boolean multiSelect;
    /** The ids the user has picked on screen, the activity's own list, so a rebound row keeps its pick. */
    public java.util.List<Integer> selectedIds = java.util.Collections.emptyList();

    public final class MediaViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;
        private final Context context;

        public final void bind(Media media) {
            MediaItemViewModel vm = new MediaItemViewModel(media, this.context);
            // 22 is the generated binding variable id the view model is bound to
            this.binding.setVariable(22, vm);
            // This is a linear scan of excludedMediaIds and selectedIds on every bind. It runs after
            // setVariable, so the flag is set on a view model that is already bound.
            vm.setSelected(ArraysKt.contains(MediaSelectionAdapter.this.excludedMediaIds, media.getId())
                    || MediaSelectionAdapter.this.selectedIds.contains(media.getId()));
            // Every row gets the same visibility, taken from multiSelect and not from the item.
            vm.setVisible(MediaSelectionAdapter.this.multiSelect);
        }

        public MediaViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            View view = this.binding.getRoot();
            Context context = view.getContext();
            this.context = context;
        }
    }

    public static final class Companion {

        private Companion() {
        }
    }

    public MediaSelectionAdapter(int[] excludedMediaIds, boolean multiSelect) {
        super(DIFF_CALLBACK);
        this.excludedMediaIds = excludedMediaIds;
        this.multiSelect = multiSelect;
    }

    private static final DiffCallback<Media> DIFF_CALLBACK = new DiffCallback<Media>() {
        @Override
        public boolean areItemsTheSame(Media oldItem, Media newItem) {
            // Rows match by id alone, so an edited Media with the same id updates in place instead
            // of being removed and re-added.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(Media oldItem, Media newItem) {
            // Content changes are detected through Media.equals, so a row is redrawn only when
            // equals reports a difference.
            return oldItem.equals(newItem);
        }
    };

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent != null ? parent.getContext() : null), R.layout.com_image_selection, parent, false);
        return new MediaViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // getItem returns null for a placeholder that has not loaded yet, and such a row is left
        // unbound until its data arrives.
        Media it = getItem(position);
        if (it != null && holder != null) {
            holder.bind(it);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever reused for the same
        // position.
        return position;
    }
}
