package com.evdator.android.repository.data

import com.google.a.a.c_2

/**
 * All nine counters are non-null Ints without defaults, so a Stats is only built with every value
 * supplied; each stays reassignable afterwards.
 */
data class Stats(

    @field:c_2(a = "curated_gallery_count")
    var curatedGalleryCount: Int,

    @field:c_2(a = "daily_nomination_balance")
    var dailyNominationBalance: Int,

    @field:c_2(a = "daily_upload_balance")
    var dailyUploadBalance: Int,

    @field:c_2(a = "default_gallery_count")
    var defaultGalleryCount: Int,

    @field:c_2(a = "follower_count")
    var followerCount: Int,

    @field:c_2(a = "following_count")
    var followingCount: Int,

    @field:c_2(a = "following_gallery_count")
    var followingGalleryCount: Int,

    @field:c_2(a = "media_count")
    var mediaCount: Int,

    @field:c_2(a = "weekly_upload_balance")
    var weeklyUploadBalance: Int){

}
