/*
 * Identifies a cover by its numeric id and a string handle.
 */
package com.evdator.android.repository.data

data class Cover(
        var id: Int,
        var handle: String
)
