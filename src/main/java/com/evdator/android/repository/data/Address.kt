/*
 * Nullable postal address parts, each defaulting to an empty string; Gson reads postalCode from
 * postal_code.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class Address(
    var city: String? = "",
    var country:String? = "",
    @SerializedName(value = "postal_code")
    var postalCode:String? = "",
    var state: String? = "",
    var street1:String? = "",
    var street2: String? = ""
)
