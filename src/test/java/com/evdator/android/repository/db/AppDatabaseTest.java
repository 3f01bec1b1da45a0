/*
 * Checks the Room database on Robolectric's SQLite by writing entities through the DAOs and
 * comparing what each reader returns with what was written. setUp swaps ArchTaskExecutor's
 * delegate for one that runs disk and main-thread work inline, so LiveData and PagedList values
 * are set by the time a DAO call returns, and tearDown restores it. The media and mission builders
 * fill every nested object so that each converter and embedded column group is compared. The
 * migration test writes raw version 1 tables to a named file with plain SQLite, then lets Room
 * open that file through two sets of migrations and checks a round trip on each.
 */
package com.evdator.android.repository.db;

import android.app.Application;
import android.arch.core.executor.ArchTaskExecutor;
import android.arch.core.executor.TaskExecutor;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdator.android.di.DatabaseModule;
import com.evdator.android.repository.data.Address;
import com.evdator.android.repository.data.Badge;
import com.evdator.android.repository.data.Camera;
import com.evdator.android.repository.data.Category;
import com.evdator.android.repository.data.Cover;
import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.Mission;
import com.evdator.android.repository.data.MissionPrize;
import com.evdator.android.repository.data.Organization;
import com.evdator.android.repository.data.Price;
import com.evdator.android.repository.data.PriceRange;
import com.evdator.android.repository.data.Sponsor;
import com.evdator.android.repository.data.Stats;
import com.evdator.android.repository.data.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The Room layer (AppDatabase_Impl, the DAO implementations, Converters and the migrations) on
 * Robolectric's SQLite: what a DAO writes reads back equal through every reader, and a version 1
 * database opens at version 8. A plain Application stands in for App, whose start-up this layer
 * does not need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    /**
     * Robolectric's application, used by the Room builders and by createVersion1 to find the
     * database file path for a name.
     */
    private Context context;
    /**
     * In-memory database, rebuilt before each test and closed after it, so every test starts
     * empty; the migration test ignores it and opens file-backed databases of its own.
     */
    private AppDatabase database;

    /** Runs Room's background work and LiveData's main-thread posts at once, on the test thread. */
    private static TaskExecutor instantExecutor(final boolean mainThread) {
        // Both work methods call the runnable at once on the caller's thread, so everything runs
        // in call order. The flag only sets what isMainThread reports: LiveData's observeForever
        // asserts the main thread, so setUp passes true, while Room refuses queries on the main
        // thread unless allowMainThreadQueries is set, so the migration test passes false.
        return new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return mainThread;
            }
        };
    }

    @Before
    public void setUp() {
        // Installed before the database is built, so Room's query executor and LiveData's dispatch
        // use the inline delegate from the first call.
        ArchTaskExecutor.getInstance().setDelegate(instantExecutor(true));
        context = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries is needed because the delegate reports every thread as the main
        // one.
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        // Closed first, then the delegate is cleared, which returns ArchTaskExecutor to its
        // default executors so later tests in the same JVM do not inherit the inline one.
        database.close();
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * Room's LiveData runs its query only while it has an active observer. An empty observer
     * attached forever makes getValue() return the row, and with the inline executor that value is
     * already set when observeForever returns. The observer is never removed.
     */
    private static <T> LiveData<T> observed(LiveData<T> liveData) {
        liveData.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
            }
        });
        return liveData;
    }

    /**
     * With placeholders off, the PagedList holds only loaded items, so copying it into an
     * ArrayList yields exactly the rows. A page size and initial hint of 10 exceed the at most two
     * rows each query here returns, so one load holds them all.
     */
    private static PagedList.Config pageConfig() {
        return new PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(10)
                .setInitialLoadSizeHint(10).build();
    }

    /**
     * The user id is 40 + id and the price id is 70 + id, so media(8, ...) belongs to user 48 and
     * media(5, ...) to user 45, the keys the queries below use. Two price ranges, a badge, a
     * category with a cover and two tags give each list converter more than a trivial value.
     */
    private static Media media(int id, String state, String dateUploaded) {
        Address address = new Address("Lisbon", "PT", "1100-148", "Lisboa", "Rua Augusta 1", "3 Esq");
        Stats stats = new Stats(1, 2, 3, 4, 5, 6, 7, 8, 9);
        User user = new User(40 + id, "ana", "photographer", "Ana", "Silva", "ana@example.com",
                "profile.jpg", "cover.jpg", "1990-01-02", "Porto", "bio", true, address, stats, false,
                "ambassador", new ArrayList<>(Collections.singletonList(new Badge(3, "top", "Top", "rank"))));
        Camera camera = new Camera("2018-03-01", "1/250", "2.8", "35", "200", "XF35", "Fuji", "X-T2");
        Price price = new Price(70 + id, 1500, new ArrayList<>(Arrays.asList(
                new PriceRange(1, "Small", "Web", "S", 10), new PriceRange(2, "Large", "Print", "L", 30))));
        ArrayList<Badge> badges = new ArrayList<>(Collections.singletonList(new Badge(5, "pick", "Pick", "award")));
        ArrayList<Category> categories = new ArrayList<>(Collections.singletonList(
                new Category(6, "Street", new Cover(60, "street.jpg"))));
        ArrayList<String> tags = new ArrayList<>(Arrays.asList("city", "night"));
        return new Media(id, "Title " + id, "Description", 4000, 3000, true, false, 12, 3, dateUploaded,
                "Lisbon", "standard", true, "approved", state, user, badges, camera, price, categories, tags,
                "none");
    }

    /**
     * Only the id and the hasJoined and isClosed flags vary; the test tells the two missions apart
     * in the paged mission queries by those flags.
     */
    private static Mission mission(int id, boolean hasJoined, boolean isClosed) {
        ArrayList<Cover> media = new ArrayList<>(Arrays.asList(new Cover(1, "a.jpg"), new Cover(2, "b.jpg")));
        ArrayList<MissionPrize> prizes = new ArrayList<>(Collections.singletonList(
                new MissionPrize(9, true, "First", "cash", "500", null)));
        return new Mission(id, "Mission " + id, "Description", "Art direction", new Cover(8, "cover.jpg"), 14,
                "2018-04-01", "outdoor", hasJoined, false, isClosed, true, false, true, "web", "natural", media,
                new Organization(21, "Org", "org.jpg", "org-list.jpg"),
                new Sponsor("s1", "Sponsor", "Sponsor description", "sponsor.jpg", "sponsor-list.jpg",
                        "sponsor-cover.jpg"),
                "landscape", "digital", 3, prizes, 500, true, "2018-03-01", 42, 2, 5);
    }

    @Test
    public void daosReadBackWhatTheyWrite() {
        MediaDao mediaDao = database.getMediaDao();
        Media media = media(7, "published", "2018-03-02");
        mediaDao.insert(media);
        // Equality holds only if both readers rebuild every nested object (user with address,
        // stats and badges, camera, price ranges) from the columns.
        assertEquals(media, mediaDao.getMedia(7));
        LiveData<Media> liveMedia = observed(mediaDao.getLiveMedia(7));
        assertEquals(media, liveMedia.getValue());

        // An update without user, camera or price reaches the observer and reads back without them.
        Media updated = new Media(7, "New title", null, 4000, 3000, false, true, 13, 4, "2018-03-02", null,
                null, false, "approved", "published", null, null, null, null, null,
                new ArrayList<String>(), null);
        // The update nulls the user, camera and price groups and empties tags. Room's invalidation
        // then reruns the live query on the inline executor, so liveMedia already holds the new
        // row when update returns.
        mediaDao.update(updated);
        assertEquals(updated, liveMedia.getValue());
        assertEquals(updated, mediaDao.getMedia(7));

        Media newer = media(8, "published", "2018-03-05");
        mediaDao.insertAll(Arrays.asList(newer, media(9, "rejected", "2018-03-06")));
        // Rows 7 and 8 are published and 9 is rejected, so two rows match. Row 8's upload date is
        // later than row 7's, and the expected order puts 8 first.
        LiveData<PagedList<Media>> published = observed(mediaDao.getPagedMediaByQuery("published").create(0, pageConfig()));
        assertEquals(Arrays.asList(newer, updated), new ArrayList<>(published.getValue()));
        // 48 is the user id media(8) was built with (40 + 8). Row 7 lost its user in the update
        // and row 9 is rejected, so only row 8 matches.
        LiveData<PagedList<Media>> byUser = observed(mediaDao.getPagedMediaByMission(48, "published").create(0, pageConfig()));
        assertEquals(Collections.singletonList(newer), new ArrayList<>(byUser.getValue()));

        // After the delete, getMedia returns null rather than throwing, and the live query's rerun
        // sets its value to null.
        mediaDao.deleteMedia(7);
        assertNull(mediaDao.getMedia(7));
        assertNull(liveMedia.getValue());

        MissionDao missionDao = database.getMissionDao();
        Mission joined = mission(3, true, false);
        Mission closed = mission(4, false, true);
        missionDao.insertAll(Arrays.asList(joined, closed));
        assertEquals(joined, missionDao.getMission(3));
        LiveData<Mission> liveMission = observed(missionDao.getLiveMission(4));
        assertEquals(closed, liveMission.getValue());
        // The inserted object itself is changed and written back, so the row must still equal it
        // with the sponsor group now null.
        closed.setTitle("Closed mission");
        closed.setSponsor(null);
        missionDao.update(closed);
        assertEquals(closed, liveMission.getValue());
        // getPagedMissions(true) yields only mission 4, the closed one, and
        // getPagedOpenMissions(true) only mission 3, the joined and open one.
        List<Mission> closedMissions = new ArrayList<>(observed(missionDao.getPagedMissions(true).create(0, pageConfig())).getValue());
        assertEquals(Collections.singletonList(closed), closedMissions);
        List<Mission> joinedMissions = new ArrayList<>(observed(missionDao.getPagedOpenMissions(true).create(0, pageConfig())).getValue());
        assertEquals(Collections.singletonList(joined), joinedMissions);

        // The user of media(5) has id 45 (40 + 5), the key the live user query below asks for.
        User user = media(5, "published", "2018-03-02").getUser();
        database.getUserDao().insert(user);
        assertEquals(user, observed(database.getUserDao().getLiveUser(45)).getValue());
    }

    /** Media and User as they stood at version 1: version 8 less the columns the migrations add. */
    private void createVersion1(String name) {
        // Created with plain SQLiteDatabase, not Room, at the path Room later opens by the same
        // name. Only Media and User exist here, so the Mission table the test writes to has to
        // come from the migrations.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        db.execSQL("CREATE TABLE `Media` (`mediaId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isLiked` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `dateUploaded` TEXT NOT NULL, `mediaLocation` TEXT, `license` TEXT, `hasModelProperty` INTEGER NOT NULL, `status` TEXT, `state` TEXT, `categories` TEXT, `tags` TEXT, `rejectReason` TEXT, `userId` INTEGER, `username` TEXT, `accountType` TEXT, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `profileImage` TEXT, `coverImage` TEXT, `dateOfBirth` TEXT, `userLocation` TEXT, `bio` TEXT, `isEmailVerified` INTEGER, `isFollowed` INTEGER, `ambassadorship` TEXT, `city` TEXT, `country` TEXT, `postalCode` TEXT, `addressState` TEXT, `street1` TEXT, `street2` TEXT, `curatedGalleryCount` INTEGER, `dailyNominationBalance` INTEGER, `dailyUploadBalance` INTEGER, `defaultGalleryCount` INTEGER, `followerCount` INTEGER, `followingCount` INTEGER, `followingGalleryCount` INTEGER, `mediaCount` INTEGER, `weeklyUploadBalance` INTEGER, `dateTaken` TEXT, `exposureTime` TEXT, `fNumber` TEXT, `focalLength` TEXT, `iso` TEXT, `lensModel` TEXT, `make` TEXT, `model` TEXT, `priceId` INTEGER, `priceValue` INTEGER, `priceRanges` TEXT, PRIMARY KEY(`mediaId`))");
        db.execSQL("CREATE TABLE `User` (`userId` INTEGER NOT NULL, `username` TEXT, `accountType` TEXT, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `profileImage` TEXT, `coverImage` TEXT, `dateOfBirth` TEXT, `userLocation` TEXT, `bio` TEXT, `isEmailVerified` INTEGER NOT NULL, `isFollowed` INTEGER NOT NULL, `ambassadorship` TEXT, `city` TEXT, `country` TEXT, `postalCode` TEXT, `addressState` TEXT, `street1` TEXT, `street2` TEXT, `curatedGalleryCount` INTEGER, `dailyNominationBalance` INTEGER, `dailyUploadBalance` INTEGER, `defaultGalleryCount` INTEGER, `followerCount` INTEGER, `followingCount` INTEGER, `followingGalleryCount` INTEGER, `mediaCount` INTEGER, `weeklyUploadBalance` INTEGER, PRIMARY KEY(`userId`))");
        // Stamps the user_version Room reads to decide which migrations to run; closing lets Room
        // open the file afresh.
        db.setVersion(1);
        db.close();
    }

    @Test
    public void version1DatabaseOpensAtVersion8ThroughEitherMigrationPath() {
        // Off the main thread for Room, as the app's database has no main-thread queries.
        ArchTaskExecutor.getInstance().setDelegate(instantExecutor(false));

        // The app's registration: from version 1 Room takes the direct 1 -> 8 step.
        createVersion1("evdator-database");
        // Room opens the file and runs the migrations only on the first DAO call, so the insert
        // below is where a failing migration or a schema that does not match version 8 surfaces as
        // an exception.
        AppDatabase direct = new DatabaseModule().provideAppDatabase(context);
        Media media = media(7, "published", "2018-03-02");
        direct.getMediaDao().insert(media);
        // Reading back an equal object shows every column the converters need exists after
        // migrating, with a usable type.
        assertEquals(media, direct.getMediaDao().getMedia(7));
        Mission mission = mission(3, true, false);
        direct.getMissionDao().insert(mission);
        assertEquals(mission, direct.getMissionDao().getMission(3));
        // Closed before the second file is opened; the two names differ, so neither database sees
        // the other's rows.
        direct.close();

        // The step-by-step chain, as a database at versions 2 to 7 takes it.
        createVersion1("chain");
        // All seven single steps and no 1 -> 8 step are registered, so Room has to apply 1 -> 2
        // through 7 -> 8 one after another.
        AppDatabase chained = Room.databaseBuilder(context, AppDatabase.class, "chain")
                .addMigrations(DatabaseMigrations.getMigration1To2(), DatabaseMigrations.getMigration2To3(),
                        DatabaseMigrations.getMigration3To4(), DatabaseMigrations.getMigration4To5(),
                        DatabaseMigrations.getMigration5To6(), DatabaseMigrations.getMigration6To7(),
                        DatabaseMigrations.getMigration7To8())
                .build();
        // The same media and mission objects are written again, so both migration paths are held
        // to identical expected rows.
        chained.getMediaDao().insert(media);
        assertEquals(media, chained.getMediaDao().getMedia(7));
        chained.getMissionDao().insert(mission);
        assertEquals(mission, chained.getMissionDao().getMission(3));
        chained.close();
    }
}
