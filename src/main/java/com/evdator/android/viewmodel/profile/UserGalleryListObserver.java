/*
 * Relays each Resource holding a plain List of Gallery items, not a paged list, from the
 * repository's getUserGalleryList source into its mediator, with the same status. ERROR keeps only
 * the error. loadUserGalleries in UserViewModel creates one within its switchMap function for a
 * single request.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.repository.data.Gallery;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

import java.util.List;

final class UserGalleryListObserver implements Observer<Resource<? extends List<Gallery>>> {

    /**
     * The mediator that receives each rebuilt Resource, and also the switchMap function's return
     * value.
     */
    final MediatorLiveData mediator;

    UserGalleryListObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }
    @Override
    public final void onChanged(Resource result) {
        Resource r;
        // A null emission writes nothing, so r is never used in that case.
        if(result != null) {
            // Unchecked cast; a null payload stays null, and a payload of another type throws
            // ClassCastException.
            List<Gallery> galleryList=(List<Gallery>) result.getData();

            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(galleryList);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(galleryList);
                    break;
                case ERROR:
                    // The list is dropped on ERROR.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
