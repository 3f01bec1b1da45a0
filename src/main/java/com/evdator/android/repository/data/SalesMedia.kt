/*
 * Holds one purchased media item as Gson reads it: its user, title, licence, ids and description.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * user is nullable and has no default; download_id keeps the JSON key's snake_case as its Kotlin
 * property name.
 */
data class SalesMedia (
        @SerializedName("user") var user : salesUser?,
        @SerializedName("title") var title : String? = "",
        @SerializedName("license") var license : String? = "",
        @SerializedName("id") var id : Int? = 0,
        @SerializedName("download_id") var download_id : Int? = 0,
        @SerializedName("description") var description : String? = ""
)
