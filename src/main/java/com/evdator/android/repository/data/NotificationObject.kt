/*
 * Holds one notification's id, text fields and optional actor detail.
 */
package com.evdator.android.repository.data

data class NotificationObject(
    var id: Int,
    var content: String? = "",
    var type: String? = "",
    var media: String? = "",
    var detail: NotificationActorDetail? = null
)
