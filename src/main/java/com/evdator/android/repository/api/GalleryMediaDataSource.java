/*
 * Pages the media of one gallery through GalleryApi.getGalleryMedia. Each loadRange converts a
 * tile position into a 1-based page, fetches that page synchronously with the stored gallery id,
 * and returns the list or an empty one if the response has no body.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Media;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class GalleryMediaDataSource extends TiledDataSource<Media>
{
    private final GalleryApi galleryApi;
    /**
     * A primitive, so it needs no null check; it fills the gallery_id path segment unchanged.
     */
    private final int galleryId;

    public GalleryMediaDataSource(GalleryApi galleryApi, int galleryId)
    {
        super();

        Intrinsics.checkParameterIsNotNull(galleryApi, "galleryApi");

        this.galleryApi = galleryApi;
        this.galleryId = galleryId;
    }

    @Override
    public int countItems() {
        // An unknown item count lets the list grow page by page.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<Media> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // Start 0 with size 30 becomes page 1, start 60 becomes page 3, and start 45 returns an
        // empty list. A zero loadSize throws at the division above.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // since page index begins at 1
        page_number = page_number + 1;

        List<Media> returnedList;
        try {
            // Synchronous request; a non-2xx status gives a null body, which is handled below.
            returnedList = galleryApi.getGalleryMedia(galleryId, page_number, loadSize).execute().body();
        } catch (IOException e) {
            // I/O errors are rethrown unchecked to the paging caller.
            throw new RuntimeException(e);
        }

        if(returnedList == null) {
            return CollectionsKt.emptyList();
        } else {
            return returnedList;
        }
    }
}
