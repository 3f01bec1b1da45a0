/*
 * A single shared Kotlin one-argument function that casts its argument to DialogInterface, passes
 * it to an empty onClick and returns Unit, which gives a dialog action that does nothing.
 */
package com.evdator.android.view.manage;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpDialogListener extends Lambda implements Function1 {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    NoOpDialogListener() {
        // Passes 1 as the function's arity.
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // An argument that is not a DialogInterface fails on this cast with a ClassCastException.
        onClick((DialogInterface) o);
        return Unit.INSTANCE;
    }

    // Does nothing with the dialog.
    public final void onClick(DialogInterface it) {
    }
}
