/*
 * Supplies one notification row's data-bound values: avatar and thumbnail URLs, paired visibility
 * flags and a formatted HTML message, and opens an activity when the actor or object is tapped.
 * getMessage looks up the verb's position in verbs and uses the description at the same position
 * in descriptions. It fills that description with an owner name or a "you"/"your" word plus the
 * object content, then appends a grey relative time. Both lists must keep the same length and
 * order. Descriptions are read from the activity's resources once, at construction.
 */
package com.evdator.android.notification

import android.app.Activity
import android.content.Intent
import android.databinding.BaseObservable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import com.evdator.android.R
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.Notification
import com.evdator.android.util.AppUtils
import com.evdator.android.util.type.ActivityType
import com.evdator.android.util.type.ContentSource
import com.evdator.android.util.type.Origin
import com.evdator.android.view.mediadetail.MediaDetailActivity
import com.evdator.android.view.profile.ProfileActivity

class NotificationViewModel2(
        private var notification: Notification,
        private val activity: Activity) : BaseObservable() {

    /**
     * The position of each verb selects its description, so a new verb needs a matching entry at
     * the same index in descriptions, or getMessage shows the wrong text or indexes past the end.
     */
    private val verbs: List<String> = listOf(ActivityType.Liked.getValue(),
            ActivityType.Commented.getValue(),
            ActivityType.Nominated.getValue(),
            ActivityType.Followed.getValue(),
            ActivityType.Starred.getValue(),
            ActivityType.Earning.getValue(),
            ActivityType.Joined.getValue(),
            ActivityType.Won.getValue(),
            ActivityType.Rejected.getValue(),
            ActivityType.Approved.getValue(),
            ActivityType.RequestedCommunity.getValue(),
            ActivityType.InvitedCommunity.getValue(),
            ActivityType.AcceptedCommunityRequest.getValue(),
            ActivityType.AcceptedCommunityInvitation.getValue())

    /**
     * Rejected and Approved share the curated string, so both verbs produce the same message text.
     */
    private val descriptions: List<String> = listOf(
            activity.getString(R.string.liked_your_photo),
            activity.getString(R.string.commented_your_photo),
            activity.getString(R.string.nominated_your_photo),
            activity.getString(R.string.started_following_param),
            activity.getString(R.string.starred_your_photo),
            activity.getString(R.string.your_total_earnings),
            activity.getString(R.string.joined_this_mission),
            activity.getString(R.string.won_this_mission),
            activity.getString(R.string.curated_your_photo),
            activity.getString(R.string.curated_your_photo),
            activity.getString(R.string.requested_to_join),
            activity.getString(R.string.invited_to_join),
            activity.getString(R.string.accepted_community_request),
            activity.getString(R.string.accepted_community_invitation)
    )

    fun getActorAvatarUrl(): String {
        // Actor media takes precedence over the detail username, and an empty string results when
        // neither is present.
        return when {
            notification.actor?.media != null -> AppUtils.handleThumbnailUrl(notification.actor?.media
                    ?: "", 120)
            notification.actor?.detail?.username != null -> AppUtils.facebookPhotoUrl(notification.actor?.detail?.username
                    ?: "")
            else -> ""
        }
    }

    /**
     * Together with getUserActorVisibility, at most one actor view is shown; a null actor, or a
     * type matching neither origin, hides both.
     */
    fun getSystemActorVisibility(): Int {
        if (notification.actor?.type == Origin.System.getValue())
            return View.VISIBLE
        return View.GONE
    }

    fun getUserActorVisibility(): Int {
        if (notification.actor?.type == Origin.User.getValue())
            return View.VISIBLE
        return View.GONE
    }

    fun getObjectImageUrl(): String {
        // Community objects use their media value as the thumbnail id, while other types use the
        // object's own id. A null object, or a community without media, yields an empty string.
        notification.notificationObject?.let { notificationObject ->
            return if (notificationObject.type == ContentSource.Community.getValue())
                notificationObject.media?.let { aMedia ->
                    AppUtils.thumbnailUrl(aMedia.toInt(), 120)
                } ?: ""
            else AppUtils.thumbnailUrl(notificationObject.id, 120)
        }
        return ""
    }

    fun getObjectAvatarUrl(): String {
        return when {
            notification.notificationObject?.media != null -> AppUtils.handleThumbnailUrl(notification.notificationObject?.media
                    ?: "", 120)
            notification.notificationObject?.detail?.username != null -> AppUtils.facebookPhotoUrl(notification.notificationObject?.detail?.username
                    ?: "")
            else -> ""
        }
    }

    /**
     * This flag is always the opposite of getObjectUserVisibility, so exactly one object view
     * shows, and a null object shows the non-user view.
     */
    fun getObjectNonUserVisibility(): Int {
        if (notification.notificationObject?.type == Origin.User.getValue())
            return View.GONE
        return View.VISIBLE
    }

    fun getObjectUserVisibility(): Int {
        if (notification.notificationObject?.type == Origin.User.getValue())
            return View.VISIBLE
        return View.GONE
    }

    fun getActorContent(): String {
        notification.actor?.content?.let {
            return it
        }
        return ""
    }

    fun getMessage(): Spanned {
        var message = ""
        val verb = notification.verb ?: ""
        // An unknown or null verb gives -1, which skips formatting, so the message is only the ".
        // " time suffix.
        val index = verbs.indexOf(verb)

        if (index >= 0) {
            val description = this.descriptions[index]
            val notificationOwner = notification.owner
            val params: Array<Any?>

            if (notificationOwner != null) {
                // With firstName "Ann", lastName "Lee", another user and verb Liked, owner becomes
                // "Ann Lee's" and is the only format argument.
                var owner = "${notificationOwner.firstName ?: ""} ${notificationOwner.lastName ?: ""}"
                // For the signed-in user's own notifications, the name is replaced by the
                // lowercased "you" (follow) or "your" string.
                if (UserSession.getLoggedInUserId(activity) == notificationOwner.id) {
                    owner = activity.getString(if (verb == ActivityType.Followed.getValue()) R.string.you else R.string.your).toLowerCase()
                } else if (verb != ActivityType.Followed.getValue()) {
                    // possessive form, except for follow notifications
                    owner += "'s"
                }

                val anObject = notification.notificationObject?.content
                // The argument count follows the verb: invite and accepted-request pass owner and
                // content, request and accepted-invitation pass content only, and every other verb
                // passes owner only. Each description's placeholders must match.
                params =
                        if (notification.verb == ActivityType.InvitedCommunity.getValue() || notification.verb == ActivityType.AcceptedCommunityRequest.getValue())
                            arrayOf(owner, anObject)
                        else if (notification.verb == ActivityType.RequestedCommunity.getValue() || notification.verb == ActivityType.AcceptedCommunityInvitation.getValue())
                            arrayOf(anObject)
                        else arrayOf(owner)
            } else {
                // Without an owner, follow and invite notifications use "you". Community objects
                // use an empty word unless the verb is accepted-request, and everything else uses
                // "your".
                val you = if (verb == ActivityType.Followed.getValue() || verb == ActivityType.InvitedCommunity.getValue())
                    activity.getString(R.string.you).toLowerCase()
                else if (notification.notificationObject?.type == ContentSource.Community.getValue() && notification.verb != ActivityType.AcceptedCommunityRequest.getValue())
                    ""
                else
                    activity.getString(R.string.your).toLowerCase()

                val anObject = notification.notificationObject?.content
                params =
                        if (notification.verb == ActivityType.InvitedCommunity.getValue() || notification.verb == ActivityType.AcceptedCommunityRequest.getValue())
                            arrayOf(you, anObject)
                        else if (notification.verb == ActivityType.RequestedCommunity.getValue() || notification.verb == ActivityType.AcceptedCommunityInvitation.getValue())
                            arrayOf(anObject)
                        else arrayOf(you)
            }

            message = String.format(description,
                    *params)
        }

        // A null updatedAt is passed to timeAgo as an empty string.
        val createdAt = notification.updatedAt ?: ""
        // The grey colour is expressed as an HTML font tag, which is why the whole message goes
        // through Html.fromHtml below.
        message += ". <font color=#9e9e9e>${AppUtils.timeAgo(activity, createdAt, true)}</font>"

        // API 24 and later require a mode flag, so the single-argument form is kept only for older
        // versions.
        return if (Build.VERSION.SDK_INT >= 24)
            Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        else
            @Suppress("DEPRECATION")
            Html.fromHtml(message)
    }

    fun openActorProfile() {
        // Only user-type actors open a profile; tapping a system actor does nothing.
        notification.actor?.apply {
            if (type == Origin.User.getValue())
                Intent(activity, ProfileActivity::class.java).apply {
                    this.putExtra("userId", id)
                    activity.startActivity(this)
                }
        }
    }

    fun openObject() {
        notification.notificationObject?.apply {
            var intent: Intent? = null

            // Any object type other than media, user or community returns early, so startActivity
            // is only reached with a non-null intent.
            if (type == ContentSource.Media.getValue())
                intent = Intent(activity, MediaDetailActivity::class.java).apply {
                    this.putExtra("mediaId", id)
                }
            else if (type == ContentSource.User.getValue())
                intent = Intent(activity, ProfileActivity::class.java).apply {
                    this.putExtra("userId", id)
                }
            else if (type == ContentSource.Community.getValue()) {
                // The resource format is filled with the object id and the content with each
                // whitespace character replaced by a hyphen; for example, "Street Art" becomes
                // "Street-Art".
                val url = "https://photos.example/" + activity.getString(R.string.community_detail_page_url)
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(String.format(url, id,
                        content?.replace("\\s".toRegex(),
                                "-")
                )))
            } else return

            activity.startActivity(intent)
        }
    }
}
