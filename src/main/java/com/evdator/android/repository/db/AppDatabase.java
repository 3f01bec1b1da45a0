/*
 * Abstract Room database exposing one data access object each for media, missions and users.
 */
package com.evdator.android.repository.db;

import android.arch.persistence.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract MediaDao getMediaDao();
    public abstract MissionDao getMissionDao();
    public abstract UserDao getUserDao();
}
