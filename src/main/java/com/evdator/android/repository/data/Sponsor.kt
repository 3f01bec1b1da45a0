package com.evdator.android.repository.data

import com.google.a.a.c_2

/**
 * Properties default to empty yet are nullable; readers must handle both.
 */
data class Sponsor(
    var id: String? = "",
    var name: String? = "",
    var description: String? = "",

    @field:c_2(a = "profile_image")
    var profileImage: String? = "",

    @field:c_2(a = "profile_image_list")
    var profileImageList: String? = "",

    @field:c_2(a = "cover_image")
    var coverImage: String? = ""

)
