/*
 * Pages one user's galleries filtered by a FeedFilter through UserApi.getUserGalleries. Each
 * loadRange maps the requested position to a 1-based page, sends the user id and type.getValue()
 * in one blocking request, and returns the galleries or an empty list when the body is null.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Gallery;
import com.evdator.android.util.type.FeedFilter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class UserTypedGalleriesDataSource extends TiledDataSource<Gallery>
{
    private final UserApi userApi;
    private final int userId;
    /**
     * Null-checked in the constructor; its getValue result is read for each page request.
     */
    private final FeedFilter type;

    public UserTypedGalleriesDataSource(UserApi userApi, int userId, FeedFilter type)
    {
        super();

        Intrinsics.checkParameterIsNotNull(userApi, "userApi");
        Intrinsics.checkParameterIsNotNull(type, "type");

        this.userApi = userApi;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public int countItems() {
        // Unknown total, so pages are appended as they arrive.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<Gallery> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // Start 0 with size 10 fetches page 1 and start 20 fetches page 3; start 5 is misaligned
        // and returns an empty list. A zero loadSize throws at the division above.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // since page index begins at 1
        page_number = page_number + 1;

        List<Gallery> returnedList;
        try {
            // Synchronous request; a non-2xx response leaves body() null.
            returnedList = userApi.getUserGalleries(this.userId, this.type.getValue(), page_number, loadSize).execute().body();
        } catch (IOException e) {
            // Wraps the checked IOException so the paging caller sees the failure.
            throw new RuntimeException(e);
        }

        if(returnedList == null) {
            return CollectionsKt.emptyList();
        } else {
            return returnedList;
        }    }
}
