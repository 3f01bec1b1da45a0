/*
 * Relays each User Resource from the repository's followUser source to its mediator, unchanged in
 * status. ERROR keeps just the error. followUser in UserViewModel builds a mediator per call and
 * registers a new instance of this observer on it.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

final class FollowUserObserver implements Observer<Resource<? extends User>> {

    /**
     * The mediator written on every non-null change, and the one the observer was added to.
     */
    final MediatorLiveData mediator;

    FollowUserObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // A null value is ignored.
        if(result != null) {
            User userData=(User)result.getData();

            Resource r;
            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(userData);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(userData);
                    break;
                case ERROR:
                    // Any User data with an error is discarded.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // Thrown for a status none of the three cases match.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
