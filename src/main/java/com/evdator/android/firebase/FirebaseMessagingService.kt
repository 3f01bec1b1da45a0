/*
 * Handles incoming push messages for a signed-in user. Each message raises a counter in the
 * default shared preferences and broadcasts the new value locally. Then, unless the foreground
 * preference flag is set, a message that carries data becomes a system notification. Its text is
 * chosen by the "verb" field, and tapping it opens DrawerActivity with every data entry as an
 * extra.
 */
package com.evdator.android.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.preference.PreferenceManager
import android.support.v4.app.NotificationCompat
import android.support.v4.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.evdator.android.R
import com.evdator.android.drawer.DrawerActivity
import com.evdator.android.network.UserSession
import com.evdator.android.util.type.ActivityType
import java.util.Date

class FirebaseMessagingService: com.google.firebase.messaging.FirebaseMessagingService() {



    private fun showNotification(data: Map<String, String>) {

        var notificationBody = ""
        // With no "actor.content" entry this becomes "null ", because Kotlin concatenates a null
        // String? as "null".
        val pre = data["actor.content"] + " "

        val veb = data["verb"]
        // These three verbs share one template that inserts the verb string itself. A verb
        // matching no branch leaves the body empty, but the notification is still posted.
        if (veb == ActivityType.Liked.value
                || veb == ActivityType.Nominated.value
                || veb == ActivityType.Starred.value) {
            notificationBody = String.format(getString(R.string.user_verb_your_photo), data["actor.content"], data["verb"])

        }else if (veb == ActivityType.Commented.value) {
            notificationBody = String.format(getString(R.string.user_commented_on_your_photo), data["actor.content"])

        }else if (veb == ActivityType.Followed.value) {

            notificationBody = String.format(getString(R.string.user_started_following_you), data["actor.content"])

        }else if (veb == ActivityType.InvitedCommunity.value) {
            // The literal "you" fills the first slot of the template, and the community name fills
            // the second.
            val fact = String.format(getString(R.string.invited_to_join), "you", data["object.content"])
            notificationBody = pre + fact

        }else if (veb == ActivityType.AcceptedCommunityRequest.value) {
            val fact = String.format(getString(R.string.accepted_community_request), "your", data["object.content"])
            notificationBody = pre + fact

        }else if (veb == ActivityType.RequestedCommunity.value) {
            val fact = String.format(getString(R.string.requested_to_join), data["object.content"])
            notificationBody = pre + fact

        }else if (veb == ActivityType.AcceptedCommunityInvitation.value) {
            val fact = String.format(getString(R.string.accepted_community_invitation), data["object.content"])
            notificationBody = pre + fact

        }


        val intent = Intent(this, DrawerActivity::class.java)

        // Every data pair is copied into the intent, so DrawerActivity can read the payload as
        // extras.
        for (key in data.keys) {
            intent.putExtra(key, data[key])
        }

        // Masking keeps the low 28 bits of the clock, at most 268435455, so the request code is a
        // non-negative Int. Different codes keep an earlier pending intent's extras from being
        // overwritten under FLAG_UPDATE_CURRENT.
        val rand = (System.currentTimeMillis() and 0xfffffffL).toInt()
        val pendingIntent = PendingIntent.getActivity(this, rand, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)


        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(notificationBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The id is the current millis truncated to Int, so messages arriving at different moments
        // get separate notifications instead of replacing one another.
        notificationManager.notify(Date().getTime().toInt(), notificationBuilder.build())
    }

    override fun onMessageReceived(message: RemoteMessage?) {

        // -1 means there is no signed-in user
        if (UserSession.getLoggedInUserId(this) != -1) {
            val pref = PreferenceManager.getDefaultSharedPreferences(this)
            val counter : Int = pref.getInt(getString(R.string.pref_notification_counter_key) , 0)
            // The counter is incremented and broadcast for every message received while signed in,
            // even when no notification is shown.
            pref.edit().putInt(getString(R.string.pref_notification_counter_key), counter + 1).apply()

            // Receivers must register for this exact action and read the "notificationCounter"
            // extra.
            val broadcastIntent = Intent("com.evdator.android.notification_counter")
            broadcastIntent.putExtra("notificationCounter", (counter + 1))
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)

            // An unset foreground flag defaults to false, so notifications are shown until another
            // component sets it.
            if (!pref.getBoolean(getString(R.string.pref_is_foreground_key), false) && message != null && !message.data.isEmpty()) {

                showNotification(message.data)

            }


        }
    }

}
