/*
 * Paging source that fetches Media matching a fixed list of category ids through
 * MediaApi.searchMediaByCategories, one server page per loadRange call. The paging library passes
 * a position and a size. loadRange turns them into a 1-based page number, runs the Retrofit call
 * synchronously and returns the body, or an empty list when there is none. The stored list
 * reference is sent as repeated category_ids[] form fields on every request.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Media;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class CategoryMediaDataSource extends TiledDataSource<Media>
{
    private final MediaApi mediaApi;
    private final List<String> categoryIds;

    public CategoryMediaDataSource(MediaApi mediaApi, List<String> categoryIds)
    {
        super();

        Intrinsics.checkParameterIsNotNull(mediaApi, "mediaApi");
        Intrinsics.checkParameterIsNotNull(categoryIds, "categoryIds");

        this.mediaApi = mediaApi;
        this.categoryIds = categoryIds;
    }

    @Override
    public int countItems() {
        // The total is unknown in advance, so the paging library cannot size the list before pages
        // arrive.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<Media> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // Only positions that are multiples of loadSize map to a server page. With start 40 and
        // size 20 the division gives 2, which is shifted to page 3; start 30 leaves remainder 10
        // and returns an empty list. A loadSize of zero throws ArithmeticException at the division
        // above.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // since page index begins at 1
        page_number = page_number + 1;

        List<Media> returnedList;
        try {
            // execute() blocks the calling thread until the response arrives; Retrofit's body() is
            // null for a non-2xx status, which the check below turns into an empty page.
            returnedList = mediaApi.searchMediaByCategories(this.categoryIds, page_number, loadSize).execute().body();
        } catch (IOException e) {
            // Network failures reach the paging caller as an unchecked exception instead of an
            // empty page.
            throw new RuntimeException(e);
        }

        if(returnedList == null) {
            return CollectionsKt.emptyList();
        } else {
            return returnedList;
        }
    }
}
