/*
 * Mission queries on top of BaseDao: two paged mission lists each taking a closed flag, bulk
 * insert, and single-mission reads as LiveData or directly.
 */
package com.evdator.android.repository.db;

import android.arch.lifecycle.LiveData;

import com.evdator.android.repository.data.Mission;

import java.util.List;

public interface MissionDao extends BaseDao<Mission> {
    android.arch.paging.LivePagedListProvider<Integer, Mission> getPagedOpenMissions(boolean isClosed);

    android.arch.paging.LivePagedListProvider<Integer, Mission> getPagedMissions(boolean isClosed);

    void insertAll(List<Mission> missions);

    LiveData<Mission> getLiveMission(int missionId);

    Mission getMission(int missionId);
}
