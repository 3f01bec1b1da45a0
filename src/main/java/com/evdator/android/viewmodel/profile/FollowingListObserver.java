/*
 * Republishes each Resource holding a PagedList of users from the repository's getFollowing source
 * through its mediator with the same status. ERROR keeps only the error. followingList in
 * UserViewModel creates a fresh instance per id applied, so pages from an earlier id stop flowing
 * once switchMap swaps sources.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;

import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

final class FollowingListObserver implements Observer<Resource<? extends PagedList<User>>> {

    /**
     * The mediator for one id. It is returned by the switchMap function and written on each
     * change.
     */
    final MediatorLiveData mediator;

    FollowingListObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // A null emission leaves the mediator as it was.
        if(result != null) {
            Resource r;
            // Unchecked cast of the payload; null passes through unchanged.
            PagedList<User> userList=(PagedList<User>) result.getData();

            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(userList);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(userList);
                    break;
                case ERROR:
                    // An error never carries the page list onward.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
