/*
 * Pairs a keyword name with an integer score; both are required.
 */
package com.evdator.android.repository.data

data class Keyword(var name: String, var score: Int)
