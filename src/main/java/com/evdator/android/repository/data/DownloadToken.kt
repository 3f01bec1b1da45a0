/*
 * Wraps a single nullable token read from the JSON key token.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class DownloadToken(
        @SerializedName("token")
        val token: String? = null
)
