/*
 * Copies each User Resource from the repository's getUserInfo source to its mediator with the same
 * status. ERROR loses the user. The userInfo stream in UserViewModel builds a new mediator and
 * observer for each id on the shared userId trigger, and only the latest one stays connected.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

/*userDetails viewer*/
final class UserInfoObserver implements Observer<Resource<? extends User>> {

    /**
     * The mediator for one id. Writes here show up on the stream loadUserInfo returns.
     */
    final MediatorLiveData mediator;

    UserInfoObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // A null emission is ignored.
        if(result != null) {
            User userData=(User)result.getData();

            Resource r;
            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(userData);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(userData);
                    break;
                case ERROR:
                    // Any User data with an error is dropped.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Runs on the main thread, where LiveData delivers to source observers.
            mediator.setValue(r);

        }
    }
}
