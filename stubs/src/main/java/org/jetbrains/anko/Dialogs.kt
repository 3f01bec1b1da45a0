// Stand-in for Anko Commons (org.jetbrains.anko), which no registry serves: only the dialog
// functions the app calls (Java callers use the DialogsKt facade).
@file:JvmName("DialogsKt")

package org.jetbrains.anko

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

/** An alert with [message], an optional [title], set up by [init]; call show() to show it. */
fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> {
    val builder = AndroidAlertBuilder(this)
    if (title != null) {
        builder.setTitle(title)
    }
    builder.setMessage(message)
    if (init != null) {
        builder.init()
    }
    return builder
}

/** An alert with the string resources [message] and [title]; call show() to show it. */
fun Context.alert(
    message: Int,
    title: Int? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> =
    alert(resources.getText(message), if (title != null) resources.getText(title) else null, init)

/** A progress dialog with a 0–100 bar, shown at once. */
fun Context.progressDialog(
    message: Int? = null,
    title: Int? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog = makeProgressDialog(
    false,
    if (message != null) resources.getText(message) else null,
    if (title != null) resources.getText(title) else null,
    init
)

/** A spinning progress dialog, shown at once. */
fun Context.indeterminateProgressDialog(
    message: Int? = null,
    title: Int? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog = makeProgressDialog(
    true,
    if (message != null) resources.getText(message) else null,
    if (title != null) resources.getText(title) else null,
    init
)

/** A spinning progress dialog, shown at once. */
fun Context.indeterminateProgressDialog(
    message: CharSequence? = null,
    title: CharSequence? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog = makeProgressDialog(true, message, title, init)

private fun Context.makeProgressDialog(
    indeterminate: Boolean,
    message: CharSequence?,
    title: CharSequence?,
    init: (ProgressDialog.() -> Unit)?
): ProgressDialog {
    val dialog = ProgressDialog(this)
    dialog.isIndeterminate = indeterminate
    if (!indeterminate) {
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
    }
    if (message != null) {
        dialog.setMessage(message)
    }
    if (title != null) {
        dialog.setTitle(title)
    }
    if (init != null) {
        dialog.init()
    }
    dialog.show()
    return dialog
}
