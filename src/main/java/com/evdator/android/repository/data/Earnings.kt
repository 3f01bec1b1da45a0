package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a key missing from the JSON reads as zero. The JSON keys come from
 * the annotations, not the property names.
 */
data class Earnings(
        @SerializedName("total_sold") var TotalSold: Int = 0,
        @SerializedName("total_payout") var TotalPayout: Double = 0.0,
        @SerializedName("total") var Total: Double = 0.0,
        @SerializedName("pending_payout") var PendingPayout: Double = 0.0,
        @SerializedName("available_payout") var AvailablePayout: Double = 0.0)
