/*
 * Single-method contract exposing connectivity changes as an RxJava Observable of Boolean values.
 */
package com.evdator.android.util.network;

public interface ConnectionState {

    io.reactivex.Observable<Boolean> observeConnectivity();
}
