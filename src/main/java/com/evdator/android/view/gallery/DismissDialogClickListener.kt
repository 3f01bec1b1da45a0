/*
 * Closes the given MaterialDialog whenever the view it is attached to is clicked.
 */
package com.evdator.android.view.gallery

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

internal class DismissDialogClickListener(private val dialog: MaterialDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
