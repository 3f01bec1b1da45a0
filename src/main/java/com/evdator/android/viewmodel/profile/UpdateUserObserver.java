/*
 * Republishes each User Resource from the repository's updateUser source through its mediator,
 * keeping status and data. ERROR keeps only the error. The updateUser stream in UserViewModel
 * builds a new instance per User pushed into its trigger.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

final class UpdateUserObserver implements Observer<Resource<? extends User>> {

    /**
     * The mediator this observer writes. It is the value the switchMap function returns.
     */
    final MediatorLiveData mediator;

    UpdateUserObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // Null values leave the mediator untouched.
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
                    // The user data is dropped with an error.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // An unhandled status throws here.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
