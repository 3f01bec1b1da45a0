package com.evdator.android.util.network;

import android.arch.lifecycle.LiveData;

import g.m;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallLiveData extends LiveData {
    final g.b_2 call;
    /**
     * Only the first call of a() passes this check, so call.a is invoked at most once for each
     * CallLiveData. Later calls run only super.a().
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    CallLiveData(g.b_2 call) {
        this.call = call;
    }

    public static final void postResult(CallLiveData liveData, ApiResponse result) {
        liveData.a(result);
    }

    @Override
    protected void a() {
        super.a();
        // Enqueues the call only the first time this LiveData becomes active
        if (this.started.compareAndSet(false, true)) {
            // Both outcomes are wrapped in an ApiResponse, so observers never receive a bare
            // Throwable.
            this.call.a(new g.d_2() {
                @Override
                public void a(g.b_2 call, m response) {
                    CallLiveData.postResult(CallLiveData.this, new ApiResponse(response));
                }

                @Override
                public void a(g.b_2 call, Throwable throwable) {
                    CallLiveData.postResult(CallLiveData.this, new ApiResponse(throwable));
                }
            });
        }
    }

}
