/*
 * Forwards each ResponseBody Resource from the repository's changePassword source into its
 * mediator, keeping the status. ERROR results carry only the error. The changePassword stream in
 * UserViewModel makes a fresh instance and mediator for every Password pushed into its trigger.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.ResponseBody;

/*password changer*/
final class ChangePasswordObserver implements Observer<Resource<? extends ResponseBody>> {

    /**
     * Receives the rebuilt Resource. The caller passes in the mediator that it then calls
     * addSource on with this observer.
     */
    final MediatorLiveData mediator;

    ChangePasswordObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // Null values are skipped and nothing is written.
        if(result != null) {

            ResponseBody responseBody=(ResponseBody) result.getData();

            Resource r;
            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(responseBody);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(responseBody);
                    break;
                case ERROR:
                    // The body, if any, is not passed on with an error.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // Only a status outside the three cases reaches this line. A null status
                    // throws a NullPointerException at the switch instead.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
