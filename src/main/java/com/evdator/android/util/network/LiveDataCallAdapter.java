/*
 * Retrofit call adapter that turns each call into a CallLiveData and reports the inner body type,
 * so Retrofit converts responses into R rather than ApiResponse.
 */
package com.evdator.android.util.network;

import android.arch.lifecycle.LiveData;

import java.lang.reflect.Type;

public final class LiveDataCallAdapter<R> implements retrofit2.CallAdapter<R, LiveData<ApiResponse<R>>> {

    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    public LiveData<ApiResponse<R>> adapt(retrofit2.Call<R> call) {
        return new CallLiveData(call);
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }
}
