/*
 * Pages media in one state through MediaApi.searchMediaByState and writes every non-null page into
 * MediaDao before returning it, so each fetched page is also stored locally. loadRange maps a tile
 * position to a 1-based page and runs the request synchronously. An empty or failed response
 * returns an empty list and leaves the DAO untouched.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.db.MediaDao;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class MediaSearchDataSource extends TiledDataSource<Media>
{
    private final MediaApi mediaApi;
    private final MediaDao mediaDao;
    /**
     * Sent as the state form field on every search request.
     */
    private final String state;

    public MediaSearchDataSource(MediaApi mediaApi, MediaDao mediaDao, String state)
    {
        super();

        Intrinsics.checkParameterIsNotNull(mediaApi, "mediaApi");
        Intrinsics.checkParameterIsNotNull(mediaDao, "mediaDao");
        Intrinsics.checkParameterIsNotNull(state, "state");

        this.mediaApi = mediaApi;
        this.mediaDao = mediaDao;
        this.state = state;
    }

    @Override
    public int countItems() {
        // An unknown count makes the list grow as pages arrive.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<Media> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // Start 60 with size 30 requests page 3; start 45 leaves remainder 15 and returns an empty
        // list without touching the network or the DAO. A zero loadSize throws at the division
        // above.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // since page index begins at 1
        page_number = page_number + 1;

        List<Media> returnedList;
        try {
            // Blocking call; a non-2xx status gives a null body.
            returnedList = mediaApi.searchMediaByState(this.state, page_number, loadSize).execute().body();
        } catch (IOException e) {
            // Network errors propagate unchecked and nothing is written to the DAO.
            throw new RuntimeException(e);
        }
        // The insert runs on the loading thread before the page is returned; if insertAll throws,
        // the page is never handed to the paging library.
        if(returnedList != null)
        {
            mediaDao.insertAll(returnedList);
        }

        // A null body becomes an empty page rather than null, which the paging library expects as
        // a list.
        if(returnedList == null) {
            return CollectionsKt.emptyList();
        } else {
            return returnedList;
        }
    }
}
