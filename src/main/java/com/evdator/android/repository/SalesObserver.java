/*
 * Forwards paged sales lists into the MediatorLiveData that SalesRepository.getSales returns, so
 * that result moves from loading to success when a list arrives.
 */
package com.evdator.android.repository;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.util.network.Resource;

// Publishes each non-null paged list as a successful resource.
final class SalesObserver implements Observer {
    @Override
    public void onChanged(Object value) {
        this.onPagedListChanged((android.arch.paging.PagedList) value);
    }

    final MediatorLiveData result;
    SalesObserver(MediatorLiveData result) {
        this.result = result;
    }

    public final void onPagedListChanged(android.arch.paging.PagedList pagedList) {
        // Null lists are dropped, which keeps the mediator's previous value.
        if (pagedList != null) {
            this.result.setValue(Resource.Companion.success(pagedList));
        }
    }
}
