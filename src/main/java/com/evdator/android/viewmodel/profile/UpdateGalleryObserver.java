/*
 * Rebuilds each ResponseBody Resource from the repository's updateGallery source onto its mediator
 * with the same status. ERROR passes only the error. updateGallery in UserViewModel creates one
 * inside its switchMap function for the single request its trigger holds.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.ResponseBody;

final class UpdateGalleryObserver implements Observer<Resource<? extends ResponseBody>> {

    /**
     * The mediator this observer sets. The switchMap function returns it, so its values become the
     * updateGallery result.
     */
    final MediatorLiveData mediator;

    UpdateGalleryObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // Null emissions are ignored.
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
                    // The body is replaced by null beside the error.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // Only a status outside the three cases throws here.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
