/*
 * Rebuilds each ResponseBody Resource from the repository's deleteMediaFromGallery source and sets
 * it on its mediator with the same status. On ERROR only the error survives.
 * deleteMediaFromGallery in UserViewModel creates one inside its switchMap function for each
 * request.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.ResponseBody;

/*Delete media from gallery */
final class DeleteFromGalleryObserver implements Observer<Resource<? extends ResponseBody>> {

    /**
     * The mediator whose value this observer sets. The switchMap function returns it to become the
     * visible source.
     */
    final MediatorLiveData mediator;

    DeleteFromGalleryObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // A null update causes no write.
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
                    // The response body is not forwarded alongside an error.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // Any other status value throws here instead of being silently passed on.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
