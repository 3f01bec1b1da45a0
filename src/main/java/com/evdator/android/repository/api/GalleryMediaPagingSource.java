/*
 * Pages Media for a gallery id through MediaApi.getMoreLikeThis. loadRange maps each page-aligned
 * tile to a synchronous Retrofit request and returns its body or an empty list, and countItems
 * reports no known total.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Media;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GalleryMediaPagingSource extends TiledDataSource<Media> {

    private final MediaApi  mediaApi;
    private final int galleryId;

    public GalleryMediaPagingSource(MediaApi mediaApi, int galleryId) {

        this.mediaApi = mediaApi;
        this.galleryId = galleryId;
    }

    @Override
    public List<Media> loadRange(int startPosition, int loadCount) {

        // Only page-aligned ranges are loaded; the API pages are 1-based
        int pageNumber = startPosition / loadCount;
        // Unaligned starts, for example start 10 with count 20, yield an empty tile without making
        // any network request.
        if (startPosition % loadCount != 0) {
            return CollectionsKt.emptyList();
        }
        List<Media> media;
        try {
            media = this.mediaApi.getMoreLikeThis(galleryId,pageNumber + 1, loadCount).execute().body();
        } catch (IOException e) {
            // Wrapping the IOException keeps loadRange's signature free of checked exceptions.
            throw new RuntimeException(e);
        }
        return media != null ? media : CollectionsKt.emptyList();
    }

    @Override
    public int countItems() {

        return DataSource.COUNT_UNDEFINED;
    }

}
