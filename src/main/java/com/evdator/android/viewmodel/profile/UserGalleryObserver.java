/*
 * Forwards each Resource holding a PagedList of Gallery items from the repository's
 * getUserGalleries source into its mediator, keeping the status. Error results hold only the
 * error. getUserGalleries in UserViewModel creates one within its switchMap function, and that
 * function's mediator becomes the returned stream.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;

import com.evdator.android.repository.data.Gallery;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

/*user' galleries*/

final class UserGalleryObserver implements Observer<Resource<? extends PagedList<Gallery>>> {

    /**
     * The mediator this observer sets. It is handed back from the switchMap function.
     */
    final MediatorLiveData mediator;

    UserGalleryObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // No write happens for a null value.
        if(result != null) {
            Resource r;
            // Unchecked cast of the payload; null stays null.
            PagedList<Gallery> galleryPagedList=(PagedList<Gallery>) result.getData();

            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(galleryPagedList);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(galleryPagedList);
                    break;
                case ERROR:
                    // The page list is discarded on error.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // Only a status outside LOADING, SUCCESS and ERROR throws.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
