/*
 * Pages suggested user profiles into the Android paging library. loadRange issues one synchronous
 * UserApi.getSuggestedProfiles call per page-aligned tile, with no user id or filters, and
 * countItems leaves the total undefined.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.User;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SuggestedUsersPagingSource extends TiledDataSource<User> {

    private final UserApi  userApi;

    public SuggestedUsersPagingSource(UserApi userApi) {

        this.userApi = userApi;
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
            // pageNumber + 1 converts the 0-based tile index to the API's page number, so start 20
            // with count 10 asks for page 3.
            users = this.userApi.getSuggestedProfiles(pageNumber + 1, loadCount).execute().body();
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
