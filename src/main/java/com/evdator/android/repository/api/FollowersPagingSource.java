/*
 * Pages a user's followers into the Android paging library. loadRange turns each page-aligned tile
 * into a synchronous UserApi.getFollowers call and returns its body, and countItems leaves the
 * total undefined.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.User;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FollowersPagingSource extends TiledDataSource<User> {

    private final UserApi userApi;

    private final int userId;

    public FollowersPagingSource(UserApi userApi, int userId) {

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
            // execute() blocks the calling thread. An IOException is rethrown unchecked, so a
            // network failure propagates out of loadRange instead of yielding an empty page.
            users = this.userApi.getFollowers(userId, pageNumber + 1, loadCount).execute().body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return users != null ? users : CollectionsKt.emptyList();
    }

    @Override
    public int countItems() {

        return DataSource.COUNT_UNDEFINED;
    }

}
