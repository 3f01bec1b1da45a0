package com.evdator.android.repository.db;

import android.arch.lifecycle.LiveData;

import com.evdator.android.repository.data.Media;

import java.util.List;

public interface MediaDao extends BaseDao<Media> {

    android.arch.b.f_2<Integer, Media> getPagedMediaByQuery(String query);

    android.arch.b.f_2<Integer, Media> getPagedMediaByMission(int missionId, String query);

    LiveData<Media> getLiveMedia(int id);

    /**
     * Blocking lookup; Room rejects it on the main thread unless main-thread queries are allowed.
     */
    Media getMedia(int id);

    void deleteMedia(int id);

    void insertAll(List<Media> medias);
}
