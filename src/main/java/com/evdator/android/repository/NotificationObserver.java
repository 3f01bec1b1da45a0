package com.evdator.android.repository;

import android.arch.lifecycle.m;
import android.arch.lifecycle.p;

import com.evdator.android.util.network.Resource;

// Publishes each non-null paged list as a successful resource.
final class NotificationObserver implements p {
    final m result;

    /**
     * The value is cast without a check, so anything else throws ClassCastException. A null passes
     * the cast and is then ignored.
     */
    @Override
    public void a(Object value) {
        this.onPagedListChanged((android.arch.b.i) value);
    }

    NotificationObserver(m result) {
        this.result = result;
    }

    public final void onPagedListChanged(android.arch.b.i pagedList) {
        if (pagedList != null) {
            this.result.b(Resource.Companion.success(pagedList));
        }
    }
}
