/*
 * Pages missions of one type through MissionApi.getMissions, whose response wraps the list in a
 * MissionListHolder. Each loadRange converts a tile position to a 1-based page and fetches it
 * synchronously. When the holder and its list are both present, it stores the missions in
 * MissionDao and then returns them. A missing holder or a missing list yields an empty page and
 * writes nothing.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Mission;
import com.evdator.android.repository.data.MissionListHolder;
import com.evdator.android.repository.db.MissionDao;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class MissionDataSource extends TiledDataSource<Mission>
{
    private final MissionApi missionApi;
    private final MissionDao missionDao;

    /**
     * Sent as the type query parameter on every page request.
     */
    private final String type;

    public MissionDataSource(MissionApi missionApi, MissionDao missionDao, String type)
    {
        super();

        Intrinsics.checkParameterIsNotNull(missionApi, "missionApi");
        Intrinsics.checkParameterIsNotNull(missionDao, "missionDao");
        Intrinsics.checkParameterIsNotNull(type, "type");

        this.missionApi = missionApi;
        this.missionDao = missionDao;
        this.type = type;
    }

    @Override
    public int countItems() {
        // The total is unknown, so pages are appended as they arrive.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<Mission> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // Start 20 with size 10 maps to page 3 after the shift below, while start 15 returns an
        // empty list before any request or DAO write. A zero loadSize throws at the division
        // above.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // Since page index begins at 1
        page_number = page_number + 1;

        MissionListHolder missionListHolder;
        try {
            // Blocking request; a non-2xx status leaves body() null.
            missionListHolder = missionApi.getMissions(this.type, page_number, loadSize).execute().body();
        } catch (IOException e) {
            // Failures reach the paging caller unchecked, and nothing is cached.
            throw new RuntimeException(e);
        }

        if(missionListHolder == null)
        {
            // No body, for example on an error status, gives an empty page without touching the
            // DAO.
            return CollectionsKt.emptyList();
        } else {
            if (missionListHolder.getMissions() != null) {
                // Missions are cached before they are returned; an exception from insertAll aborts
                // this load.
                missionDao.insertAll(missionListHolder.getMissions());
                return missionListHolder.getMissions();
            }
            else
            {
                // A holder without a mission list counts as an empty page.
                return CollectionsKt.emptyList();
            }
        }
    }
}
