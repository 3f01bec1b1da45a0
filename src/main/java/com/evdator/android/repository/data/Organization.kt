/*
 * Holds an organization's id, name and profile image fields; Gson reads the image fields from
 * snake_case JSON keys, and the strings default to empty.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class Organization(
    var id:Int,
    var name:String? = "",
    @SerializedName("profile_image")
    var profileImage:String? = "",
    @SerializedName("profile_image_list")
    var profileImageList:String? = ""
)
