package com.evdator.android.repository.data

import com.google.a.a.c_2

import java.util.ArrayList

/**
 * Defaults: id -1, handle empty; clarifai and priceRanges stay null until set.
 */
data class Store(

        val id: Int = -1,

        val handle: String = "",

        var clarifai: ArrayList<String>? = null,

        @field:c_2(a = "price_ranges")
        var priceRanges: ArrayList<PriceRange>? = null
)
