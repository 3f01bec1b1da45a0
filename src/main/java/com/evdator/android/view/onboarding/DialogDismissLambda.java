/*
 * Kotlin one-argument function that treats its argument as a DialogInterface, does nothing with it
 * and returns Unit. It is shared through the INSTANCE singleton.
 */
package com.evdator.android.view.onboarding;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DialogDismissLambda extends Lambda implements Function1 {
    public static final DialogDismissLambda INSTANCE;

    DialogDismissLambda() {
        super(1);
    }

    @Override
    public Object invoke(Object dialog) {
        // An argument that is not a DialogInterface fails this cast with a ClassCastException.
        this.onDialog((DialogInterface) dialog);
        return Unit.INSTANCE;
    }

    public final void onDialog(DialogInterface it) {
        // No action besides the dialog's own handling
    }

    static {
        INSTANCE = new DialogDismissLambda();
    }
}
