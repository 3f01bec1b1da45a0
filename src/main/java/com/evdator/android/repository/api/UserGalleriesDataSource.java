/*
 * Pages one user's galleries of a given ListingType through UserApi.getUserGalleryList. The user
 * id and galleriesType.getValue() go with each request. loadRange converts the tile position to a
 * 1-based page, runs the call synchronously, and returns the list or an empty one if the body is
 * null.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Gallery;
import com.evdator.android.util.type.ListingType;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class UserGalleriesDataSource extends TiledDataSource<Gallery>
{
    private final UserApi userApi;
    /**
     * A primitive id, so it needs no null check; it is sent unchanged with every page request.
     */
    private final int userId;
    /**
     * Null-checked at construction; its getValue result is read again for each page.
     */
    private final ListingType galleriesType;

    public UserGalleriesDataSource(UserApi userApi, int userId, ListingType galleriesType)
    {
        super();

        Intrinsics.checkParameterIsNotNull(userApi, "userApi");
        Intrinsics.checkParameterIsNotNull(galleriesType, "galleriesType");

        this.userApi = userApi;
        this.userId = userId;
        this.galleriesType = galleriesType;
    }

    @Override
    public int countItems() {
        // The total count is unknown, so the paging library cannot reserve positions.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<Gallery> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // Start 36 with size 12 requests page 4 after the shift below, while start 18 leaves
        // remainder 6 and returns an empty list. A zero loadSize throws at the division above.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // since page index begins at 1
        page_number = page_number + 1;

        List<Gallery> returnedList;
        try {
            // Blocks until the response arrives; a non-2xx status yields a null body.
            returnedList = userApi.getUserGalleryList(this.userId, this.galleriesType.getValue(), page_number, loadSize).execute().body();
        } catch (IOException e) {
            // Network errors propagate unchecked to the paging caller.
            throw new RuntimeException(e);
        }

        if(returnedList == null) {
            return CollectionsKt.emptyList();
        } else {
            return returnedList;
        }
    }
}
