/*
 * Creates the Room database and hands out its DAOs; the factories in DaggerAppComponent call these
 * methods. Every method throws through the Kotlin Intrinsics checks when given a null argument.
 */
package com.evdator.android.di;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.evdator.android.repository.db.AppDatabase;
import com.evdator.android.repository.db.DatabaseMigrations;
import com.evdator.android.repository.db.MediaDao;
import com.evdator.android.repository.db.MissionDao;
import com.evdator.android.repository.db.UserDao;

import kotlin.jvm.internal.Intrinsics;

/**
 * App wide database module
 */
public final class DatabaseModule {

    /**
     * Migrations are registered step by step from version 1 up to 8, plus a direct 1-to-8
     * migration. Room applies them when it opens an older file, and opening a version with no
     * registered path fails.
     */
    public final AppDatabase provideAppDatabase(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Changing "evdator-database" would open a separate database file and leave the existing
        // data behind.
        AppDatabase appDatabase = Room.databaseBuilder(context, AppDatabase.class, "evdator-database")
                .addMigrations(DatabaseMigrations.Companion.getMigration1To2(), DatabaseMigrations.Companion.getMigration2To3(),
                        DatabaseMigrations.Companion.getMigration3To4(), DatabaseMigrations.Companion.getMigration4To5(),
                        DatabaseMigrations.Companion.getMigration5To6(), DatabaseMigrations.Companion.getMigration6To7(),
                        DatabaseMigrations.Companion.getMigration7To8(), DatabaseMigrations.Companion.getMigration1To8())
                .build();
        // Throws if build returned null; the string is only a label for that error.
        Intrinsics.checkExpressionValueIsNotNull(appDatabase, "Room.databaseBuilder(\n  \u20261_8)\n            .build()");
        return appDatabase;
    }

    /**
     * Each method from here on returns one DAO from the database passed in; DaggerAppComponent
     * always passes its single cached AppDatabase.
     */
    public final UserDao provideProfileDao(AppDatabase database) {
        Intrinsics.checkParameterIsNotNull(database, "database");
        return database.getUserDao();
    }

    public final MediaDao provideUserDao(AppDatabase database) {
        Intrinsics.checkParameterIsNotNull(database, "database");
        return database.getMediaDao();
    }

    public final MissionDao provideMissionDao(AppDatabase database) {
        Intrinsics.checkParameterIsNotNull(database, "database");
        return database.getMissionDao();
    }
}
