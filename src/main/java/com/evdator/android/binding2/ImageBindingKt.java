/*
 * Static image loaders for bound ImageViews. A non-empty url goes to Picasso, with a placeholder
 * while loading and an error image on failure, while an empty url sets a local resource at once.
 * Each request is tagged with its url, which Picasso can use to pause or cancel requests by tag.
 * Every method calls url.length(), so callers must pass an empty string, not null, to mean no
 * image.
 */
package com.evdator.android.binding2;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.evdator.android.R;

public final class ImageBindingKt {

    /**
     * An empty url skips Picasso entirely and shows the profile_empty drawable directly. url must not be
     * null, since length() is called on it.
     */
    public static final void loadProfileImage(ImageView imageView, String url) {
        if (url.length() > 0) {
            Picasso.with(imageView.getContext())
                    .load(url)
                    .tag(url)
                    .error(R.drawable.profile_empty)
                    .placeholder(R.color.evdatorGray)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.profile_empty);
        }
    }

    public static final void loadImageOrPlaceholder(ImageView imageView, String url, boolean isFollow) {
        // isFollow takes priority over the url: when it is true, image_empty is shown and no load
        // starts. Otherwise transBg serves as the placeholder, the error image and the empty-url
        // image.
        if (isFollow) {
            imageView.setImageResource(R.drawable.image_empty);
        } else {
            if (url.length() > 0) {
                Picasso.with(imageView.getContext())
                        .load(url)
                        .tag(url)
                        .error(R.color.transBg)
                        .placeholder(R.color.transBg)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.color.transBg);
            }
        }
    }

    public static final void loadImage(ImageView imageView, String url) {
        // evdatorGray shows while loading, and both a failed load and an empty url end on
        // image_empty.
        if (url.length() > 0) {
            Picasso.with(imageView.getContext())
                    .load(url)
                    .tag(url)
                    .error(R.drawable.image_empty)
                    .placeholder(R.color.evdatorGray)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.image_empty);
        }
    }

    /**
     * Non-empty urls pass image_empty to error(), but an empty url shows side_nav_bar instead.
     */
    public static final void loadSideNavImage(ImageView imageView, String url) {
        if (url.length() > 0) {
            Picasso.with(imageView.getContext())
                    .load(url)
                    .tag(url)
                    .error(R.drawable.image_empty)
                    .placeholder(R.color.evdatorGray)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.side_nav_bar);
        }
    }

    /**
     * An empty url shows transBg rather than the image_empty passed to error().
     */
    public static final void loadBackgroundImage(ImageView imageView, String url) {
        // transBg is used as the placeholder here, where loadImage uses evdatorGray, while the
        // error image stays image_empty.
        if (url.length() > 0) {
            Picasso.with(imageView.getContext())
                    .load(url)
                    .tag(url)
                    .error(R.drawable.image_empty)
                    .placeholder(R.color.transBg)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.color.transBg);
        }
    }
}
