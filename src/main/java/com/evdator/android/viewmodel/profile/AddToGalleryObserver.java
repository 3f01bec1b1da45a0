/*
 * Relays each Resource holding a PagedList of Gallery items from a repository source into one
 * MediatorLiveData, rebuilt with the same status and data, or with only the error.
 * getAddToGalleryList in UserViewModel creates one per request and registers it on the mediator it
 * was given.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;

import com.evdator.android.repository.data.Gallery;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

final class AddToGalleryObserver implements Observer<Resource<? extends PagedList<Gallery>>> {

    /**
     * The mediator this observer writes to. It is the same mediator the observer is registered on,
     * so every rebuilt value reaches that mediator's observers.
     */
    final MediatorLiveData mediator;

    AddToGalleryObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }
    @Override
    public final void onChanged(Resource result) {
        // A null emission writes nothing, so the mediator keeps its last value.
        if(result != null) {
            Resource r;
            PagedList<Gallery> galleryPagedList=(PagedList<Gallery>) result.getData();

            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(galleryPagedList);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(galleryPagedList);
                    break;
                case ERROR:
                    // On ERROR the data is dropped and null goes in its place next to the error.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // LiveData delivers source changes on the main thread, which setValue requires.
            mediator.setValue(r);

        }
    }
}
