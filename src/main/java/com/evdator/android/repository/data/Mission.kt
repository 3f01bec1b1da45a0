package com.evdator.android.repository.data

import com.google.a.a.c_2

/*
 * Data Class of the Mission object
 */
data class Mission(var id: Int, var title: String = "",
                   var description: String = "",
                   @c_2("art_direction")
                   var artDirection: String = "",
                   @c_2("cover_media")
                   var coverMedia: Cover? = null,
                   var duration: Int = 0,
                   @c_2("end_date")
                   var endDate: String = "",
                   var environment: String = "",
                   @c_2("has_joined")
                   var hasJoined: Boolean = false,
                   @c_2("is_awarded")
                   var isAwarded: Boolean = false,
                   @c_2("is_closed")
                   var isClosed: Boolean = false,
                   @c_2("is_multi_frame")
                   var isMultiFrame: Boolean = false,
                   @c_2("is_launched")
                   var isLaunched: Boolean = false,
                   @c_2("is_evdator_run")
                   var isEvdatorRun: Boolean = false,
                   @c_2("license_usage")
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
                   @c_2("space_for_copy")
                   var spaceForCopy: Boolean  = false,
                   @c_2("start_date")
                   var startDate: String = "",
                   var submissions: Int = 0,
                   @c_2("my_submissions")
                   var mySubmissions: Int = 0,
                   var winners: Int = 0
)
