package com.evdator.android.repository.data

/*
 * Data Class of the Holder to retrieve the Mission
 */
data class MissionObject(var mission: Mission? = null)
