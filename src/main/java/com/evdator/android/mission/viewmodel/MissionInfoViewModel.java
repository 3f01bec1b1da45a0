/*
 * Backs a mission detail screen whose mission is set after construction. Every getter therefore
 * tolerates a null mission and falls back to "", string resources such as any, editorial or no, or
 * a hidden view. setMission swaps the mission and calls notifyChange so all bindings re-read.
 * setMissionSilently swaps it without a refresh, leaving views stale until something notifies.
 * setPosition updates a separate rank number, and the open methods launch the agreement page, the
 * user's own submissions or other users' submissions.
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
import com.evdator.android.repository.data.MissionPrize;
import com.evdator.android.repository.data.Organization;
import com.evdator.android.repository.data.Sponsor;
import com.evdator.android.util.AppUtils;
import com.evdator.android.util.type.PrizeType;
import com.evdator.android.view.missiondetail.MissionMySubmissionsActivity;
import com.evdator.android.view.missiondetail.MissionOtherSubmissionsActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class MissionInfoViewModel extends BaseObservable
{
    /**
     * Used for string resources, plurals, countdown formatting and starting activities.
     */
    private final Context context;
    /**
     * Null until setMission or setMissionSilently runs, which is why each getter checks it first.
     */
    private Mission mission;
    /**
     * Starts at 0 and changes only through setPosition.
     */
    private int position;

    public MissionInfoViewModel(final Context context) {
        this.context = context;
    }

    public final String getArtDirectionText() {
        final AppUtils.Companion companion = AppUtils.Companion;
        final Mission mission = this.mission;
        String artDirection;
        // A null mission or null art direction becomes "" before the HTML is converted, so
        // htmlToText always receives a non-null string.
        if (mission == null || (artDirection = mission.getArtDirection()) == null) {
            artDirection = "";
        }
        return companion.htmlToText(artDirection);
    }

    public final String getCoverUrl() {
        final Mission mission = this.mission;
        if (mission != null) {
            // The mission, its cover and the cover handle must all be present for a 500-size
            // thumbnail; otherwise the result is "".
            final Cover coverMedia = mission.getCoverMedia();
            if (coverMedia != null) {
                final String handle = coverMedia.getHandle();
                if (handle != null) {
                    return AppUtils.Companion.handleThumbnailUrl(handle, 500);
                }
            }
        }
        return "";
    }

    public final String getDescriptionText() {
        final AppUtils.Companion companion = AppUtils.Companion;
        final Mission mission = this.mission;
        String description;
        if (mission == null || (description = mission.getDescription()) == null) {
            description = "";
        }
        return companion.htmlToText(description);
    }

    public final String getEndDateText() {
        final Mission mission = this.mission;
        // Without a mission or an end date there is no countdown text.
        if (mission != null) {
            final String endDate = mission.getEndDate();
            if (endDate != null) {
                return AppUtils.Companion.formatCountdown(this.context, endDate);
            }
        }
        return "";
    }

    /**
     * This is the inverse of getOpenVisibility. It returns View.VISIBLE (0) while the mission is
     * null or still open, and View.GONE (8) once the mission is closed.
     */
    public final int getClosedVisibility() {
        final Mission mission = this.mission;
        if (mission != null && mission.isClosed()) {
            return 8;
        }
        return 0;
    }

    // Visible only when one of the prizes is a consolation prize.
    public final int getConsolationVisibility() {
        final Mission mission = this.mission;
        if (mission != null) {
            final ArrayList<MissionPrize> prizes = mission.getPrizes();
            if (prizes != null) {
                for (final MissionPrize missionPrize : prizes) {
                    // Objects.equals tolerates a null prize type, which simply never matches. The
                    // first consolation prize found stops the loop; a null mission or prize list
                    // leaves the view gone.
                    if (Objects.equals(missionPrize.getType(), PrizeType.Consolation.getValue())) {
                        return 0;
                    }
                }
            }
        }
        return 8;
    }

    public final String getEnvironmentText() {
        final Mission mission = this.mission;
        if (mission != null) {
            final String environment = mission.getEnvironment();
            if (environment != null) {
                return environment;
            }
        }
        // A null mission or environment falls back to the "any" string resource. Lighting,
        // orientation and output follow the same pattern.
        return this.context.getString(R.string.any);
    }

    public final String getLicenseUsageText() {
        final Mission mission = this.mission;
        if (mission != null) {
            final String licenseUsage = mission.getLicenseUsage();
            if (licenseUsage != null) {
                return licenseUsage;
            }
        }
        // License usage falls back to the editorial string resource instead of "any".
        return this.context.getString(R.string.editorial);
    }

    public final String getLightingText() {
        final Mission mission = this.mission;
        if (mission != null) {
            final String lighting = mission.getLighting();
            if (lighting != null) {
                return lighting;
            }
        }
        return this.context.getString(R.string.any);
    }

    // Visible only once the mission is closed.
    public final int getOpenVisibility() {
        final Mission mission = this.mission;
        if (mission != null && mission.isClosed()) {
            return 0;
        }
        return 8;
    }

    public final String getOrientationText() {
        final Mission mission = this.mission;
        if (mission != null) {
            final String orientation = mission.getOrientation();
            if (orientation != null) {
                return orientation;
            }
        }
        return this.context.getString(R.string.any);
    }

    public final String getOutputText() {
        final Mission mission = this.mission;
        if (mission != null) {
            final String output = mission.getOutput();
            if (output != null) {
                return output;
            }
        }
        return this.context.getString(R.string.any);
    }

    public final String getPositionText() {
        // Decimal text of the rank set through setPosition, for example "3" after setPosition(3).
        return String.valueOf(this.position);
    }

    // Sponsor image first, then the organization's.
    public final String getProfileImageUrl() {
        final Mission mission = this.mission;
        Sponsor sponsor;
        String profileImage;
        // The code falls through to the organization when the mission, its sponsor or the
        // sponsor's profile image is null. Whichever image is found is passed to AppUtils with
        // size 0.
        if (mission == null || (sponsor = mission.getSponsor()) == null || (profileImage = sponsor.getProfileImage()) == null) {
            final Mission mission2 = this.mission;
            if (mission2 == null) {
                return "";
            }
            final Organization organization = mission2.getOrganization();
            if (organization == null) {
                return "";
            }
            profileImage = organization.getProfileImage();
            if (profileImage == null) {
                return "";
            }
        }
        return AppUtils.Companion.handleThumbnailUrl(profileImage, 0);
    }

    public final String getRewardText() {
        final String string = this.context.getString(R.string.string_space);
        Object o = "SGD";
        Integer reward;
        final Mission mission = this.mission;
        if (mission != null) {
            // A null mission passes a null reward as the second format argument.
            reward = mission.getReward();
        }
        else {
            reward = null;
        }
        final Object[] array = { o, reward };
        return String.format(string, array);
    }

    public final String getSpaceForCopyText() {
        final Mission mission = this.mission;
        String text;
        // "yes" appears only when a mission exists and reports space for copy; a null mission
        // gives "no".
        if (mission != null && mission.getSpaceForCopy()) {
            text = this.context.getString(R.string.yes);
        }
        else {
            text = this.context.getString(R.string.no);
        }
        return text;
    }

    public final String getSponsorName() {
        final Mission mission = this.mission;
        Sponsor sponsor;
        String name;
        // Same precedence as the card: the sponsor name, then the organization name, then "".
        if (mission == null || (sponsor = mission.getSponsor()) == null || (name = sponsor.getName()) == null) {
            final Mission mission2 = this.mission;
            if (mission2 != null) {
                final Organization organization = mission2.getOrganization();
                if (organization != null) {
                    name = organization.getName();
                }
                else {
                    name = null;
                }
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
        final Mission mission = this.mission;
        // A null mission picks the plural form for 0 but passes a null format argument.
        final int quantity = mission != null ? mission.getSubmissions() : 0;
        final Mission mission2 = this.mission;
        final Integer submissions = mission2 != null ? Integer.valueOf(mission2.getSubmissions()) : null;
        return resources.getQuantityString(R.plurals.photos, quantity, submissions);
    }

    public final String getTitle() {
        final Mission mission = this.mission;
        if (mission != null) {
            final String title = mission.getTitle();
            if (title != null) {
                return title;
            }
        }
        return "";
    }

    public final String getWinnersText() {
        final Mission mission = this.mission;
        String winners;
        if (mission != null) {
            // With a mission present, this is the decimal winners count.
            winners = String.valueOf(mission.getWinners());
        }
        else {
            winners = null;
        }
        return String.valueOf(winners);
    }

    // True when the mission has neither a sponsor nor an organization.
    public final boolean isUnsponsored() {
        final Mission mission = this.mission;
        if ((mission != null ? mission.getSponsor() : null) == null) {
            final Mission mission2 = this.mission;
            if ((mission2 != null ? mission2.getOrganization() : null) == null) {
                return true;
            }
        }
        return false;
    }

    public final void notifyEligibilityChanged() {
        // Refreshes only the bindings registered for that property id; the mission is untouched.
        this.notifyPropertyChanged(92);
    }

    public final void openAgreement() {
        // The address is a fixed base plus a path taken from a string resource, and it is opened
        // by whatever app handles the VIEW action.
        final String string = "https://missions.example/" + this.context.getString(R.string.mission_agreement_url);
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(string));
        // The stored context is not guaranteed to be an Activity. Starting an activity from any
        // other context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    public final void openMySubmissions() {
        final Mission mission = this.mission;
        // Does nothing without a mission. Otherwise it passes the mission id and closed flag so
        // the submissions screen gets both.
        if (mission != null) {
            final Intent intent = new Intent(this.context, MissionMySubmissionsActivity.class);
            intent.putExtra("missionId", mission.getId());
            intent.putExtra("isClosed", mission.isClosed());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }

    public final void openOtherSubmissions() {
        final Mission mission = this.mission;
        if (mission != null) {
            // Passes the mission id together with a "type" extra of "others".
            final Intent intent = new Intent(this.context, MissionOtherSubmissionsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("missionId", mission.getId());
            intent.putExtra("type", "others");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }

    public final void setMission(final Mission mission) {
        this.mission = mission;
        // notifyChange refreshes every bound property, which is needed because nearly every getter
        // reads the mission.
        this.notifyChange();
    }

    // Replaces the mission without notifying bound views.
    public final void setMissionSilently(final Mission mission) {
        this.mission = mission;
    }

    public final void setPosition(final int n) {
        this.position = n;
        // Notifies a single property id instead of calling notifyChange, so only bindings of that
        // id refresh.
        this.notifyPropertyChanged(56);
    }
}
