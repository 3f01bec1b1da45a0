/*
 * Supplies a pager with one page per drawable resource id in the given list, inflating a layout
 * that holds an ImageView for each page. instantiateItem adds the page view to the container and
 * returns that same view as the page key. isViewFromObject compares against that key and
 * destroyItem removes it, so all three methods rely on the key being the view itself.
 */
package com.evdator.android.view.onboarding.carousel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdator.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CarouselAdapter extends PagerAdapter {
    private final Context             context;
    /**
     * Drawable resource ids indexed by page position; the list size is the page count.
     */
    private final ArrayList<Integer> images;

    public CarouselAdapter(Context context, ArrayList<Integer> images) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(images, "images");
        this.context = context;
        this.images = images;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // attachToRoot is false because the view is added to the container explicitly below.
        View imageLayout = LayoutInflater.from(this.context).inflate(R.layout.com_onboarding_carousel, view, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        imageView.setImageResource(((Number)this.images.get(position)).intValue());
        // Pages are matched by key rather than by child index, so inserting at index 0 does not
        // disturb lookup.
        view.addView(imageLayout, 0);
        Intrinsics.checkExpressionValueIsNotNull(imageLayout, "myImageLayout");
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(object, "object");
        // Equal only when the object is the page view returned by instantiateItem.
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }
}
