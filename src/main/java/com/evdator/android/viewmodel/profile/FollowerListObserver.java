/*
 * Republishes each Resource holding a PagedList of users from the repository's getFollowers source
 * through its mediator, keeping the status. Error results hold only the error. followerList in
 * UserViewModel makes a new instance each time an id is applied, and switchMap discards the
 * mediator of the previous id.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;

import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

final class FollowerListObserver implements Observer<Resource<? extends PagedList<User>>> {

    /**
     * The per-id mediator the switchMap function returns. Values set here reach observers of
     * loadFollowers.
     */
    final MediatorLiveData mediator;

    FollowerListObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // No write occurs for null.
        if(result != null) {
            Resource r;
            // Unchecked cast; a null payload stays null, and a payload that is not a PagedList
            // throws ClassCastException here.
            PagedList<User> userList=(PagedList<User>) result.getData();

            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(userList);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(userList);
                    break;
                case ERROR:
                    // The page list is dropped when the status is ERROR.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
