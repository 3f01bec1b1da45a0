/*
 * Holds one sale as Gson reads it: purchase time, the media bought, whether the licence was
 * accepted, and the id.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * media and isLicenseAgreementAccepted are nullable and have no default, so callers must handle
 * null.
 */
data class Sales (
        @SerializedName("purchased_date") var purchasedDate : Long? = 0,
        @SerializedName("media") var media : List<SalesMedia>?,
        @SerializedName("is_license_agreement_accepted") var isLicenseAgreementAccepted : Boolean?,
        @SerializedName("id") var id : Int = 0
)
