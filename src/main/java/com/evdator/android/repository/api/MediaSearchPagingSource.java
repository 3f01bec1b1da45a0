/*
 * Pages Media search results for a fixed map of filter options. Each tile comes from one blocking
 * MediaApi.searchMediaByFilters call with the options, a 1-based page and the tile size, and
 * countItems leaves the total undefined.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Media;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class MediaSearchPagingSource extends TiledDataSource<Media> {

    private final MediaApi  mediaApi;
    /**
     * The map is held by reference, so changes made to it after construction affect later page
     * requests.
     */
    private final Map<String, String> options;

    public MediaSearchPagingSource(MediaApi mediaApi, Map<String, String> options) {

        this.mediaApi = mediaApi;
        this.options = options;
    }

    @Override
    public List<Media> loadRange(int startPosition, int loadCount) {

        // Only page-aligned ranges are loaded; the API pages are 1-based
        int pageNumber = startPosition / loadCount;
        // For example, start 0 with count 25 becomes page 1.
        if (startPosition % loadCount != 0) {
            return CollectionsKt.emptyList();
        }
        List<Media> media;
        try {
            media = this.mediaApi.searchMediaByFilters(this.options, pageNumber + 1, loadCount).execute().body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return media != null ? media : CollectionsKt.emptyList();
    }

    @Override
    public int countItems() {

        return DataSource.COUNT_UNDEFINED;
    }
}
