/*
 * Badge with an id plus optional code, title and type, defaulting to empty.
 */
package com.evdator.android.repository.data

data class Badge (
    val id: Int,
    val code: String? = "",
    val title: String? = "",
    val type: String? = ""
)
