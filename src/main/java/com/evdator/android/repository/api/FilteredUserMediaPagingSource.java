/*
 * Supplies Media to the Android paging library in fixed-size tiles. Each tile comes from a
 * blocking UserApi.getFilteredUserMedia call that uses the stored user id and the state and sort
 * filter lists, and countItems reports the total as unknown.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Media;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FilteredUserMediaPagingSource extends TiledDataSource<Media> {

    private final UserApi  userApi;
    private final int userId;
    private final List<String> states;
    private final List<String> sorts;

    public FilteredUserMediaPagingSource(UserApi userApi, int userId, List<String> state, List<String> sort){

        this.userApi = userApi;
        this.userId = userId;
        this.states = state;
        this.sorts = sort;
    }

    @Override
    public List<Media> loadRange(int startPosition, int loadCount) {

        // Only page-aligned ranges are loaded; the API pages are 1-based
        int pageNumber = startPosition / loadCount;
        if (startPosition % loadCount != 0) {
            return CollectionsKt.emptyList();
        }
        List<Media> media;
        try {
            media = this.userApi.getFilteredUserMedia(userId, states, sorts, pageNumber + 1, loadCount).execute().body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // body() is null for a non-success response, and that case becomes an empty tile.
        return media != null ? media : CollectionsKt.emptyList();
    }

    @Override
    public int countItems() {

        return DataSource.COUNT_UNDEFINED;
    }

}
