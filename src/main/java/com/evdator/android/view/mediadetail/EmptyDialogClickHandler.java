/*
 * Supplies one shared, stateless Kotlin function of one argument that, given a DialogInterface,
 * checks that it is not null and returns Unit without acting on the dialog.
 */
package com.evdator.android.view.mediadetail;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Dialog button handler that does nothing.
final class EmptyDialogClickHandler extends Lambda implements Function1 {
    public static final EmptyDialogClickHandler INSTANCE = new EmptyDialogClickHandler();

    EmptyDialogClickHandler() {
        super(1);
    }

    public final void onDialogClick(DialogInterface it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a DialogInterface fails here with ClassCastException.
        onDialogClick((DialogInterface) obj);
        return Unit.INSTANCE;
    }
}
