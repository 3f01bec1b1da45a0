/*
 * Pairs a winner id with optional media naming the winning user.
 */
package com.evdator.android.repository.data

data class MissionWinner(var id: Int, var media: MissionWinnerMedia? = null)
