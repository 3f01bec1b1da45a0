/*
 * Describes one price range by title, description and size, with price defaulting to 0.
 */
package com.evdator.android.repository.data

data class PriceRange(
    var id: Int,
    var title: String?,
    var description: String?,
    var size: String?,
    var price: Int = 0
)
