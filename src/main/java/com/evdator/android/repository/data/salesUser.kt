/*
 * Carries a user's id and names, read by Gson from snake_case JSON keys.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class salesUser(
    @SerializedName("last_name")
    var lastName: String?="",

    @SerializedName("id")
    var id: Int?=0,

    @SerializedName("first_name")
    var firstName: String?=""

)
