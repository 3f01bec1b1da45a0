/*
 * Configures an Anko alert with a single OK button whose click runs NoOpClickListener, so pressing
 * it does nothing more.
 */
package com.evdator.android.view.upload

import android.content.DialogInterface
import com.evdator.android.R
import org.jetbrains.anko.AlertBuilder

object NoOpDialogBuilder : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<DialogInterface>) = buildDialog(builder)

    private fun buildDialog(builder: AlertBuilder<DialogInterface>) = builder.run {
        positiveButton(R.string.ok, NoOpClickListener)
    }
}
