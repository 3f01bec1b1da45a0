/*
 * Maps User objects to and from one flat `User` table through Room, with nested Address and Stats
 * values spread across their own columns. Writes and updates go through Room adapters that bind
 * the entity's fields to numbered placeholders, and each write runs inside a transaction. Reads
 * return an observable result that reruns its query whenever the `User` table changes. The
 * converters object is shared by both directions, so the badge list is encoded as a string on the
 * way in and decoded on the way out.
 */
package com.evdator.android.repository.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.evdator.android.repository.data.Address;
import com.evdator.android.repository.data.Badge;
import com.evdator.android.repository.data.Converters;
import com.evdator.android.repository.data.Stats;
import com.evdator.android.repository.data.User;

import java.util.ArrayList;
import java.util.Set;

/**
 * Implements UserDao. Each write goes through one of the adapters built in the constructor, and
 * the read path decodes columns by hand.
 */
public class UserDaoImpl implements UserDao {
    /**
     * The database that every adapter, transaction, query and invalidation observer in this class
     * is tied to.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the insert statement. Room reuses the compiled statement across calls, so
     * bind must set every one of the 30 placeholders on each call.
     */
    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

    private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

    /**
     * Binds all 30 columns plus the key for the WHERE clause. Its bind body mirrors the insert
     * adapter's, so a column change must be made in both.
     */
    private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

    /**
     * One converter instance serves both the write binds (badges to string) and the read path
     * (string to badges), so the encoding stays symmetric.
     */
    private final Converters __converters = new Converters();

    /**
     * All adapters are created once, here. Their SQL text and placeholder numbering are fixed for
     * the life of this object.
     */
    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // Placeholder order follows the column list exactly, and the bind method below
                // depends on that order. Adding or moving a column means renumbering every later
                // index. With OR REPLACE, SQLite deletes a conflicting row and inserts this one
                // instead of failing.
                return "INSERT OR REPLACE INTO `User`(`userId`,`username`,`accountType`,`firstName`,`lastName`,`email`,`profileImage`,`coverImage`,`dateOfBirth`,`userLocation`,`bio`,`isEmailVerified`,`isFollowed`,`ambassadorship`,`userBadges`,`city`,`country`,`postalCode`,`addressState`,`street1`,`street2`,`curatedGalleryCount`,`dailyNominationBalance`,`dailyUploadBalance`,`defaultGalleryCount`,`followerCount`,`followingCount`,`followingGalleryCount`,`mediaCount`,`weeklyUploadBalance`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User entity) {
                // Index 1 is the id column, bound as a long without a null check because getId is
                // read as a primitive.
                stmt.bindLong(1, entity.getId());
                // Each nullable string follows the same pattern: bind NULL when absent, otherwise
                // the text. Without the null branch, bindString would receive null.
                if (entity.getUsername() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getUsername());
                }
                if (entity.getAccountType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getAccountType());
                }
                if (entity.getFirstName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getLastName());
                }
                if (entity.getEmail() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getEmail());
                }
                if (entity.getProfileImage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getProfileImage());
                }
                if (entity.getCoverImage() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getCoverImage());
                }
                if (entity.getDateOfBirth() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getDateOfBirth());
                }
                if (entity.getLocation() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getLocation());
                }
                if (entity.getBio() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getBio());
                }
                // Booleans are stored as integers, true as 1 and false as 0. The read path turns
                // any nonzero value back into true.
                stmt.bindLong(12, entity.isEmailVerified() ? 1 : 0);
                stmt.bindLong(13, entity.isFollowed() ? 1 : 0);
                if (entity.getAmbassadorship() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getAmbassadorship());
                }

                String _tmp;
                // The badge list is stored as one text column in the encoding Converters produces.
                // A null encoding becomes SQL NULL.
                _tmp = __converters.fromBadgeArrayList(entity.getBadges());
                if (_tmp == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp);
                }

                // The nested address is flattened into columns 16 to 21. A null address writes all
                // six as NULL, and the read path turns that back into a null Address.
                final Address _tmpAddress = entity.getAddress();
                if (_tmpAddress != null) {
                    if (_tmpAddress.getCity() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpAddress.getCity());
                    }
                    if (_tmpAddress.getCountry() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmpAddress.getCountry());
                    }
                    if (_tmpAddress.getPostalCode() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, _tmpAddress.getPostalCode());
                    }
                    if (_tmpAddress.getState() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpAddress.getState());
                    }
                    if (_tmpAddress.getStreet1() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpAddress.getStreet1());
                    }
                    if (_tmpAddress.getStreet2() == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, _tmpAddress.getStreet2());
                    }
                } else {
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                }

                // Stats takes columns 22 to 30 as integers. A null Stats writes all nine as NULL,
                // so it reads back as null too.
                final Stats _tmpStats = entity.getStats();
                if (_tmpStats != null) {
                    stmt.bindLong(22, _tmpStats.getCuratedGalleryCount());
                    stmt.bindLong(23, _tmpStats.getDailyNominationBalance());
                    stmt.bindLong(24, _tmpStats.getDailyUploadBalance());
                    stmt.bindLong(25, _tmpStats.getDefaultGalleryCount());
                    stmt.bindLong(26, _tmpStats.getFollowerCount());
                    stmt.bindLong(27, _tmpStats.getFollowingCount());
                    stmt.bindLong(28, _tmpStats.getFollowingGalleryCount());
                    stmt.bindLong(29, _tmpStats.getMediaCount());
                    stmt.bindLong(30, _tmpStats.getWeeklyUploadBalance());
                } else {
                    // All nine stat columns must still be bound when Stats is absent, or the
                    // reused statement could keep values from an earlier insert.
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                }

            }
        };
        // Deletion needs only the key, so its bind sets just placeholder 1 to the entity's id.
        this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `User` WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User entity) {
                stmt.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // Thirty SET placeholders are followed by a 31st for the WHERE key. OR REPLACE
                // resolves a constraint conflict by replacing the conflicting row instead of
                // aborting.
                return "UPDATE OR REPLACE `User` SET `userId` = ?,`username` = ?,`accountType` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`profileImage` = ?,`coverImage` = ?,`dateOfBirth` = ?,`userLocation` = ?,`bio` = ?,`isEmailVerified` = ?,`isFollowed` = ?,`ambassadorship` = ?,`userBadges` = ?,`city` = ?,`country` = ?,`postalCode` = ?,`addressState` = ?,`street1` = ?,`street2` = ?,`curatedGalleryCount` = ?,`dailyNominationBalance` = ?,`dailyUploadBalance` = ?,`defaultGalleryCount` = ?,`followerCount` = ?,`followingCount` = ?,`followingGalleryCount` = ?,`mediaCount` = ?,`weeklyUploadBalance` = ? WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User entity) {
                // Indices 1 to 30 are bound exactly as in the insert adapter, so the SET list and
                // the insert column list must stay in the same order.
                stmt.bindLong(1, entity.getId());
                if (entity.getUsername() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getUsername());
                }
                if (entity.getAccountType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getAccountType());
                }
                if (entity.getFirstName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getLastName());
                }
                if (entity.getEmail() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getEmail());
                }
                if (entity.getProfileImage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getProfileImage());
                }
                if (entity.getCoverImage() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getCoverImage());
                }
                if (entity.getDateOfBirth() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getDateOfBirth());
                }
                if (entity.getLocation() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getLocation());
                }
                if (entity.getBio() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getBio());
                }
                stmt.bindLong(12, entity.isEmailVerified() ? 1 : 0);
                stmt.bindLong(13, entity.isFollowed() ? 1 : 0);
                if (entity.getAmbassadorship() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getAmbassadorship());
                }

                String _tmp;
                _tmp = __converters.fromBadgeArrayList(entity.getBadges());
                if (_tmp == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp);
                }

                final Address _tmpAddress = entity.getAddress();
                if (_tmpAddress != null) {
                    if (_tmpAddress.getCity() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpAddress.getCity());
                    }
                    if (_tmpAddress.getCountry() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmpAddress.getCountry());
                    }
                    if (_tmpAddress.getPostalCode() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, _tmpAddress.getPostalCode());
                    }
                    if (_tmpAddress.getState() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpAddress.getState());
                    }
                    if (_tmpAddress.getStreet1() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpAddress.getStreet1());
                    }
                    if (_tmpAddress.getStreet2() == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, _tmpAddress.getStreet2());
                    }
                } else {
                    // As on insert, an absent address still binds its six columns as NULL so that
                    // no placeholder is left unset.
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                }

                final Stats _tmpStats = entity.getStats();
                if (_tmpStats != null) {
                    stmt.bindLong(22, _tmpStats.getCuratedGalleryCount());
                    stmt.bindLong(23, _tmpStats.getDailyNominationBalance());
                    stmt.bindLong(24, _tmpStats.getDailyUploadBalance());
                    stmt.bindLong(25, _tmpStats.getDefaultGalleryCount());
                    stmt.bindLong(26, _tmpStats.getFollowerCount());
                    stmt.bindLong(27, _tmpStats.getFollowingCount());
                    stmt.bindLong(28, _tmpStats.getFollowingGalleryCount());
                    stmt.bindLong(29, _tmpStats.getMediaCount());
                    stmt.bindLong(30, _tmpStats.getWeeklyUploadBalance());
                } else {
                    // An absent Stats binds all nine columns as NULL, matching the insert path.
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                }

                // The WHERE key comes from the same entity's id, so the row is matched by the id
                // it already has. Index 1 sets userId to that same value. For example, a User with
                // id 7 updates the row whose userId is 7 and leaves the id as 7.
                stmt.bindLong(31, entity.getId());
            }
        };
    }

    @Override
    public void insert(final User user) {
        // Wrapping the insert in a transaction makes it atomic. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
            // Compiles or reuses the insert statement, calls bind with this user and executes it.
            __insertionAdapterOfUser.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            // Always runs, so the transaction is closed even when the insert fails. Whether it
            // commits depends on whether the success flag was set.
            __db.endTransaction();
        }
    }

    @Override
    public void update(final User user) {
        // Same pattern as insert: the update commits only if handle returns without throwing.
        __db.beginTransaction();
        try {
            // Binds the user through the update adapter and runs the UPDATE. If no row has this
            // id, nothing changes.
            __updateAdapterOfUser.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<User> getLiveUser(final int userId) {
        // Gets a query object with one argument slot from Room's shared pool. It goes back to that
        // pool only in finalize below.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE userId = ?", 1);
        int _argIndex = 1;
        // The id is bound once, here. Every later recompute reruns the same query for the same
        // user.
        _sql.bindLong(_argIndex, userId);
        // The LiveData computes its value off the main thread while it has active observers, and
        // again each time invalidate is called.
        return new ComputableLiveData<User>() {
            // Holding the observer in a field keeps it strongly reachable for as long as this
            // LiveData lives. The tracker registration below is weak.
            private InvalidationTracker.Observer observer;

            @Override
            protected User compute() {
                // The observer is registered lazily on the first compute, so no tracker
                // registration happens until the LiveData is first read.
                if (observer == null) {
                    // Recompute whenever the User table changes
                    observer = new InvalidationTracker.Observer("User") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Marks the current value stale so that compute runs again and
                            // delivers a fresh User to observers.
                            invalidate();
                        }
                    };
                    // A weak registration lets the observer be collected once this LiveData is no
                    // longer referenced, without an explicit remove call.
                    __db.getInvalidationTracker().addWeakObserver(observer);
                }
                // Runs the prepared query. The cursor must be closed whether or not decoding
                // succeeds, which the finally block ensures.
                final Cursor _cursor = __db.query(_sql);
                try {
                    // Column positions are looked up by name rather than assumed.
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                    // from the result.
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("userId");
                    final int _cursorIndexOfName_2 = _cursor.getColumnIndexOrThrow("username");
                    final int _cursorIndexOfName_3 = _cursor.getColumnIndexOrThrow("accountType");
                    final int _cursorIndexOfName_4 = _cursor.getColumnIndexOrThrow("firstName");
                    final int _cursorIndexOfName_5 = _cursor.getColumnIndexOrThrow("lastName");
                    final int _cursorIndexOfName_6 = _cursor.getColumnIndexOrThrow("email");
                    final int _cursorIndexOfName_7 = _cursor.getColumnIndexOrThrow("profileImage");
                    final int _cursorIndexOfName_8 = _cursor.getColumnIndexOrThrow("coverImage");
                    final int _cursorIndexOfName_9 = _cursor.getColumnIndexOrThrow("dateOfBirth");
                    final int _cursorIndexOfName_10 = _cursor.getColumnIndexOrThrow("userLocation");
                    final int _cursorIndexOfName_11 = _cursor.getColumnIndexOrThrow("bio");
                    final int _cursorIndexOfName_12 = _cursor.getColumnIndexOrThrow("isEmailVerified");
                    final int _cursorIndexOfName_13 = _cursor.getColumnIndexOrThrow("isFollowed");
                    final int _cursorIndexOfName_14 = _cursor.getColumnIndexOrThrow("ambassadorship");
                    final int _cursorIndexOfName_15 = _cursor.getColumnIndexOrThrow("userBadges");
                    final int _cursorIndexOfName_16 = _cursor.getColumnIndexOrThrow("city");
                    final int _cursorIndexOfName_17 = _cursor.getColumnIndexOrThrow("country");
                    final int _cursorIndexOfName_18 = _cursor.getColumnIndexOrThrow("postalCode");
                    final int _cursorIndexOfName_19 = _cursor.getColumnIndexOrThrow("addressState");
                    final int _cursorIndexOfName_20 = _cursor.getColumnIndexOrThrow("street1");
                    final int _cursorIndexOfName_21 = _cursor.getColumnIndexOrThrow("street2");
                    final int _cursorIndexOfName_22 = _cursor.getColumnIndexOrThrow("curatedGalleryCount");
                    final int _cursorIndexOfName_23 = _cursor.getColumnIndexOrThrow("dailyNominationBalance");
                    final int _cursorIndexOfName_24 = _cursor.getColumnIndexOrThrow("dailyUploadBalance");
                    final int _cursorIndexOfName_25 = _cursor.getColumnIndexOrThrow("defaultGalleryCount");
                    final int _cursorIndexOfName_26 = _cursor.getColumnIndexOrThrow("followerCount");
                    final int _cursorIndexOfName_27 = _cursor.getColumnIndexOrThrow("followingCount");
                    final int _cursorIndexOfName_28 = _cursor.getColumnIndexOrThrow("followingGalleryCount");
                    final int _cursorIndexOfName_29 = _cursor.getColumnIndexOrThrow("mediaCount");
                    final int _cursorIndexOfName_30 = _cursor.getColumnIndexOrThrow("weeklyUploadBalance");
                    final User _result;
                    // Only the first row is used. If no row matches the id, the result is null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        // The id is read with getInt, so it is narrowed to int even though it was
                        // written with bindLong.
                        _tmpId = _cursor.getInt(_cursorIndexOfName);
                        final String _tmpUsername;
                        _tmpUsername = _cursor.getString(_cursorIndexOfName_2);
                        final String _tmpAccountType;
                        _tmpAccountType = _cursor.getString(_cursorIndexOfName_3);
                        final String _tmpFirstName;
                        _tmpFirstName = _cursor.getString(_cursorIndexOfName_4);
                        final String _tmpLastName;
                        _tmpLastName = _cursor.getString(_cursorIndexOfName_5);
                        final String _tmpEmail;
                        _tmpEmail = _cursor.getString(_cursorIndexOfName_6);
                        final String _tmpProfileImage;
                        _tmpProfileImage = _cursor.getString(_cursorIndexOfName_7);
                        final String _tmpCoverImage;
                        _tmpCoverImage = _cursor.getString(_cursorIndexOfName_8);
                        final String _tmpDateOfBirth;
                        _tmpDateOfBirth = _cursor.getString(_cursorIndexOfName_9);
                        final String _tmpLocation;
                        _tmpLocation = _cursor.getString(_cursorIndexOfName_10);
                        final String _tmpBio;
                        _tmpBio = _cursor.getString(_cursorIndexOfName_11);
                        final boolean _tmpIsEmailVerified;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfName_12);
                        // Any nonzero stored value counts as true: 1 reads as true and 0 as false.
                        _tmpIsEmailVerified = _tmp != 0;
                        final boolean _tmpIsFollowed;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfName_13);
                        _tmpIsFollowed = _tmp_2 != 0;
                        final String _tmpAmbassadorship;
                        _tmpAmbassadorship = _cursor.getString(_cursorIndexOfName_14);
                        final ArrayList<Badge> _tmpBadges;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfName_15);
                        // Decodes the badge text through the same Converters instance used on
                        // write, keeping the round trip consistent.
                        _tmpBadges = __converters.fromBadgeString(_tmp_3);
                        final Address _tmpAddress;
                        // An Address is built unless all six address columns are NULL. For
                        // example, a row with only a country set yields an Address whose other
                        // five fields are null. A row with no address values yields null, even if
                        // it was written from an Address whose fields were all null.
                        if (!(_cursor.isNull(_cursorIndexOfName_16) && _cursor.isNull(_cursorIndexOfName_17) && _cursor.isNull(_cursorIndexOfName_18) && _cursor.isNull(_cursorIndexOfName_19) && _cursor.isNull(_cursorIndexOfName_20) && _cursor.isNull(_cursorIndexOfName_21))) {
                            _tmpAddress = new Address();
                            _tmpAddress.setCity(_cursor.getString(_cursorIndexOfName_16));
                            _tmpAddress.setCountry(_cursor.getString(_cursorIndexOfName_17));
                            _tmpAddress.setPostalCode(_cursor.getString(_cursorIndexOfName_18));
                            _tmpAddress.setState(_cursor.getString(_cursorIndexOfName_19));
                            _tmpAddress.setStreet1(_cursor.getString(_cursorIndexOfName_20));
                            _tmpAddress.setStreet2(_cursor.getString(_cursorIndexOfName_21));
                        } else {
                            _tmpAddress = null;
                        }
                        final Stats _tmpStats;
                        // Stats is built if any of its nine columns is non-NULL. Because writes
                        // set all nine together, a row normally has either all of them or none.
                        if (!(_cursor.isNull(_cursorIndexOfName_22) && _cursor.isNull(_cursorIndexOfName_23) && _cursor.isNull(_cursorIndexOfName_24) && _cursor.isNull(_cursorIndexOfName_25) && _cursor.isNull(_cursorIndexOfName_26) && _cursor.isNull(_cursorIndexOfName_27) && _cursor.isNull(_cursorIndexOfName_28) && _cursor.isNull(_cursorIndexOfName_29) && _cursor.isNull(_cursorIndexOfName_30))) {
                            final int _tmpCuratedGalleryCount;
                            _tmpCuratedGalleryCount = _cursor.getInt(_cursorIndexOfName_22);
                            final int _tmpDailyNominationBalance;
                            _tmpDailyNominationBalance = _cursor.getInt(_cursorIndexOfName_23);
                            final int _tmpDailyUploadBalance;
                            _tmpDailyUploadBalance = _cursor.getInt(_cursorIndexOfName_24);
                            final int _tmpDefaultGalleryCount;
                            _tmpDefaultGalleryCount = _cursor.getInt(_cursorIndexOfName_25);
                            final int _tmpFollowerCount;
                            _tmpFollowerCount = _cursor.getInt(_cursorIndexOfName_26);
                            final int _tmpFollowingCount;
                            _tmpFollowingCount = _cursor.getInt(_cursorIndexOfName_27);
                            final int _tmpFollowingGalleryCount;
                            _tmpFollowingGalleryCount = _cursor.getInt(_cursorIndexOfName_28);
                            final int _tmpMediaCount;
                            _tmpMediaCount = _cursor.getInt(_cursorIndexOfName_29);
                            final int _tmpWeeklyUploadBalance;
                            _tmpWeeklyUploadBalance = _cursor.getInt(_cursorIndexOfName_30);
                            // The Stats constructor takes the nine counts positionally, in the
                            // same order as columns 22 to 30.
                            _tmpStats = new Stats(_tmpCuratedGalleryCount, _tmpDailyNominationBalance, _tmpDailyUploadBalance, _tmpDefaultGalleryCount, _tmpFollowerCount, _tmpFollowingCount, _tmpFollowingGalleryCount, _tmpMediaCount, _tmpWeeklyUploadBalance);
                        } else {
                            _tmpStats = null;
                        }
                        // The constructor's argument order differs from the column order: address
                        // and stats come before isFollowed, ambassadorship and badges. Any change
                        // to the User constructor has to be matched here.
                        _result = new User(_tmpId, _tmpUsername, _tmpAccountType, _tmpFirstName, _tmpLastName, _tmpEmail, _tmpProfileImage, _tmpCoverImage, _tmpDateOfBirth, _tmpLocation, _tmpBio, _tmpIsEmailVerified, _tmpAddress, _tmpStats, _tmpIsFollowed, _tmpAmbassadorship, _tmpBadges);
                    } else {
                        // A null value tells observers that no user with this id is stored.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if a getter or converter throws
                    // during decoding.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query object once this LiveData is garbage collected. Until
                // then the object stays bound to this user's id.
                _sql.release();
            }
        }.getLiveData();
    }
}
