/*
 * Pairs a display text with a url as one immutable settings entry.
 */
package com.evdator.android.repository.data

data class SettingsItem(val text: String, val url: String)
