/*
 * Fills an Anko alert builder for a user whose email is unverified: a resend button handled by
 * ResendEmailAction, and an OK button that closes the upload screen.
 */
package com.evdator.android.view.upload

import android.content.DialogInterface
import com.evdator.android.R
import com.evdator.android.repository.data.User
import org.jetbrains.anko.AlertBuilder

class EmailVerificationDialog(val user: User
                              , private val observer: UserObserver<*>)
    : (AlertBuilder<DialogInterface>) -> Unit {

    val activity get() = observer.activity

    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        buildDialog(builder)
    }

    private fun buildDialog(builder: AlertBuilder<DialogInterface>) = builder.run {
        negativeButton(R.string.resend_email, ResendEmailAction(this@EmailVerificationDialog))
        // OK finishes the observer's activity, so closing the dialog this way also leaves the
        // upload screen.
        positiveButton(R.string.ok, { observer.activity.finish() })
    }
}
