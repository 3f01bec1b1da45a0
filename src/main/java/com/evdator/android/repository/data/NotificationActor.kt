/*
 * Describes the actor of a notification by id, content, media and type, plus an optional account
 * detail.
 */
package com.evdator.android.repository.data

data class NotificationActor(var id: Int,
                             var content: String? = "",
                             var detail: NotificationActorDetail? = null,
                             var media: String? = "",
                             var type: String? = "")
