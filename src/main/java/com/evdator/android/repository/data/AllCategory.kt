/*
 * Category with name, id and an optional cover read from the cover key.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class AllCategory(
    @SerializedName("name")
    var name: String,
    @SerializedName("id")
    var id: Int,
    @SerializedName("cover")
    var cover_media: Cover?
)
