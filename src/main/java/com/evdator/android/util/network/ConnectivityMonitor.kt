/*
 * Polls the system ConnectivityManager once a second and publishes whether the active network is
 * connected or connecting through a relay. The context is held weakly, and polling stops once it
 * has been collected. Repeated readings are dropped, so observers see only changes, and a new
 * subscriber gets the latest value at once.
 */
package com.evdator.android.util.network

import android.content.Context
import android.net.ConnectivityManager
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/** Monitors device-wide network connectivity. */
class ConnectivityMonitor(context: Context) : ConnectionState {

    init {
        // Checks the connectivity every second while the context is alive and relays it whenever it changes.
        Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .takeWhile { contextRef.get() != null }
                .flatMap { Observable.just(contextRef.get()) }
                .flatMap { context: Context ->
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                            as ConnectivityManager
                    // A missing active network gives null, which becomes false below.
                    val isConnectedOrConnecting = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting
                    Observable.just(isConnectedOrConnecting ?: false)
                }
                .distinctUntilChanged()
                .subscribe { connectivityChanges.accept(it) }
    }

    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val connectivityChanges: BehaviorRelay<Boolean> = BehaviorRelay.create()

    override fun observeConnectivity(): Observable<Boolean> {
        return connectivityChanges.hide()
    }
}
