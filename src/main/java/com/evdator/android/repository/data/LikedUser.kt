/*
 * Holds a user's profile fields, mapped from snake_case JSON keys, plus a follow flag and two
 * integer ids.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * idUser has no default, so there is no no-argument constructor and absent keys leave fields null,
 * zero or false rather than these defaults.
 */
data class LikedUser(var idUser: Int,
                     var username: String? = "",
                     @SerializedName("profile_image") var profileImage: String? = "",
                     @SerializedName("organization") var organization: String? = "",
                     @SerializedName("last_name") var lastName: String? = "",
                     @SerializedName("is_followed") var isFollowed: Boolean = false,
                     @SerializedName("id") var id: Int = 0,
                     @SerializedName("first_name") var firstName: String? = "",
                     @SerializedName("facebook") var facebook: String? = "",
                     @SerializedName("account_type") var accountType: String? = "")
