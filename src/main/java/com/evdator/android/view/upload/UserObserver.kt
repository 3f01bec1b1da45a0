/*
 * Reacts to a user resource from a LiveData by setting the state of the upload button in
 * UploadActivity. Once loading ends, in error or in success, it removes every observer the
 * activity holds on that LiveData, so later emissions are not handled. On success it either
 * enables the button or disables it and shows the email verification dialog.
 */
package com.evdator.android.view.upload

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.support.v4.content.ContextCompat
import android.widget.Button
import com.evdator.android.R
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.User
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import org.jetbrains.anko.alert

class UserObserver<T> (val activity : UploadActivity
                       ,private val liveData: LiveData<T>) : Observer<Resource<User>?> {

    override fun onChanged(resource: Resource<User>?) {
        // A null resource or null status is ignored, and LOADING also leaves the button untouched.
        val status = resource?.status ?: return
        when (status) {
            ResourceStatus.LOADING -> {
            }
            ResourceStatus.ERROR -> liveData.removeObservers(activity)
            ResourceStatus.SUCCESS -> {
                // Observers are removed before the null-data check, so a success without data ends
                // observation and leaves the button as it was.
                liveData.removeObservers(activity)
                val user = resource.data ?: return
                val isV2User = UserSession.isFacebookUser(user)
                // Example: an unverified email from a user who is not a Facebook user gives a
                // disabled grey button plus the dialog, while a verified email or a Facebook user
                // enables it.
                if (!user.isEmailVerified && !isV2User) {
                    activity.findViewById<Button>(R.id.btnUpload).isEnabled = false
                    activity.findViewById<Button>(R.id.btnUpload)
                            .setBackgroundColor(ContextCompat.getColor(activity, R.color.evdatorGray))
                    activity.alert(
                            R.string.email_verification_desc,
                            R.string.email_verification_title,
                            EmailVerificationDialog(
                                    user,
                                    this
                            )
                    ).show()
                } else {
                    activity.findViewById<Button>(R.id.btnUpload).isEnabled = true
                    activity.findViewById<Button>(R.id.btnUpload)
                            .setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                }
            }
        }
    }
}
