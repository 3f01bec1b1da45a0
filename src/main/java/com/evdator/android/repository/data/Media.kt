/*
 * Models one media item with its metadata, counts, owner, camera, price, categories, tags and
 * badges, where each @SerializedName maps a snake_case JSON key such as "inserted_at" onto a
 * Kotlin property name for Gson.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * Only id lacks a default, so Kotlin callers must always supply it; every other property falls
 * back to an empty string, zero, false or null.
 */
data class Media(
    var id: Int,
    var title: String? = "",
    var description: String? = "",
    var width: Int = 0,
    var height: Int = 0,
    @SerializedName("is_liked")
    var isLiked: Boolean = false,
    @SerializedName("is_nominated")
    var isNominated: Boolean = false,
    @SerializedName("like_count")
    var likeCount: Int = 0,
    @SerializedName("comment_count")
    var commentCount: Int = 0,
    @SerializedName("inserted_at")
    var dateUploaded: String = "",
    var location: String? = "",
    var license: String? = "",
    @SerializedName("has_model_property")
    var hasModelProperty: Boolean = false,
    var status: String? = "",
    var state: String? = "",
    var user: User? = null,
    val badges: ArrayList<Badge>? = null,
    var camera: Camera? = null,
    var price: Price? = null,
    var categories: ArrayList<Category>? = null,
    var tags: ArrayList<String>? = null,
    @SerializedName("reject_reason")
    var rejectReason: String? = null
)
