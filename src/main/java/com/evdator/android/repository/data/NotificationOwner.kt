/*
 * Holds a notification owner's id and names, which Gson reads from the first_name and last_name
 * JSON keys.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class NotificationOwner(
    var id:Int,
    @SerializedName("first_name")
    var firstName:String? = "",
    @SerializedName("last_name")
    var lastName:String? = ""
)
