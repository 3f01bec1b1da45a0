/*
 * Relays each User Resource from the repository's unfollowUser source into its mediator, keeping
 * the status. ERROR keeps only the error. unfollowUser in UserViewModel builds a mediator per call
 * and registers a fresh instance of this observer on it.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

final class UnfollowUserObserver implements Observer<Resource<? extends User>> {

    /**
     * The mediator that each change is written to, which is also the one listening through this
     * observer.
     */
    final MediatorLiveData mediator;

    UnfollowUserObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // A null value writes nothing.
        if(result != null) {
            Resource r;
            User userData=(User)result.getData();

            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(userData);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(userData);
                    break;
                case ERROR:
                    // Any user payload is dropped on error.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // An unexpected status ends in this exception.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
