package com.evdator.android.view.upload

import android.content.DialogInterface
import com.evdator.android.R
import com.evdator.android.repository.data.User
import org.a.a.a_2

/**
 * Builds the verification dialog. It keeps the observer so it can reach the activity.
 */
class EmailVerificationDialog(private val user: User
                              , private val observer: UserObserver<*>)
    : (a_2<DialogInterface>) -> Unit {

    override fun invoke(builder: a_2<DialogInterface>) {
        buildDialog(builder)
    }

    private fun buildDialog(builder: a_2<DialogInterface>) = builder.run {
        b(R.string.resend_email, ResendEmailAction(this@EmailVerificationDialog))
        // OK finishes the upload activity instead of leaving the user on a screen with upload
        // disabled.
        a(R.string.ok, { observer.activity.finish() })
    }
}
