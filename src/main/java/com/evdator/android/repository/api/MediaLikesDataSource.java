/*
 * Pages the users who liked one media item through MediaApi.getMediaLikes. loadRange turns a tile
 * position into a 1-based page, performs one blocking request with the stored media id, and
 * returns the list or an empty one when no body comes back.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.LikedUser;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class MediaLikesDataSource extends TiledDataSource<LikedUser>
{
    private final MediaApi mediaApi;
    /**
     * Sent unchanged as the mediaId path segment of every page request.
     */
    private final int mediaId;

    public MediaLikesDataSource(MediaApi mediaApi, int mediaId)
    {
        super();

        Intrinsics.checkParameterIsNotNull(mediaApi, "mediaApi");

        this.mediaApi = mediaApi;
        this.mediaId = mediaId;
    }

    @Override
    public int countItems() {
        // An unknown count means no placeholders are reserved for unloaded likes.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<LikedUser> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // Start 0 with size 20 fetches page 1 and start 40 fetches page 3; start 10 is misaligned
        // and yields an empty list. A zero loadSize throws at the division above.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // since page index begins at 1
        page_number = page_number + 1;

        List<LikedUser> returnedList;
        try {
            // Synchronous; a non-2xx response leaves body() null.
            returnedList = mediaApi.getMediaLikes(this.mediaId, page_number, loadSize).execute().body();
        } catch (IOException e) {
            // Rethrown unchecked so the load fails instead of returning partial data.
            throw new RuntimeException(e);
        }

        if(returnedList == null) {
            return CollectionsKt.emptyList();
        } else {
            return returnedList;
        }
    }
}
