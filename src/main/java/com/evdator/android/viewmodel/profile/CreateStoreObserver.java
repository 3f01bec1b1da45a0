/*
 * Copies each Store Resource from the repository's saveStore source into its mediator. LOADING and
 * SUCCESS keep the Store, and ERROR keeps only the error. createStore in UserViewModel creates the
 * mediator, builds this observer with it, and registers it in that order.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.repository.data.Store;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

final class CreateStoreObserver implements Observer<Resource<? extends Store>> {



    /**
     * Target of every rebuilt Resource. It is shared with the addSource registration, so the
     * observer and its mediator stay paired.
     */
    final MediatorLiveData mediator;

    CreateStoreObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // No write happens for a null emission.
        if(result != null) {
            Store storeData=(Store)result.getData();

            Resource r;
            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(storeData);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(storeData);
                    break;
                case ERROR:
                    // Any Store attached to an error is discarded.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // This runs on the main thread, where LiveData calls source observers.
            mediator.setValue(r);

        }
    }
}
