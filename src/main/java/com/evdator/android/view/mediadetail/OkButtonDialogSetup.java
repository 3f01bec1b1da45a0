/*
 * Offers one shared function object that takes an Anko AlertBuilder and gives it a positive button
 * labelled with R.string.ok, wired to OkButtonDialogClickHandler.INSTANCE. Its invoke casts the
 * argument to AlertBuilder and returns Unit.
 */
package com.evdator.android.view.mediadetail;

import android.content.DialogInterface;

import com.evdator.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.AlertBuilder;

// Adds an OK button that only closes the dialog.
final class OkButtonDialogSetup extends Lambda implements Function1 {
    public static final OkButtonDialogSetup INSTANCE = new OkButtonDialogSetup();

    OkButtonDialogSetup() {
        super(1);
    }

    public final void configureOkButton(AlertBuilder<? extends DialogInterface> receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // Because the handler does nothing, the dialog closes through the platform's default
        // dismissal after an alert button is clicked.
        receiver.positiveButton(R.string.ok, (Function1) OkButtonDialogClickHandler.INSTANCE);
    }

    @Override
    public Object invoke(Object obj) {
        configureOkButton((AlertBuilder) obj);
        return Unit.INSTANCE;
    }
}
