/*
 * Media queries on top of BaseDao: paged lists filtered by a query string alone or by mission and
 * query, single-item reads as LiveData or directly, delete by id and bulk insert.
 */
package com.evdator.android.repository.db;

import android.arch.lifecycle.LiveData;

import com.evdator.android.repository.data.Media;

import java.util.List;

public interface MediaDao extends BaseDao<Media> {

    android.arch.paging.LivePagedListProvider<Integer, Media> getPagedMediaByQuery(String query);

    android.arch.paging.LivePagedListProvider<Integer, Media> getPagedMediaByMission(int missionId, String query);

    LiveData<Media> getLiveMedia(int id);

    Media getMedia(int id);

    void deleteMedia(int id);

    void insertAll(List<Media> medias);
}
