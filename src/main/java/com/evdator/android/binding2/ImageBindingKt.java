package com.evdator.android.binding2;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.evdator.android.R;

public final class ImageBindingKt {

    /**
     * An empty url skips t entirely and shows the profile_empty drawable directly. url must not be
     * null, since length() is called on it.
     */
    public static final void loadProfileImage(ImageView imageView, String url) {
        if (url.length() > 0) {
            t.a(imageView.getContext())
                    .a(url)
                    .a(url)
                    .b(R.drawable.profile_empty)
                    .a(R.color.evdatorGray)
                    .a(imageView);
        } else {
            imageView.setImageResource(R.drawable.profile_empty);
        }
    }

    /**
     * When isFollow is true, image_empty is shown whatever the url is. The url is only consulted
     * otherwise.
     */
    public static final void loadImageOrPlaceholder(ImageView imageView, String url, boolean isFollow) {
        if (isFollow) {
            imageView.setImageResource(R.drawable.image_empty);
        } else {
            if (url.length() > 0) {
                t.a(imageView.getContext())
                        .a(url)
                        .a(url)
                        .b(R.color.transBg)
                        .a(R.color.transBg)
                        .a(imageView);
            } else {
                // An empty url leaves the transparent background colour as the image.
                imageView.setImageResource(R.color.transBg);
            }
        }
    }

    public static final void loadImage(ImageView imageView, String url) {
        if (url.length() > 0) {
            t.a(imageView.getContext())
                    .a(url)
                    .a(url)
                    .b(R.drawable.image_empty)
                    .a(R.color.evdatorGray)
                    .a(imageView);
        } else {
            imageView.setImageResource(R.drawable.image_empty);
        }
    }

    /**
     * Non-empty urls pass image_empty to b, but an empty url shows side_nav_bar instead.
     */
    public static final void loadSideNavImage(ImageView imageView, String url) {
        if (url.length() > 0) {
            t.a(imageView.getContext())
                    .a(url)
                    .a(url)
                    .b(R.drawable.image_empty)
                    .a(R.color.evdatorGray)
                    .a(imageView);
        } else {
            imageView.setImageResource(R.drawable.side_nav_bar);
        }
    }

    /**
     * An empty url shows transBg rather than the image_empty passed to b.
     */
    public static final void loadBackgroundImage(ImageView imageView, String url) {
        if (url.length() > 0) {
            t.a(imageView.getContext())
                    .a(url)
                    .a(url)
                    .b(R.drawable.image_empty)
                    .a(R.color.transBg)
                    .a(imageView);
        } else {
            imageView.setImageResource(R.color.transBg);
        }
    }
}
