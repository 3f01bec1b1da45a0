/*
 * Feeds each ResponseBody Resource from the repository's email check into its mediator, with the
 * same status. An error carries no body. The emailExist stream in UserViewModel creates a new
 * mediator and observer for every address set on its trigger, and switchMap keeps only the newest.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.ResponseBody;

/*email exist checker*/
final class EmailExistObserver implements Observer<Resource<? extends ResponseBody>> {

    /**
     * Destination of each rebuilt Resource, and the same mediator returned from the switchMap
     * function.
     */
    final MediatorLiveData mediator;

    EmailExistObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // A null emission writes nothing.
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
                    // Drops the body and keeps only the error.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // setValue needs the main thread, which holds because LiveData dispatches source
            // changes there.
            mediator.setValue(r);

        }
    }
}
