/*
 * A paged RecyclerView adapter that binds Sales rows through data binding and groups them under
 * day labels. Each bind formats the purchase date into a day string and checks dateLabels, which
 * records the sale that first claimed each day, and only that sale is told to show the label. The
 * map lasts across binds and is emptied only by clearDateLabels, so the first sale bound for a day
 * keeps its label until that call. Taps on a row's container go to the SalesClickListener,
 * throttled to one per 500 ms.
 */
package com.evdator.android.view.manage.adapter;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.view.RxView;
import com.evdator.android.R;
import com.evdator.android.binding.sales.SalesViewModel2;
import com.evdator.android.repository.data.Sales;
import com.evdator.android.util.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SalesAdapter extends PagedListAdapter<Sales, SalesAdapter.SalesViewHolder> {
    public static final SalesCompanion Companion = new SalesCompanion();
    private static final DiffUtil.ItemCallback<Sales> DIFF_CALLBACK = new DiffUtil.ItemCallback<Sales>() {
        // Items are the same when their ids match.
        @Override
        public boolean areItemsTheSame(Sales oldItem, Sales newItem) {
            return oldItem.getId() == newItem.getId();
        }

        // Contents are the same when the items are equal.
        @Override
        public boolean areContentsTheSame(Sales oldItem, Sales newItem) {
            return oldItem.equals(newItem);
        }
    };
    /**
     * Receives every row tap; it is set once, in the constructor.
     */
    private final SalesClickListener clickListener;
    /** Each labelled day, with the id of the sale that shows its label. */
    private Map<String, Integer> dateLabels;

    public static final class SalesCompanion {
        private SalesCompanion() {
        }
    }

    public final class SalesViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;
        private final Context context;

        public final void bind(Sales sales) {
            boolean showTags;
            AppUtils.Companion companion = AppUtils.Companion;
            Long purchasedDate = sales.getPurchasedDate();
            // The time of day is dropped, so sales bought hours apart on the same day give the
            // same key; a missing purchase date is formatted as millisecond 0, so all undated
            // sales share one label.
            String groupDate = companion.formatMillis(purchasedDate != null ? purchasedDate.longValue() : 0L, "MMM dd, yyyy");
            // Only the first item of each date shows the date label.
            if (SalesAdapter.this.dateLabels.containsKey(groupDate)) {
                // A day that is already claimed shows its label only on the sale that claimed it.
                // Example: if sales 7 and 9 share a day and bind in that order, the day maps to 7,
                // so 7 shows the label, 9 does not, and 7 shows it again when bound anew after
                // scrolling.
                showTags = SalesAdapter.this.dateLabels.get(groupDate) == sales.getId();
            } else {
                // The first sale bound for a day claims it, whatever its list position, so the
                // order of binding rather than the order of the list decides which sale carries
                // the label.
                SalesAdapter.this.dateLabels.put(groupDate, sales.getId());
                showTags = true;
            }
            SalesViewModel2 viewModel = new SalesViewModel2(showTags, sales, this.context);
            // 22 is the binding variable id of the view model.
            this.binding.setVariable(22, viewModel);
            // Clicks are taken from the container view inside the row, not from the root;
            // throttleFirst passes the first click and drops any others within 500 ms.
            RxView.clicks(this.binding.getRoot().findViewById(R.id.container)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public final void accept(Object obj) {
                    SalesAdapter.this.getClickListener().onSalesClick(sales);
                }
            });
        }

        public SalesViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            View root = this.binding.getRoot();
            Context context = root.getContext();
            this.context = context;
        }
    }

    @Override
    public SalesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.com_manage_photo_licensed_item, parent, false);
        return new SalesViewHolder(viewDataBinding);
    }

    @Override
    public void onBindViewHolder(SalesViewHolder holder, int position) {
        Sales sales = getItem(position);
        // getItem returns null for a position whose page is not loaded yet; such rows are skipped
        // and claim no day label.
        if (sales != null) {
            holder.bind(sales);
        }
    }

    public final void clearDateLabels() {
        // Replaces the map instead of clearing it; after this call the next sale bound for each
        // day claims that day's label again.
        this.dateLabels = new HashMap<>();
    }

    public final SalesClickListener getClickListener() {
        return this.clickListener;
    }

    public SalesAdapter(SalesClickListener clickListener) {
        super(DIFF_CALLBACK);
        this.clickListener = clickListener;
        this.dateLabels = new HashMap<>();
    }

    public interface SalesClickListener {
        void onSalesClick(Sales sales);
    }
}
