/*
 * Pairs a category's numeric id and name with a Cover record.
 */
package com.evdator.android.repository.data

data class Category(
        var id: Int,
        var name: String,
        var cover: Cover
)
