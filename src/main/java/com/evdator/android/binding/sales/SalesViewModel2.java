/*
 * Formats one Sales order for a bound list: the purchase date, the order number and a count of
 * licensed photos with the right plural form. The visibility is fixed when the object is built.
 * The order-number and photo-count text read resources through the stored context.
 */
package com.evdator.android.binding.sales;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.BaseObservable;

import com.evdator.android.R;
import com.evdator.android.repository.data.Sales;
import com.evdator.android.repository.data.SalesMedia;
import com.evdator.android.util.AppUtils;

import java.util.Arrays;
import java.util.List;

public final class SalesViewModel2 extends BaseObservable {
    private final boolean visible;
    private final Sales sales;
    private final Context context;

    public final int getVisibility() {
        int visibility;
        // 0 and 8 are View.VISIBLE and View.GONE. visible is final, so the value never changes for
        // an instance.
        if (this.visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        return visibility;
    }

    public final String getPurchasedDateText() {
        AppUtils.Companion utils = AppUtils.Companion;
        Long purchasedDate = this.sales.getPurchasedDate();

        // A null purchase date is formatted as 0 millis with the "MMM dd, yyyy" pattern rather
        // than left blank.
        long millis = purchasedDate != null ? purchasedDate : 0L;

        return utils.formatMillis(millis, "MMM dd, yyyy");
    }

    public final String getOrderNumberText() {
        String format = this.context.getString(R.string.order_no);
        Object[] args = new Object[]{this.sales.getId()};

        return String.format(format, Arrays.copyOf(args, args.length));
    }

    public final String getLicensedPhotosText() {
        Resources resources = this.context.getResources();
        int pluralsId = R.plurals.photos_licensed;
        List<SalesMedia> media = this.sales.getMedia();
        // A null media list counts as 0. The same count both picks the plural form and fills the
        // format, so three media entries select the plural form showing 3.
        int count = media != null ? media.size() : 0;
        List<SalesMedia> licensedMedia = this.sales.getMedia();
        Object[] args = new Object[]{licensedMedia != null ? licensedMedia.size() : 0};

        return resources.getQuantityString(pluralsId, count, args);
    }

    public SalesViewModel2(boolean visible, Sales sales, Context context) {
        super();
        this.visible = visible;
        this.sales = sales;
        this.context = context;
    }
}
