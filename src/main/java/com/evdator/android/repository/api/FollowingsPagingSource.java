/*
 * Feeds the accounts a user follows to the Android paging library, one tile per blocking
 * UserApi.getFollowings request, with the total count left undefined.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.User;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FollowingsPagingSource extends TiledDataSource<User> {

    private final UserApi  userApi;

    private final int userId;

    public FollowingsPagingSource(UserApi userApi, int userId) {

        this.userApi = userApi;
        this.userId = userId;
    }

    @Override
    public List<User> loadRange(int startPosition, int loadCount) {

        // Only page-aligned ranges are loaded; the API pages are 1-based
        int pageNumber = startPosition / loadCount;
        if (startPosition % loadCount != 0) {
            return CollectionsKt.emptyList();
        }
        List<User> users;
        try {
            users = this.userApi.getFollowings(userId,pageNumber + 1, loadCount).execute().body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // A null body, as from a non-2xx reply, yields an empty tile.
        return users != null ? users : CollectionsKt.emptyList();
    }

    @Override
    public int countItems() {

        return DataSource.COUNT_UNDEFINED;
    }

}
