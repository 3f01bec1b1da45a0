/*
 * Models one notification with actor, owner, object, read flag, verb and timestamps, renaming
 * snake_case JSON keys.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class Notification(
		val id: Int,
    val actor: NotificationActor? = null,
    @SerializedName("inserted_at")
    val insertedAt: String? = "",
    @SerializedName("is_read")
    val isRead: Boolean = false,
    @SerializedName("object")
    val notificationObject: NotificationObject? = null,
    val owner: NotificationOwner? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = "",
    val verb: String? = ""
)
