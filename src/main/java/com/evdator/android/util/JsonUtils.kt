package com.evdator.android.util

import com.google.gson.Gson

/**
 * Reads JSON text into model classes with Gson.
 */
object JsonUtils {

    fun <T> getObject(json: String, classOfT: Class<T>): T = Gson().fromJson(json, classOfT)
}
