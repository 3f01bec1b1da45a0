package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/*
 * Data Class of the Mission object
 */
data class Mission(var id: Int, var title: String = "",
                   var description: String = "",
                   @SerializedName("art_direction")
                   var artDirection: String = "",
                   @SerializedName("cover_media")
                   var coverMedia: Cover? = null,
                   var duration: Int = 0,
                   @SerializedName("end_date")
                   var endDate: String = "",
                   var environment: String = "",
                   @SerializedName("has_joined")
                   var hasJoined: Boolean = false,
                   @SerializedName("is_awarded")
                   var isAwarded: Boolean = false,
                   @SerializedName("is_closed")
                   var isClosed: Boolean = false,
                   @SerializedName("is_multi_frame")
                   var isMultiFrame: Boolean = false,
                   @SerializedName("is_launched")
                   var isLaunched: Boolean = false,
                   @SerializedName("is_evdator_run")
                   var isEvdatorRun: Boolean = false,
                   @SerializedName("license_usage")
                   var licenseUsage: String = "",
                   var lighting: String = "",
                   var media: ArrayList<Cover>? = null,
                   var organization: Organization? = null,
                   var sponsor: Sponsor? = null,
                   var orientation: String = "",
                   var output: String = "",
                   var pending: Int = 0,
                   var prizes: ArrayList<MissionPrize>? = null,
                   var reward: Int = 0,
                   @SerializedName("space_for_copy")
                   var spaceForCopy: Boolean  = false,
                   @SerializedName("start_date")
                   var startDate: String = "",
                   var submissions: Int = 0,
                   @SerializedName("my_submissions")
                   var mySubmissions: Int = 0,
                   var winners: Int = 0
)
