/*
 * Supplies the ConnectionState implementation: provideImageLoader null-checks the given Context,
 * then builds a new ConnectivityMonitor from it.
 */
package com.evdator.android.di;

import android.content.Context;
import com.evdator.android.util.network.ConnectionState;
import com.evdator.android.util.network.ConnectivityMonitor;
import kotlin.jvm.internal.Intrinsics;

public final class ImageModule {

    public ConnectionState provideImageLoader(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return (ConnectionState)(new ConnectivityMonitor(context));
    }
}
