/*
 * Wraps a single integer id read from the JSON key id.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class Gid(@SerializedName("id") var id: Int = 0)
