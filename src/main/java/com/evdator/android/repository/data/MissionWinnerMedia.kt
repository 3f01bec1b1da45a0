/*
 * Ties a media id and handle to a User.
 */
package com.evdator.android.repository.data

data class MissionWinnerMedia(var id: Int, var handle: String, var user: User)
