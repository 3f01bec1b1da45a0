/*
 * Click handler for OK buttons that ignores the dialog and returns Unit.
 */
package com.evdator.android.view.upload

import android.content.DialogInterface

object NoOpOkListener : (DialogInterface) -> Unit {
    override fun invoke(i: DialogInterface) =  onClick(i)

    private fun onClick(i: DialogInterface) = Unit
}
