/*
 * Relays each Resource holding a PagedList of Media items from the repository's
 * getMediaByStateSort source into its mediator, keeping the status. ERROR keeps only the error.
 * getUserMedia in UserViewModel builds a new mediator and observer per call, so each state and
 * sort combination gets its own stream.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;

import com.evdator.android.repository.data.Media;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

/*User Media PagedList observer & mediator*/

final class UserMediaPageObserver implements Observer<Resource<? extends PagedList<Media>>> {

    /**
     * The mediator getUserMedia returns, and the one this observer writes to.
     */
    final MediatorLiveData mediator;

    UserMediaPageObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // Nothing is written for a null value.
        if(result != null) {
            // Unchecked cast; a null payload stays null, and a payload of another type throws
            // ClassCastException.
            PagedList<Media> pagedMedia=(PagedList<Media>) result.getData();
            Resource r;


            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(pagedMedia);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(pagedMedia);
                    break;
                case ERROR:
                    // With an error, the page list is discarded.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // A status outside the three handled values throws.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
