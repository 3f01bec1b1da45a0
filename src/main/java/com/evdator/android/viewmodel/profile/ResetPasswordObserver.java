/*
 * Forwards each ResponseBody Resource from the repository's resetPassword source into its
 * mediator, keeping the status. ERROR loses its body. The resetPassword stream in UserViewModel
 * builds a new mediator and observer per address pushed into resetEmail.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.ResponseBody;

final class ResetPasswordObserver implements Observer<Resource<? extends ResponseBody>> {

    /**
     * The mediator this observer fills, which is also its registration point.
     */
    final MediatorLiveData mediator;

    ResetPasswordObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // Null values are skipped.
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
                    // Only the error is kept; the data slot becomes null.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // Reached only by a status other than the three handled ones.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
