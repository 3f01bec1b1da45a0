/*
 * Feeds a ViewPager carousel with one page per Gallery, from a list fixed at construction.
 * instantiateItem inflates a page and fills its cover image, title, media count and owner first
 * name. It adds the page to the container and returns the page view itself as the key.
 * isViewFromObject relies on that key by comparing the two, and destroyItem removes the same view.
 * Tapping a page starts GalleriesItemListActivity for a result that goes back to the owning
 * fragment.
 */
package com.evdator.android.view.gallery.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evdator.android.R;
import com.evdator.android.repository.data.Cover;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.util.AppUtils;
import com.evdator.android.view.gallery.GalleriesItemListActivity;
import com.evdator.android.view.gallery.GalleryFragment;

import java.util.List;

public final class GalleryPagerAdapter extends android.support.v4.view.PagerAdapter {

    private final List<Gallery> galleryList;
    private final GalleryFragment fragment;

    public GalleryPagerAdapter(GalleryFragment fragment, List<Gallery> galleryList) {
        super();
        this.fragment = fragment;
        this.galleryList = galleryList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Gallery gallery = galleryList.get(position);

        final View imageLayout = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.com_carouse_item_view, container, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_view);
        RelativeLayout containerView = (RelativeLayout) imageLayout.findViewById(R.id.container_relative_view);
        TextView myTitle = (TextView) imageLayout.findViewById(R.id.title);
        TextView mediaCount = (TextView) imageLayout.findViewById(R.id.mediaCount);
        TextView userName = (TextView) imageLayout.findViewById(R.id.userName);

        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), GalleriesItemListActivity.class);
                intent.putExtra("gallery", AppUtils.Companion.toJson(gallery));
                // Starting through the fragment rather than its activity sends the result for
                // request code 204 to the fragment's onActivityResult.
                fragment.startActivityForResult(intent, 204);
            }
        });

        final Cover coverMedia = this.galleryList.get(position).getCoverMedia();

        // Galleries without cover media skip the image load, so the ImageView keeps whatever the
        // inflated layout gives it.
        if (coverMedia != null) {
            String coverUrl = AppUtils.Companion.thumbnailUrl(coverMedia.getId(), 500);

            // The gallery itself is the Picasso tag, and the transBg colour fills the view both
            // while loading and after a failed load.
            Picasso.with(fragment.getActivity()).load(coverUrl).
                    tag(this.galleryList.get(position)).placeholder(R.color.transBg).error(R.color.transBg).into(imageView);
        }

        myTitle.setText(this.galleryList.get(position).getTitle());

        // The count serves as both the plural selector and the format argument. In English, 1
        // picks the "one" form, while 7 picks the "other" form and shows 7.
        mediaCount.setText(fragment.getResources().getQuantityString(R.plurals.photos,
                this.galleryList.get(position).getMediaCount(), this.galleryList.get(position).getMediaCount()));
        userName.setText(this.galleryList.get(position).getUser().getFirstName());

        container.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem added, so removing it undoes that
        // addView.
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // The list reference is final, so the page count changes only if the caller changes that
        // same list.
        return this.galleryList.size();
    }
}
