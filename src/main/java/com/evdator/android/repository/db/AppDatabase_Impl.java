/*
 * Implements the app's Room database over three tables, Media, User and Mission, by wiring table
 * creation, dropping and schema validation into a RoomOpenHelper that the configured open-helper
 * factory wraps. When the file is opened, the delegate creates the tables on a fresh database, the
 * stored identity hash is checked, and after migrations each table's shape is validated. On every
 * open the delegate records the handle, starts invalidation tracking and forwards the event to
 * registered callbacks. DAO accessors lazily build one DAO of each type bound to this instance,
 * and clearAllTables empties all three tables in one transaction.
 */
package com.evdator.android.repository.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // Lazily created DAO instance, shared by all callers; volatile so a thread that skips the lock
  // in getMediaDao still sees a fully constructed object once the field is non-null.
  private volatile MediaDao _mediaDao;

  // Same lazy, volatile single-instance pattern as _mediaDao, filled only by getUserDao.
  private volatile UserDao _userDao;

  // Same lazy, volatile single-instance pattern, filled only by getMissionDao.
  private volatile MissionDao _missionDao;

  // Builds the open helper Room uses for every connection. The delegate below holds the schema,
  // and the identity hash passed after it must equal the one written into room_master_table, or
  // RoomOpenHelper rejects the file on open.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Per Room's RoomOpenHelper, the integer passed to the Delegate is the schema version.
    // Changing the schema needs a new version and a matching migration, or a destructive fallback
    // that runs dropAllTables then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      // Used by the destructive path. IF EXISTS lets it run on a partly built database without
      // failing, and the empty foreign-key sets mean the drop order has no constraint to respect.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Media`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Mission`");
      }

      // Runs on a brand-new database. IF NOT EXISTS keeps a repeated call from failing on tables
      // that are already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Media copies the User columns inline, but here isEmailVerified and isFollowed are
        // nullable INTEGERs, unlike in User. The Column entries in validateMigration must repeat
        // these nullability flags exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Media` (`mediaId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isLiked` INTEGER NOT NULL, `isNominated` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `commentCount` INTEGER NOT NULL, `dateUploaded` TEXT NOT NULL, `mediaLocation` TEXT, `license` TEXT, `hasModelProperty` INTEGER NOT NULL, `status` TEXT, `state` TEXT, `mediaBadges` TEXT, `categories` TEXT, `tags` TEXT, `rejectReason` TEXT, `userId` INTEGER, `username` TEXT, `accountType` TEXT, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `profileImage` TEXT, `coverImage` TEXT, `dateOfBirth` TEXT, `userLocation` TEXT, `bio` TEXT, `isEmailVerified` INTEGER, `isFollowed` INTEGER, `ambassadorship` TEXT, `userBadges` TEXT, `city` TEXT, `country` TEXT, `postalCode` TEXT, `addressState` TEXT, `street1` TEXT, `street2` TEXT, `curatedGalleryCount` INTEGER, `dailyNominationBalance` INTEGER, `dailyUploadBalance` INTEGER, `defaultGalleryCount` INTEGER, `followerCount` INTEGER, `followingCount` INTEGER, `followingGalleryCount` INTEGER, `mediaCount` INTEGER, `weeklyUploadBalance` INTEGER, `dateTaken` TEXT, `exposureTime` TEXT, `fNumber` TEXT, `focalLength` TEXT, `iso` TEXT, `lensModel` TEXT, `make` TEXT, `model` TEXT, `priceId` INTEGER, `priceValue` INTEGER, `priceRanges` TEXT, PRIMARY KEY(`mediaId`))");
        // isEmailVerified and isFollowed are NOT NULL here, so inserting a User with either value
        // null would fail the constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userId` INTEGER NOT NULL, `username` TEXT, `accountType` TEXT, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `profileImage` TEXT, `coverImage` TEXT, `dateOfBirth` TEXT, `userLocation` TEXT, `bio` TEXT, `isEmailVerified` INTEGER NOT NULL, `isFollowed` INTEGER NOT NULL, `ambassadorship` TEXT, `userBadges` TEXT, `city` TEXT, `country` TEXT, `postalCode` TEXT, `addressState` TEXT, `street1` TEXT, `street2` TEXT, `curatedGalleryCount` INTEGER, `dailyNominationBalance` INTEGER, `dailyUploadBalance` INTEGER, `defaultGalleryCount` INTEGER, `followerCount` INTEGER, `followingCount` INTEGER, `followingGalleryCount` INTEGER, `mediaCount` INTEGER, `weeklyUploadBalance` INTEGER, PRIMARY KEY(`userId`))");
        // sponsorId is TEXT while organizationId is INTEGER. Any change to a column type here must
        // be mirrored in the Mission TableInfo, or validation throws after a migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Mission` (`missionId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `artDirection` TEXT, `duration` INTEGER NOT NULL, `endDate` TEXT, `environment` TEXT, `hasJoined` INTEGER NOT NULL, `isAwarded` INTEGER NOT NULL, `isClosed` INTEGER NOT NULL, `isMultiFrame` INTEGER NOT NULL, `isLaunched` INTEGER NOT NULL, `isEvdatorRun` INTEGER NOT NULL, `licenseUsage` TEXT, `lighting` TEXT, `media` TEXT, `orientation` TEXT, `output` TEXT, `pending` INTEGER NOT NULL, `prizes` TEXT, `reward` INTEGER NOT NULL, `spaceForCopy` INTEGER NOT NULL, `startDate` TEXT, `submissions` INTEGER NOT NULL, `mySubmissions` INTEGER NOT NULL, `winners` INTEGER NOT NULL, `coverId` INTEGER, `coverHandle` TEXT, `organizationId` INTEGER, `organizationName` TEXT, `organizationProfileImage` TEXT, `organizationProfileImageList` TEXT, `sponsorId` TEXT, `sponsorName` TEXT, `sponsorDescription` TEXT, `sponsorProfileImage` TEXT, `sponsorProfileImageList` TEXT, `sponsorCoverImage` TEXT, PRIMARY KEY(`missionId`))");
        // Bookkeeping table that Room reads on open to compare the stored identity hash with the
        // expected one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes this a single-row table, so INSERT OR REPLACE overwrites the hash
        // instead of adding rows. The quoted value must stay identical to the hash given to the
        // RoomOpenHelper constructor.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bca2bd86db5bf79267ffcbcab071292c\")");
      }

      // Called on every open, after create or upgrade. The handle is stored before invalidation
      // tracking starts because the tracker works through the database it is given.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Starts invalidation tracking on this connection so that later writes to Media, User or
        // Mission can be reported to observers.
        internalInitInvalidationTracker(_db);
        // The callback list may be null when none were registered. Callbacks run in list order
        // with the open handle.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called only when the file is first created, after createAllTables, so callbacks can rely
      // on the three tables existing.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs after migrations. For each table it builds the expected shape, reads the actual shape
      // from the database, and throws IllegalStateException with both shapes on the first
      // mismatch, so a faulty migration fails at open rather than at query time.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity equals the number of columns listed for Media (60), and likewise 30
        // for User and 38 for Mission below.
        final HashMap<String, TableInfo.Column> _columnsMedia = new HashMap<String, TableInfo.Column>(60);
        // Column arguments are name, SQL type, not-null flag and position in the primary key. Here
        // 1 marks mediaId as the sole key column, and 0 means the column is not part of the key.
        _columnsMedia.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 1));
        _columnsMedia.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMedia.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsMedia.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
        _columnsMedia.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsMedia.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0));
        _columnsMedia.put("isNominated", new TableInfo.Column("isNominated", "INTEGER", true, 0));
        _columnsMedia.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0));
        _columnsMedia.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0));
        _columnsMedia.put("dateUploaded", new TableInfo.Column("dateUploaded", "TEXT", true, 0));
        _columnsMedia.put("mediaLocation", new TableInfo.Column("mediaLocation", "TEXT", false, 0));
        _columnsMedia.put("license", new TableInfo.Column("license", "TEXT", false, 0));
        _columnsMedia.put("hasModelProperty", new TableInfo.Column("hasModelProperty", "INTEGER", true, 0));
        _columnsMedia.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsMedia.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsMedia.put("mediaBadges", new TableInfo.Column("mediaBadges", "TEXT", false, 0));
        _columnsMedia.put("categories", new TableInfo.Column("categories", "TEXT", false, 0));
        _columnsMedia.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsMedia.put("rejectReason", new TableInfo.Column("rejectReason", "TEXT", false, 0));
        // From here to weeklyUploadBalance the User fields repeat inside Media with not-null set
        // to false, matching the Media CREATE statement rather than the User one.
        _columnsMedia.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsMedia.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsMedia.put("accountType", new TableInfo.Column("accountType", "TEXT", false, 0));
        _columnsMedia.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsMedia.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsMedia.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsMedia.put("profileImage", new TableInfo.Column("profileImage", "TEXT", false, 0));
        _columnsMedia.put("coverImage", new TableInfo.Column("coverImage", "TEXT", false, 0));
        _columnsMedia.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0));
        _columnsMedia.put("userLocation", new TableInfo.Column("userLocation", "TEXT", false, 0));
        _columnsMedia.put("bio", new TableInfo.Column("bio", "TEXT", false, 0));
        // For example, if a migration created Media.isEmailVerified as NOT NULL, this entry
        // (false) would differ from the column read back, equals would fail, and the exception
        // below would list both shapes.
        _columnsMedia.put("isEmailVerified", new TableInfo.Column("isEmailVerified", "INTEGER", false, 0));
        _columnsMedia.put("isFollowed", new TableInfo.Column("isFollowed", "INTEGER", false, 0));
        _columnsMedia.put("ambassadorship", new TableInfo.Column("ambassadorship", "TEXT", false, 0));
        _columnsMedia.put("userBadges", new TableInfo.Column("userBadges", "TEXT", false, 0));
        _columnsMedia.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsMedia.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsMedia.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0));
        _columnsMedia.put("addressState", new TableInfo.Column("addressState", "TEXT", false, 0));
        _columnsMedia.put("street1", new TableInfo.Column("street1", "TEXT", false, 0));
        _columnsMedia.put("street2", new TableInfo.Column("street2", "TEXT", false, 0));
        _columnsMedia.put("curatedGalleryCount", new TableInfo.Column("curatedGalleryCount", "INTEGER", false, 0));
        _columnsMedia.put("dailyNominationBalance", new TableInfo.Column("dailyNominationBalance", "INTEGER", false, 0));
        _columnsMedia.put("dailyUploadBalance", new TableInfo.Column("dailyUploadBalance", "INTEGER", false, 0));
        _columnsMedia.put("defaultGalleryCount", new TableInfo.Column("defaultGalleryCount", "INTEGER", false, 0));
        _columnsMedia.put("followerCount", new TableInfo.Column("followerCount", "INTEGER", false, 0));
        _columnsMedia.put("followingCount", new TableInfo.Column("followingCount", "INTEGER", false, 0));
        _columnsMedia.put("followingGalleryCount", new TableInfo.Column("followingGalleryCount", "INTEGER", false, 0));
        _columnsMedia.put("mediaCount", new TableInfo.Column("mediaCount", "INTEGER", false, 0));
        _columnsMedia.put("weeklyUploadBalance", new TableInfo.Column("weeklyUploadBalance", "INTEGER", false, 0));
        _columnsMedia.put("dateTaken", new TableInfo.Column("dateTaken", "TEXT", false, 0));
        _columnsMedia.put("exposureTime", new TableInfo.Column("exposureTime", "TEXT", false, 0));
        _columnsMedia.put("fNumber", new TableInfo.Column("fNumber", "TEXT", false, 0));
        _columnsMedia.put("focalLength", new TableInfo.Column("focalLength", "TEXT", false, 0));
        _columnsMedia.put("iso", new TableInfo.Column("iso", "TEXT", false, 0));
        _columnsMedia.put("lensModel", new TableInfo.Column("lensModel", "TEXT", false, 0));
        _columnsMedia.put("make", new TableInfo.Column("make", "TEXT", false, 0));
        _columnsMedia.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        _columnsMedia.put("priceId", new TableInfo.Column("priceId", "INTEGER", false, 0));
        _columnsMedia.put("priceValue", new TableInfo.Column("priceValue", "INTEGER", false, 0));
        _columnsMedia.put("priceRanges", new TableInfo.Column("priceRanges", "TEXT", false, 0));
        // Empty sets state that Media must have no foreign keys or indices. A migration that adds
        // an index would need these sets updated as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedia = new TableInfo("Media", _columnsMedia, _foreignKeysMedia, _indicesMedia);
        // Reads the live table's columns, foreign keys and indices from the opened database for
        // comparison.
        final TableInfo _existingMedia = TableInfo.read(_db, "Media");
        // Equality covers the table name, every column's type, nullability and key position, plus
        // the foreign keys and indices, so any single difference stops the open.
        if (! _infoMedia.equals(_existingMedia)) {
          throw new IllegalStateException("Migration didn't properly handle Media(com.evdator.android.repository.data.Media).\n"
                  + " Expected:\n" + _infoMedia + "\n"
                  + " Found:\n" + _existingMedia);
        }
        // Same check for User. Unlike in Media, isEmailVerified and isFollowed must be not-null
        // here.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(30);
        _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsUser.put("accountType", new TableInfo.Column("accountType", "TEXT", false, 0));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("profileImage", new TableInfo.Column("profileImage", "TEXT", false, 0));
        _columnsUser.put("coverImage", new TableInfo.Column("coverImage", "TEXT", false, 0));
        _columnsUser.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0));
        _columnsUser.put("userLocation", new TableInfo.Column("userLocation", "TEXT", false, 0));
        _columnsUser.put("bio", new TableInfo.Column("bio", "TEXT", false, 0));
        // Must match the NOT NULL on User.isEmailVerified in createAllTables. A migration that
        // adds the column without NOT NULL fails this check.
        _columnsUser.put("isEmailVerified", new TableInfo.Column("isEmailVerified", "INTEGER", true, 0));
        _columnsUser.put("isFollowed", new TableInfo.Column("isFollowed", "INTEGER", true, 0));
        _columnsUser.put("ambassadorship", new TableInfo.Column("ambassadorship", "TEXT", false, 0));
        _columnsUser.put("userBadges", new TableInfo.Column("userBadges", "TEXT", false, 0));
        _columnsUser.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsUser.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsUser.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0));
        _columnsUser.put("addressState", new TableInfo.Column("addressState", "TEXT", false, 0));
        _columnsUser.put("street1", new TableInfo.Column("street1", "TEXT", false, 0));
        _columnsUser.put("street2", new TableInfo.Column("street2", "TEXT", false, 0));
        _columnsUser.put("curatedGalleryCount", new TableInfo.Column("curatedGalleryCount", "INTEGER", false, 0));
        _columnsUser.put("dailyNominationBalance", new TableInfo.Column("dailyNominationBalance", "INTEGER", false, 0));
        _columnsUser.put("dailyUploadBalance", new TableInfo.Column("dailyUploadBalance", "INTEGER", false, 0));
        _columnsUser.put("defaultGalleryCount", new TableInfo.Column("defaultGalleryCount", "INTEGER", false, 0));
        _columnsUser.put("followerCount", new TableInfo.Column("followerCount", "INTEGER", false, 0));
        _columnsUser.put("followingCount", new TableInfo.Column("followingCount", "INTEGER", false, 0));
        _columnsUser.put("followingGalleryCount", new TableInfo.Column("followingGalleryCount", "INTEGER", false, 0));
        _columnsUser.put("mediaCount", new TableInfo.Column("mediaCount", "INTEGER", false, 0));
        _columnsUser.put("weeklyUploadBalance", new TableInfo.Column("weeklyUploadBalance", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.evdator.android.repository.data.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Same check for Mission, with missionId as the only primary-key column.
        final HashMap<String, TableInfo.Column> _columnsMission = new HashMap<String, TableInfo.Column>(38);
        _columnsMission.put("missionId", new TableInfo.Column("missionId", "INTEGER", true, 1));
        _columnsMission.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMission.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsMission.put("artDirection", new TableInfo.Column("artDirection", "TEXT", false, 0));
        _columnsMission.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsMission.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0));
        _columnsMission.put("environment", new TableInfo.Column("environment", "TEXT", false, 0));
        _columnsMission.put("hasJoined", new TableInfo.Column("hasJoined", "INTEGER", true, 0));
        _columnsMission.put("isAwarded", new TableInfo.Column("isAwarded", "INTEGER", true, 0));
        _columnsMission.put("isClosed", new TableInfo.Column("isClosed", "INTEGER", true, 0));
        _columnsMission.put("isMultiFrame", new TableInfo.Column("isMultiFrame", "INTEGER", true, 0));
        _columnsMission.put("isLaunched", new TableInfo.Column("isLaunched", "INTEGER", true, 0));
        _columnsMission.put("isEvdatorRun", new TableInfo.Column("isEvdatorRun", "INTEGER", true, 0));
        _columnsMission.put("licenseUsage", new TableInfo.Column("licenseUsage", "TEXT", false, 0));
        _columnsMission.put("lighting", new TableInfo.Column("lighting", "TEXT", false, 0));
        _columnsMission.put("media", new TableInfo.Column("media", "TEXT", false, 0));
        _columnsMission.put("orientation", new TableInfo.Column("orientation", "TEXT", false, 0));
        _columnsMission.put("output", new TableInfo.Column("output", "TEXT", false, 0));
        _columnsMission.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0));
        _columnsMission.put("prizes", new TableInfo.Column("prizes", "TEXT", false, 0));
        _columnsMission.put("reward", new TableInfo.Column("reward", "INTEGER", true, 0));
        _columnsMission.put("spaceForCopy", new TableInfo.Column("spaceForCopy", "INTEGER", true, 0));
        _columnsMission.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0));
        _columnsMission.put("submissions", new TableInfo.Column("submissions", "INTEGER", true, 0));
        _columnsMission.put("mySubmissions", new TableInfo.Column("mySubmissions", "INTEGER", true, 0));
        _columnsMission.put("winners", new TableInfo.Column("winners", "INTEGER", true, 0));
        _columnsMission.put("coverId", new TableInfo.Column("coverId", "INTEGER", false, 0));
        _columnsMission.put("coverHandle", new TableInfo.Column("coverHandle", "TEXT", false, 0));
        _columnsMission.put("organizationId", new TableInfo.Column("organizationId", "INTEGER", false, 0));
        _columnsMission.put("organizationName", new TableInfo.Column("organizationName", "TEXT", false, 0));
        _columnsMission.put("organizationProfileImage", new TableInfo.Column("organizationProfileImage", "TEXT", false, 0));
        _columnsMission.put("organizationProfileImageList", new TableInfo.Column("organizationProfileImageList", "TEXT", false, 0));
        // Kept as TEXT to match the CREATE statement. Switching it to INTEGER in only one of the
        // two places would break validation.
        _columnsMission.put("sponsorId", new TableInfo.Column("sponsorId", "TEXT", false, 0));
        _columnsMission.put("sponsorName", new TableInfo.Column("sponsorName", "TEXT", false, 0));
        _columnsMission.put("sponsorDescription", new TableInfo.Column("sponsorDescription", "TEXT", false, 0));
        _columnsMission.put("sponsorProfileImage", new TableInfo.Column("sponsorProfileImage", "TEXT", false, 0));
        _columnsMission.put("sponsorProfileImageList", new TableInfo.Column("sponsorProfileImageList", "TEXT", false, 0));
        _columnsMission.put("sponsorCoverImage", new TableInfo.Column("sponsorCoverImage", "TEXT", false, 0));
        // Mission also expects no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMission = new TableInfo("Mission", _columnsMission, _foreignKeysMission, _indicesMission);
        final TableInfo _existingMission = TableInfo.read(_db, "Mission");
        // The Mission check runs last, so a database can pass the Media and User checks and still
        // fail here.
        if (! _infoMission.equals(_existingMission)) {
          throw new IllegalStateException("Migration didn't properly handle Mission(com.evdator.android.repository.data.Mission).\n"
                  + " Expected:\n" + _infoMission + "\n"
                  + " Found:\n" + _existingMission);
        }
      }
    }, "bca2bd86db5bf79267ffcbcab071292c");
    // The database file name comes from the caller's configuration, and the RoomOpenHelper above
    // is the callback that receives create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Delegates construction to the configured factory, so the SQLite implementation underneath is
    // chosen by configuration, not by this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The table names must match the CREATE statements exactly, or writes to a misnamed table would
  // never reach observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Media","User","Mission");
  }

  // Deletes every row but keeps the schema and the room_master_table hash, so the next open needs
  // no create or migration.
  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, because these deletes block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Begins the transaction inside try so that endTransaction in finally always runs. If any
    // DELETE throws, setTransactionSuccessful is skipped and all three deletes roll back together.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Media`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Mission`");
      // Marks the transaction for commit. Only the endTransaction call in finally actually commits
      // it.
      super.setTransactionSuccessful();
    } finally {
      // Commits if marked successful, otherwise rolls back. Room also uses the end of the
      // transaction to notify invalidation observers of the cleared tables.
      super.endTransaction();
    }
  }

  // Double-checked lazy creation: the unlocked read serves the common case, and the locked
  // re-check makes sure two racing threads build only one MediaDaoImpl.
  @Override
  public MediaDao getMediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      // All three DAO getters lock on this instance, so first-time creation of different DAOs is
      // serialized as well.
      synchronized(this) {
        // Re-checked under the lock because another thread may have set the field between the
        // first null test and acquiring the lock.
        if(_mediaDao == null) {
          _mediaDao = new MediaDaoImpl(this);
        }
        return _mediaDao;
      }
    }
  }

  // Same double-checked pattern as getMediaDao, creating at most one UserDaoImpl per database
  // instance.
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  // Same double-checked pattern, creating at most one MissionDaoImpl per database instance.
  @Override
  public MissionDao getMissionDao() {
    if (_missionDao != null) {
      return _missionDao;
    } else {
      synchronized(this) {
        if(_missionDao == null) {
          _missionDao = new MissionDaoImpl(this);
        }
        return _missionDao;
      }
    }
  }
}
