/*
 * Shows a list of AllCategory items in a RecyclerView and opens CategoriesItemListActivity for the
 * tapped one. The caller fills the list through setCategories. onCreateViewHolder inflates a
 * data-bound row, and onBindViewHolder hands the category to CategoryViewHolder.bind, which wraps
 * it in a CategoryItemViewModel. onBindViewHolder then attaches a throttled click stream to the
 * row's container. The chosen category travels to the next screen as JSON under the "category"
 * extra.
 */
package com.evdator.android.view.gallery.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.view.RxView;
import com.evdator.android.R;
import com.evdator.android.binding.category.CategoryItemViewModel;
import com.evdator.android.repository.data.AllCategory;
import com.evdator.android.util.AppUtils;
import com.evdator.android.view.gallery.CategoriesItemListActivity;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private final AppCompatActivity activity;
    private List<AllCategory> categories;

    public CategoryAdapter(AppCompatActivity activity) {
        this.activity = activity;
        // Starting with an empty list lets getItemCount return 0 before any data arrives, instead
        // of failing on a null list.
        this.categories = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding viewBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.com_item_category, parent, false);
        return new CategoryViewHolder(viewBinding, this.activity);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final AllCategory category = categories.get(position);
        holder.bind(category);
        // throttleFirst passes the first tap and drops further taps on the same row for 500 ms, so
        // a quick double tap starts the activity only once.
        RxView.clicks(holder.itemView.findViewById(R.id.container_relative_view)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object o) {
                Intent intent = new Intent(activity, CategoriesItemListActivity.class);
                intent.putExtra("category", AppUtils.Companion.toJson(category));
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the given list by reference. getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    public final void setCategories(List<AllCategory> list) {
        this.categories = list;
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;
        private final AppCompatActivity activity;

        /**
         * The activity is kept so bind can build each CategoryItemViewModel with it.
         */
        public CategoryViewHolder(ViewDataBinding viewBinding, AppCompatActivity activity) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            this.activity = activity;
        }

        public final void bind(AllCategory category) {
            binding.setVariable(22, new CategoryItemViewModel(activity, category));
        }
    }
}
