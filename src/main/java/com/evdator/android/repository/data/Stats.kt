/*
 * Holds nine integer counters for galleries, followers, following, media and daily or weekly
 * balances, each mapped from a snake_case JSON key.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so no no-arg constructor exists and Gson builds the object without
 * running the constructor, leaving any missing key's Int at zero.
 */
data class Stats(

    @field:SerializedName("curated_gallery_count")
    var curatedGalleryCount: Int,

    @field:SerializedName("daily_nomination_balance")
    var dailyNominationBalance: Int,

    @field:SerializedName("daily_upload_balance")
    var dailyUploadBalance: Int,

    @field:SerializedName("default_gallery_count")
    var defaultGalleryCount: Int,

    @field:SerializedName("follower_count")
    var followerCount: Int,

    @field:SerializedName("following_count")
    var followingCount: Int,

    @field:SerializedName("following_gallery_count")
    var followingGalleryCount: Int,

    @field:SerializedName("media_count")
    var mediaCount: Int,

    @field:SerializedName("weekly_upload_balance")
    var weeklyUploadBalance: Int){

}
