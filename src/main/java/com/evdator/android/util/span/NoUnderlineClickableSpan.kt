package com.evdator.android.util.span

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A link span drawn in the link colour but without the underline; subclasses say what a click does. */
abstract class NoUnderlineClickableSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
