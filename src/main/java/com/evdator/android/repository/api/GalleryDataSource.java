/*
 * Pages galleries of one Branding type from GalleryApi.getGalleries. The type's getValue result is
 * sent as the type query parameter on each request. Each loadRange call turns a tile position into
 * a 1-based page, makes one blocking request and returns the list, or an empty one when the server
 * gives no body.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Gallery;
import com.evdator.android.util.type.Branding;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class GalleryDataSource extends TiledDataSource<Gallery>
{
    private final GalleryApi galleryApi;

    /**
     * Fixed for the life of the source; showing another type means creating another
     * GalleryDataSource.
     */
    private final Branding type;

    public GalleryDataSource(GalleryApi galleryApi, Branding type)
    {
        super();

        Intrinsics.checkParameterIsNotNull(galleryApi, "galleryApi");
        Intrinsics.checkParameterIsNotNull(type, "type");

        this.galleryApi = galleryApi;
        this.type = type;
    }

    @Override
    public int countItems() {
        // Reports an unknown total so pages are appended as they load instead of being placed into
        // a pre-sized list.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<Gallery> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // Misaligned starts give an empty tile, not a partial page: start 20 with size 10 requests
        // page 3, while start 25 returns nothing. loadSize must be non-zero or the division
        // throws.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // Since page index begins at 1
        page_number = page_number + 1;
        List<Gallery> returnedList;
        try {
            // Blocking call; a non-2xx response leaves body() null and ends up as an empty list
            // below.
            returnedList = galleryApi.getGalleries(this.type.getValue(), page_number, loadSize).execute().body();
        } catch (IOException e) {
            // IOException is checked, so it is wrapped to leave loadRange's signature unchanged
            // and rethrown to the paging caller.
            throw new RuntimeException(e);
        }
        if(returnedList == null) {
            return CollectionsKt.emptyList();
        } else {
            return returnedList;
        }
    }
}
