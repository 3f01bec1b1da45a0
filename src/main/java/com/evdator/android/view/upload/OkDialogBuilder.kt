package com.evdator.android.view.upload

import android.content.DialogInterface
import com.evdator.android.R
import org.a.a.a_2

/**
 * Dialog builder action that adds a single OK button wired to a listener with no effect.
 */
object OkDialogBuilder : (a_2<DialogInterface>) -> Unit {

    override fun invoke(builder: a_2<DialogInterface>) = buildDialog(builder)

    private fun buildDialog(builder: a_2<DialogInterface>) = builder.run {
        a(R.string.ok, NoOpOkListener)
    }
}
