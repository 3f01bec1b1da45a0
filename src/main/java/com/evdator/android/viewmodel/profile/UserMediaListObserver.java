/*
 * Forwards each Resource holding a PagedList of Media items from the repository's getUserMedia
 * source into its mediator, with the same status. Errors keep no data. The userMediaList stream in
 * UserViewModel creates a new instance for each id set on mediaUserId, and switchMap disconnects
 * the previous id's mediator.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;

import com.evdator.android.repository.data.Media;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

final class UserMediaListObserver implements Observer<Resource<? extends PagedList<Media>>> {

    /**
     * The per-id mediator that the switchMap function returns and this observer fills.
     */
    final MediatorLiveData mediator;

    UserMediaListObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }


    @Override
    public final void onChanged(Resource result) {
        // A null emission leaves the mediator unchanged.
        if(result != null) {
            // Unchecked cast; null stays null.
            PagedList<Media> mediaPagedList=(PagedList<Media>)result.getData();

            Resource r;
            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(mediaPagedList);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(mediaPagedList);
                    break;
                case ERROR:
                    // The media pages are dropped when the status is ERROR.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
