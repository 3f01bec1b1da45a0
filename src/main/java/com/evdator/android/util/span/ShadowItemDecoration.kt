/*
 * Reserves room for a header in front of the list and paints the header there while the first row
 * is on screen. getItemOffsets gives adapter positions 0 until columns an offset of the header's
 * measured size, measuring the header the first time it is needed. onDraw finds the child at
 * adapter position 0, clips to the space before it, and draws the header shifted by parallax,
 * followed by the optional shadow strip. Once that row leaves the screen, nothing is drawn.
 */
package com.evdator.android.util.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Draws a header view in space reserved before the first row(s), so the adapter holds only its
 * items. The header scrolls with the first row times parallax (1 = moves along with it) and may
 * cast a shadow of shadowSize pixels onto the list; columns rows share the first line.
 */
class ShadowItemDecoration(
        private val header: View,
        private val horizontal: Boolean,
        private val parallax: Float,
        private val shadowSize: Float,
        private val columns: Int
) : RecyclerView.ItemDecoration() {

    /**
     * The gradient holds alpha 55 from shadowSize to the midpoint, then fades to alpha 3 at 0, so
     * the dark half lies next to the first row. With shadowSize 0 or less, there is no paint and
     * no shadow.
     */
    private val shadowPaint: Paint? = if (shadowSize > 0) Paint().apply {
        val colors = intArrayOf(Color.argb(55, 0, 0, 0), Color.argb(55, 0, 0, 0), Color.argb(3, 0, 0, 0))
        val stops = floatArrayOf(0f, .5f, 1f)
        shader = if (horizontal) LinearGradient(shadowSize, 0f, 0f, 0f, colors, stops, Shader.TileMode.CLAMP)
        else LinearGradient(0f, shadowSize, 0f, 0f, colors, stops, Shader.TileMode.CLAMP)
    } else null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example: with columns 3, positions 0, 1 and 2 all get the offset, so the whole first
        // line moves down. With columns 0, no row gets an offset.
        if (parent.getChildAdapterPosition(view) !in 0 until columns) {
            outRect.setEmpty()
            return
        }
        // The header is measured only while it has no size along the scroll axis, so once measured
        // it keeps that size.
        if ((if (horizontal) header.measuredWidth else header.measuredHeight) <= 0) {
            header.measure(View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(parent.measuredHeight, View.MeasureSpec.AT_MOST))
        }
        if (horizontal) outRect.set(header.measuredWidth, 0, 0, 0) else outRect.set(0, header.measuredHeight, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        header.layout(parent.left, 0, parent.right, header.measuredHeight)
        for (i in 0 until parent.childCount) {
            val first = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(first) != 0) continue
            c.save()
            if (horizontal) {
                c.clipRect(parent.left, parent.top, first.left, parent.bottom)
                val left = (first.left - header.measuredWidth) * parallax
                c.translate(left, 0f)
                header.draw(c)
                if (shadowPaint != null) {
                    c.translate(first.left - left - shadowSize, 0f)
                    c.drawRect(parent.left.toFloat(), parent.top.toFloat(), shadowSize, parent.bottom.toFloat(), shadowPaint)
                }
            } else {
                c.clipRect(parent.left, parent.top, parent.right, first.top)
                // Example: a header 200 tall, parallax 0.5 and the first row's top at 100 give
                // (100 − 200) × 0.5 = −50, so the header moves half as far as the row.
                val top = (first.top - header.measuredHeight) * parallax
                c.translate(0f, top)
                header.draw(c)
                if (shadowPaint != null) {
                    // The two translations add up to first.top − shadowSize, which puts the
                    // strip's dark end against the row's top edge.
                    c.translate(0f, first.top - top - shadowSize)
                    c.drawRect(parent.left.toFloat(), parent.top.toFloat(), parent.right.toFloat(), shadowSize, shadowPaint)
                }
            }
            c.restore()
            break
        }
    }
}
