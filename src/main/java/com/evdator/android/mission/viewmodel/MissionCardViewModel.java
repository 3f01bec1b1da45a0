/*
 * Adapts a single Mission into the strings a mission card shows: countdown, cover thumbnail,
 * sponsor or organization logo and name, reward, submission count and winners. Getters read the
 * mission on every call, and missing values become empty strings. Most getters dereference the
 * mission directly, so it must be non-null when they run. openDetail sends a tap either to the
 * in-app detail screen or, for multi-frame missions, to a web page.
 */
package com.evdator.android.mission.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.net.Uri;

import com.evdator.android.R;
import com.evdator.android.repository.data.Cover;
import com.evdator.android.repository.data.Mission;
import com.evdator.android.repository.data.Organization;
import com.evdator.android.repository.data.Sponsor;
import com.evdator.android.util.AppUtils;
import com.evdator.android.view.missiondetail.MissionDetailActivity;

public final class MissionCardViewModel extends BaseObservable
{
    /**
     * Supplies string and plural resources, countdown formatting, and startActivity for
     * openDetail.
     */
    private final Context context;
    private Mission mission;
    
    public MissionCardViewModel(final Mission mission, final Context context) {
        this.mission = mission;
        this.context = context;
    }
    
    public final String getEndDateText() {
        // A null end date gives empty text. Otherwise AppUtils formats a countdown from the end
        // date string using the context.
        final String endDate = this.mission.getEndDate();
        if (endDate != null) {
            return AppUtils.Companion.formatCountdown(this.context, endDate);
        }
        return "";
    }
    
    public final String getImageUrl() {
        // Both the cover and its handle must be present, or the result is "".
        final Cover coverMedia = this.mission.getCoverMedia();
        if (coverMedia != null) {
            final String handle = coverMedia.getHandle();
            if (handle != null) {
                return AppUtils.Companion.handleThumbnailUrl(handle, 500);
            }
        }
        return "";
    }
    
    // Prefers the list-sized image of the sponsor, else of the organization,
    // and falls back to the full profile image when it is missing or empty.
    public final String getLogoUrl() {
        // Holds the image chosen on the fallback paths that reach the shared return at the end.
        String profileImageList;
        // A sponsor takes precedence even when an organization is also set; the organization
        // branch runs only when there is no sponsor. For example, a sponsor whose list image is ""
        // and whose profile image is "x" ends at the final return with "x" at size 120.
        if (this.mission.getSponsor() != null) {
            final Sponsor sponsor = this.mission.getSponsor();
            if ((sponsor != null ? sponsor.getProfileImageList() : null) != null) {
                final Sponsor sponsor2 = this.mission.getSponsor();
                // The list image is used only when it is both non-null and non-empty.
                if (!"".equals(sponsor2 != null ? sponsor2.getProfileImageList() : null)) {
                    final Sponsor sponsor3 = this.mission.getSponsor();
                    if (sponsor3 != null) {
                        profileImageList = sponsor3.getProfileImageList();
                        if (profileImageList != null) {
                            return AppUtils.Companion.handleThumbnailUrl(profileImageList, 120);
                        }
                    }
                    return "";
                }
            }
            // When the list image is null or empty, the code falls back to the full profile image,
            // and a null one yields "".
            final Sponsor sponsor4 = this.mission.getSponsor();
            if (sponsor4 == null) {
                return "";
            }
            profileImageList = sponsor4.getProfileImage();
            if (profileImageList == null) {
                return "";
            }
        }
        else {
            // A mission with neither a sponsor nor an organization has no logo.
            if (this.mission.getOrganization() == null) {
                return "";
            }
            final Organization organization = this.mission.getOrganization();
            if ((organization != null ? organization.getProfileImageList() : null) != null) {
                final Organization organization2 = this.mission.getOrganization();
                if (!"".equals(organization2 != null ? organization2.getProfileImageList() : null)) {
                    final Organization organization3 = this.mission.getOrganization();
                    if (organization3 != null) {
                        profileImageList = organization3.getProfileImageList();
                        if (profileImageList != null) {
                            return AppUtils.Companion.handleThumbnailUrl(profileImageList, 120);
                        }
                    }
                    return "";
                }
            }
            final Organization organization4 = this.mission.getOrganization();
            if (organization4 == null) {
                return "";
            }
            profileImageList = organization4.getProfileImage();
            if (profileImageList == null) {
                return "";
            }
        }
        // Both fallback paths arrive here with the full profile image, sized 120 like the list
        // image.
        return AppUtils.Companion.handleThumbnailUrl(profileImageList, 120);
    }
    
    public final String getRewardText() {
        // The string_space resource is the format pattern, filled with the currency code and then
        // the reward.
        final String string = this.context.getString(R.string.string_space);
        final Object[] array = { "SGD", this.mission.getReward() };
        return String.format(string, array);
    }
    
    public final String getSponsorName() {
        final Sponsor sponsor = this.mission.getSponsor();
        String name;
        // A missing sponsor, or a sponsor with a null name, falls back to the organization name;
        // if that is also missing, the result is "".
        if (sponsor == null || (name = sponsor.getName()) == null) {
            final Organization organization = this.mission.getOrganization();
            if (organization != null) {
                name = organization.getName();
            }
            else {
                name = null;
            }
        }
        if (name != null) {
            return name;
        }
        return "";
    }
    
    public final String getSubmissionsText() {
        final Resources resources = this.context.getResources();
        // The count is passed twice, once to pick the plural form and once as the format argument.
        return resources.getQuantityString(R.plurals.photos, this.mission.getSubmissions(), this.mission.getSubmissions());
    }
    
    public final String getTitle() {
        final String title = this.mission.getTitle();
        if (title != null) {
            return title;
        }
        return "";
    }
    
    public final String getWinnersText() {
        return String.valueOf(this.mission.getWinners());
    }
    
    // True when the mission has neither an organization nor a sponsor.
    public final boolean isUnsponsored() {
        return this.mission.getOrganization() == null && this.mission.getSponsor() == null;
    }
    
    /**
     * No state changes here; this only tells views bound to that property id to re-read it.
     */
    public final void notifyEligibilityChanged() {
        this.notifyPropertyChanged(92);
    }
    
    // Multi-frame missions are opened on the website instead of in the app.
    public final void openDetail() {
        // A null mission is treated as not multi-frame.
        final Mission mission = this.mission;
        boolean b;
        if (mission != null) {
            b = mission.isMultiFrame();
        }
        else {
            b = false;
        }
        if (!b) {
            final Intent intent = new Intent(this.context, MissionDetailActivity.class);
            // The mission id travels under the "missionId" key.
            intent.putExtra("missionId", this.mission.getId());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            return;
        }
        // For multi-frame missions, the web page URL is a fixed path with the mission id appended.
        final String string = "https://missions.example/#/mission-detail-page/" + this.mission.getId();
        final Intent intent2 = new Intent("android.intent.action.VIEW");
        intent2.setData(Uri.parse(string));
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent2);
    }
}
