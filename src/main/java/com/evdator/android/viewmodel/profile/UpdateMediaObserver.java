/*
 * Copies each ResponseBody Resource from the repository's updateMediaGalleries source into its
 * mediator, keeping the status. On ERROR only the error remains. The updateMedia stream in
 * UserViewModel makes a new mediator and observer for each request set on its trigger.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.ResponseBody;

/*Update media to galleries*/
final class UpdateMediaObserver implements Observer<Resource<? extends ResponseBody>> {

    /**
     * The mediator written on every change, and also returned by the switchMap function.
     */
    final MediatorLiveData mediator;

    UpdateMediaObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // A null change causes no write.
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
                    // The data is dropped when the status is ERROR.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // setValue is valid here because LiveData calls this observer on the main thread.
            mediator.setValue(r);

        }
    }
}
