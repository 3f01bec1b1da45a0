/*
 * Mirrors each User Resource from the repository's current-user source into the mediator built by
 * getCurrentUser in UserViewModel. Status and user are kept, and errors lose their data. A new
 * pair of mediator and observer exists for every getCurrentUser call.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

final class CurrentUserObserver implements Observer<Resource<? extends User>> {

    /**
     * The mediator to update, which is the one this observer listens through.
     */
    final MediatorLiveData mediator;

    CurrentUserObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // A null value leaves the mediator unchanged.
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
                    // The error result gets null data even if the source supplied a User.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // Only a status beyond LOADING, SUCCESS and ERROR lands here.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
