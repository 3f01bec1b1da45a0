package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and absent keys keep these
 * defaults.
 */
data class CommentUser(
        @SerializedName("profile_image")
        var ProfileImage: String? = "",

        @SerializedName("organization")
        var Organization: String? = "",

        @SerializedName("last_name")
        var LastName: String? = "",

        @SerializedName("id")
        var Id: Int? = 0,

        @SerializedName("first_name")
        var FirstName: String? = "",

        @SerializedName("facebook")
        var Facebook: String? = "",

        @SerializedName("account_type")
        var AccountType: String? = ""
)
