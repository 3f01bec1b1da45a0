/*
 * Gson request body for creating a gallery, with each field written under its snake_case JSON key.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class AddGallery(
    @SerializedName("title")
    var title: String,
    @SerializedName("is_private")
    var is_private: Boolean,
    @SerializedName("is_curated")
    var is_curated: Boolean,
    @SerializedName("description")
    var description: String
)
