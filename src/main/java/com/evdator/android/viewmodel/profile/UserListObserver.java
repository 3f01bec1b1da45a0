/*
 * Relays each Resource holding a PagedList of users from the repository's getUsers source into its
 * mediator, keeping the status. On ERROR only the error is passed. getUsers in UserViewModel makes
 * a fresh mediator and observer on every call, so two calls never share results.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;

import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;

import kotlin.NoWhenBranchMatchedException;

/*User PagedList observer & mediator*/

final class UserListObserver implements Observer<Resource<? extends PagedList<User>>> {

    /**
     * The mediator this observer writes, and the one getUsers returns to its caller.
     */
    final MediatorLiveData mediator;

    UserListObserver(MediatorLiveData mediator) {

        this.mediator = mediator;

    }

    @Override
    public final void onChanged(Resource result) {
        // Null values cause no write.
        if(result != null) {
            Resource r;
            // Unchecked cast; null passes through, and a payload of another type throws
            // ClassCastException.
            PagedList<User> pagedUserList=(PagedList<User>) result.getData();


            switch(result.getStatus()) {
                case LOADING:
                    r=Resource.Companion.loading(pagedUserList);
                    break;
                case SUCCESS:
                    r=Resource.Companion.success(pagedUserList);
                    break;
                case ERROR:
                    // Pages are dropped with an error.
                    r=Resource.Companion.error(result.getError(), null);
                    break;
                default:
                    // Any status beyond the three cases throws here.
                    throw new NoWhenBranchMatchedException();
            }

            mediator.setValue(r);

        }
    }
}
