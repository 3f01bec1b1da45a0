/*
 * Mirrors each Store Resource from the repository's updateStore source into its mediator with the
 * same status. An error keeps no Store. updateStore in UserViewModel creates the mediator and this
 * observer together and registers the observer on that mediator.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.repository.data.Store;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

final class UpdateStoreObserver implements Observer<Resource<? extends Store>> {

    /**
     * The mediator that every rebuilt Resource is set on, and the same one the observer is
     * registered with.
     */
    final MediatorLiveData mediator;

    UpdateStoreObserver(MediatorLiveData mediator2) {

        this.mediator = mediator2;

    }

    @Override
    public final void onChanged(Resource result) {
        // A null emission writes nothing.
        if(result != null) {
            Store storeData=(Store) result.getData();

            Resource r;
            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(storeData);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(storeData);
                    break;
                case ERROR:
                    // The Store is discarded on error; only the error goes forward.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // Thrown for any status not matched by the three cases.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);





        }
    }
}
