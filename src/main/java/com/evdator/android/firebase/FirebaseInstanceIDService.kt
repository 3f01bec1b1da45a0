/*
 * Stores a refreshed push token and registers it with the server when a user is signed in. On each
 * refresh, dependencies are injected into the view model, the current instance token is read,
 * saved through UserSession and, only for a signed-in user, sent with a request whose outcome is
 * ignored.
 */
package com.evdator.android.firebase

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.evdator.android.App
import com.evdator.android.network.UserSession
import com.evdator.android.util.network.ApiResponse
import com.evdator.android.viewmodel.NotificationViewModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FirebaseInstanceIDService : FirebaseInstanceIdService() {

    private var notificationViewModel = NotificationViewModel()

    private fun storeAndSendToken(token: String) {
        // The token is saved even when signed out, so it is kept locally although it is only sent
        // for a signed-in user.
        UserSession.savePushNotificationToken(applicationContext, token)
        // -1 means there is no signed-in user
        if (UserSession.getLoggedInUserId(applicationContext) != -1) {
            notificationViewModel.getRegistrationResult(token).enqueue(EmptyCallback())
        }
    }

    override fun onTokenRefresh() {
        (application as App).appComponent.inject(notificationViewModel)
        val token = FirebaseInstanceId.getInstance().token
        // A null token skips both saving and sending.
        token?.let { storeAndSendToken(it) }
    }


    /**
     * Ignores both success and failure, so a failed registration is neither retried nor reported.
     */
    class EmptyCallback : Callback<ApiResponse<ResponseBody>?> {
        override fun onResponse(call: Call<ApiResponse<ResponseBody>?>?, response: Response<ApiResponse<ResponseBody>?>?) {

        }

        override fun onFailure(call: Call<ApiResponse<ResponseBody>?>?, t: Throwable?) {

        }
    }

}
