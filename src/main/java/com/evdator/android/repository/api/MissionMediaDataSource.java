/*
 * Pages the participation media of one mission, filtered by a type string, through
 * MissionApi.getMissionParticipations. loadRange maps a tile position to a 1-based page, sends the
 * mission id, type, page and size in one blocking request, and returns the media or an empty list
 * when the body is null. Unlike MissionDataSource, it returns the result without storing it.
 */
package com.evdator.android.repository.api;

import android.arch.paging.DataSource;
import android.arch.paging.TiledDataSource;

import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.db.MissionDao;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class MissionMediaDataSource extends TiledDataSource<Media>
{
    private final MissionApi missionApi;
    private final MissionDao missionDao;

    /**
     * Primitive id, so it is not null-checked; it fills the missionId path segment.
     */
    private final int missionId;
    /**
     * Null-checked in the constructor under the parameter name type, then sent as the type query
     * parameter.
     */
    private final String missionType;

    public MissionMediaDataSource(MissionApi missionApi, MissionDao missionDao, int missionId, String type)
    {
        super();

        Intrinsics.checkParameterIsNotNull(missionApi, "missionApi");
        Intrinsics.checkParameterIsNotNull(missionDao, "missionDao");
        Intrinsics.checkParameterIsNotNull(type, "type");

        this.missionApi = missionApi;
        this.missionDao = missionDao;
        this.missionId = missionId;
        this.missionType = type;

    }

    @Override
    public int countItems() {
        // Unknown count, so placeholders are not reserved.
        return DataSource.COUNT_UNDEFINED;
    }

    @Override
    public List<Media> loadRange(int startPosition, int loadSize) {
        /* Make sure that startPosition is divisible by page size. */

        //[startPosition] = page_number*[loadSize]
        int page_number = startPosition/loadSize;
        // Start 40 with size 20 requests page 3; start 50 leaves remainder 10 and yields an empty
        // list. A zero loadSize throws at the division above.
        if (startPosition % loadSize != 0) {
            return CollectionsKt.emptyList();
        }

        // Since page index begins at 1
        page_number = page_number + 1;

        List<Media> returnedList;
        try {
            // Synchronous; a null body on a non-2xx response is handled below.
            returnedList = missionApi.getMissionParticipations(this.missionId, this.missionType, page_number, loadSize).execute().body();

        } catch (IOException e) {
            // IOException is rethrown unchecked to the paging caller.
            throw new RuntimeException(e);
        }

        if(returnedList == null) {
            return CollectionsKt.emptyList();
        } else {
            return returnedList;
        }
    }
}
