package com.evdator.android.util.network

import android.content.Context
import android.net.ConnectivityManager
import c.a.e_2
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/** Monitors device-wide network connectivity. */
class ConnectivityMonitor(context: Context) : ConnectionState {

    init {
        // Checks the connectivity every second while the context is alive and relays it whenever it changes.
        e_2.a(1000L, TimeUnit.MILLISECONDS)
                .a { contextRef.get() != null }
                .b { e_2.b(contextRef.get()) }
                .b { context: Context ->
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                            as ConnectivityManager
                    // A null network info, meaning no active network, counts as disconnected.
                    val isConnectedOrConnecting = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting
                    e_2.b(isConnectedOrConnecting ?: false)
                }
                .d()
                .a { connectivityChanges.a(it) }
    }

    /**
     * Held weakly so the monitor does not keep the context alive; once it is collected, polling
     * stops.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val connectivityChanges: com.b.b.b_2<Boolean> = com.b.b.b_2.a()

    override fun observeConnectivity(): e_2<Boolean> {
        return connectivityChanges.e()
    }
}
