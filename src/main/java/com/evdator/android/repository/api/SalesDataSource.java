/*
 * Pages sales records between optional start and end dates through SalesApi.getSales. Each
 * loadRange maps a tile position to a 1-based page, posts the dates as form fields with page and
 * page_size queries in one blocking call, and returns the list or an empty one when the body is
 * null.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Sales;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class SalesDataSource extends TiledDataSource<Sales>
{
    private final SalesApi salesApi;
    /**
     * Nullable and not checked; a null bound is omitted from the request.
     */
    private final Integer startDate;
    private final Integer endDate;

    public SalesDataSource(SalesApi salesApi, Integer startDate, Integer endDate)
    {
        super();

        Intrinsics.checkParameterIsNotNull(salesApi, "salesApi");

        this.salesApi = salesApi;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public int countItems() {
        // The number of sales is unknown, so pages are appended as they load.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<Sales> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // Start 20 with size 20 maps to page 2 after the shift below; start 10 returns an empty
        // list. A zero loadSize throws at the division above.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // since page index begins at 1
        page_number = page_number + 1;

        List<Sales> returnedList;
        try {
            // Synchronous; on a non-2xx status body() is null.
            returnedList = salesApi.getSales(this.startDate, this.endDate, page_number, loadSize).execute().body();
        } catch (IOException e) {
            // Rethrown unchecked so a failed load surfaces to the paging caller.
            throw new RuntimeException(e);
        }

        if(returnedList == null) {
            return CollectionsKt.emptyList();
        } else {
            return returnedList;
        }
    }
}
