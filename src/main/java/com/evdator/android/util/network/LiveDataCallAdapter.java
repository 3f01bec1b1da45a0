package com.evdator.android.util.network;

import android.arch.lifecycle.LiveData;

import java.lang.reflect.Type;

public final class LiveDataCallAdapter<R> implements g.c_2 {

    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    public LiveData<ApiResponse<R>> adapt(g.b_2<R> call) {
        // Each adapted call gets its own CallLiveData, which enqueues that call at most once.
        return new CallLiveData(call);
    }

    @Override
    public Type a() {
        return this.responseType;
    }

    @Override
    public Object b(g.b_2 call) {
        return adapt(call);
    }
}
