/*
 * Holds Room schema migrations for the local database. There is one step for each version from 1
 * to 8, plus a single jump from 1 to 8 that leaves the same set of columns as running the steps in
 * turn. Each migration runs its SQL statements in the order written. The static getters and the
 * Companion object both return these shared instances, so callers can reach them either way.
 */
package com.evdator.android.repository.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;

public final class DatabaseMigrations {

    /**
     * Companion cannot be built from outside because its constructor is private, so the static
     * Companion field below is its only instance. Each of its getters forwards to the matching
     * static getter, so both paths return the same Migration object.
     */
    public static final class Companion {
        private Companion() {
        }

        public final Migration getMigration1To2() {
            return DatabaseMigrations.getMigration1To2();
        }

        public final Migration getMigration2To3() {
            return DatabaseMigrations.getMigration2To3();
        }

        public final Migration getMigration3To4() {
            return DatabaseMigrations.getMigration3To4();
        }

        public final Migration getMigration4To5() {
            return DatabaseMigrations.getMigration4To5();
        }

        public final Migration getMigration5To6() {
            return DatabaseMigrations.getMigration5To6();
        }

        public final Migration getMigration6To7() {
            return DatabaseMigrations.getMigration6To7();
        }

        public final Migration getMigration7To8() {
            return DatabaseMigrations.getMigration7To8();
        }

        public final Migration getMigration1To8() {
            return DatabaseMigrations.getMigration1To8();
        }
    }

    /**
     * Single shared Companion instance through which callers reach the migrations.
     */
    public static final Companion Companion = new Companion();
    /**
     * Version 1 has no Mission table, so this step creates it. Numeric and flag columns are NOT
     * NULL, while text and optional id columns allow null. missionId is the primary key.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE 'Mission' ('missionId' INTEGER NOT NULL, 'title' TEXT, 'description' TEXT, 'duration' INTEGER NOT NULL, 'coverId' INTEGER, 'coverHandle' TEXT, 'organizationId' INTEGER, 'organizationName' TEXT, 'organizationProfileImage' TEXT, 'organizationProfileImageList' TEXT, 'endDate' TEXT, 'environment' TEXT, 'hasJoined' INTEGER NOT NULL, 'isAwarded' INTEGER NOT NULL, 'isClosed' INTEGER NOT NULL, 'isLaunched' INTEGER NOT NULL, 'isEvdatorRun' INTEGER NOT NULL, 'licenseUsage' TEXT, 'lighting' TEXT, 'orientation' TEXT, 'output' TEXT, 'pending' INTEGER NOT NULL, 'reward' INTEGER NOT NULL, 'spaceForCopy' INTEGER NOT NULL, 'startDate' TEXT, 'submissions' INTEGER NOT NULL, 'winners' INTEGER NOT NULL, PRIMARY KEY('missionId'))");
        }
    };
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Added TEXT columns allow null, so rows that already exist get null for media and
            // prizes.
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN media TEXT");
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN prizes TEXT");
        }
    };
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite refuses to add a NOT NULL column without a non-null default, so DEFAULT 0 is
            // needed here. It also sets mySubmissions to 0 on every existing row.
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN mySubmissions INTEGER NOT NULL DEFAULT 0");
        }
    };
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Only the Media table changes in this step, and existing rows get a null mediaBadges.
            database.execSQL("ALTER TABLE 'Media' ADD COLUMN mediaBadges TEXT");
        }
    };
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The same userBadges column is added to both User and Media. The two NOT NULL
            // counters on Media below take DEFAULT 0 for the same SQLite reason as mySubmissions.
            database.execSQL("ALTER TABLE 'User' ADD COLUMN userBadges TEXT");
            database.execSQL("ALTER TABLE 'Media' ADD COLUMN userBadges TEXT");
            database.execSQL("ALTER TABLE 'Media' ADD COLUMN 'commentCount' INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE 'Media' ADD COLUMN 'isNominated' INTEGER NOT NULL DEFAULT 0");
        }
    };
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // All six sponsor and art direction columns are nullable TEXT, so no default is needed
            // and old rows hold null.
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN sponsorId TEXT");
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN sponsorName TEXT");
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN sponsorDescription TEXT");
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN sponsorProfileImage TEXT");
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN sponsorCoverImage TEXT");
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN artDirection TEXT");
        }
    };
    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN sponsorProfileImageList TEXT");
            // isMultiFrame is NOT NULL and needs DEFAULT 0, while sponsorProfileImageList stays
            // nullable.
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN isMultiFrame INTEGER NOT NULL DEFAULT 0");
        }
    };
    // Upgrades a version 1 database straight to version 8.
    private static final Migration MIGRATION_1_8 = new Migration(1, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // This CREATE already includes most Mission columns that steps 2 to 8 add, leaving out
            // only sponsorDescription and sponsorCoverImage, which the next two statements add.
            // The table is new and empty here, so its NOT NULL columns need no DEFAULT. There is
            // no IF NOT EXISTS, so this statement only succeeds where Mission is absent, as in a
            // version 1 database.
            database.execSQL("CREATE TABLE 'Mission' ('missionId' INTEGER NOT NULL, 'title' TEXT, 'description' TEXT, 'duration' INTEGER NOT NULL, 'coverId' INTEGER, 'coverHandle' TEXT, 'artDirection' TEXT, 'organizationId' INTEGER, 'organizationName' TEXT, 'organizationProfileImage' TEXT, 'organizationProfileImageList' TEXT, 'sponsorId' TEXT, 'sponsorName' TEXT, 'sponsorProfileImage' TEXT, 'sponsorProfileImageList' TEXT, 'endDate' TEXT, 'environment' TEXT, 'hasJoined' INTEGER NOT NULL, 'isAwarded' INTEGER NOT NULL, 'isClosed' INTEGER NOT NULL, 'isMultiFrame' INTEGER NOT NULL, 'isLaunched' INTEGER NOT NULL, 'isEvdatorRun' INTEGER NOT NULL, 'licenseUsage' TEXT, 'lighting' TEXT, 'orientation' TEXT, 'output' TEXT, 'pending' INTEGER NOT NULL, 'reward' INTEGER NOT NULL, 'spaceForCopy' INTEGER NOT NULL, 'startDate' TEXT, 'submissions' INTEGER NOT NULL, 'mySubmissions' INTEGER NOT NULL, 'winners' INTEGER NOT NULL, 'media' TEXT, 'prizes' TEXT, PRIMARY KEY('missionId'))");
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN sponsorDescription TEXT");
            database.execSQL("ALTER TABLE 'Mission' ADD COLUMN sponsorCoverImage TEXT");
            // These Media and User changes repeat those of steps 4 to 5 and 5 to 6. They assume
            // both tables already exist at version 1.
            database.execSQL("ALTER TABLE 'Media' ADD COLUMN mediaBadges TEXT");
            database.execSQL("ALTER TABLE 'Media' ADD COLUMN userBadges TEXT");
            database.execSQL("ALTER TABLE 'User' ADD COLUMN userBadges TEXT");
            database.execSQL("ALTER TABLE 'Media' ADD COLUMN 'commentCount' INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE 'Media' ADD COLUMN 'isNominated' INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Every call returns the same static instance.
     */
    public static final Migration getMigration1To2() {
        return MIGRATION_1_2;
    }

    public static final Migration getMigration2To3() {
        return MIGRATION_2_3;
    }

    public static final Migration getMigration3To4() {
        return MIGRATION_3_4;
    }

    public static final Migration getMigration4To5() {
        return MIGRATION_4_5;
    }

    public static final Migration getMigration5To6() {
        return MIGRATION_5_6;
    }

    public static final Migration getMigration6To7() {
        return MIGRATION_6_7;
    }

    public static final Migration getMigration7To8() {
        return MIGRATION_7_8;
    }

    public static final Migration getMigration1To8() {
        return MIGRATION_1_8;
    }
}
