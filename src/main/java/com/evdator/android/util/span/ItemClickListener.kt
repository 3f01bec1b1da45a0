package com.evdator.android.util.span

import android.view.View

/**
 * Tap and long-press on a list row, reported with the row's adapter position.
 */
interface ItemClickListener {

    fun onItemClick(view: View, position: Int)

    fun onItemLongClick(view: View, position: Int)
}
