/*
 * A paged RecyclerView adapter that binds each Media item to a card layout through data binding.
 * The diff callback lets the paged list match items by id and then detect changes with equals.
 * Each bind builds a fresh MediaReviewViewModel and then sets the card from the reject reason: a
 * non-empty reason shows an info button and a red reason strip, and otherwise the button is hidden
 * and the strip is blue. Positions whose item is not loaded yet come back as null and are skipped.
 */
package com.evdator.android.view.manage.adapter;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.binding.sales.MediaReviewViewModel;
import com.evdator.android.repository.data.Media;

public final class LicensedMediaAdapter extends PagedListAdapter<Media, LicensedMediaAdapter.LicensedMediaViewHolder> {
    public static final LicensedMediaCompanion Companion = new LicensedMediaCompanion();
    private static final DiffUtil.ItemCallback<Media> DIFF_CALLBACK = new DiffUtil.ItemCallback<Media>() {
        // Items are the same when their ids match.
        @Override
        public boolean areItemsTheSame(Media oldItem, Media newItem) {
            return oldItem.getId() == newItem.getId();
        }

        // Contents are the same when the items are equal.
        @Override
        public boolean areContentsTheSame(Media oldItem, Media newItem) {
            return oldItem.equals(newItem);
        }
    };

    public static final class LicensedMediaViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;
        /**
         * Taken from the root view once in the constructor and reused on every bind.
         */
        private final Context context;

        public final void bind(Media media) {
            MediaReviewViewModel viewModel = new MediaReviewViewModel(media, this.context);
            // 22 is the binding variable id of the view model.
            this.binding.setVariable(22, viewModel);
            String rejectReason = media.getRejectReason();
            Context context;
            TextView textView;
            int color;
            // The info button is shown only when there is a reject reason.
            if ((rejectReason != null ? rejectReason : "").length() == 0) {
                View root = this.binding.getRoot();
                ImageButton imageButton = (ImageButton) root.findViewById(R.id.infoBtn);
                // 8 is View.GONE, so the hidden button also takes up no space in the layout.
                imageButton.setVisibility(8);
                root = this.binding.getRoot();
                textView = (TextView) root.findViewById(R.id.reasonTextView);
                context = this.context;
                color = R.color.evdatorBlue;
            } else {
                View root = this.binding.getRoot();
                ImageButton imageButton = (ImageButton) root.findViewById(R.id.infoBtn);
                // 0 is View.VISIBLE.
                imageButton.setVisibility(0);
                root = this.binding.getRoot();
                textView = (TextView) root.findViewById(R.id.reasonTextView);
                context = this.context;
                color = R.color.red;
            }
            // Runs after either branch; ContextCompat turns the chosen colour resource id into a
            // colour value using the holder's context.
            textView.setBackgroundColor(ContextCompat.getColor(context, color));
        }

        public LicensedMediaViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            View view = this.binding.getRoot();
            Context context = view.getContext();
            this.context = context;
        }
    }

    public static final class LicensedMediaCompanion {
        private LicensedMediaCompanion() {
        }
    }

    @Override
    public void onBindViewHolder(LicensedMediaViewHolder holder, int position) {
        Media mediaItem = getItem(position);
        // getItem returns null for a position whose page is not loaded yet, so the row is skipped
        // and gets bound once the data arrives.
        if (mediaItem != null && holder != null) {
            holder.bind(mediaItem);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView pools holders by position and
        // only reuses a holder at the same position.
        return position;
    }

    @Override
    public LicensedMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating through DataBindingUtil gives the holder a binding whose variables bind can
        // set; attachToRoot is false because RecyclerView attaches the view itself.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.com_card_manage_photos, parent, false);
        return new LicensedMediaViewHolder(viewDataBinding);
    }

    public LicensedMediaAdapter() {
        // PagedListAdapter uses this diff callback to work out the updates when a new paged list
        // is submitted.
        super(DIFF_CALLBACK);
    }
}
