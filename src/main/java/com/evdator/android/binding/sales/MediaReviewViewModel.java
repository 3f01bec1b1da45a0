/*
 * Describes one uploaded media item under review: its thumbnail, title, a photo id label and
 * either its rejection reason or a reviewing label. It also opens the full image or the
 * reject-reason screen. Both navigation methods add FLAG_ACTIVITY_NEW_TASK, so the stored context
 * need not be an Activity.
 */
package com.evdator.android.binding.sales;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;

import com.evdator.android.R;
import com.evdator.android.repository.data.Media;
import com.evdator.android.util.AppUtils;
import com.evdator.android.view.manage.RejectReasonActivity;
import com.evdator.android.view.mediadetail.ImageViewActivity;

import java.util.Arrays;

public final class MediaReviewViewModel extends BaseObservable {
    private Media media;
    private final Context context;

    public final String getImageUrl() {
        return AppUtils.Companion.thumbnailUrl(this.media.getId(), 500);
    }

    public final String getTitle() {
        String title = this.media.getTitle();
        if (title == null) {
            title = "";
        }

        return title;
    }

    public final String getPhotoIdText() {
        String format = this.context.getString(R.string.string_space);
        // The string_space format gets two arguments, the photo_id label and the id prefixed with
        // "#", so id 42 gives that label followed by "#42".
        Object[] args = new Object[]{this.context.getString(R.string.photo_id), "#" + this.media.getId()};
        return String.format(format, Arrays.copyOf(args, args.length));
    }

    public final String getRejectReasonText() {
        String text;
        String rejectReason = this.media.getRejectReason();
        if (rejectReason == null) {
            rejectReason = "";
        }

        // A null reason and an empty reason both mean the item is still under review and show the
        // reviewing string. Any non-empty reason is shown as it is.
        if (rejectReason.length() == 0) {
            text = this.context.getString(R.string.reviewing);
        } else {
            text = rejectReason;
        }
        return text;
    }

    /**
     * Intent.FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is
     * not an Activity. The media id travels as the "mediaId" int extra.
     */
    public final void openImageView() {
        Intent intent = new Intent(this.context, ImageViewActivity.class);
        intent.putExtra("mediaId", this.media.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    public final void openRejectReason() {
        // No extra is attached, so this intent carries no media id to the opened screen.
        Intent intent = new Intent(this.context, RejectReasonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    public MediaReviewViewModel(Media media, Context context) {
        super();
        this.media = media;
        this.context = context;
    }
}
