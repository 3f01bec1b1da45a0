/*
 * Carries a new password and its repeat, which Gson writes under the new_password and
 * new_password_repeat keys.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class Password(
    @SerializedName("new_password_repeat")
     var confirmPassword:String,
    @SerializedName("new_password")
     var newPassword:String
)
