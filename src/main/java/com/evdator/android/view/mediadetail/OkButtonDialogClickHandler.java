/*
 * Provides a single shared one-argument Kotlin function for a dialog button click. Its invoke
 * casts the argument to DialogInterface, throws if that argument is null, and returns Unit,
 * leaving the dialog as it is.
 */
package com.evdator.android.view.mediadetail;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Click handler of the OK button; does nothing.
final class OkButtonDialogClickHandler extends Lambda implements Function1 {
    public static final OkButtonDialogClickHandler INSTANCE = new OkButtonDialogClickHandler();

    OkButtonDialogClickHandler() {
        super(1);
    }

    public final void onDialogClick(DialogInterface it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    @Override
    public Object invoke(Object obj) {
        onDialogClick((DialogInterface) obj);
        return Unit.INSTANCE;
    }
}
