package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * JSON keys are fixed by SerializedName, so the capitalised property names can be renamed freely.
 */
data class CommentDetails(
        @SerializedName("user")
        var User: CommentUser?,

        @SerializedName("updated_at")
        var UpdatedAt: String = "",

        @SerializedName("text")
        var CommentText: String = "",

        @SerializedName("inserted_at")
        var InsertedAt: String = "",

        @SerializedName("id")
        var Id: Int? = 0
)
