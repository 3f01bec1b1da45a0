/*
 * Describes a comment's author by name, profile image, organization, facebook value, account type
 * and id, all nullable.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON can keep their empty-string or zero defaults.
 */
data class CommentUser(
        @SerializedName("profile_image")
        var profileImage: String? = "",

        @SerializedName("organization")
        var organization: String? = "",

        @SerializedName("last_name")
        var lastName: String? = "",

        @SerializedName("id")
        var id: Int? = 0,

        @SerializedName("first_name")
        var firstName: String? = "",

        @SerializedName("facebook")
        var facebook: String? = "",

        @SerializedName("account_type")
        var accountType: String? = ""
)
