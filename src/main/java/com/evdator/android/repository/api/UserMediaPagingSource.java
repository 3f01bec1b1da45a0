/*
 * Pages all Media for one user through UserApi.getUserMedia, with no filters. loadRange runs one
 * synchronous request per page-aligned tile and returns its body, and countItems reports the total
 * as undefined.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Media;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UserMediaPagingSource extends TiledDataSource<Media> {

    private final UserApi  userApi;

    private final int userId;

    public UserMediaPagingSource(UserApi userApi, int userId) {

        this.userApi = userApi;
        this.userId = userId;
    }

    @Override
    public List<Media> loadRange(int startPosition, int loadCount) {

        // Only page-aligned ranges are loaded; the API pages are 1-based
        int pageNumber = startPosition / loadCount;
        // Misaligned ranges, such as start 15 with count 10, return an empty tile without making a
        // request.
        if (startPosition % loadCount != 0) {
            return CollectionsKt.emptyList();
        }
        List<Media> media;
        try {
            media = this.userApi.getUserMedia(userId, pageNumber + 1, loadCount).execute().body();
        } catch (IOException e) {
            // Network failures escape loadRange as unchecked exceptions rather than as empty
            // pages.
            throw new RuntimeException(e);
        }
        return media != null ? media : CollectionsKt.emptyList();
    }

    @Override
    public int countItems() {

        return DataSource.COUNT_UNDEFINED;
    }

}
