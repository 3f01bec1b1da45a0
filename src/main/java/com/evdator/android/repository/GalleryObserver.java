/*
 * Forwards paged gallery lists into the MediatorLiveData that GalleryRepository.getGalleries
 * returns, so that result moves from its initial loading resource to success.
 */
package com.evdator.android.repository;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.util.network.Resource;

// Publishes each non-null paged list as a successful resource.
final class GalleryObserver implements Observer {
    final MediatorLiveData result;

    @Override
    public void onChanged(Object value) {
        onPagedListChanged((android.arch.paging.PagedList) value);
    }

    GalleryObserver(MediatorLiveData result) {
        this.result = result;
    }

    public final void onPagedListChanged(android.arch.paging.PagedList pagedList) {
        // A null list is ignored, which leaves the mediator's current value unchanged.
        if (pagedList != null) {
            this.result.setValue(Resource.Companion.success(pagedList));
        }
    }
}
