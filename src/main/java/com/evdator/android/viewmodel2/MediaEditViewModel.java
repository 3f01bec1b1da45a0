/*
 * Edit form model around one Media. setMedia stores it and fires notifyChange; after that, the
 * setters write the form's values straight into that same Media object without sending any notice.
 * The getters build display text from the Media, including character counts checked against limits
 * kept in resources. publishMedia pushes the current Media into a PublishSubject that callers
 * reach through getSubject, and subscribers see only the emissions made after they subscribe.
 * While no media is set, every setter does nothing and every getter returns a default.
 */
package com.evdator.android.viewmodel2;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;

import com.evdator.android.R;
import com.evdator.android.repository.data.Category;
import com.evdator.android.repository.data.Media;
import com.evdator.android.util.AppUtils;
import com.evdator.android.util.type.LicenseType;
import com.evdator.android.util.type.ReviewStatus;
import com.evdator.android.view.mediadetail.ImageViewActivity;

import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public final class MediaEditViewModel extends BaseObservable {
    private final Context context;
    /**
     * Created once in the constructor and reused for every publishMedia call.
     */
    private final PublishSubject<Media> mediaSubject;
    private Media media;

    public MediaEditViewModel(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        PublishSubject<Media> subject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        mediaSubject = subject;
    }

    public final void setMedia(Media data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.media = data;
        notifyChange();
    }

    /**
     * This setter and the others change the Media in place and fire no change notice.
     */
    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        if (media != null) {
            media.setTitle(title);
        }
    }

    public final void setCategories(ArrayList<Category> categories) {
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        if (media != null) {
            media.setCategories(categories);
        }
    }

    public final void setHasModelProperty(boolean hasModelProperty) {
        if (media != null) {
            media.setHasModelProperty(hasModelProperty);
        }
    }

    public final String getThumbnailUrl() {
        AppUtils.Companion companion = AppUtils.Companion;
        // With no media the id -1 is passed on, so a URL is still built.
        int id = media != null ? media.getId() : -1;
        return companion.thumbnailUrl(id, 120);
    }

    public final void setDescription(String description) {
        Intrinsics.checkParameterIsNotNull(description, "description");
        if (media != null) {
            media.setDescription(description);
        }
    }

    public final void setTags(ArrayList<String> tagList) {
        Intrinsics.checkParameterIsNotNull(tagList, "tagList");
        if (media != null) {
            media.setTags(tagList);
        }
    }

    /**
     * Opens ImageViewActivity with the media id under "mediaId", or null when no media is set.
     * NEW_TASK lets startActivity run from a context that is not an activity.
     */
    public final void openImage() {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("mediaId", (Serializable) (media != null ? Integer.valueOf(media.getId()) : null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The license text is stored as given. getLicenseText compares it with the value of
     * LicenseType.Commercial.
     */
    public final void setLicense(String license) {
        Intrinsics.checkParameterIsNotNull(license, "license");
        if (media != null) {
            media.setLicense(license);
        }
    }

    public final String getTitle() {
        String title;
        return (media == null || (title = media.getTitle()) == null) ? "" : title;
    }

    /**
     * Fills the character_count string with the title length and then the title_limit integer. For
     * example, a 12-character title with a limit of 100 formats (12, 100). A missing title counts
     * as 0.
     */
    public final String getTitleCountText() {
        int length;
        String title = media != null ? media.getTitle() : null;
        if (title != null) {
            length = title.length();
        } else {
            length = 0;
        }
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        String string = context.getString(R.string.character_count);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "context.getString(R.string.character_count)");
        Object[] args = {length, context.getResources().getInteger(R.integer.title_limit)};
        String format = String.format(string, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(format, *args)");
        return format;
    }

    public final String getDescription() {
        String description;
        return (media == null || (description = media.getDescription()) == null) ? "" : description;
    }

    public final String getDescriptionCountText() {
        int length;
        String description = media != null ? media.getDescription() : null;
        if (description != null) {
            length = description.length();
        } else {
            length = 0;
        }
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        String string = context.getString(R.string.character_count);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "context.getString(R.string.character_count)");
        // Works like the title count but uses description_limit.
        Object[] args = {length, context.getResources().getInteger(R.integer.description_limit)};
        String format = String.format(string, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(format, *args)");
        return format;
    }

    public final String getCategoriesText() {
        // The select_categories placeholder is the default text.
        String string = context.getString(R.string.select_categories);
        if (media != null) {
            ArrayList<Category> categories = media.getCategories();
            if (categories != null) {
                // comma-separated category names; the placeholder stays when there are none
                String names = "";
                int index = 0;
                for (Category item : categories) {
                    int nextIndex = index + 1;
                    names = names + item.getName();
                    // The separator is added after every item except the last, so ["Nature",
                    // "City"] gives "Nature, City" with no trailing comma.
                    if (index != categories.size() - 1) {
                        names = names + ", ";
                    }
                    index = nextIndex;
                }
                // An empty list, or names that join to empty text, leaves the placeholder in
                // place.
                if (names.length() > 0) {
                    string = names;
                }
            }
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "string");
        return string;
    }

    /**
     * Follows the same rules as the detail screen. Commercial media reads yes unless
     * hasModelProperty is set with a status other than Approved, which reads pending approval;
     * other licenses read no.
     */
    public final String getLicenseText() {
        String text;
        if (media != null) {
            if (Intrinsics.areEqual((Object) media.getLicense(), (Object) LicenseType.Commercial.getValue())) {
                text = (!media.getHasModelProperty() || Intrinsics.areEqual((Object) media.getStatus(), (Object) ReviewStatus.Approved.getValue())) ? context.getString(R.string.yes) : context.getString(R.string.pending_approval);
                Intrinsics.checkExpressionValueIsNotNull(text, "if(!it.hasModelProperty)\u2026      }\n                }");
            } else {
                text = context.getString(R.string.no);
                Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(R.string.no)");
            }
            return text;
        }
        return "";
    }

    /**
     * Callers subscribe here to receive each published Media.
     */
    public final PublishSubject<Media> getSubject() {
        return mediaSubject;
    }

    /**
     * Emits nothing when no media is set. The object sent is the same Media that the setters
     * changed.
     */
    public final void publishMedia() {
        Media it = media;
        if (it != null) {
            mediaSubject.onNext(it);
        }
    }
}
