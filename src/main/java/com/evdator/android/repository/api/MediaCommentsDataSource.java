/*
 * Pages the comments of one media item through MediaApi.getMediaComments. Each loadRange maps the
 * requested position to a 1-based page, fetches it synchronously with the stored media id, and
 * returns the comments or an empty list when the response has no body.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.CommentDetails;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class MediaCommentsDataSource extends TiledDataSource<CommentDetails>
{
    private final MediaApi mediaApi;
    /**
     * Primitive id, so it is not null-checked; it fills the mediaId path segment.
     */
    private final int mediaId;

    public MediaCommentsDataSource(MediaApi mediaApi, int mediaId)
    {
        super();

        Intrinsics.checkParameterIsNotNull(mediaApi, "mediaApi");

        this.mediaApi = mediaApi;
        this.mediaId = mediaId;
    }

    @Override
    public int countItems() {
        // Total comment count is unknown, so the paging library loads until pages run out.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<CommentDetails> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // With size 25, start 50 maps to page 3 after the shift below; start 30 leaves remainder 5
        // and yields an empty list. A zero loadSize throws at the division above.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // since page index begins at 1
        page_number = page_number + 1;

        List<CommentDetails> returnedList;
        try {
            // Blocks until the response arrives; body() is null on a non-2xx status.
            returnedList = mediaApi.getMediaComments(this.mediaId, page_number, loadSize).execute().body();
        } catch (IOException e) {
            // Wraps the checked IOException so the paging caller sees the failure.
            throw new RuntimeException(e);
        }

        if(returnedList == null) {
            return CollectionsKt.emptyList();
        } else {
            return returnedList;
        }
    }
}
