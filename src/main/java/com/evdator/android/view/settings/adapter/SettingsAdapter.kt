/*
 * Builds the settings list, where each row is a single text view whose tap action depends on the
 * row's position. Positions equal to a RowType code get special handling, and every other row
 * opens its item's url. The adapter also shows a logout confirmation that wipes the stored session
 * and notifications, then returns to onboarding.
 */
package com.evdator.android.view.settings.adapter

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.evdator.android.R
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.SettingsItem
import com.evdator.android.util.AppUtils
import com.evdator.android.view.onboarding.OnboardingActivity
import com.evdator.android.view.settings.ChangePwdActivity
import com.evdator.android.view.settings.OpenSourceLibraryActivity
import com.evdator.android.view.settings.SettingsFragment

import org.jetbrains.anko.alert

/**
 * isFacebookUser changes what the row at position 9 opens, and fragment's host activity is
 * finished on logout.
 */
class SettingsAdapter(private val activity: AppCompatActivity,
                      layoutId: Int,
                      items: List<SettingsItem>,
                      private val isFacebookUser: Boolean,
                      private val fragment: SettingsFragment) : ArrayAdapter<SettingsItem>(activity, layoutId, items) {

    /**
     * Codes are list positions, not ids, so the items list must keep this order for taps to match.
     */
    private enum class RowType(val code: Int) {
        ReportProblem(1), ChangePassword(9), OpenSourceLibrary(10), EmptySpace(11);
    }

    /**
     * reset the notification counter to zero
     * and clear all notifications
     */
    private fun clearNotifications() {
        // Zeroes the counter stored in the default shared preferences under the counter key, then
        // cancels every notification this app has posted.
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        prefs.edit().putInt(context.getString(R.string.pref_notification_counter_key), 0).apply()
        (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    fun showLogoutDialog() {
        // On confirm, the steps run in order: clear the logged-in user, credentials and
        // notifications, open onboarding, then finish the settings screen's activity. Cancel only
        // dismisses the dialog.
        activity.alert(R.string.logout_confirmation, R.string.logout) {
            positiveButton(R.string.logout) {
                UserSession.clearLoggedInUser(activity)
                UserSession.clearCredentials(activity)
                clearNotifications()
                val intent = Intent(activity, OnboardingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                fragment.activity?.finish()
            }
            negativeButton(R.string.cancel) {  }
        }.show()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        // Reuses the recycled row when one is given; otherwise it inflates a new one without
        // attaching it to parent.
        val answer = convertView ?: LayoutInflater.from(activity).inflate(R.layout.com_item_list, parent, false)

        val titleView = answer.findViewById(R.id.com_list_item) as TextView
        titleView.text = item.text
        // A new listener is set on every bind, so a recycled row always acts on its current
        // position.
        titleView.setOnClickListener {
            if (position == RowType.EmptySpace.code) {
                // empty space, do nothing
                return@setOnClickListener
            }

            // Branches that launch their own screen return early; the others yield the intent
            // started at the end.
            val intent = if (position == RowType.OpenSourceLibrary.code)
                Intent(activity, OpenSourceLibraryActivity::class.java)
            else if (position == RowType.ChangePassword.code) {
                // Without the password row (Facebook users), this position holds the open-source
                // libraries row.
                if (isFacebookUser) {
                    activity.startActivity(Intent(activity, OpenSourceLibraryActivity::class.java))
                    return@setOnClickListener
                }
                Intent(activity, ChangePwdActivity::class.java)
            } else if (position == RowType.ReportProblem.code) {
                // The mail body is formatted with version text, SDK level, device name and user
                // id.
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.email_address)))
                        .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject))
                        .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.email_text, "1.11",
                                "release 24", Build.VERSION.SDK_INT.toString(),
                                AppUtils.deviceName(), UserSession.getLoggedInUserId(context).toString()))
                try {
                    activity.startActivity(emailIntent)
                    return@setOnClickListener
                } catch (ex: ActivityNotFoundException) {
                    // When no app handles mailto, the row opens its url instead.
                    Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
                }
            } else Intent(Intent.ACTION_VIEW, Uri.parse(item.url))

            // For example, position 3 matches no code and opens its item's url in a viewer.
            activity.startActivity(intent)
        }

        return answer
    }
}
