package com.evdator.android.util.network;

public interface ConnectionState {

    c.a.e_2<Boolean> observeConnectivity();
}
