/*
 * Adapts one AllCategory for data binding, and each getter reads the wrapped category at call
 * time, so a binding always sees its current name and cover.
 */
package com.evdator.android.binding.category;

import android.content.Context;
import android.databinding.BaseObservable;

import com.evdator.android.repository.data.AllCategory;
import com.evdator.android.repository.data.Cover;
import com.evdator.android.util.AppUtils;

public final class CategoryItemViewModel extends BaseObservable {
    private Context context;
    private AllCategory category;

    public CategoryItemViewModel(Context context, AllCategory category) {
        super();
        this.context = context;
        this.category = category;
    }

    public final String getName() {
        return this.category.getName();
    }

    public final String getCoverUrl() {
        String coverUrl;
        Cover coverMedia = this.category.getCover_media();
        // A category with no cover gives an empty string rather than null, so the image binders,
        // which call length() on the url, get a value they can handle.
        if (coverMedia != null) {
            coverUrl = AppUtils.Companion.thumbnailUrl(coverMedia.getId(), 500);
        } else {
            coverUrl = "";
        }
        return coverUrl;
    }

    public final int getSpanSize() {
        return 0;
    }
}
