/*
 * Adapts a single Retrofit call into LiveData that starts the request when first observed and
 * publishes one ApiResponse, built from either the response or the failure.
 */
package com.evdator.android.util.network;

import android.arch.lifecycle.LiveData;

import retrofit2.Response;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallLiveData extends LiveData {
    final retrofit2.Call call;
    private AtomicBoolean started = new AtomicBoolean(false);

    CallLiveData(retrofit2.Call call) {
        this.call = call;
    }

    public static final void postResult(CallLiveData liveData, ApiResponse result) {
        // postValue works from any thread, so results arrive whichever thread runs the callback.
        liveData.postValue(result);
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Enqueues the call only the first time this LiveData becomes active
        if (this.started.compareAndSet(false, true)) {
            this.call.enqueue(new retrofit2.Callback() {
                @Override
                public void onResponse(retrofit2.Call call, Response response) {
                    CallLiveData.postResult(CallLiveData.this, new ApiResponse(response));
                }

                @Override
                public void onFailure(retrofit2.Call call, Throwable throwable) {
                    CallLiveData.postResult(CallLiveData.this, new ApiResponse(throwable));
                }
            });
        }
    }

}
