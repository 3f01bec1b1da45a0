/*
 * Reports row taps and long-presses for a RecyclerView without a click listener on each row. Every
 * intercepted event over a row is fed to one GestureDetector. A tap is reported from
 * onInterceptTouchEvent when the detector returns true; a long-press is reported from the
 * detector's own callback.
 */
package com.evdator.android.util.span

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Turns taps and long-presses on a RecyclerView's rows into ItemClickListener calls.
 */
class RecyclerItemClickListener(
        context: Context,
        private val recyclerView: RecyclerView,
        private val listener: ItemClickListener
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        // Returning true here is what makes gestureDetector.onTouchEvent return true on a tap's
        // finger-up.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            val position = recyclerView.getChildAdapterPosition(child)
            // NO_POSITION comes back for a row whose adapter position is not known, such as one
            // being removed; those presses are dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemLongClick(child, position)
            }
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        if (child != null && gestureDetector.onTouchEvent(e)) {
            val position = rv.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position)
            }
        }
        // Always false, so rows and scrolling still receive every event; this listener only
        // watches.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
