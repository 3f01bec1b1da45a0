/*
 * Holds a user profile decoded from JSON by Gson; each @SerializedName maps a snake_case key onto
 * a camelCase property, and nested objects fill Address, Stats and Badge.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Only id must be passed; other fields default to empty strings, false or null, yet stay nullable.
 */
data class User(
    var id: Int,
    var username: String? = "",
    @SerializedName("account_type")
    var accountType: String? = "",
    @SerializedName("first_name")
    var firstName: String? = "",
    @SerializedName("last_name")
    var lastName: String? = "",
    var email: String? = "",
    @SerializedName("profile_image")
    var profileImage: String? = "",
    @SerializedName("cover_image")
    var coverImage: String? = "",
    @SerializedName("date_of_birth")
    var dateOfBirth: String? = "",
    var location: String? = "",
    var bio: String? = "",
    @SerializedName("is_email_verified")
    var isEmailVerified: Boolean = false,
    var address: Address? = null,
    var stats: Stats? = null,
    @SerializedName("is_followed")
    var isFollowed: Boolean = false,
    var ambassadorship: String? = null,
    var badges: ArrayList<Badge>? = null
)
