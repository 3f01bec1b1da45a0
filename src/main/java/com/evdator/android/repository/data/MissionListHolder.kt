package com.evdator.android.repository.data

/*
 * Data Class of the Holder to retrieve the Mission Array
 */
data class MissionListHolder(var missions: ArrayList<Mission>? = null)
