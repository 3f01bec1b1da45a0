/*
 * Holds earnings totals mapped from snake_case JSON keys; every field defaults to zero, which also
 * gives the class a no-argument constructor.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class Earnings(
        @SerializedName("total_sold") var totalSold: Int = 0,
        @SerializedName("total_payout") var totalPayout: Double = 0.0,
        @SerializedName("total") var total: Double = 0.0,
        @SerializedName("pending_payout") var pendingPayout: Double = 0.0,
        @SerializedName("available_payout") var availablePayout: Double = 0.0)
