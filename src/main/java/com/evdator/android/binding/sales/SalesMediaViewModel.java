/*
 * Maps one SalesMedia entry to bound text and a thumbnail URL. Null text fields become empty
 * strings and a null id becomes 0 for the image.
 */
package com.evdator.android.binding.sales;

import android.content.Context;
import android.databinding.BaseObservable;

import com.evdator.android.repository.data.SalesMedia;
import com.evdator.android.util.AppUtils;

public final class SalesMediaViewModel extends BaseObservable {
    private final SalesMedia salesMedia;
    private final Context context;

    public final String getImageUrl() {
        AppUtils.Companion utils = AppUtils.Companion;
        Integer id = this.salesMedia.getId();

        // A null id falls back to 0, so a thumbnail URL is still built, for id 0.
        int mediaId = id != null ? id : 0;

        return utils.thumbnailUrl(mediaId, 500);
    }

    public final String getTitle() {
        String title = this.salesMedia.getTitle();
        if (title == null) {
            title = "";
        }

        return title;
    }

    public final String getIdText() {
        // Here no fallback is applied: String.valueOf(Object) turns a null id into the text
        // "null".
        return String.valueOf(this.salesMedia.getId());
    }

    public final String getLicense() {
        String license = this.salesMedia.getLicense();
        if (license == null) {
            license = "";
        }

        return license;
    }

    public final String getDescription() {
        String description = this.salesMedia.getDescription();
        if (description == null) {
            description = "";
        }

        return description;
    }

    public SalesMediaViewModel(SalesMedia media, Context context) {
        super();
        this.salesMedia = media;
        this.context = context;
    }
}
