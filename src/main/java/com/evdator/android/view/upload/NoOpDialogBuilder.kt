package com.evdator.android.view.upload

import android.content.DialogInterface
import com.evdator.android.R
import org.a.a.a_2

/**
 * Dialog builder action that adds only an OK button, backed by NoOpClickListener.
 */
object NoOpDialogBuilder : (a_2<DialogInterface>) -> Unit {

    override fun invoke(builder: a_2<DialogInterface>) = buildDialog(builder)

    private fun buildDialog(builder: a_2<DialogInterface>) = builder.run {
        a(R.string.ok, NoOpClickListener)
    }
}
