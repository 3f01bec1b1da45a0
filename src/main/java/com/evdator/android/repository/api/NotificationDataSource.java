/*
 * Pages activities of one type through NotificationApi.getActivities and unwraps the list from the
 * NotificationHolder response. Each loadRange turns a tile position into a 1-based page and
 * fetches it synchronously. A missing holder or a holder without a list returns an empty page.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Notification;
import com.evdator.android.repository.data.NotificationHolder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class NotificationDataSource extends TiledDataSource<Notification>
{
    private final NotificationApi notificationApi;

    /**
     * Used as the activities/{type} path segment of every request.
     */
    private final String type;

    public NotificationDataSource(NotificationApi notificationApi, String type)
    {
        super();

        Intrinsics.checkParameterIsNotNull(notificationApi, "notificationApi");
        Intrinsics.checkParameterIsNotNull(type, "type");

        this.notificationApi = notificationApi;
        this.type = type;
    }

    @Override
    public int countItems() {
        // An unknown count lets the feed grow page by page.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<Notification> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // With size 15, start 30 maps to page 3 after the shift below and start 20 returns an
        // empty list. A zero loadSize throws at the division above.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // Since page index begins at 1
        page_number = page_number + 1;

        NotificationHolder notificationListHolder;
        try {
            // Blocking call; a non-2xx status gives a null body.
            notificationListHolder = notificationApi.getActivities(this.type, page_number, loadSize).execute().body();
        } catch (IOException e) {
            // I/O failures propagate unchecked to the paging caller.
            throw new RuntimeException(e);
        }

        // A null body gives an empty page instead of null.
        if(notificationListHolder == null)
        {
            return CollectionsKt.emptyList();
        } else {
            // A holder can arrive without an activity list, which also counts as an empty page.
            if (notificationListHolder.getActivities() != null) {
                return notificationListHolder.getActivities();
            }
            else
            {
                return CollectionsKt.emptyList();
            }
        }
    }
}
