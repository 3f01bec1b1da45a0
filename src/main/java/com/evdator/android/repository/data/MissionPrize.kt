/*
 * Holds one mission prize parsed by Gson, with the is_cash key mapped to isCash and an optional
 * winner.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class MissionPrize(var id: Int,
							@SerializedName("is_cash") var isCash: Boolean = false,
							var name: String? = "",
							var type: String? = "",
							var value: String? = "",
							var winner: MissionWinner? = null)
