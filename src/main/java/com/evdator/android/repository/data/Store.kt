/*
 * Describes a store by id and handle, plus optional clarifai strings and PriceRange entries mapped
 * from JSON.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Store(

        val id: Int = -1,

        val handle: String = "",

        var clarifai: ArrayList<String>? = null,

        @field:SerializedName("price_ranges")
        var priceRanges: ArrayList<PriceRange>? = null
)
