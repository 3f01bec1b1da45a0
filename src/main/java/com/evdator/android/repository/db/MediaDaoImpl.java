/*
 * Stores and loads Media records in one flat SQLite table through Room, spreading the nested User,
 * Address, Stats, Camera and Price over column groups and storing lists as text via Converters. In
 * the constructor, the insertion and update adapters bind the same sixty slots in the same order.
 * insert, insertAll, update and deleteMedia each run their statement inside a database
 * transaction. Reads rebuild objects field by field, creating a nested object only when one of its
 * columns is non-NULL. getMedia reads once, getLiveMedia re-reads after table changes, and two
 * paged queries feed limit-offset data sources.
 */
package com.evdator.android.repository.db;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import com.evdator.android.repository.data.Address;
import com.evdator.android.repository.data.Badge;
import com.evdator.android.repository.data.Camera;
import com.evdator.android.repository.data.Category;
import com.evdator.android.repository.data.Converters;
import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.Price;
import com.evdator.android.repository.data.PriceRange;
import com.evdator.android.repository.data.Stats;
import com.evdator.android.repository.data.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter and statement fields below are declared with raw types. Calls such as
 * __insertionAdapterOfMedia.insert(media) therefore raise unchecked warnings, which this annotation
 * suppresses.
 */
@SuppressWarnings("unchecked")
public class MediaDaoImpl implements MediaDao {
    /**
     * Room database that every adapter, shared statement and query in this class is bound to.
     * insert, insertAll, update and deleteMedia also use it to begin, mark and end their
     * transactions, and getLiveMedia registers its change observer with this database's
     * invalidation tracker.
     */
    private final android.arch.persistence.room.RoomDatabase database;

    /**
     * Writes one Media, or each Media of a list, as a single flattened row. Both insert and
     * insertAll go through this adapter, so its column list and its bind order decide the shape of
     * every row this class creates.
     */
    private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfMedia;

    /**
     * Removes a row by matching mediaId alone. Its bind reads nothing but the entity's id, so the
     * other fields of the Media passed in have no effect on which row goes.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfMedia;

    /**
     * Rewrites every column of the row whose mediaId equals the entity's id. update() is the
     * caller, and slots 1 to 60 of this adapter must stay in step with the insertion adapter so
     * that an update stores the same shape of row as an insert.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfMedia;

    /**
     * Reusable DELETE statement with one argument, the media id. deleteMedia obtains it, binds the
     * id, runs it and hands it back on each call.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Reusable statement that empties the Media table. Its SQL has no placeholders, so nothing
     * needs to be bound before it runs.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * One Converters instance serves every bind and every read in this class. A list survives a
     * write followed by a read only if each to-text call and its matching from-text call undo each
     * other, for example fromBadgeArrayList with fromBadgeString, and fromPriceRangeArrayList with
     * fromPriceRangeString.
     */
    private final Converters converters = new Converters();

    /**
     * Builds the two write adapters, the deletion adapter and the two shared statements over the
     * given database. Each one supplies its SQL through a createQuery override, and the adapters
     * add a bind method that fills the placeholders from a Media.
     */
    public MediaDaoImpl(android.arch.persistence.room.RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE makes a new row that clashes with a stored one on a unique or primary
        // key replace that row instead of raising a constraint error. Calling insert twice with
        // the same Media therefore leaves one row holding the second call's values.
        this.__insertionAdapterOfMedia = new android.arch.persistence.room.EntityInsertionAdapter<Media>(database) {
            @Override
            public String createQuery() {
                // The bind calls in bind(statement, value) below match this column list by position
                // only. Slots 1-19 hold Media's own fields, 20-34 the user, 35-40 the user's
                // address, 41-49 the user's stats, 50-57 the camera and 58-60 the price. That
                // gives 19 + 30 + 8 + 3 = 60 columns and 60 placeholders. Adding, removing or
                // moving a column means renumbering every later bind call here and the matching
                // slots in the update adapter.
                return "INSERT OR REPLACE INTO `Media`(`mediaId`,`title`,`description`,`width`,`height`,`isLiked`,`isNominated`,`likeCount`,`commentCount`,`dateUploaded`,`mediaLocation`,`license`,`hasModelProperty`,`status`,`state`,`mediaBadges`,`categories`,`tags`,`rejectReason`,`userId`,`username`,`accountType`,`firstName`,`lastName`,`email`,`profileImage`,`coverImage`,`dateOfBirth`,`userLocation`,`bio`,`isEmailVerified`,`isFollowed`,`ambassadorship`,`userBadges`,`city`,`country`,`postalCode`,`addressState`,`street1`,`street2`,`curatedGalleryCount`,`dailyNominationBalance`,`dailyUploadBalance`,`defaultGalleryCount`,`followerCount`,`followingCount`,`followingGalleryCount`,`mediaCount`,`weeklyUploadBalance`,`dateTaken`,`exposureTime`,`fNumber`,`focalLength`,`iso`,`lensModel`,`make`,`model`,`priceId`,`priceValue`,`priceRanges`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, Media value) {
                // This binding method follows the column order in createQuery() exactly. The id is
                // passed with no null check, while nullable fields take bindNull in their null
                // branch.
                statement.bindLong(1, value.getId());
                // Each nullable text field follows this pattern: a null getter result stores SQL
                // NULL rather than any text, keeping an absent title apart from one that is merely
                // empty. The readers pass the column straight to getString.
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDescription());
                }
                // Width and height have no null branch, so their getters must give a value for
                // every Media. The readers take both back with getInt from the width and height
                // columns.
                statement.bindLong(4, value.getWidth());
                statement.bindLong(5, value.getHeight());
                // Booleans are stored as 1 for true and 0 for false. Every reader turns the column
                // back into a boolean by testing it against zero, so a liked Media is written as 1
                // and reads back as true.
                final int _tmp;
                _tmp = value.isLiked() ? 1 : 0;
                statement.bindLong(6, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isNominated() ? 1 : 0;
                statement.bindLong(7, _tmp_1);
                // Like and comment counts are bound unconditionally in slots 8 and 9, in the same
                // way as width and height, and the readers take them back with getInt.
                statement.bindLong(8, value.getLikeCount());
                statement.bindLong(9, value.getCommentCount());
                if (value.getDateUploaded() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getDateUploaded());
                }
                if (value.getLocation() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLocation());
                }
                if (value.getLicense() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getLicense());
                }
                // hasModelProperty uses the same 1 and 0 encoding as isLiked, landing in slot 13
                // between license and status.
                final int _tmp_2;
                _tmp_2 = value.getHasModelProperty() ? 1 : 0;
                statement.bindLong(13, _tmp_2);
                if (value.getStatus() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getStatus());
                }
                if (value.getState() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getState());
                }
                // The media's badge list is flattened to one string by the converter. When the
                // converter returns null the slot becomes NULL, and the readers hand whatever is
                // in mediaBadges, string or null, to fromBadgeString.
                final String _tmp_3;
                _tmp_3 = converters.fromBadgeArrayList(value.getBadges());
                if (_tmp_3 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_3);
                }
                // Categories and then tags follow the same convert-then-bind pattern in slots 17
                // and 18. Tags use the plain string-list converter, whose reverse on the read side
                // is fromString.
                final String _tmp_4;
                _tmp_4 = converters.fromCategoryArrayList(value.getCategories());
                if (_tmp_4 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = converters.fromStringArrayList(value.getTags());
                if (_tmp_5 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_5);
                }
                // Slot 19 is the last of Media's own columns; every slot after it comes from the
                // user, camera or price objects.
                if (value.getRejectReason() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getRejectReason());
                }
                // The user is flattened into slots 20 to 49, including its address and stats. When
                // a user is present its id goes in unconditionally, so a stored row with a user
                // always has a non-NULL userId, and that alone is enough for the readers to
                // rebuild a User.
                final User _tmpUser = value.getUser();
                if (_tmpUser != null) {
                    statement.bindLong(20, _tmpUser.getId());
                    if (_tmpUser.getUsername() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _tmpUser.getUsername());
                    }
                    if (_tmpUser.getAccountType() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, _tmpUser.getAccountType());
                    }
                    if (_tmpUser.getFirstName() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, _tmpUser.getFirstName());
                    }
                    if (_tmpUser.getLastName() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpUser.getLastName());
                    }
                    if (_tmpUser.getEmail() == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpUser.getEmail());
                    }
                    if (_tmpUser.getProfileImage() == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, _tmpUser.getProfileImage());
                    }
                    if (_tmpUser.getCoverImage() == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, _tmpUser.getCoverImage());
                    }
                    if (_tmpUser.getDateOfBirth() == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, _tmpUser.getDateOfBirth());
                    }
                    if (_tmpUser.getLocation() == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, _tmpUser.getLocation());
                    }
                    if (_tmpUser.getBio() == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, _tmpUser.getBio());
                    }
                    // The user's two flags reuse the 1 and 0 encoding in slots 31 and 32, and the
                    // readers turn any nonzero value back into true.
                    final int _tmp_6;
                    _tmp_6 = _tmpUser.isEmailVerified() ? 1 : 0;
                    statement.bindLong(31, _tmp_6);
                    final int _tmp_7;
                    _tmp_7 = _tmpUser.isFollowed() ? 1 : 0;
                    statement.bindLong(32, _tmp_7);
                    if (_tmpUser.getAmbassadorship() == null) {
                        statement.bindNull(33);
                    } else {
                        statement.bindString(33, _tmpUser.getAmbassadorship());
                    }
                    // The user's badges go to the userBadges column, slot 34, kept apart from the
                    // media's own mediaBadges in slot 16, though both pass through the same
                    // converter.
                    final String _tmp_8;
                    _tmp_8 = converters.fromBadgeArrayList(_tmpUser.getBadges());
                    if (_tmp_8 == null) {
                        statement.bindNull(34);
                    } else {
                        statement.bindString(34, _tmp_8);
                    }
                    // The address is looked at only when a user exists. Its state field goes to
                    // the addressState column in slot 38, separate from the media's own state
                    // column in slot 15 that the paged queries filter on.
                    final Address _tmpAddress = _tmpUser.getAddress();
                    if (_tmpAddress != null) {
                        if (_tmpAddress.getCity() == null) {
                            statement.bindNull(35);
                        } else {
                            statement.bindString(35, _tmpAddress.getCity());
                        }
                        if (_tmpAddress.getCountry() == null) {
                            statement.bindNull(36);
                        } else {
                            statement.bindString(36, _tmpAddress.getCountry());
                        }
                        if (_tmpAddress.getPostalCode() == null) {
                            statement.bindNull(37);
                        } else {
                            statement.bindString(37, _tmpAddress.getPostalCode());
                        }
                        if (_tmpAddress.getState() == null) {
                            statement.bindNull(38);
                        } else {
                            statement.bindString(38, _tmpAddress.getState());
                        }
                        if (_tmpAddress.getStreet1() == null) {
                            statement.bindNull(39);
                        } else {
                            statement.bindString(39, _tmpAddress.getStreet1());
                        }
                        if (_tmpAddress.getStreet2() == null) {
                            statement.bindNull(40);
                        } else {
                            statement.bindString(40, _tmpAddress.getStreet2());
                        }
                    } else {
                        // A user without an address writes NULL into all six address columns. The
                        // readers build an Address only when one of those six is non-NULL, so this
                        // reads back as a User whose address is null. An Address whose six fields
                        // are all null is stored the same way and also reads back as null.
                        statement.bindNull(35);
                        statement.bindNull(36);
                        statement.bindNull(37);
                        statement.bindNull(38);
                        statement.bindNull(39);
                        statement.bindNull(40);
                    }
                    // A present Stats fills all nine slots 41 to 49 with numbers, since none of
                    // them has a null branch; a missing Stats leaves all nine NULL. The readers
                    // rebuild a Stats in the first case and leave it null in the second.
                    final Stats _tmpStats = _tmpUser.getStats();
                    if (_tmpStats != null) {
                        // The nine counts go in the order curated gallery, daily nomination, daily
                        // upload, default gallery, follower, following, following gallery, media
                        // count and weekly upload, which is also the argument order of the Stats
                        // constructor on the read side.
                        statement.bindLong(41, _tmpStats.getCuratedGalleryCount());
                        statement.bindLong(42, _tmpStats.getDailyNominationBalance());
                        statement.bindLong(43, _tmpStats.getDailyUploadBalance());
                        statement.bindLong(44, _tmpStats.getDefaultGalleryCount());
                        statement.bindLong(45, _tmpStats.getFollowerCount());
                        statement.bindLong(46, _tmpStats.getFollowingCount());
                        statement.bindLong(47, _tmpStats.getFollowingGalleryCount());
                        statement.bindLong(48, _tmpStats.getMediaCount());
                        statement.bindLong(49, _tmpStats.getWeeklyUploadBalance());
                    } else {
                        statement.bindNull(41);
                        statement.bindNull(42);
                        statement.bindNull(43);
                        statement.bindNull(44);
                        statement.bindNull(45);
                        statement.bindNull(46);
                        statement.bindNull(47);
                        statement.bindNull(48);
                        statement.bindNull(49);
                    }
                } else {
                    // With no user, all thirty slots from 20 to 49, covering user, address and
                    // stats, are set to NULL. The readers create a User only when at least one of
                    // those thirty columns is non-NULL, so a Media saved without a user is read
                    // back with a null user.
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                    statement.bindNull(39);
                    statement.bindNull(40);
                    statement.bindNull(41);
                    statement.bindNull(42);
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                    statement.bindNull(47);
                    statement.bindNull(48);
                    statement.bindNull(49);
                }
                // Camera fields are all text and fill slots 50 to 57. A Camera whose eight fields
                // are all null stores eight NULLs, and the readers then return a null camera, the
                // same result as when no Camera was set.
                final Camera _tmpCamera = value.getCamera();
                if (_tmpCamera != null) {
                    if (_tmpCamera.getDateTaken() == null) {
                        statement.bindNull(50);
                    } else {
                        statement.bindString(50, _tmpCamera.getDateTaken());
                    }
                    if (_tmpCamera.getExposureTime() == null) {
                        statement.bindNull(51);
                    } else {
                        statement.bindString(51, _tmpCamera.getExposureTime());
                    }
                    if (_tmpCamera.getFNumber() == null) {
                        statement.bindNull(52);
                    } else {
                        statement.bindString(52, _tmpCamera.getFNumber());
                    }
                    if (_tmpCamera.getFocalLength() == null) {
                        statement.bindNull(53);
                    } else {
                        statement.bindString(53, _tmpCamera.getFocalLength());
                    }
                    if (_tmpCamera.getIso() == null) {
                        statement.bindNull(54);
                    } else {
                        statement.bindString(54, _tmpCamera.getIso());
                    }
                    if (_tmpCamera.getLensModel() == null) {
                        statement.bindNull(55);
                    } else {
                        statement.bindString(55, _tmpCamera.getLensModel());
                    }
                    if (_tmpCamera.getMake() == null) {
                        statement.bindNull(56);
                    } else {
                        statement.bindString(56, _tmpCamera.getMake());
                    }
                    if (_tmpCamera.getModel() == null) {
                        statement.bindNull(57);
                    } else {
                        statement.bindString(57, _tmpCamera.getModel());
                    }
                } else {
                    // A missing camera writes NULL into the eight camera columns, so the reader's
                    // all-NULL test on those columns gives back a null camera.
                    statement.bindNull(50);
                    statement.bindNull(51);
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                    statement.bindNull(55);
                    statement.bindNull(56);
                    statement.bindNull(57);
                }
                // The price id and value are bound with no null branch, and the range list is
                // turned into text for slot 60. Because priceId and priceValue are never NULL when
                // a Price exists, any stored price passes the readers' test and comes back as a
                // Price.
                final Price _tmpPrice = value.getPrice();
                if (_tmpPrice != null) {
                    statement.bindLong(58, _tmpPrice.getId());
                    statement.bindLong(59, _tmpPrice.getValue());
                    final String _tmp_9;
                    _tmp_9 = converters.fromPriceRangeArrayList(_tmpPrice.getRange());
                    if (_tmp_9 == null) {
                        statement.bindNull(60);
                    } else {
                        statement.bindString(60, _tmp_9);
                    }
                } else {
                    // With no price, slots 58 to 60 are NULL, and the readers then leave the
                    // Media's price null.
                    statement.bindNull(58);
                    statement.bindNull(59);
                    statement.bindNull(60);
                }
            }
        };
        // The deletion adapter's SQL has a single placeholder for mediaId, so its bind needs
        // nothing but the id.
        this.__deletionAdapterOfMedia = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<Media>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Media` WHERE `mediaId` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, Media value) {
                statement.bindLong(1, value.getId());
            }
        };
        // UPDATE OR REPLACE sets all sixty columns and finds the row through the trailing WHERE
        // placeholder, so the statement has 61 slots. If the new values clash with a different row
        // on a unique key, SQLite removes that other row rather than failing the update.
        this.__updateAdapterOfMedia = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<Media>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `Media` SET `mediaId` = ?,`title` = ?,`description` = ?,`width` = ?,`height` = ?,`isLiked` = ?,`isNominated` = ?,`likeCount` = ?,`commentCount` = ?,`dateUploaded` = ?,`mediaLocation` = ?,`license` = ?,`hasModelProperty` = ?,`status` = ?,`state` = ?,`mediaBadges` = ?,`categories` = ?,`tags` = ?,`rejectReason` = ?,`userId` = ?,`username` = ?,`accountType` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`profileImage` = ?,`coverImage` = ?,`dateOfBirth` = ?,`userLocation` = ?,`bio` = ?,`isEmailVerified` = ?,`isFollowed` = ?,`ambassadorship` = ?,`userBadges` = ?,`city` = ?,`country` = ?,`postalCode` = ?,`addressState` = ?,`street1` = ?,`street2` = ?,`curatedGalleryCount` = ?,`dailyNominationBalance` = ?,`dailyUploadBalance` = ?,`defaultGalleryCount` = ?,`followerCount` = ?,`followingCount` = ?,`followingGalleryCount` = ?,`mediaCount` = ?,`weeklyUploadBalance` = ?,`dateTaken` = ?,`exposureTime` = ?,`fNumber` = ?,`focalLength` = ?,`iso` = ?,`lensModel` = ?,`make` = ?,`model` = ?,`priceId` = ?,`priceValue` = ?,`priceRanges` = ? WHERE `mediaId` = ?";
            }

            // Slots 1 to 60 are bound here exactly as in the insertion adapter's bind. A change to
            // one of the two bind blocks must be copied to the other, or inserts and updates will
            // store different values in the same columns.
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, Media value) {
                statement.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDescription());
                }
                statement.bindLong(4, value.getWidth());
                statement.bindLong(5, value.getHeight());
                final int _tmp;
                _tmp = value.isLiked() ? 1 : 0;
                statement.bindLong(6, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isNominated() ? 1 : 0;
                statement.bindLong(7, _tmp_1);
                statement.bindLong(8, value.getLikeCount());
                statement.bindLong(9, value.getCommentCount());
                if (value.getDateUploaded() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getDateUploaded());
                }
                if (value.getLocation() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLocation());
                }
                if (value.getLicense() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getLicense());
                }
                final int _tmp_2;
                _tmp_2 = value.getHasModelProperty() ? 1 : 0;
                statement.bindLong(13, _tmp_2);
                if (value.getStatus() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getStatus());
                }
                if (value.getState() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getState());
                }
                final String _tmp_3;
                // The list fields are converted again on each update, so the whole stored text for
                // badges, categories and tags is replaced rather than merged with what was in the
                // row.
                _tmp_3 = converters.fromBadgeArrayList(value.getBadges());
                if (_tmp_3 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = converters.fromCategoryArrayList(value.getCategories());
                if (_tmp_4 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = converters.fromStringArrayList(value.getTags());
                if (_tmp_5 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_5);
                }
                if (value.getRejectReason() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getRejectReason());
                }
                // As on insert, a missing user writes NULL into slots 20 to 49, so updating a
                // Media to have no user clears all the stored user, address and stats columns of
                // that row.
                final User _tmpUser = value.getUser();
                if (_tmpUser != null) {
                    statement.bindLong(20, _tmpUser.getId());
                    if (_tmpUser.getUsername() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _tmpUser.getUsername());
                    }
                    if (_tmpUser.getAccountType() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, _tmpUser.getAccountType());
                    }
                    if (_tmpUser.getFirstName() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, _tmpUser.getFirstName());
                    }
                    if (_tmpUser.getLastName() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpUser.getLastName());
                    }
                    if (_tmpUser.getEmail() == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpUser.getEmail());
                    }
                    if (_tmpUser.getProfileImage() == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, _tmpUser.getProfileImage());
                    }
                    if (_tmpUser.getCoverImage() == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, _tmpUser.getCoverImage());
                    }
                    if (_tmpUser.getDateOfBirth() == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, _tmpUser.getDateOfBirth());
                    }
                    if (_tmpUser.getLocation() == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, _tmpUser.getLocation());
                    }
                    if (_tmpUser.getBio() == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, _tmpUser.getBio());
                    }
                    final int _tmp_6;
                    _tmp_6 = _tmpUser.isEmailVerified() ? 1 : 0;
                    statement.bindLong(31, _tmp_6);
                    final int _tmp_7;
                    _tmp_7 = _tmpUser.isFollowed() ? 1 : 0;
                    statement.bindLong(32, _tmp_7);
                    if (_tmpUser.getAmbassadorship() == null) {
                        statement.bindNull(33);
                    } else {
                        statement.bindString(33, _tmpUser.getAmbassadorship());
                    }
                    final String _tmp_8;
                    _tmp_8 = converters.fromBadgeArrayList(_tmpUser.getBadges());
                    if (_tmp_8 == null) {
                        statement.bindNull(34);
                    } else {
                        statement.bindString(34, _tmp_8);
                    }
                    final Address _tmpAddress = _tmpUser.getAddress();
                    if (_tmpAddress != null) {
                        if (_tmpAddress.getCity() == null) {
                            statement.bindNull(35);
                        } else {
                            statement.bindString(35, _tmpAddress.getCity());
                        }
                        if (_tmpAddress.getCountry() == null) {
                            statement.bindNull(36);
                        } else {
                            statement.bindString(36, _tmpAddress.getCountry());
                        }
                        if (_tmpAddress.getPostalCode() == null) {
                            statement.bindNull(37);
                        } else {
                            statement.bindString(37, _tmpAddress.getPostalCode());
                        }
                        if (_tmpAddress.getState() == null) {
                            statement.bindNull(38);
                        } else {
                            statement.bindString(38, _tmpAddress.getState());
                        }
                        if (_tmpAddress.getStreet1() == null) {
                            statement.bindNull(39);
                        } else {
                            statement.bindString(39, _tmpAddress.getStreet1());
                        }
                        if (_tmpAddress.getStreet2() == null) {
                            statement.bindNull(40);
                        } else {
                            statement.bindString(40, _tmpAddress.getStreet2());
                        }
                    } else {
                        statement.bindNull(35);
                        statement.bindNull(36);
                        statement.bindNull(37);
                        statement.bindNull(38);
                        statement.bindNull(39);
                        statement.bindNull(40);
                    }
                    final Stats _tmpStats = _tmpUser.getStats();
                    if (_tmpStats != null) {
                        statement.bindLong(41, _tmpStats.getCuratedGalleryCount());
                        statement.bindLong(42, _tmpStats.getDailyNominationBalance());
                        statement.bindLong(43, _tmpStats.getDailyUploadBalance());
                        statement.bindLong(44, _tmpStats.getDefaultGalleryCount());
                        statement.bindLong(45, _tmpStats.getFollowerCount());
                        statement.bindLong(46, _tmpStats.getFollowingCount());
                        statement.bindLong(47, _tmpStats.getFollowingGalleryCount());
                        statement.bindLong(48, _tmpStats.getMediaCount());
                        statement.bindLong(49, _tmpStats.getWeeklyUploadBalance());
                    } else {
                        statement.bindNull(41);
                        statement.bindNull(42);
                        statement.bindNull(43);
                        statement.bindNull(44);
                        statement.bindNull(45);
                        statement.bindNull(46);
                        statement.bindNull(47);
                        statement.bindNull(48);
                        statement.bindNull(49);
                    }
                } else {
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                    statement.bindNull(39);
                    statement.bindNull(40);
                    statement.bindNull(41);
                    statement.bindNull(42);
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                    statement.bindNull(47);
                    statement.bindNull(48);
                    statement.bindNull(49);
                }
                // Updating with a null camera likewise clears the eight camera columns in the
                // stored row.
                final Camera _tmpCamera = value.getCamera();
                if (_tmpCamera != null) {
                    if (_tmpCamera.getDateTaken() == null) {
                        statement.bindNull(50);
                    } else {
                        statement.bindString(50, _tmpCamera.getDateTaken());
                    }
                    if (_tmpCamera.getExposureTime() == null) {
                        statement.bindNull(51);
                    } else {
                        statement.bindString(51, _tmpCamera.getExposureTime());
                    }
                    if (_tmpCamera.getFNumber() == null) {
                        statement.bindNull(52);
                    } else {
                        statement.bindString(52, _tmpCamera.getFNumber());
                    }
                    if (_tmpCamera.getFocalLength() == null) {
                        statement.bindNull(53);
                    } else {
                        statement.bindString(53, _tmpCamera.getFocalLength());
                    }
                    if (_tmpCamera.getIso() == null) {
                        statement.bindNull(54);
                    } else {
                        statement.bindString(54, _tmpCamera.getIso());
                    }
                    if (_tmpCamera.getLensModel() == null) {
                        statement.bindNull(55);
                    } else {
                        statement.bindString(55, _tmpCamera.getLensModel());
                    }
                    if (_tmpCamera.getMake() == null) {
                        statement.bindNull(56);
                    } else {
                        statement.bindString(56, _tmpCamera.getMake());
                    }
                    if (_tmpCamera.getModel() == null) {
                        statement.bindNull(57);
                    } else {
                        statement.bindString(57, _tmpCamera.getModel());
                    }
                } else {
                    statement.bindNull(50);
                    statement.bindNull(51);
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                    statement.bindNull(55);
                    statement.bindNull(56);
                    statement.bindNull(57);
                }
                // A null price on update sets the three price columns to NULL, so a later read
                // returns the Media with no price.
                final Price _tmpPrice = value.getPrice();
                if (_tmpPrice != null) {
                    statement.bindLong(58, _tmpPrice.getId());
                    statement.bindLong(59, _tmpPrice.getValue());
                    final String _tmp_9;
                    _tmp_9 = converters.fromPriceRangeArrayList(_tmpPrice.getRange());
                    if (_tmp_9 == null) {
                        statement.bindNull(60);
                    } else {
                        statement.bindString(60, _tmp_9);
                    }
                } else {
                    statement.bindNull(58);
                    statement.bindNull(59);
                    statement.bindNull(60);
                }
                // Slot 61 fills the WHERE placeholder with the same id as slot 1, so mediaId is
                // set to its own value and an update never moves a row to another id. For a Media
                // with id 42, slots 1 and 61 both carry 42 and only the row with mediaId 42
                // changes.
                statement.bindLong(61, value.getId());
            }
        };
        // Shared DELETE by id. createQuery gives Room the SQL text, and deleteMedia binds the
        // single placeholder on each use.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM Media WHERE mediaId = ?";
                return _query;
            }
        };
        // Shared statement whose text removes every Media row at once, with nothing to bind.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM Media";
                return _query;
            }
        };
    }

    /**
     * Returns a provider of paged lists holding the given user's media in the given state, newest
     * dateUploaded first. The query is bound here once, and each data source the provider later
     * creates runs that same bound query.
     */
    @Override
    public android.arch.paging.LivePagedListProvider<Integer, Media> getPagedMediaByMission(int userId, String state) {
        // dateUploaded is stored through bindString, so ORDER BY ... DESC sorts by the text of
        // those values.
        final String _sql = "SELECT * FROM Media WHERE userId = ? AND state = ? ORDER BY dateUploaded DESC";
        // acquire asks Room for a query object with room for two arguments, matching the two
        // placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // userId fills the first placeholder and state the second. A null state binds NULL, and
        // because state = NULL is never true in SQL, such a call yields an empty list rather than
        // the rows that have no state.
        _statement.bindLong(_argIndex, userId);
        _argIndex = 2;
        if (state == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, state);
        }

        // The provider creates data sources on demand; each one comes from b() and runs the
        // statement bound above, so userId and state stay fixed for the provider's whole life.
        return new android.arch.paging.LivePagedListProvider<Integer, Media>() {
            @Override
            protected android.arch.paging.DataSource createDataSource() {
                // createDataSource delegates to b(), so every new data source shares the single
                // RoomSQLiteQuery bound in the enclosing method.
                return b();
            }

            // b() returns a limit-offset data source over the statement bound above, with
            // convertRows turning the cursor of each loaded page into Media objects.
            protected android.arch.persistence.room.paging.LimitOffsetDataSource<Media> b() {
                // The table name "Media" is the table the data source watches; after a write to it
                // through the adapters here, the paging library drops this data source and a new
                // one is made through createDataSource.
                return new android.arch.persistence.room.paging.LimitOffsetDataSource<Media>(database, _statement, false, "Media") {
                    @Override
                    protected List<Media> convertRows(Cursor cursor) {
                        // Column indexes are looked up by name once per page rather than once per
                        // row. getColumnIndexOrThrow throws IllegalArgumentException when a name
                        // is missing, so renaming a column in the SQL without updating these
                        // lookups fails at the first read.
                        final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("mediaId");
                        final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
                        final int _cursorIndexOfDescription = cursor.getColumnIndexOrThrow("description");
                        final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
                        final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
                        final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
                        final int _cursorIndexOfIsNominated = cursor.getColumnIndexOrThrow(
                                "isNominated");
                        final int _cursorIndexOfLikeCount = cursor.getColumnIndexOrThrow("likeCount");
                        final int _cursorIndexOfCommentCount = cursor.getColumnIndexOrThrow(
                                "commentCount");
                        final int _cursorIndexOfDateUploaded = cursor.getColumnIndexOrThrow(
                                "dateUploaded");
                        final int _cursorIndexOfLocation = cursor.getColumnIndexOrThrow("mediaLocation");
                        final int _cursorIndexOfLicense = cursor.getColumnIndexOrThrow("license");
                        final int _cursorIndexOfHasModelProperty = cursor.getColumnIndexOrThrow(
                                "hasModelProperty");
                        final int _cursorIndexOfStatus = cursor.getColumnIndexOrThrow("status");
                        final int _cursorIndexOfState = cursor.getColumnIndexOrThrow("state");
                        final int _cursorIndexOfBadges = cursor.getColumnIndexOrThrow(
                                "mediaBadges");
                        final int _cursorIndexOfCategories = cursor.getColumnIndexOrThrow(
                                "categories");
                        final int _cursorIndexOfTags = cursor.getColumnIndexOrThrow("tags");
                        final int _cursorIndexOfRejectReason = cursor.getColumnIndexOrThrow(
                                "rejectReason");
                        // userId is the user's id. The suffixed index names, Id1 for the user, Id2
                        // for the price, Badges1 for the user's badges and Location1 for the
                        // user's location, keep them apart from the media's own id, badges and
                        // location columns.
                        final int _cursorIndexOfId1 = cursor.getColumnIndexOrThrow("userId");
                        final int _cursorIndexOfUsername = cursor.getColumnIndexOrThrow("username");
                        final int _cursorIndexOfAccountType = cursor.getColumnIndexOrThrow(
                                "accountType");
                        final int _cursorIndexOfFirstName = cursor.getColumnIndexOrThrow(
                                "firstName");
                        final int _cursorIndexOfLastName = cursor.getColumnIndexOrThrow("lastName");
                        final int _cursorIndexOfEmail = cursor.getColumnIndexOrThrow("email");
                        final int _cursorIndexOfProfileImage = cursor.getColumnIndexOrThrow(
                                "profileImage");
                        final int _cursorIndexOfCoverImage = cursor.getColumnIndexOrThrow(
                                "coverImage");
                        final int _cursorIndexOfDateOfBirth = cursor.getColumnIndexOrThrow(
                                "dateOfBirth");
                        final int _cursorIndexOfLocation1 = cursor.getColumnIndexOrThrow(
                                "userLocation");
                        final int _cursorIndexOfBio = cursor.getColumnIndexOrThrow("bio");
                        final int _cursorIndexOfIsEmailVerified = cursor.getColumnIndexOrThrow(
                                "isEmailVerified");
                        final int _cursorIndexOfIsFollowed = cursor.getColumnIndexOrThrow(
                                "isFollowed");
                        final int _cursorIndexOfAmbassadorship = cursor.getColumnIndexOrThrow(
                                "ambassadorship");
                        final int _cursorIndexOfBadges1 = cursor.getColumnIndexOrThrow("userBadges");
                        final int _cursorIndexOfCity = cursor.getColumnIndexOrThrow("city");
                        final int _cursorIndexOfCountry = cursor.getColumnIndexOrThrow("country");
                        final int _cursorIndexOfPostalCode = cursor.getColumnIndexOrThrow("postalCode");
                        final int _cursorIndexOfAddressState = cursor.getColumnIndexOrThrow("addressState");
                        final int _cursorIndexOfStreet1 = cursor.getColumnIndexOrThrow("street1");
                        final int _cursorIndexOfStreet2 = cursor.getColumnIndexOrThrow("street2");
                        final int _cursorIndexOfCuratedGalleryCount = cursor.getColumnIndexOrThrow(
                                "curatedGalleryCount");
                        final int _cursorIndexOfDailyNominationBalance = cursor.getColumnIndexOrThrow(
                                "dailyNominationBalance");
                        final int _cursorIndexOfDailyUploadBalance = cursor.getColumnIndexOrThrow(
                                "dailyUploadBalance");
                        final int _cursorIndexOfDefaultGalleryCount = cursor.getColumnIndexOrThrow(
                                "defaultGalleryCount");
                        final int _cursorIndexOfFollowerCount = cursor.getColumnIndexOrThrow(
                                "followerCount");
                        final int _cursorIndexOfFollowingCount = cursor.getColumnIndexOrThrow(
                                "followingCount");
                        final int _cursorIndexOfFollowingGalleryCount = cursor.getColumnIndexOrThrow(
                                "followingGalleryCount");
                        final int _cursorIndexOfMediaCount = cursor.getColumnIndexOrThrow("mediaCount");
                        final int _cursorIndexOfWeeklyUploadBalance = cursor.getColumnIndexOrThrow(
                                "weeklyUploadBalance");
                        final int _cursorIndexOfDateTaken = cursor.getColumnIndexOrThrow("dateTaken");
                        final int _cursorIndexOfExposureTime = cursor.getColumnIndexOrThrow(
                                "exposureTime");
                        final int _cursorIndexOfFNumber = cursor.getColumnIndexOrThrow("fNumber");
                        final int _cursorIndexOfFocalLength = cursor.getColumnIndexOrThrow("focalLength");
                        final int _cursorIndexOfIso = cursor.getColumnIndexOrThrow("iso");
                        final int _cursorIndexOfLensModel = cursor.getColumnIndexOrThrow("lensModel");
                        final int _cursorIndexOfMake = cursor.getColumnIndexOrThrow("make");
                        final int _cursorIndexOfModel = cursor.getColumnIndexOrThrow("model");
                        final int _cursorIndexOfId2 = cursor.getColumnIndexOrThrow("priceId");
                        final int _cursorIndexOfValue = cursor.getColumnIndexOrThrow("priceValue");
                        final int _cursorIndexOfRanges = cursor.getColumnIndexOrThrow("priceRanges");
                        // The list is sized to the page's row count up front, so it does not have
                        // to grow while rows are added.
                        final List<Media> _result = new ArrayList<Media>(
                                cursor.getCount());
                        // Each row becomes one Media, appended in cursor order, which keeps the
                        // newest-first order from the SQL.
                        while (cursor.moveToNext()) {
                            final Media _item;
                            final int _tmpId;
                            _tmpId = cursor.getInt(_cursorIndexOfId);
                            final String _tmpTitle;
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            final String _tmpDescription;
                            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            final int _tmpWidth;
                            _tmpWidth = cursor.getInt(_cursorIndexOfWidth);
                            final int _tmpHeight;
                            _tmpHeight = cursor.getInt(_cursorIndexOfHeight);
                            final boolean _tmpIsLiked;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfIsLiked);
                            // Any nonzero stored value reads as true, so the 1 written by the
                            // adapters comes back as true and 0 as false.
                            _tmpIsLiked = _tmp != 0;
                            final boolean _tmpIsNominated;
                            final int _tmp_1;
                            _tmp_1 = cursor.getInt(_cursorIndexOfIsNominated);
                            _tmpIsNominated = _tmp_1 != 0;
                            final int _tmpLikeCount;
                            _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
                            final int _tmpCommentCount;
                            _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
                            final String _tmpDateUploaded;
                            _tmpDateUploaded = cursor.getString(_cursorIndexOfDateUploaded);
                            final String _tmpLocation;
                            _tmpLocation = cursor.getString(_cursorIndexOfLocation);
                            final String _tmpLicense;
                            _tmpLicense = cursor.getString(_cursorIndexOfLicense);
                            final boolean _tmpHasModelProperty;
                            final int _tmp_2;
                            _tmp_2 = cursor.getInt(_cursorIndexOfHasModelProperty);
                            _tmpHasModelProperty = _tmp_2 != 0;
                            final String _tmpStatus;
                            _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                            final String _tmpState;
                            _tmpState = cursor.getString(_cursorIndexOfState);
                            final ArrayList<Badge> _tmpBadges;
                            final String _tmp_3;
                            _tmp_3 = cursor.getString(_cursorIndexOfBadges);
                            // The three list columns are turned back from text with
                            // fromBadgeString, fromCategoryString and fromString, the reverses of
                            // the converters used when binding slots 16 to 18.
                            _tmpBadges = converters.fromBadgeString(_tmp_3);
                            final ArrayList<Category> _tmpCategories;
                            final String _tmp_4;
                            _tmp_4 = cursor.getString(_cursorIndexOfCategories);
                            _tmpCategories = converters.fromCategoryString(_tmp_4);
                            final ArrayList<String> _tmpTags;
                            final String _tmp_5;
                            _tmp_5 = cursor.getString(_cursorIndexOfTags);
                            _tmpTags = converters.fromString(_tmp_5);
                            final String _tmpRejectReason;
                            _tmpRejectReason = cursor.getString(_cursorIndexOfRejectReason);
                            final User _tmpUser;
                            // A User is built unless all thirty of its columns, address and stats
                            // included, are NULL. For a row written with a user whose id is 5 and
                            // who has no address or stats, userId is non-NULL, so a User with id 5
                            // is built, and its address and stats come out null in the tests
                            // below.
                            if (!(cursor.isNull(_cursorIndexOfId1)
                                    && cursor.isNull(_cursorIndexOfUsername)
                                    && cursor.isNull(_cursorIndexOfAccountType)
                                    && cursor.isNull(_cursorIndexOfFirstName)
                                    && cursor.isNull(_cursorIndexOfLastName)
                                    && cursor.isNull(_cursorIndexOfEmail)
                                    && cursor.isNull(_cursorIndexOfProfileImage)
                                    && cursor.isNull(_cursorIndexOfCoverImage)
                                    && cursor.isNull(_cursorIndexOfDateOfBirth)
                                    && cursor.isNull(_cursorIndexOfLocation1)
                                    && cursor.isNull(_cursorIndexOfBio)
                                    && cursor.isNull(_cursorIndexOfIsEmailVerified)
                                    && cursor.isNull(_cursorIndexOfIsFollowed)
                                    && cursor.isNull(_cursorIndexOfAmbassadorship)
                                    && cursor.isNull(_cursorIndexOfBadges1)
                                    && cursor.isNull(_cursorIndexOfCity)
                                    && cursor.isNull(_cursorIndexOfCountry)
                                    && cursor.isNull(_cursorIndexOfPostalCode)
                                    && cursor.isNull(_cursorIndexOfAddressState)
                                    && cursor.isNull(_cursorIndexOfStreet1)
                                    && cursor.isNull(_cursorIndexOfStreet2)
                                    && cursor.isNull(_cursorIndexOfCuratedGalleryCount)
                                    && cursor.isNull(_cursorIndexOfDailyNominationBalance)
                                    && cursor.isNull(_cursorIndexOfDailyUploadBalance)
                                    && cursor.isNull(_cursorIndexOfDefaultGalleryCount)
                                    && cursor.isNull(_cursorIndexOfFollowerCount)
                                    && cursor.isNull(_cursorIndexOfFollowingCount)
                                    && cursor.isNull(_cursorIndexOfFollowingGalleryCount)
                                    && cursor.isNull(_cursorIndexOfMediaCount)
                                    && cursor.isNull(_cursorIndexOfWeeklyUploadBalance))) {
                                // The user's fields are read only inside this branch, so a row
                                // with every user column NULL never reaches these getInt and
                                // getString calls.
                                final int _tmpId_1;
                                _tmpId_1 = cursor.getInt(_cursorIndexOfId1);
                                final String _tmpUsername;
                                _tmpUsername = cursor.getString(_cursorIndexOfUsername);
                                final String _tmpAccountType;
                                _tmpAccountType = cursor.getString(_cursorIndexOfAccountType);
                                final String _tmpFirstName;
                                _tmpFirstName = cursor.getString(_cursorIndexOfFirstName);
                                final String _tmpLastName;
                                _tmpLastName = cursor.getString(_cursorIndexOfLastName);
                                final String _tmpEmail;
                                _tmpEmail = cursor.getString(_cursorIndexOfEmail);
                                final String _tmpProfileImage;
                                _tmpProfileImage = cursor.getString(_cursorIndexOfProfileImage);
                                final String _tmpCoverImage;
                                _tmpCoverImage = cursor.getString(_cursorIndexOfCoverImage);
                                final String _tmpDateOfBirth;
                                _tmpDateOfBirth = cursor.getString(_cursorIndexOfDateOfBirth);
                                final String _tmpLocation_1;
                                _tmpLocation_1 = cursor.getString(_cursorIndexOfLocation1);
                                final String _tmpBio;
                                _tmpBio = cursor.getString(_cursorIndexOfBio);
                                final boolean _tmpIsEmailVerified;
                                final int _tmp_6;
                                _tmp_6 = cursor.getInt(_cursorIndexOfIsEmailVerified);
                                _tmpIsEmailVerified = _tmp_6 != 0;
                                final boolean _tmpIsFollowed;
                                final int _tmp_7;
                                _tmp_7 = cursor.getInt(_cursorIndexOfIsFollowed);
                                _tmpIsFollowed = _tmp_7 != 0;
                                final String _tmpAmbassadorship;
                                _tmpAmbassadorship = cursor.getString(_cursorIndexOfAmbassadorship);
                                final ArrayList<Badge> _tmpBadges_1;
                                final String _tmp_8;
                                _tmp_8 = cursor.getString(_cursorIndexOfBadges1);
                                _tmpBadges_1 = converters.fromBadgeString(_tmp_8);
                                final Address _tmpAddress;
                                // The address test looks only at its own six columns. With a user
                                // present but every address column NULL, the user gets a null
                                // address rather than an empty Address.
                                if (!(cursor.isNull(_cursorIndexOfCity)
                                        && cursor.isNull(_cursorIndexOfCountry)
                                        && cursor.isNull(_cursorIndexOfPostalCode)
                                        && cursor.isNull(_cursorIndexOfAddressState)
                                        && cursor.isNull(_cursorIndexOfStreet1)
                                        && cursor.isNull(_cursorIndexOfStreet2))) {
                                    // Address is filled through setters after a no-argument
                                    // constructor, while User, Stats, Camera and Price are built
                                    // through constructors; the addressState column is passed to
                                    // setState.
                                    _tmpAddress = new Address();
                                    final String _tmpCity;
                                    _tmpCity = cursor.getString(_cursorIndexOfCity);
                                    _tmpAddress.setCity(_tmpCity);
                                    final String _tmpCountry;
                                    _tmpCountry = cursor.getString(_cursorIndexOfCountry);
                                    _tmpAddress.setCountry(_tmpCountry);
                                    final String _tmpPostalCode;
                                    _tmpPostalCode = cursor.getString(_cursorIndexOfPostalCode);
                                    _tmpAddress.setPostalCode(_tmpPostalCode);
                                    final String _tmp_9;
                                    _tmp_9 = cursor.getString(_cursorIndexOfAddressState);
                                    _tmpAddress.setState(_tmp_9);
                                    final String _tmpStreet1;
                                    _tmpStreet1 = cursor.getString(_cursorIndexOfStreet1);
                                    _tmpAddress.setStreet1(_tmpStreet1);
                                    final String _tmpStreet2;
                                    _tmpStreet2 = cursor.getString(_cursorIndexOfStreet2);
                                    _tmpAddress.setStreet2(_tmpStreet2);
                                } else {
                                    _tmpAddress = null;
                                }
                                final Stats _tmpStats;
                                // Rows written by the adapters here have the nine stats columns
                                // either all set or all NULL, so this test separates a stored
                                // Stats from a missing one, and the getInt reads below run only in
                                // the first case.
                                if (!(cursor.isNull(_cursorIndexOfCuratedGalleryCount)
                                        && cursor.isNull(_cursorIndexOfDailyNominationBalance)
                                        && cursor.isNull(_cursorIndexOfDailyUploadBalance)
                                        && cursor.isNull(_cursorIndexOfDefaultGalleryCount)
                                        && cursor.isNull(_cursorIndexOfFollowerCount)
                                        && cursor.isNull(_cursorIndexOfFollowingCount)
                                        && cursor.isNull(_cursorIndexOfFollowingGalleryCount)
                                        && cursor.isNull(_cursorIndexOfMediaCount)
                                        && cursor.isNull(_cursorIndexOfWeeklyUploadBalance))) {
                                    final int _tmpCuratedGalleryCount;
                                    _tmpCuratedGalleryCount = cursor.getInt(
                                            _cursorIndexOfCuratedGalleryCount);
                                    final int _tmpDailyNominationBalance;
                                    _tmpDailyNominationBalance = cursor.getInt(
                                            _cursorIndexOfDailyNominationBalance);
                                    final int _tmpDailyUploadBalance;
                                    _tmpDailyUploadBalance = cursor.getInt(
                                            _cursorIndexOfDailyUploadBalance);
                                    final int _tmpDefaultGalleryCount;
                                    _tmpDefaultGalleryCount = cursor.getInt(
                                            _cursorIndexOfDefaultGalleryCount);
                                    final int _tmpFollowerCount;
                                    _tmpFollowerCount = cursor.getInt(_cursorIndexOfFollowerCount);
                                    final int _tmpFollowingCount;
                                    _tmpFollowingCount = cursor.getInt(_cursorIndexOfFollowingCount);
                                    final int _tmpFollowingGalleryCount;
                                    _tmpFollowingGalleryCount = cursor.getInt(
                                            _cursorIndexOfFollowingGalleryCount);
                                    final int _tmpMediaCount;
                                    _tmpMediaCount = cursor.getInt(_cursorIndexOfMediaCount);
                                    final int _tmpWeeklyUploadBalance;
                                    _tmpWeeklyUploadBalance = cursor.getInt(
                                            _cursorIndexOfWeeklyUploadBalance);
                                    // The Stats constructor takes its nine counts in the same
                                    // order as columns 41 to 49 were bound.
                                    _tmpStats = new Stats(_tmpCuratedGalleryCount,
                                            _tmpDailyNominationBalance, _tmpDailyUploadBalance,
                                            _tmpDefaultGalleryCount, _tmpFollowerCount,
                                            _tmpFollowingCount, _tmpFollowingGalleryCount,
                                            _tmpMediaCount, _tmpWeeklyUploadBalance);
                                } else {
                                    _tmpStats = null;
                                }
                                // The User constructor's argument order is not the column order:
                                // address and stats come right after isEmailVerified and before
                                // isFollowed, ambassadorship and the user's badges. Adding a user
                                // field means following the constructor's order here, not the
                                // order of the SQL.
                                _tmpUser = new User(_tmpId_1, _tmpUsername, _tmpAccountType,
                                        _tmpFirstName, _tmpLastName, _tmpEmail, _tmpProfileImage,
                                        _tmpCoverImage, _tmpDateOfBirth, _tmpLocation_1, _tmpBio,
                                        _tmpIsEmailVerified, _tmpAddress, _tmpStats, _tmpIsFollowed,
                                        _tmpAmbassadorship, _tmpBadges_1);
                            } else {
                                _tmpUser = null;
                            }
                            final Camera _tmpCamera;
                            // A Camera is rebuilt when any of its eight text columns holds a
                            // value; a row whose camera fields were all null, or which had no
                            // camera, gives a null camera.
                            if (!(cursor.isNull(_cursorIndexOfDateTaken)
                                    && cursor.isNull(_cursorIndexOfExposureTime)
                                    && cursor.isNull(_cursorIndexOfFNumber)
                                    && cursor.isNull(_cursorIndexOfFocalLength)
                                    && cursor.isNull(_cursorIndexOfIso)
                                    && cursor.isNull(_cursorIndexOfLensModel)
                                    && cursor.isNull(_cursorIndexOfMake)
                                    && cursor.isNull(_cursorIndexOfModel))) {
                                final String _tmpDateTaken;
                                _tmpDateTaken = cursor.getString(_cursorIndexOfDateTaken);
                                final String _tmpExposureTime;
                                _tmpExposureTime = cursor.getString(_cursorIndexOfExposureTime);
                                final String _tmpFNumber;
                                _tmpFNumber = cursor.getString(_cursorIndexOfFNumber);
                                final String _tmpFocalLength;
                                _tmpFocalLength = cursor.getString(_cursorIndexOfFocalLength);
                                final String _tmpIso;
                                _tmpIso = cursor.getString(_cursorIndexOfIso);
                                final String _tmpLensModel;
                                _tmpLensModel = cursor.getString(_cursorIndexOfLensModel);
                                final String _tmpMake;
                                _tmpMake = cursor.getString(_cursorIndexOfMake);
                                final String _tmpModel;
                                _tmpModel = cursor.getString(_cursorIndexOfModel);
                                // The Camera constructor takes the eight strings in column order,
                                // dateTaken first and model last.
                                _tmpCamera = new Camera(_tmpDateTaken, _tmpExposureTime,
                                        _tmpFNumber, _tmpFocalLength, _tmpIso, _tmpLensModel,
                                        _tmpMake, _tmpModel);
                            } else {
                                _tmpCamera = null;
                            }
                            final Price _tmpPrice;
                            // The price test covers priceId, priceValue and priceRanges. Since the
                            // adapters bind the id and value whenever a Price exists, a stored
                            // Price always passes it, even when its range list was stored as NULL.
                            if (!(cursor.isNull(_cursorIndexOfId2)
                                    && cursor.isNull(_cursorIndexOfValue)
                                    && cursor.isNull(_cursorIndexOfRanges))) {
                                final int _tmpId_2;
                                _tmpId_2 = cursor.getInt(_cursorIndexOfId2);
                                final int _tmpValue;
                                _tmpValue = cursor.getInt(_cursorIndexOfValue);
                                final ArrayList<PriceRange> _tmpRange;
                                final String _tmp_10;
                                _tmp_10 = cursor.getString(_cursorIndexOfRanges);
                                _tmpRange = converters.fromPriceRangeString(_tmp_10);
                                // Price is rebuilt from its id, its value and the range list
                                // decoded from the priceRanges text.
                                _tmpPrice = new Price(_tmpId_2, _tmpValue, _tmpRange);
                            } else {
                                _tmpPrice = null;
                            }
                            // The Media constructor takes user, badges, camera and price right
                            // after state, and categories, tags and rejectReason at the end, which
                            // differs from the column order; this argument list must follow the
                            // constructor when fields change.
                            _item = new Media(_tmpId, _tmpTitle, _tmpDescription, _tmpWidth, _tmpHeight, _tmpIsLiked, _tmpIsNominated, _tmpLikeCount, _tmpCommentCount, _tmpDateUploaded, _tmpLocation, _tmpLicense, _tmpHasModelProperty, _tmpStatus, _tmpState, _tmpUser, _tmpBadges, _tmpCamera, _tmpPrice, _tmpCategories, _tmpTags, _tmpRejectReason);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Same paging setup as getPagedMediaByMission but filtered on state alone, so it returns media
     * of every user in that state, newest dateUploaded first; a null state again binds NULL and
     * matches no rows.
     */
    @Override
    public android.arch.paging.LivePagedListProvider<Integer, Media> getPagedMediaByQuery(String state) {
        final String _sql = "SELECT * FROM Media WHERE state = ? ORDER BY dateUploaded DESC";
        // One argument slot is requested for the one placeholder in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (state == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, state);
        }

        // As in the mission query, each data source comes from b() and reuses the single statement
        // bound above, so the state filter stays fixed for the provider's life.
        return new android.arch.paging.LivePagedListProvider<Integer, Media>() {
            @Override
            protected android.arch.paging.DataSource createDataSource() {
                return b();
            }

            protected android.arch.persistence.room.paging.LimitOffsetDataSource<Media> b() {
                // Row conversion in this data source reads the same columns in the same way as the
                // one in getPagedMediaByMission. A change to the entity mapping has to be made in
                // both, and also in getMedia and getLiveMedia, which repeat it.
                return new android.arch.persistence.room.paging.LimitOffsetDataSource<Media>(database, _statement, false, "Media") {
                    @Override
                    protected List<Media> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("mediaId");
                        final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
                        final int _cursorIndexOfDescription = cursor.getColumnIndexOrThrow("description");
                        final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
                        final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
                        final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
                        final int _cursorIndexOfIsNominated = cursor.getColumnIndexOrThrow("isNominated");
                        final int _cursorIndexOfLikeCount = cursor.getColumnIndexOrThrow("likeCount");
                        final int _cursorIndexOfCommentCount = cursor.getColumnIndexOrThrow("commentCount");
                        final int _cursorIndexOfDateUploaded = cursor.getColumnIndexOrThrow("dateUploaded");
                        final int _cursorIndexOfLocation = cursor.getColumnIndexOrThrow("mediaLocation");
                        final int _cursorIndexOfLicense = cursor.getColumnIndexOrThrow("license");
                        final int _cursorIndexOfHasModelProperty = cursor.getColumnIndexOrThrow("hasModelProperty");
                        final int _cursorIndexOfStatus = cursor.getColumnIndexOrThrow("status");
                        final int _cursorIndexOfState = cursor.getColumnIndexOrThrow("state");
                        final int _cursorIndexOfBadges = cursor.getColumnIndexOrThrow("mediaBadges");
                        final int _cursorIndexOfCategories = cursor.getColumnIndexOrThrow("categories");
                        final int _cursorIndexOfTags = cursor.getColumnIndexOrThrow("tags");
                        final int _cursorIndexOfRejectReason = cursor.getColumnIndexOrThrow("rejectReason");
                        final int _cursorIndexOfId1 = cursor.getColumnIndexOrThrow("userId");
                        final int _cursorIndexOfUsername = cursor.getColumnIndexOrThrow("username");
                        final int _cursorIndexOfAccountType = cursor.getColumnIndexOrThrow("accountType");
                        final int _cursorIndexOfFirstName = cursor.getColumnIndexOrThrow("firstName");
                        final int _cursorIndexOfLastName = cursor.getColumnIndexOrThrow("lastName");
                        final int _cursorIndexOfEmail = cursor.getColumnIndexOrThrow("email");
                        final int _cursorIndexOfProfileImage = cursor.getColumnIndexOrThrow("profileImage");
                        final int _cursorIndexOfCoverImage = cursor.getColumnIndexOrThrow("coverImage");
                        final int _cursorIndexOfDateOfBirth = cursor.getColumnIndexOrThrow("dateOfBirth");
                        final int _cursorIndexOfLocation1 = cursor.getColumnIndexOrThrow("userLocation");
                        final int _cursorIndexOfBio = cursor.getColumnIndexOrThrow("bio");
                        final int _cursorIndexOfIsEmailVerified = cursor.getColumnIndexOrThrow("isEmailVerified");
                        final int _cursorIndexOfIsFollowed = cursor.getColumnIndexOrThrow("isFollowed");
                        final int _cursorIndexOfAmbassadorship = cursor.getColumnIndexOrThrow("ambassadorship");
                        final int _cursorIndexOfBadges1 = cursor.getColumnIndexOrThrow("userBadges");
                        final int _cursorIndexOfCity = cursor.getColumnIndexOrThrow("city");
                        final int _cursorIndexOfCountry = cursor.getColumnIndexOrThrow("country");
                        final int _cursorIndexOfPostalCode = cursor.getColumnIndexOrThrow("postalCode");
                        final int _cursorIndexOfAddressState = cursor.getColumnIndexOrThrow("addressState");
                        final int _cursorIndexOfStreet1 = cursor.getColumnIndexOrThrow("street1");
                        final int _cursorIndexOfStreet2 = cursor.getColumnIndexOrThrow("street2");
                        final int _cursorIndexOfCuratedGalleryCount = cursor.getColumnIndexOrThrow("curatedGalleryCount");
                        final int _cursorIndexOfDailyNominationBalance = cursor.getColumnIndexOrThrow("dailyNominationBalance");
                        final int _cursorIndexOfDailyUploadBalance = cursor.getColumnIndexOrThrow("dailyUploadBalance");
                        final int _cursorIndexOfDefaultGalleryCount = cursor.getColumnIndexOrThrow("defaultGalleryCount");
                        final int _cursorIndexOfFollowerCount = cursor.getColumnIndexOrThrow("followerCount");
                        final int _cursorIndexOfFollowingCount = cursor.getColumnIndexOrThrow("followingCount");
                        final int _cursorIndexOfFollowingGalleryCount = cursor.getColumnIndexOrThrow("followingGalleryCount");
                        final int _cursorIndexOfMediaCount = cursor.getColumnIndexOrThrow("mediaCount");
                        final int _cursorIndexOfWeeklyUploadBalance = cursor.getColumnIndexOrThrow("weeklyUploadBalance");
                        final int _cursorIndexOfDateTaken = cursor.getColumnIndexOrThrow("dateTaken");
                        final int _cursorIndexOfExposureTime = cursor.getColumnIndexOrThrow("exposureTime");
                        final int _cursorIndexOfFNumber = cursor.getColumnIndexOrThrow("fNumber");
                        final int _cursorIndexOfFocalLength = cursor.getColumnIndexOrThrow("focalLength");
                        final int _cursorIndexOfIso = cursor.getColumnIndexOrThrow("iso");
                        final int _cursorIndexOfLensModel = cursor.getColumnIndexOrThrow("lensModel");
                        final int _cursorIndexOfMake = cursor.getColumnIndexOrThrow("make");
                        final int _cursorIndexOfModel = cursor.getColumnIndexOrThrow("model");
                        final int _cursorIndexOfId2 = cursor.getColumnIndexOrThrow("priceId");
                        final int _cursorIndexOfValue = cursor.getColumnIndexOrThrow("priceValue");
                        final int _cursorIndexOfRanges = cursor.getColumnIndexOrThrow("priceRanges");
                        // The list is again sized from the page's row count before the loop fills
                        // it.
                        final List<Media> _result = new ArrayList<Media>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Media _item;
                            final int _tmpId;
                            _tmpId = cursor.getInt(_cursorIndexOfId);
                            final String _tmpTitle;
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            final String _tmpDescription;
                            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            final int _tmpWidth;
                            _tmpWidth = cursor.getInt(_cursorIndexOfWidth);
                            final int _tmpHeight;
                            _tmpHeight = cursor.getInt(_cursorIndexOfHeight);
                            final boolean _tmpIsLiked;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfIsLiked);
                            _tmpIsLiked = _tmp != 0;
                            final boolean _tmpIsNominated;
                            final int _tmp_1;
                            _tmp_1 = cursor.getInt(_cursorIndexOfIsNominated);
                            _tmpIsNominated = _tmp_1 != 0;
                            final int _tmpLikeCount;
                            _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
                            final int _tmpCommentCount;
                            _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
                            final String _tmpDateUploaded;
                            _tmpDateUploaded = cursor.getString(_cursorIndexOfDateUploaded);
                            final String _tmpLocation;
                            _tmpLocation = cursor.getString(_cursorIndexOfLocation);
                            final String _tmpLicense;
                            _tmpLicense = cursor.getString(_cursorIndexOfLicense);
                            final boolean _tmpHasModelProperty;
                            final int _tmp_2;
                            _tmp_2 = cursor.getInt(_cursorIndexOfHasModelProperty);
                            _tmpHasModelProperty = _tmp_2 != 0;
                            final String _tmpStatus;
                            _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                            final String _tmpState;
                            _tmpState = cursor.getString(_cursorIndexOfState);
                            final ArrayList<Badge> _tmpBadges;
                            final String _tmp_3;
                            _tmp_3 = cursor.getString(_cursorIndexOfBadges);
                            _tmpBadges = converters.fromBadgeString(_tmp_3);
                            final ArrayList<Category> _tmpCategories;
                            final String _tmp_4;
                            _tmp_4 = cursor.getString(_cursorIndexOfCategories);
                            _tmpCategories = converters.fromCategoryString(_tmp_4);
                            final ArrayList<String> _tmpTags;
                            final String _tmp_5;
                            _tmp_5 = cursor.getString(_cursorIndexOfTags);
                            _tmpTags = converters.fromString(_tmp_5);
                            final String _tmpRejectReason;
                            _tmpRejectReason = cursor.getString(_cursorIndexOfRejectReason);
                            final User _tmpUser;
                            // The nested objects are rebuilt under the same all-NULL tests as in
                            // the mission query: each group is created only when at least one of
                            // its columns holds a value.
                            if (!(cursor.isNull(_cursorIndexOfId1)
                                && cursor.isNull(_cursorIndexOfUsername)
                                && cursor.isNull(_cursorIndexOfAccountType)
                                && cursor.isNull(_cursorIndexOfFirstName)
                                && cursor.isNull(_cursorIndexOfLastName)
                                && cursor.isNull(_cursorIndexOfEmail)
                                && cursor.isNull(_cursorIndexOfProfileImage)
                                && cursor.isNull(_cursorIndexOfCoverImage)
                                && cursor.isNull(_cursorIndexOfDateOfBirth)
                                && cursor.isNull(_cursorIndexOfLocation1)
                                && cursor.isNull(_cursorIndexOfBio)
                                && cursor.isNull(_cursorIndexOfIsEmailVerified)
                                && cursor.isNull(_cursorIndexOfIsFollowed)
                                && cursor.isNull(_cursorIndexOfAmbassadorship)
                                && cursor.isNull(_cursorIndexOfBadges1)
                                && cursor.isNull(_cursorIndexOfCity)
                                && cursor.isNull(_cursorIndexOfCountry)
                                && cursor.isNull(_cursorIndexOfPostalCode)
                                && cursor.isNull(_cursorIndexOfAddressState)
                                && cursor.isNull(_cursorIndexOfStreet1)
                                && cursor.isNull(_cursorIndexOfStreet2)
                                && cursor.isNull(_cursorIndexOfCuratedGalleryCount)
                                && cursor.isNull(_cursorIndexOfDailyNominationBalance)
                                && cursor.isNull(_cursorIndexOfDailyUploadBalance)
                                && cursor.isNull(_cursorIndexOfDefaultGalleryCount)
                                && cursor.isNull(_cursorIndexOfFollowerCount)
                                && cursor.isNull(_cursorIndexOfFollowingCount)
                                && cursor.isNull(_cursorIndexOfFollowingGalleryCount)
                                && cursor.isNull(_cursorIndexOfMediaCount)
                                && cursor.isNull(_cursorIndexOfWeeklyUploadBalance))) {
                                final int _tmpId_1;
                                _tmpId_1 = cursor.getInt(_cursorIndexOfId1);
                                final String _tmpUsername;
                                _tmpUsername = cursor.getString(_cursorIndexOfUsername);
                                final String _tmpAccountType;
                                _tmpAccountType = cursor.getString(_cursorIndexOfAccountType);
                                final String _tmpFirstName;
                                _tmpFirstName = cursor.getString(_cursorIndexOfFirstName);
                                final String _tmpLastName;
                                _tmpLastName = cursor.getString(_cursorIndexOfLastName);
                                final String _tmpEmail;
                                _tmpEmail = cursor.getString(_cursorIndexOfEmail);
                                final String _tmpProfileImage;
                                _tmpProfileImage = cursor.getString(_cursorIndexOfProfileImage);
                                final String _tmpCoverImage;
                                _tmpCoverImage = cursor.getString(_cursorIndexOfCoverImage);
                                final String _tmpDateOfBirth;
                                _tmpDateOfBirth = cursor.getString(_cursorIndexOfDateOfBirth);
                                final String _tmpLocation_1;
                                _tmpLocation_1 = cursor.getString(_cursorIndexOfLocation1);
                                final String _tmpBio;
                                _tmpBio = cursor.getString(_cursorIndexOfBio);
                                final boolean _tmpIsEmailVerified;
                                final int _tmp_6;
                                _tmp_6 = cursor.getInt(_cursorIndexOfIsEmailVerified);
                                _tmpIsEmailVerified = _tmp_6 != 0;
                                final boolean _tmpIsFollowed;
                                final int _tmp_7;
                                _tmp_7 = cursor.getInt(_cursorIndexOfIsFollowed);
                                _tmpIsFollowed = _tmp_7 != 0;
                                final String _tmpAmbassadorship;
                                _tmpAmbassadorship = cursor.getString(_cursorIndexOfAmbassadorship);
                                final ArrayList<Badge> _tmpBadges_1;
                                final String _tmp_8;
                                _tmp_8 = cursor.getString(_cursorIndexOfBadges1);
                                _tmpBadges_1 = converters.fromBadgeString(_tmp_8);
                                final Address _tmpAddress;
                                if (!(cursor.isNull(_cursorIndexOfCity)
                                    && cursor.isNull(_cursorIndexOfCountry)
                                    && cursor.isNull(_cursorIndexOfPostalCode)
                                    && cursor.isNull(_cursorIndexOfAddressState)
                                    && cursor.isNull(_cursorIndexOfStreet1)
                                    && cursor.isNull(_cursorIndexOfStreet2))) {
                                    _tmpAddress = new Address();
                                    final String _tmpCity;
                                    _tmpCity = cursor.getString(_cursorIndexOfCity);
                                    _tmpAddress.setCity(_tmpCity);
                                    final String _tmpCountry;
                                    _tmpCountry = cursor.getString(_cursorIndexOfCountry);
                                    _tmpAddress.setCountry(_tmpCountry);
                                    final String _tmpPostalCode;
                                    _tmpPostalCode = cursor.getString(_cursorIndexOfPostalCode);
                                    _tmpAddress.setPostalCode(_tmpPostalCode);
                                    final String _tmp_9;
                                    _tmp_9 = cursor.getString(_cursorIndexOfAddressState);
                                    _tmpAddress.setState(_tmp_9);
                                    final String _tmpStreet1;
                                    _tmpStreet1 = cursor.getString(_cursorIndexOfStreet1);
                                    _tmpAddress.setStreet1(_tmpStreet1);
                                    final String _tmpStreet2;
                                    _tmpStreet2 = cursor.getString(_cursorIndexOfStreet2);
                                    _tmpAddress.setStreet2(_tmpStreet2);
                                } else {
                                    _tmpAddress = null;
                                }
                                final Stats _tmpStats;
                                // Stats is built only when one of its nine columns is non-NULL,
                                // matching the all-or-nothing way the adapters write it.
                                if (!(cursor.isNull(_cursorIndexOfCuratedGalleryCount)
                                    && cursor.isNull(_cursorIndexOfDailyNominationBalance)
                                    && cursor.isNull(_cursorIndexOfDailyUploadBalance)
                                    && cursor.isNull(_cursorIndexOfDefaultGalleryCount)
                                    && cursor.isNull(_cursorIndexOfFollowerCount)
                                    && cursor.isNull(_cursorIndexOfFollowingCount)
                                    && cursor.isNull(_cursorIndexOfFollowingGalleryCount)
                                    && cursor.isNull(_cursorIndexOfMediaCount)
                                    && cursor.isNull(_cursorIndexOfWeeklyUploadBalance))) {
                                    final int _tmpCuratedGalleryCount;
                                    _tmpCuratedGalleryCount = cursor.getInt(_cursorIndexOfCuratedGalleryCount);
                                    final int _tmpDailyNominationBalance;
                                    _tmpDailyNominationBalance = cursor.getInt(_cursorIndexOfDailyNominationBalance);
                                    final int _tmpDailyUploadBalance;
                                    _tmpDailyUploadBalance = cursor.getInt(_cursorIndexOfDailyUploadBalance);
                                    final int _tmpDefaultGalleryCount;
                                    _tmpDefaultGalleryCount = cursor.getInt(_cursorIndexOfDefaultGalleryCount);
                                    final int _tmpFollowerCount;
                                    _tmpFollowerCount = cursor.getInt(_cursorIndexOfFollowerCount);
                                    final int _tmpFollowingCount;
                                    _tmpFollowingCount = cursor.getInt(_cursorIndexOfFollowingCount);
                                    final int _tmpFollowingGalleryCount;
                                    _tmpFollowingGalleryCount = cursor.getInt(_cursorIndexOfFollowingGalleryCount);
                                    final int _tmpMediaCount;
                                    _tmpMediaCount = cursor.getInt(_cursorIndexOfMediaCount);
                                    final int _tmpWeeklyUploadBalance;
                                    _tmpWeeklyUploadBalance = cursor.getInt(_cursorIndexOfWeeklyUploadBalance);
                                    _tmpStats = new Stats(_tmpCuratedGalleryCount, _tmpDailyNominationBalance, _tmpDailyUploadBalance, _tmpDefaultGalleryCount, _tmpFollowerCount, _tmpFollowingCount, _tmpFollowingGalleryCount, _tmpMediaCount, _tmpWeeklyUploadBalance);
                                } else {
                                    _tmpStats = null;
                                }
                                _tmpUser = new User(_tmpId_1, _tmpUsername, _tmpAccountType, _tmpFirstName, _tmpLastName, _tmpEmail, _tmpProfileImage, _tmpCoverImage, _tmpDateOfBirth, _tmpLocation_1, _tmpBio, _tmpIsEmailVerified, _tmpAddress, _tmpStats, _tmpIsFollowed, _tmpAmbassadorship, _tmpBadges_1);
                            } else {
                                _tmpUser = null;
                            }
                            final Camera _tmpCamera;
                            if (!(cursor.isNull(_cursorIndexOfDateTaken)
                                && cursor.isNull(_cursorIndexOfExposureTime)
                                && cursor.isNull(_cursorIndexOfFNumber)
                                && cursor.isNull(_cursorIndexOfFocalLength)
                                && cursor.isNull(_cursorIndexOfIso)
                                && cursor.isNull(_cursorIndexOfLensModel)
                                && cursor.isNull(_cursorIndexOfMake)
                                && cursor.isNull(_cursorIndexOfModel))) {
                                final String _tmpDateTaken;
                                _tmpDateTaken = cursor.getString(_cursorIndexOfDateTaken);
                                final String _tmpExposureTime;
                                _tmpExposureTime = cursor.getString(_cursorIndexOfExposureTime);
                                final String _tmpFNumber;
                                _tmpFNumber = cursor.getString(_cursorIndexOfFNumber);
                                final String _tmpFocalLength;
                                _tmpFocalLength = cursor.getString(_cursorIndexOfFocalLength);
                                final String _tmpIso;
                                _tmpIso = cursor.getString(_cursorIndexOfIso);
                                final String _tmpLensModel;
                                _tmpLensModel = cursor.getString(_cursorIndexOfLensModel);
                                final String _tmpMake;
                                _tmpMake = cursor.getString(_cursorIndexOfMake);
                                final String _tmpModel;
                                _tmpModel = cursor.getString(_cursorIndexOfModel);
                                _tmpCamera = new Camera(_tmpDateTaken, _tmpExposureTime, _tmpFNumber, _tmpFocalLength, _tmpIso, _tmpLensModel, _tmpMake, _tmpModel);
                            } else {
                                _tmpCamera = null;
                            }
                            final Price _tmpPrice;
                            // A Price is returned whenever any of its three columns holds a value,
                            // as in the mission query.
                            if (!(cursor.isNull(_cursorIndexOfId2)
                                && cursor.isNull(_cursorIndexOfValue)
                                && cursor.isNull(_cursorIndexOfRanges))) {
                                final int _tmpId_2;
                                _tmpId_2 = cursor.getInt(_cursorIndexOfId2);
                                final int _tmpValue;
                                _tmpValue = cursor.getInt(_cursorIndexOfValue);
                                final ArrayList<PriceRange> _tmpRange;
                                final String _tmp_10;
                                _tmp_10 = cursor.getString(_cursorIndexOfRanges);
                                _tmpRange = converters.fromPriceRangeString(_tmp_10);
                                _tmpPrice = new Price(_tmpId_2, _tmpValue, _tmpRange);
                            } else {
                                _tmpPrice = null;
                            }
                            _item = new Media(_tmpId, _tmpTitle, _tmpDescription, _tmpWidth, _tmpHeight, _tmpIsLiked, _tmpIsNominated, _tmpLikeCount, _tmpCommentCount, _tmpDateUploaded, _tmpLocation, _tmpLicense, _tmpHasModelProperty, _tmpStatus, _tmpState, _tmpUser, _tmpBadges, _tmpCamera, _tmpPrice, _tmpCategories, _tmpTags, _tmpRejectReason);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Reads one Media by id at once on the calling thread and returns it, or null when no row has
     * that id.
     */
    @Override
    public Media getMedia(int mediaId) {
        final String _sql = "SELECT * FROM Media WHERE mediaId = ?";
        // The query object is taken from Room here and handed back in the finally block below,
        // since it serves only this one call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mediaId);
        // database.query runs the SELECT right away; everything after this reads from the returned
        // cursor.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("mediaId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfIsLiked = _cursor.getColumnIndexOrThrow("isLiked");
            final int _cursorIndexOfIsNominated = _cursor.getColumnIndexOrThrow("isNominated");
            final int _cursorIndexOfLikeCount = _cursor.getColumnIndexOrThrow("likeCount");
            final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
            final int _cursorIndexOfDateUploaded = _cursor.getColumnIndexOrThrow("dateUploaded");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("mediaLocation");
            final int _cursorIndexOfLicense = _cursor.getColumnIndexOrThrow("license");
            final int _cursorIndexOfHasModelProperty = _cursor.getColumnIndexOrThrow("hasModelProperty");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfBadges = _cursor.getColumnIndexOrThrow("mediaBadges");
            final int _cursorIndexOfCategories = _cursor.getColumnIndexOrThrow("categories");
            final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
            final int _cursorIndexOfRejectReason = _cursor.getColumnIndexOrThrow("rejectReason");
            final int _cursorIndexOfId1 = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
            final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("accountType");
            final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
            final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
            final int _cursorIndexOfCoverImage = _cursor.getColumnIndexOrThrow("coverImage");
            final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("dateOfBirth");
            final int _cursorIndexOfLocation1 = _cursor.getColumnIndexOrThrow("userLocation");
            final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("bio");
            final int _cursorIndexOfIsEmailVerified = _cursor.getColumnIndexOrThrow("isEmailVerified");
            final int _cursorIndexOfIsFollowed = _cursor.getColumnIndexOrThrow("isFollowed");
            final int _cursorIndexOfAmbassadorship = _cursor.getColumnIndexOrThrow("ambassadorship");
            final int _cursorIndexOfBadges1 = _cursor.getColumnIndexOrThrow("userBadges");
            final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
            final int _cursorIndexOfPostalCode = _cursor.getColumnIndexOrThrow("postalCode");
            final int _cursorIndexOfAddressState = _cursor.getColumnIndexOrThrow("addressState");
            final int _cursorIndexOfStreet1 = _cursor.getColumnIndexOrThrow("street1");
            final int _cursorIndexOfStreet2 = _cursor.getColumnIndexOrThrow("street2");
            final int _cursorIndexOfCuratedGalleryCount = _cursor.getColumnIndexOrThrow("curatedGalleryCount");
            final int _cursorIndexOfDailyNominationBalance = _cursor.getColumnIndexOrThrow("dailyNominationBalance");
            final int _cursorIndexOfDailyUploadBalance = _cursor.getColumnIndexOrThrow("dailyUploadBalance");
            final int _cursorIndexOfDefaultGalleryCount = _cursor.getColumnIndexOrThrow("defaultGalleryCount");
            final int _cursorIndexOfFollowerCount = _cursor.getColumnIndexOrThrow("followerCount");
            final int _cursorIndexOfFollowingCount = _cursor.getColumnIndexOrThrow("followingCount");
            final int _cursorIndexOfFollowingGalleryCount = _cursor.getColumnIndexOrThrow("followingGalleryCount");
            final int _cursorIndexOfMediaCount = _cursor.getColumnIndexOrThrow("mediaCount");
            final int _cursorIndexOfWeeklyUploadBalance = _cursor.getColumnIndexOrThrow("weeklyUploadBalance");
            final int _cursorIndexOfDateTaken = _cursor.getColumnIndexOrThrow("dateTaken");
            final int _cursorIndexOfExposureTime = _cursor.getColumnIndexOrThrow("exposureTime");
            final int _cursorIndexOfFNumber = _cursor.getColumnIndexOrThrow("fNumber");
            final int _cursorIndexOfFocalLength = _cursor.getColumnIndexOrThrow("focalLength");
            final int _cursorIndexOfIso = _cursor.getColumnIndexOrThrow("iso");
            final int _cursorIndexOfLensModel = _cursor.getColumnIndexOrThrow("lensModel");
            final int _cursorIndexOfMake = _cursor.getColumnIndexOrThrow("make");
            final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
            final int _cursorIndexOfId2 = _cursor.getColumnIndexOrThrow("priceId");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("priceValue");
            final int _cursorIndexOfRanges = _cursor.getColumnIndexOrThrow("priceRanges");
            final Media _result;
            // Only the first row is read. If the cursor is empty, moveToFirst returns false and
            // the method returns null; any further rows with the same id would be left unread.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                final boolean _tmpIsLiked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
                _tmpIsLiked = _tmp != 0;
                final boolean _tmpIsNominated;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNominated);
                _tmpIsNominated = _tmp_1 != 0;
                final int _tmpLikeCount;
                _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                final int _tmpCommentCount;
                _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                final String _tmpDateUploaded;
                _tmpDateUploaded = _cursor.getString(_cursorIndexOfDateUploaded);
                final String _tmpLocation;
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                final String _tmpLicense;
                _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                final boolean _tmpHasModelProperty;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHasModelProperty);
                _tmpHasModelProperty = _tmp_2 != 0;
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpState;
                _tmpState = _cursor.getString(_cursorIndexOfState);
                final ArrayList<Badge> _tmpBadges;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfBadges);
                _tmpBadges = converters.fromBadgeString(_tmp_3);
                final ArrayList<Category> _tmpCategories;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
                _tmpCategories = converters.fromCategoryString(_tmp_4);
                final ArrayList<String> _tmpTags;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfTags);
                _tmpTags = converters.fromString(_tmp_5);
                final String _tmpRejectReason;
                _tmpRejectReason = _cursor.getString(_cursorIndexOfRejectReason);
                final User _tmpUser;
                // User, address, stats, camera and price are rebuilt here under the same all-NULL
                // tests as in the paged queries.
                if (!(_cursor.isNull(_cursorIndexOfId1)
                    && _cursor.isNull(_cursorIndexOfUsername)
                    && _cursor.isNull(_cursorIndexOfAccountType)
                    && _cursor.isNull(_cursorIndexOfFirstName)
                    && _cursor.isNull(_cursorIndexOfLastName)
                    && _cursor.isNull(_cursorIndexOfEmail)
                    && _cursor.isNull(_cursorIndexOfProfileImage)
                    && _cursor.isNull(_cursorIndexOfCoverImage)
                    && _cursor.isNull(_cursorIndexOfDateOfBirth)
                    && _cursor.isNull(_cursorIndexOfLocation1)
                    && _cursor.isNull(_cursorIndexOfBio)
                    && _cursor.isNull(_cursorIndexOfIsEmailVerified)
                    && _cursor.isNull(_cursorIndexOfIsFollowed)
                    && _cursor.isNull(_cursorIndexOfAmbassadorship)
                    && _cursor.isNull(_cursorIndexOfBadges1)
                    && _cursor.isNull(_cursorIndexOfCity)
                    && _cursor.isNull(_cursorIndexOfCountry)
                    && _cursor.isNull(_cursorIndexOfPostalCode)
                    && _cursor.isNull(_cursorIndexOfAddressState)
                    && _cursor.isNull(_cursorIndexOfStreet1)
                    && _cursor.isNull(_cursorIndexOfStreet2)
                    && _cursor.isNull(_cursorIndexOfCuratedGalleryCount)
                    && _cursor.isNull(_cursorIndexOfDailyNominationBalance)
                    && _cursor.isNull(_cursorIndexOfDailyUploadBalance)
                    && _cursor.isNull(_cursorIndexOfDefaultGalleryCount)
                    && _cursor.isNull(_cursorIndexOfFollowerCount)
                    && _cursor.isNull(_cursorIndexOfFollowingCount)
                    && _cursor.isNull(_cursorIndexOfFollowingGalleryCount)
                    && _cursor.isNull(_cursorIndexOfMediaCount)
                    && _cursor.isNull(_cursorIndexOfWeeklyUploadBalance))) {
                    final int _tmpId_1;
                    _tmpId_1 = _cursor.getInt(_cursorIndexOfId1);
                    final String _tmpUsername;
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                    final String _tmpAccountType;
                    _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
                    final String _tmpFirstName;
                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                    final String _tmpLastName;
                    _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                    final String _tmpEmail;
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                    final String _tmpProfileImage;
                    _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
                    final String _tmpCoverImage;
                    _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
                    final String _tmpDateOfBirth;
                    _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
                    final String _tmpLocation_1;
                    _tmpLocation_1 = _cursor.getString(_cursorIndexOfLocation1);
                    final String _tmpBio;
                    _tmpBio = _cursor.getString(_cursorIndexOfBio);
                    final boolean _tmpIsEmailVerified;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfIsEmailVerified);
                    _tmpIsEmailVerified = _tmp_6 != 0;
                    final boolean _tmpIsFollowed;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsFollowed);
                    _tmpIsFollowed = _tmp_7 != 0;
                    final String _tmpAmbassadorship;
                    _tmpAmbassadorship = _cursor.getString(_cursorIndexOfAmbassadorship);
                    final ArrayList<Badge> _tmpBadges_1;
                    final String _tmp_8;
                    _tmp_8 = _cursor.getString(_cursorIndexOfBadges1);
                    _tmpBadges_1 = converters.fromBadgeString(_tmp_8);
                    final Address _tmpAddress;
                    // As elsewhere, an address whose six columns are all NULL leaves the user with
                    // a null address.
                    if (!(_cursor.isNull(_cursorIndexOfCity)
                        && _cursor.isNull(_cursorIndexOfCountry)
                        && _cursor.isNull(_cursorIndexOfPostalCode)
                        && _cursor.isNull(_cursorIndexOfAddressState)
                        && _cursor.isNull(_cursorIndexOfStreet1)
                        && _cursor.isNull(_cursorIndexOfStreet2))) {
                        _tmpAddress = new Address();
                        final String _tmpCity;
                        _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        _tmpAddress.setCity(_tmpCity);
                        final String _tmpCountry;
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        _tmpAddress.setCountry(_tmpCountry);
                        final String _tmpPostalCode;
                        _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
                        _tmpAddress.setPostalCode(_tmpPostalCode);
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfAddressState);
                        _tmpAddress.setState(_tmp_9);
                        final String _tmpStreet1;
                        _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
                        _tmpAddress.setStreet1(_tmpStreet1);
                        final String _tmpStreet2;
                        _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
                        _tmpAddress.setStreet2(_tmpStreet2);
                    } else {
                        _tmpAddress = null;
                    }
                    final Stats _tmpStats;
                    if (!(_cursor.isNull(_cursorIndexOfCuratedGalleryCount)
                        && _cursor.isNull(_cursorIndexOfDailyNominationBalance)
                        && _cursor.isNull(_cursorIndexOfDailyUploadBalance)
                        && _cursor.isNull(_cursorIndexOfDefaultGalleryCount)
                        && _cursor.isNull(_cursorIndexOfFollowerCount)
                        && _cursor.isNull(_cursorIndexOfFollowingCount)
                        && _cursor.isNull(_cursorIndexOfFollowingGalleryCount)
                        && _cursor.isNull(_cursorIndexOfMediaCount)
                        && _cursor.isNull(_cursorIndexOfWeeklyUploadBalance))) {
                        final int _tmpCuratedGalleryCount;
                        _tmpCuratedGalleryCount = _cursor.getInt(_cursorIndexOfCuratedGalleryCount);
                        final int _tmpDailyNominationBalance;
                        _tmpDailyNominationBalance = _cursor.getInt(_cursorIndexOfDailyNominationBalance);
                        final int _tmpDailyUploadBalance;
                        _tmpDailyUploadBalance = _cursor.getInt(_cursorIndexOfDailyUploadBalance);
                        final int _tmpDefaultGalleryCount;
                        _tmpDefaultGalleryCount = _cursor.getInt(_cursorIndexOfDefaultGalleryCount);
                        final int _tmpFollowerCount;
                        _tmpFollowerCount = _cursor.getInt(_cursorIndexOfFollowerCount);
                        final int _tmpFollowingCount;
                        _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
                        final int _tmpFollowingGalleryCount;
                        _tmpFollowingGalleryCount = _cursor.getInt(_cursorIndexOfFollowingGalleryCount);
                        final int _tmpMediaCount;
                        _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
                        final int _tmpWeeklyUploadBalance;
                        _tmpWeeklyUploadBalance = _cursor.getInt(_cursorIndexOfWeeklyUploadBalance);
                        _tmpStats = new Stats(_tmpCuratedGalleryCount, _tmpDailyNominationBalance, _tmpDailyUploadBalance, _tmpDefaultGalleryCount, _tmpFollowerCount, _tmpFollowingCount, _tmpFollowingGalleryCount, _tmpMediaCount, _tmpWeeklyUploadBalance);
                    } else {
                        _tmpStats = null;
                    }
                    _tmpUser = new User(_tmpId_1, _tmpUsername, _tmpAccountType, _tmpFirstName, _tmpLastName, _tmpEmail, _tmpProfileImage, _tmpCoverImage, _tmpDateOfBirth, _tmpLocation_1, _tmpBio, _tmpIsEmailVerified, _tmpAddress, _tmpStats, _tmpIsFollowed, _tmpAmbassadorship, _tmpBadges_1);
                } else {
                    _tmpUser = null;
                }
                final Camera _tmpCamera;
                if (!(_cursor.isNull(_cursorIndexOfDateTaken)
                    && _cursor.isNull(_cursorIndexOfExposureTime)
                    && _cursor.isNull(_cursorIndexOfFNumber)
                    && _cursor.isNull(_cursorIndexOfFocalLength)
                    && _cursor.isNull(_cursorIndexOfIso)
                    && _cursor.isNull(_cursorIndexOfLensModel)
                    && _cursor.isNull(_cursorIndexOfMake)
                    && _cursor.isNull(_cursorIndexOfModel))) {
                    final String _tmpDateTaken;
                    _tmpDateTaken = _cursor.getString(_cursorIndexOfDateTaken);
                    final String _tmpExposureTime;
                    _tmpExposureTime = _cursor.getString(_cursorIndexOfExposureTime);
                    final String _tmpFNumber;
                    _tmpFNumber = _cursor.getString(_cursorIndexOfFNumber);
                    final String _tmpFocalLength;
                    _tmpFocalLength = _cursor.getString(_cursorIndexOfFocalLength);
                    final String _tmpIso;
                    _tmpIso = _cursor.getString(_cursorIndexOfIso);
                    final String _tmpLensModel;
                    _tmpLensModel = _cursor.getString(_cursorIndexOfLensModel);
                    final String _tmpMake;
                    _tmpMake = _cursor.getString(_cursorIndexOfMake);
                    final String _tmpModel;
                    _tmpModel = _cursor.getString(_cursorIndexOfModel);
                    _tmpCamera = new Camera(_tmpDateTaken, _tmpExposureTime, _tmpFNumber, _tmpFocalLength, _tmpIso, _tmpLensModel, _tmpMake, _tmpModel);
                } else {
                    _tmpCamera = null;
                }
                final Price _tmpPrice;
                // The price is created when any of priceId, priceValue or priceRanges is non-NULL.
                if (!(_cursor.isNull(_cursorIndexOfId2)
                    && _cursor.isNull(_cursorIndexOfValue)
                    && _cursor.isNull(_cursorIndexOfRanges))) {
                    final int _tmpId_2;
                    _tmpId_2 = _cursor.getInt(_cursorIndexOfId2);
                    final int _tmpValue;
                    _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                    final ArrayList<PriceRange> _tmpRange;
                    final String _tmp_10;
                    _tmp_10 = _cursor.getString(_cursorIndexOfRanges);
                    _tmpRange = converters.fromPriceRangeString(_tmp_10);
                    _tmpPrice = new Price(_tmpId_2, _tmpValue, _tmpRange);
                } else {
                    _tmpPrice = null;
                }
                // The fields gathered above go to the Media constructor in its own order, the same
                // order the paged readers use.
                _result = new Media(_tmpId, _tmpTitle, _tmpDescription, _tmpWidth, _tmpHeight, _tmpIsLiked, _tmpIsNominated, _tmpLikeCount, _tmpCommentCount, _tmpDateUploaded, _tmpLocation, _tmpLicense, _tmpHasModelProperty, _tmpStatus, _tmpState, _tmpUser, _tmpBadges, _tmpCamera, _tmpPrice, _tmpCategories, _tmpTags, _tmpRejectReason);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The finally block closes the cursor and calls _statement.release() on every exit,
            // including an exception from getColumnIndexOrThrow or a converter. _statement was
            // created for this call alone, so nothing uses it afterward.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * beginTransaction() runs before the try, so if it throws, neither setTransactionSuccessful()
     * nor endTransaction() is reached. setTransactionSuccessful() runs only when the adapter returns
     * normally. endTransaction() runs on every path after beginTransaction(), and any exception from
     * the insert propagates after endTransaction().
     */
    @Override
    public void insert(Media media) {
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfMedia.insert(media);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The whole list goes through one transaction. setTransactionSuccessful() is reached only if
     * insert(medias) returns for every element, and an exception partway through the list skips it
     * for all of them.
     */
    @Override
    public void insertAll(List<Media> medias) {
        this.database.beginTransaction();
        try {
            // The list goes to the adapter in one call, which writes each element inside the
            // transaction opened above. An empty list still begins and commits a transaction and
            // writes no row.
            this.__insertionAdapterOfMedia.insert(medias);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns a LiveData holding the Media with the given id, or null while no such row exists,
     * recomputed each time Room reports the Media table as changed.
     */
    @Override
    public LiveData<Media> getLiveMedia(int mediaId) {
        final String _sql = "SELECT * FROM Media WHERE mediaId = ?";
        // The statement is bound once here and kept for the LiveData's lifetime. Every compute()
        // runs it again, so it is not released after each query but only in finalize().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mediaId);
        // ComputableLiveData calls compute() to produce each value; invalidate() from the observer
        // below leads to another compute(), and getLiveData() at the end returns the LiveData that
        // receives those values.
        return new android.arch.lifecycle.ComputableLiveData() {
            // The observer is held in this field because addWeakObserver keeps only a weak
            // reference to it; this strong reference keeps it alive as long as the
            // ComputableLiveData, so changes to Media keep reaching it.
            private android.arch.persistence.room.InvalidationTracker.Observer observer;

            protected Media compute() {
                // The null check makes the observer get created and handed to addWeakObserver(...)
                // on the first compute only. Later recomputes reuse it instead of adding another
                // observer each time.
                if (observer == null) {
                    // The observer is given the table name "Media". Its callback does not inspect
                    // the tables set; every call leads to invalidate() on the enclosing object.
                    observer = new android.arch.persistence.room.InvalidationTracker.Observer("Media") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                // A fresh cursor is opened on each compute() over the same bound statement and
                // closed in the finally block below.
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("mediaId");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
                    final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
                    final int _cursorIndexOfIsLiked = _cursor.getColumnIndexOrThrow("isLiked");
                    final int _cursorIndexOfIsNominated = _cursor.getColumnIndexOrThrow("isNominated");
                    final int _cursorIndexOfLikeCount = _cursor.getColumnIndexOrThrow("likeCount");
                    final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
                    final int _cursorIndexOfDateUploaded = _cursor.getColumnIndexOrThrow("dateUploaded");
                    final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("mediaLocation");
                    final int _cursorIndexOfLicense = _cursor.getColumnIndexOrThrow("license");
                    final int _cursorIndexOfHasModelProperty = _cursor.getColumnIndexOrThrow("hasModelProperty");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
                    final int _cursorIndexOfBadges = _cursor.getColumnIndexOrThrow("mediaBadges");
                    final int _cursorIndexOfCategories = _cursor.getColumnIndexOrThrow("categories");
                    final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
                    final int _cursorIndexOfRejectReason = _cursor.getColumnIndexOrThrow("rejectReason");
                    final int _cursorIndexOfId1 = _cursor.getColumnIndexOrThrow("userId");
                    final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
                    final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("accountType");
                    final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
                    final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
                    final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
                    final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
                    final int _cursorIndexOfCoverImage = _cursor.getColumnIndexOrThrow("coverImage");
                    final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("dateOfBirth");
                    final int _cursorIndexOfLocation1 = _cursor.getColumnIndexOrThrow("userLocation");
                    final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("bio");
                    final int _cursorIndexOfIsEmailVerified = _cursor.getColumnIndexOrThrow("isEmailVerified");
                    final int _cursorIndexOfIsFollowed = _cursor.getColumnIndexOrThrow("isFollowed");
                    final int _cursorIndexOfAmbassadorship = _cursor.getColumnIndexOrThrow("ambassadorship");
                    final int _cursorIndexOfBadges1 = _cursor.getColumnIndexOrThrow("userBadges");
                    final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
                    final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
                    final int _cursorIndexOfPostalCode = _cursor.getColumnIndexOrThrow("postalCode");
                    final int _cursorIndexOfAddressState = _cursor.getColumnIndexOrThrow("addressState");
                    final int _cursorIndexOfStreet1 = _cursor.getColumnIndexOrThrow("street1");
                    final int _cursorIndexOfStreet2 = _cursor.getColumnIndexOrThrow("street2");
                    final int _cursorIndexOfCuratedGalleryCount = _cursor.getColumnIndexOrThrow("curatedGalleryCount");
                    final int _cursorIndexOfDailyNominationBalance = _cursor.getColumnIndexOrThrow("dailyNominationBalance");
                    final int _cursorIndexOfDailyUploadBalance = _cursor.getColumnIndexOrThrow("dailyUploadBalance");
                    final int _cursorIndexOfDefaultGalleryCount = _cursor.getColumnIndexOrThrow("defaultGalleryCount");
                    final int _cursorIndexOfFollowerCount = _cursor.getColumnIndexOrThrow("followerCount");
                    final int _cursorIndexOfFollowingCount = _cursor.getColumnIndexOrThrow("followingCount");
                    final int _cursorIndexOfFollowingGalleryCount = _cursor.getColumnIndexOrThrow("followingGalleryCount");
                    final int _cursorIndexOfMediaCount = _cursor.getColumnIndexOrThrow("mediaCount");
                    final int _cursorIndexOfWeeklyUploadBalance = _cursor.getColumnIndexOrThrow("weeklyUploadBalance");
                    final int _cursorIndexOfDateTaken = _cursor.getColumnIndexOrThrow("dateTaken");
                    final int _cursorIndexOfExposureTime = _cursor.getColumnIndexOrThrow("exposureTime");
                    final int _cursorIndexOfFNumber = _cursor.getColumnIndexOrThrow("fNumber");
                    final int _cursorIndexOfFocalLength = _cursor.getColumnIndexOrThrow("focalLength");
                    final int _cursorIndexOfIso = _cursor.getColumnIndexOrThrow("iso");
                    final int _cursorIndexOfLensModel = _cursor.getColumnIndexOrThrow("lensModel");
                    final int _cursorIndexOfMake = _cursor.getColumnIndexOrThrow("make");
                    final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
                    final int _cursorIndexOfId2 = _cursor.getColumnIndexOrThrow("priceId");
                    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("priceValue");
                    final int _cursorIndexOfRanges = _cursor.getColumnIndexOrThrow("priceRanges");
                    final Media _result;
                    // An empty cursor gives null, which becomes the LiveData's value. Once a
                    // matching row is inserted, the table change triggers a recompute that yields
                    // the Media.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final int _tmpWidth;
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                        final int _tmpHeight;
                        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        final boolean _tmpIsLiked;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
                        _tmpIsLiked = _tmp != 0;
                        final boolean _tmpIsNominated;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNominated);
                        _tmpIsNominated = _tmp_1 != 0;
                        final int _tmpLikeCount;
                        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                        final int _tmpCommentCount;
                        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                        final String _tmpDateUploaded;
                        _tmpDateUploaded = _cursor.getString(_cursorIndexOfDateUploaded);
                        final String _tmpLocation;
                        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                        final String _tmpLicense;
                        _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        final boolean _tmpHasModelProperty;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfHasModelProperty);
                        _tmpHasModelProperty = _tmp_2 != 0;
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final String _tmpState;
                        _tmpState = _cursor.getString(_cursorIndexOfState);
                        final ArrayList<Badge> _tmpBadges;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfBadges);
                        _tmpBadges = converters.fromBadgeString(_tmp_3);
                        final ArrayList<Category> _tmpCategories;
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
                        _tmpCategories = converters.fromCategoryString(_tmp_4);
                        final ArrayList<String> _tmpTags;
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfTags);
                        _tmpTags = converters.fromString(_tmp_5);
                        final String _tmpRejectReason;
                        _tmpRejectReason = _cursor.getString(_cursorIndexOfRejectReason);
                        final User _tmpUser;
                        // User and its address and stats follow the same all-NULL tests as in
                        // getMedia, so each recompute builds fresh nested objects from the current
                        // row.
                        if (!(_cursor.isNull(_cursorIndexOfId1)
                            && _cursor.isNull(_cursorIndexOfUsername)
                            && _cursor.isNull(_cursorIndexOfAccountType)
                            && _cursor.isNull(_cursorIndexOfFirstName)
                            && _cursor.isNull(_cursorIndexOfLastName)
                            && _cursor.isNull(_cursorIndexOfEmail)
                            && _cursor.isNull(_cursorIndexOfProfileImage)
                            && _cursor.isNull(_cursorIndexOfCoverImage)
                            && _cursor.isNull(_cursorIndexOfDateOfBirth)
                            && _cursor.isNull(_cursorIndexOfLocation1)
                            && _cursor.isNull(_cursorIndexOfBio)
                            && _cursor.isNull(_cursorIndexOfIsEmailVerified)
                            && _cursor.isNull(_cursorIndexOfIsFollowed)
                            && _cursor.isNull(_cursorIndexOfAmbassadorship)
                            && _cursor.isNull(_cursorIndexOfBadges1)
                            && _cursor.isNull(_cursorIndexOfCity)
                            && _cursor.isNull(_cursorIndexOfCountry)
                            && _cursor.isNull(_cursorIndexOfPostalCode)
                            && _cursor.isNull(_cursorIndexOfAddressState)
                            && _cursor.isNull(_cursorIndexOfStreet1)
                            && _cursor.isNull(_cursorIndexOfStreet2)
                            && _cursor.isNull(_cursorIndexOfCuratedGalleryCount)
                            && _cursor.isNull(_cursorIndexOfDailyNominationBalance)
                            && _cursor.isNull(_cursorIndexOfDailyUploadBalance)
                            && _cursor.isNull(_cursorIndexOfDefaultGalleryCount)
                            && _cursor.isNull(_cursorIndexOfFollowerCount)
                            && _cursor.isNull(_cursorIndexOfFollowingCount)
                            && _cursor.isNull(_cursorIndexOfFollowingGalleryCount)
                            && _cursor.isNull(_cursorIndexOfMediaCount)
                            && _cursor.isNull(_cursorIndexOfWeeklyUploadBalance))) {
                            final int _tmpId_1;
                            _tmpId_1 = _cursor.getInt(_cursorIndexOfId1);
                            final String _tmpUsername;
                            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                            final String _tmpAccountType;
                            _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
                            final String _tmpFirstName;
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                            final String _tmpLastName;
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                            final String _tmpEmail;
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                            final String _tmpProfileImage;
                            _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
                            final String _tmpCoverImage;
                            _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
                            final String _tmpDateOfBirth;
                            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
                            final String _tmpLocation_1;
                            _tmpLocation_1 = _cursor.getString(_cursorIndexOfLocation1);
                            final String _tmpBio;
                            _tmpBio = _cursor.getString(_cursorIndexOfBio);
                            final boolean _tmpIsEmailVerified;
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfIsEmailVerified);
                            _tmpIsEmailVerified = _tmp_6 != 0;
                            final boolean _tmpIsFollowed;
                            final int _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfIsFollowed);
                            _tmpIsFollowed = _tmp_7 != 0;
                            final String _tmpAmbassadorship;
                            _tmpAmbassadorship = _cursor.getString(_cursorIndexOfAmbassadorship);
                            final ArrayList<Badge> _tmpBadges_1;
                            final String _tmp_8;
                            _tmp_8 = _cursor.getString(_cursorIndexOfBadges1);
                            _tmpBadges_1 = converters.fromBadgeString(_tmp_8);
                            final Address _tmpAddress;
                            if (!(_cursor.isNull(_cursorIndexOfCity)
                                && _cursor.isNull(_cursorIndexOfCountry)
                                && _cursor.isNull(_cursorIndexOfPostalCode)
                                && _cursor.isNull(_cursorIndexOfAddressState)
                                && _cursor.isNull(_cursorIndexOfStreet1)
                                && _cursor.isNull(_cursorIndexOfStreet2))) {
                                _tmpAddress = new Address();
                                final String _tmpCity;
                                _tmpCity = _cursor.getString(_cursorIndexOfCity);
                                _tmpAddress.setCity(_tmpCity);
                                final String _tmpCountry;
                                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                                _tmpAddress.setCountry(_tmpCountry);
                                final String _tmpPostalCode;
                                _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
                                _tmpAddress.setPostalCode(_tmpPostalCode);
                                final String _tmp_9;
                                _tmp_9 = _cursor.getString(_cursorIndexOfAddressState);
                                _tmpAddress.setState(_tmp_9);
                                final String _tmpStreet1;
                                _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
                                _tmpAddress.setStreet1(_tmpStreet1);
                                final String _tmpStreet2;
                                _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
                                _tmpAddress.setStreet2(_tmpStreet2);
                            } else {
                                _tmpAddress = null;
                            }
                            final Stats _tmpStats;
                            if (!(_cursor.isNull(_cursorIndexOfCuratedGalleryCount)
                                && _cursor.isNull(_cursorIndexOfDailyNominationBalance)
                                && _cursor.isNull(_cursorIndexOfDailyUploadBalance)
                                && _cursor.isNull(_cursorIndexOfDefaultGalleryCount)
                                && _cursor.isNull(_cursorIndexOfFollowerCount)
                                && _cursor.isNull(_cursorIndexOfFollowingCount)
                                && _cursor.isNull(_cursorIndexOfFollowingGalleryCount)
                                && _cursor.isNull(_cursorIndexOfMediaCount)
                                && _cursor.isNull(_cursorIndexOfWeeklyUploadBalance))) {
                                final int _tmpCuratedGalleryCount;
                                _tmpCuratedGalleryCount = _cursor.getInt(_cursorIndexOfCuratedGalleryCount);
                                final int _tmpDailyNominationBalance;
                                _tmpDailyNominationBalance = _cursor.getInt(_cursorIndexOfDailyNominationBalance);
                                final int _tmpDailyUploadBalance;
                                _tmpDailyUploadBalance = _cursor.getInt(_cursorIndexOfDailyUploadBalance);
                                final int _tmpDefaultGalleryCount;
                                _tmpDefaultGalleryCount = _cursor.getInt(_cursorIndexOfDefaultGalleryCount);
                                final int _tmpFollowerCount;
                                _tmpFollowerCount = _cursor.getInt(_cursorIndexOfFollowerCount);
                                final int _tmpFollowingCount;
                                _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
                                final int _tmpFollowingGalleryCount;
                                _tmpFollowingGalleryCount = _cursor.getInt(_cursorIndexOfFollowingGalleryCount);
                                final int _tmpMediaCount;
                                _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
                                final int _tmpWeeklyUploadBalance;
                                _tmpWeeklyUploadBalance = _cursor.getInt(_cursorIndexOfWeeklyUploadBalance);
                                _tmpStats = new Stats(_tmpCuratedGalleryCount, _tmpDailyNominationBalance, _tmpDailyUploadBalance, _tmpDefaultGalleryCount, _tmpFollowerCount, _tmpFollowingCount, _tmpFollowingGalleryCount, _tmpMediaCount, _tmpWeeklyUploadBalance);
                            } else {
                                _tmpStats = null;
                            }
                            _tmpUser = new User(_tmpId_1, _tmpUsername, _tmpAccountType, _tmpFirstName, _tmpLastName, _tmpEmail, _tmpProfileImage, _tmpCoverImage, _tmpDateOfBirth, _tmpLocation_1, _tmpBio, _tmpIsEmailVerified, _tmpAddress, _tmpStats, _tmpIsFollowed, _tmpAmbassadorship, _tmpBadges_1);
                        } else {
                            _tmpUser = null;
                        }
                        final Camera _tmpCamera;
                        // A Camera is created when any of its eight columns holds a value;
                        // otherwise the Media's camera is null.
                        if (!(_cursor.isNull(_cursorIndexOfDateTaken)
                            && _cursor.isNull(_cursorIndexOfExposureTime)
                            && _cursor.isNull(_cursorIndexOfFNumber)
                            && _cursor.isNull(_cursorIndexOfFocalLength)
                            && _cursor.isNull(_cursorIndexOfIso)
                            && _cursor.isNull(_cursorIndexOfLensModel)
                            && _cursor.isNull(_cursorIndexOfMake)
                            && _cursor.isNull(_cursorIndexOfModel))) {
                            final String _tmpDateTaken;
                            _tmpDateTaken = _cursor.getString(_cursorIndexOfDateTaken);
                            final String _tmpExposureTime;
                            _tmpExposureTime = _cursor.getString(_cursorIndexOfExposureTime);
                            final String _tmpFNumber;
                            _tmpFNumber = _cursor.getString(_cursorIndexOfFNumber);
                            final String _tmpFocalLength;
                            _tmpFocalLength = _cursor.getString(_cursorIndexOfFocalLength);
                            final String _tmpIso;
                            _tmpIso = _cursor.getString(_cursorIndexOfIso);
                            final String _tmpLensModel;
                            _tmpLensModel = _cursor.getString(_cursorIndexOfLensModel);
                            final String _tmpMake;
                            _tmpMake = _cursor.getString(_cursorIndexOfMake);
                            final String _tmpModel;
                            _tmpModel = _cursor.getString(_cursorIndexOfModel);
                            _tmpCamera = new Camera(_tmpDateTaken, _tmpExposureTime, _tmpFNumber, _tmpFocalLength, _tmpIso, _tmpLensModel, _tmpMake, _tmpModel);
                        } else {
                            _tmpCamera = null;
                        }
                        final Price _tmpPrice;
                        if (!(_cursor.isNull(_cursorIndexOfId2)
                            && _cursor.isNull(_cursorIndexOfValue)
                            && _cursor.isNull(_cursorIndexOfRanges))) {
                            final int _tmpId_2;
                            _tmpId_2 = _cursor.getInt(_cursorIndexOfId2);
                            final int _tmpValue;
                            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                            final ArrayList<PriceRange> _tmpRange;
                            final String _tmp_10;
                            _tmp_10 = _cursor.getString(_cursorIndexOfRanges);
                            _tmpRange = converters.fromPriceRangeString(_tmp_10);
                            _tmpPrice = new Price(_tmpId_2, _tmpValue, _tmpRange);
                        } else {
                            _tmpPrice = null;
                        }
                        _result = new Media(_tmpId, _tmpTitle, _tmpDescription, _tmpWidth, _tmpHeight, _tmpIsLiked, _tmpIsNominated, _tmpLikeCount, _tmpCommentCount, _tmpDateUploaded, _tmpLocation, _tmpLicense, _tmpHasModelProperty, _tmpStatus, _tmpState, _tmpUser, _tmpBadges, _tmpCamera, _tmpPrice, _tmpCategories, _tmpTags, _tmpRejectReason);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement stays acquired so the next
                    // compute() can run it again.
                    _cursor.close();
                }
            }

            // finalize() gives the statement back to Room when the garbage collector reclaims this
            // object, since the statement has to outlast every compute() and no other point here
            // marks the end of its use.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * This follows the same transaction order as insert. setTransactionSuccessful() is skipped if
     * the update throws, and endTransaction() always runs once beginTransaction() has returned.
     */
    @Override
    public void update(Media medias) {
        this.database.beginTransaction();
        try {
            // handle runs the UPDATE for this one entity and its result is not used, so a Media
            // whose id matches no row leaves the table unchanged and raises no error.
            this.__updateAdapterOfMedia.handle(medias);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * _stmt is obtained from deleteByIdStatement before beginTransaction() and handed back through
     * deleteByIdStatement.release(_stmt) in the finally block, after endTransaction(). It is
     * returned even when binding or running the delete throws. An id with no row deletes nothing
     * and raises no error.
     */
    @Override
    public void deleteMedia(int mediaId) {
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        // beginTransaction() comes after the statement is obtained. endTransaction() then runs
        // before the statement is handed back in the finally block.
        this.database.beginTransaction();
        try {
            int _argIndex = 1;
            // Position 1 is the single ? in the DELETE FROM Media WHERE mediaId = ? text. It must
            // be bound before the _stmt.executeUpdateDelete() that follows.
            _stmt.bindLong(_argIndex, mediaId);
            // executeUpdateDelete returns the number of rows removed, which this method discards,
            // so a caller cannot tell whether the id was stored.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }
}
