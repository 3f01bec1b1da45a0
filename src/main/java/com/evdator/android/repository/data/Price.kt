/*
 * Pairs a price id and value with its list of PriceRange entries.
 */
package com.evdator.android.repository.data

data class Price(
    var id: Int,
    var value: Int,
    var range: ArrayList<PriceRange>
)
