/*
 * Passes each ResponseBody Resource from the repository's sendVerificationEmail source to its
 * mediator with the same status. Errors lose any body. The sendVerificationEmail stream in
 * UserViewModel creates a new pairing for every address set on verificationEmail.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.ResponseBody;

final class SendVerificationObserver implements Observer<Resource<? extends ResponseBody>> {

    /**
     * Receives every rebuilt Resource; it is the mediator the switchMap function hands back.
     */
    final MediatorLiveData mediator;

    SendVerificationObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // Nothing is written for a null emission.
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
                    // With ERROR the body is discarded.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Runs on the main thread, as setValue demands.
            mediator.setValue(r);

        }
    }
}
