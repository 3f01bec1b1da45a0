/*
 * Carries just the text of a comment under the JSON key text.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class Comment(
        @SerializedName("text")
        var text: String
)
