/*
 * Holds one image source for a data-bound view and turns it into a URL; the source is a media id,
 * a handle or a username, and at most one of them is set at a time. Each setter clears the other
 * two sources and fires the same property change, so a bound view reads getImageUrl again after
 * any setter call. getImageUrl checks the sources in the order media id, handle, username, and
 * returns empty text when none is set.
 */
package com.evdator.android.viewmodel2;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.BaseObservable;

import com.evdator.android.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSourceViewModel extends BaseObservable {
    private int mediaId;
    private String handle;
    private String username;
    private boolean large;
    private final Context context;

    public ImageSourceViewModel(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // -1 means that no media id is set, and getImageUrl tests for that value.
        this.mediaId = -1;
        this.handle = "";
        this.username = "";
        this.large = true;
    }

    public final void setHandle(String handle) {
        Intrinsics.checkParameterIsNotNull(handle, "handle");
        this.mediaId = -1;
        this.handle = handle;
        this.username = "";
        // 71 is a generated data-binding property id
        notifyPropertyChanged(71);
    }

    public final void setLarge(boolean large) {
        this.large = large;
        notifyPropertyChanged(71);
    }

    public final String getImageUrl() {
        Resources system = Resources.getSystem();
        Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
        // The width comes from the system display metrics, so it is the full screen width in
        // pixels whatever context was passed in.
        int width = system.getDisplayMetrics().widthPixels;
        if (this.mediaId != -1) {
            // large selects the width-based thumbnail. setLarge also sends the change notice, so
            // the URL is rebuilt when the size changes.
            if (this.large) {
                return AppUtils.Companion.widthThumbnailUrl(this.mediaId, width);
            }
            return AppUtils.Companion.thumbnailUrl(this.mediaId, width);
        } else if (this.handle.length() > 0) {
            return AppUtils.Companion.handleThumbnailUrl(this.handle, width);
        } else {
            if (this.username.length() > 0) {
                return AppUtils.Companion.facebookPhotoUrl(this.username);
            }
            return "";
        }
    }

    public final void setMediaId(int id) {
        this.mediaId = id;
        this.handle = "";
        this.username = "";
        notifyPropertyChanged(71);
    }

    public final void setUsername(String username) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        this.mediaId = -1;
        this.handle = "";
        this.username = username;
        notifyPropertyChanged(71);
    }
}
