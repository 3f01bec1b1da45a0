/*
 * Holds a gallery read from snake_case JSON keys: its User, counters, an optional Cover and
 * nullable is_* flags where null means no value.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * With user and coverMedia lacking defaults there is no no-argument constructor, so Gson's
 * reflective creation ignores the defaults below for absent keys.
 */
data class Gallery(var user: User,
                   @SerializedName("title") var title: String = "",
                   @SerializedName("star_count") var starCount: Int = 0,
                   @SerializedName("media_count") var mediaCount: Int = 0,
                   @SerializedName("is_starred") var isStarred: Boolean? = null,
                   @SerializedName("is_showcase") var isShowcase: Boolean? = null,
                   @SerializedName("is_followed") var isFollowed: Boolean? = null,
                   @SerializedName("is_curated") var isCurated: Boolean? = null,
                   @SerializedName("id") var id: Int = 0,
                   @SerializedName("follower_count") var followerCount: Int = 0,
                   @SerializedName("description") var description: String? = "",
                   @SerializedName("cover_media") var coverMedia: Cover?)
