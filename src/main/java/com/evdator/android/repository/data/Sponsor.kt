/*
 * Holds sponsor details read from JSON by Gson, with every field nullable and starting as an empty
 * string.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and JSON keys that are absent keep
 * the empty string.
 */
data class Sponsor(
    var id: String? = "",
    var name: String? = "",
    var description: String? = "",

    @field:SerializedName("profile_image")
    var profileImage: String? = "",

    @field:SerializedName("profile_image_list")
    var profileImageList: String? = "",

    @field:SerializedName("cover_image")
    var coverImage: String? = ""

)
