/*
 * Describes one stored comment with its author, its text and its insert and update times kept as
 * strings; the property commentText maps to the JSON key text.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class CommentDetails(
        @SerializedName("user")
        var user: CommentUser?,

        @SerializedName("updated_at")
        var updatedAt: String = "",

        @SerializedName("text")
        var commentText: String = "",

        @SerializedName("inserted_at")
        var insertedAt: String = "",

        @SerializedName("id")
        var id: Int? = 0
)
