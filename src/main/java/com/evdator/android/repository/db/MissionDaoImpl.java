/*
 * Maps Mission objects to rows of the Mission table and back, through the Room persistence
 * library. Writes go through adapters built once in the constructor. Their binds spread one
 * Mission over 38 ordered parameters: its media and prizes lists become strings through the shared
 * converters, and its cover, organization and sponsor are flattened into groups of columns. Reads
 * run SELECT * queries and rebuild each Mission from a cursor, turning 0/1 columns back into
 * booleans, strings back into lists, and all-NULL column groups back into null nested objects.
 * Single lookups return the first row or null, while the paged and live reads keep one bound query
 * and run it again on later calls.
 */
package com.evdator.android.repository.db;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import com.evdator.android.repository.data.Converters;
import com.evdator.android.repository.data.Cover;
import com.evdator.android.repository.data.Mission;
import com.evdator.android.repository.data.MissionPrize;
import com.evdator.android.repository.data.Organization;
import com.evdator.android.repository.data.Sponsor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each write method wraps a single adapter call in a database transaction, and each read acquires
 * a RoomSQLiteQuery with one bound argument. Reads find columns by name, so a missing or renamed
 * column makes getColumnIndexOrThrow throw. Writes find columns by position, so the order of the
 * column lists in the two write queries must match the order of the bind calls. Four copies of the
 * row-to-Mission mapping appear below, one per read method, and they must be changed together.
 */
public class MissionDaoImpl implements MissionDao {
    /**
     * One database instance is shared by every adapter, statement and query in this class. The
     * constructor passes the same object to each of them, and the write methods open their
     * transactions on it.
     */
    private final android.arch.persistence.room.RoomDatabase database;

    /**
     * Supplies the INSERT OR REPLACE query and binds one Mission to it per row. Both insert and
     * insertAll go through this adapter, so every write of a new or repeated mission takes the
     * same 38-column path.
     */
    private final android.arch.persistence.room.EntityInsertionAdapter<Mission> insertionAdapter;

    /**
     * Its query has a single placeholder, filled from getId(). Only the key of the passed Mission
     * decides which row it targets, and its other fields play no part.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter<Mission> deletionAdapter;

    /**
     * Rewrites all 38 columns of the row whose missionId equals the Mission's id. The update
     * method drives it through handle().
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter<Mission> updateAdapter;

    /**
     * A SharedSQLiteStatement compiles the SQL from its createQuery() once and hands the same
     * compiled statement out on later acquires. Here that SQL deletes one row chosen by missionId.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Same reuse as the field above, for a DELETE with no WHERE clause. Running it removes every
     * row of the Mission table at once.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * A single instance serves every bind and every cursor read. fromCoverArrayList with
     * fromCoverString, and fromPrizesArrayList with fromPrizeString, must therefore stay matching
     * pairs. Whatever text a write stores in media or prizes is exactly what a later read hands
     * back to the matching parse method, so changing one side of a pair alone breaks reading rows
     * written earlier.
     */
    private final Converters converters = new Converters();

    /**
     * Stores __db and builds the three entity adapters and the two shared statements, each tied to
     * __db. The SQL for each one comes only from its createQuery() override.
     */
    public MissionDaoImpl(android.arch.persistence.room.RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new android.arch.persistence.room.EntityInsertionAdapter<Mission>(__db) {
            // bind() below fills parameters with 1-based indexes in the same order as the column
            // list here. Inserting a column into the list means shifting every later index by one,
            // in this bind and in the update adapter's bind.
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a Mission whose missionId is already stored overwrites
                // that row instead of failing. For example, inserting a mission with id 7 twice
                // leaves one row holding the second call's values. The 38 question marks line up
                // one for one with the 38 backquoted column names.
                return "INSERT OR REPLACE INTO `Mission`(`missionId`,`title`,`description`,`artDirection`,`duration`,`endDate`,`environment`,`hasJoined`,`isAwarded`,`isClosed`,`isMultiFrame`,`isLaunched`,`isEvdatorRun`,`licenseUsage`,`lighting`,`media`,`orientation`,`output`,`pending`,`prizes`,`reward`,`spaceForCopy`,`startDate`,`submissions`,`mySubmissions`,`winners`,`coverId`,`coverHandle`,`organizationId`,`organizationName`,`organizationProfileImage`,`organizationProfileImageList`,`sponsorId`,`sponsorName`,`sponsorDescription`,`sponsorProfileImage`,`sponsorProfileImageList`,`sponsorCoverImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Mission value) {
                // Parameter 1 is the missionId key. It is bound with bindLong and has no null
                // branch, unlike the string columns that follow.
                stmt.bindLong(1, value.getId());
                // Each String column is checked before binding. A null value becomes SQL NULL
                // through bindNull, and only non-null text is passed to bindString. The same
                // pattern repeats for description, artDirection, endDate, environment,
                // licenseUsage, lighting, orientation, output and startDate.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getArtDirection() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getArtDirection());
                }
                // duration is a plain number and goes straight to bindLong with no null check, as
                // do pending, reward and the three counters further down.
                stmt.bindLong(5, value.getDuration());
                if (value.getEndDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getEndDate());
                }
                if (value.getEnvironment() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getEnvironment());
                }
                // Six booleans in a row, at parameters 8 to 13, are stored as 1 for true and 0 for
                // false. The readers turn any nonzero value back into true, so a stored 1 reads as
                // true and a stored 0 reads as false.
                stmt.bindLong(8, value.getHasJoined() ? 1 : 0);
                stmt.bindLong(9, value.isAwarded() ? 1 : 0);
                stmt.bindLong(10, value.isClosed() ? 1 : 0);
                stmt.bindLong(11, value.isMultiFrame() ? 1 : 0);
                stmt.bindLong(12, value.isLaunched() ? 1 : 0);
                stmt.bindLong(13, value.isEvdatorRun() ? 1 : 0);
                if (value.getLicenseUsage() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLicenseUsage());
                }
                if (value.getLighting() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getLighting());
                }
                // The media list is packed into a single string by the shared converters before
                // binding. Whenever fromCoverArrayList returns null, the column is set to SQL NULL
                // instead of being bound as text.
                String _tmp = converters.fromCoverArrayList(value.getMedia());
                if (_tmp == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp);
                }
                if (value.getOrientation() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getOrientation());
                }
                if (value.getOutput() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getOutput());
                }
                stmt.bindLong(19, value.getPending());
                // prizes follows the same pattern through fromPrizesArrayList. The readers parse
                // this column back with fromPrizeString, so the two must agree on the format.
                String _tmp_1 = converters.fromPrizesArrayList(value.getPrizes());
                if (_tmp_1 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_1);
                }
                stmt.bindLong(21, value.getReward());
                // spaceForCopy is the seventh boolean and sits apart from the other six in the
                // column order, at parameter 22. It uses the same 1/0 encoding.
                stmt.bindLong(22, value.getSpaceForCopy() ? 1 : 0);
                if (value.getStartDate() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getStartDate());
                }
                // The three counters at 24, 25 and 26 are bound in the order submissions,
                // mySubmissions, winners. This matches the order of those names in the column
                // list.
                stmt.bindLong(24, value.getSubmissions());
                stmt.bindLong(25, value.getMySubmissions());
                stmt.bindLong(26, value.getWinners());
                // The cover is flattened into two columns, coverId at 27 and coverHandle at 28. A
                // null cover writes NULL to both, and that is exactly the state the readers treat
                // as no cover and turn back into a null Cover. A present cover always gets a
                // numeric coverId, even when its handle is null.
                Cover _tmpItemCoverMedia = value.getCoverMedia();
                if (_tmpItemCoverMedia != null) {
                    stmt.bindLong(27, _tmpItemCoverMedia.getId());
                    if (_tmpItemCoverMedia.getHandle() != null) {
                        stmt.bindString(28, _tmpItemCoverMedia.getHandle());
                    } else {
                        stmt.bindNull(28);
                    }
                } else {
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                }
                // The organization takes columns 29 to 32. When it is null, all four are NULL, so
                // the readers rebuild a null Organization. When it is present, organizationId is
                // always bound as a number, so the row reads back as an Organization object even
                // if its name and both image fields are null.
                Organization _tmpItemOrganization = value.getOrganization();
                if (_tmpItemOrganization != null) {
                    stmt.bindLong(29, _tmpItemOrganization.getId());
                    if (_tmpItemOrganization.getName() == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, _tmpItemOrganization.getName());
                    }
                    if (_tmpItemOrganization.getProfileImage() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmpItemOrganization.getProfileImage());
                    }
                    if (_tmpItemOrganization.getProfileImageList()!= null) {
                        stmt.bindString(32, _tmpItemOrganization.getProfileImageList());
                    } else {
                        stmt.bindNull(32);
                    }
                } else {
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                }
                // The sponsor takes the last six columns, 33 to 38. Unlike the organization, its
                // id is a String and gets the same null check as its other fields. As a result, a
                // Sponsor whose six fields are all null is stored exactly like a null sponsor, and
                // it reads back as null rather than as an empty Sponsor.
                Sponsor _tmpItemSponsor = value.getSponsor();
                if (_tmpItemSponsor != null) {
                    if (_tmpItemSponsor.getId() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, _tmpItemSponsor.getId());
                    }
                    if (_tmpItemSponsor.getName() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmpItemSponsor.getName());
                    }
                    if (_tmpItemSponsor.getDescription() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpItemSponsor.getDescription());
                    }
                    if (_tmpItemSponsor.getProfileImage() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpItemSponsor.getProfileImage());
                    }
                    if (_tmpItemSponsor.getProfileImageList() == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmpItemSponsor.getProfileImageList());
                    }
                    if (_tmpItemSponsor.getCoverImage() != null) {
                        stmt.bindString(38, _tmpItemSponsor.getCoverImage());
                    } else {
                        stmt.bindNull(38);
                    }
                } else {
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                }
            }
        };
        this.deletionAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<Mission>(__db) {
            // This query has one placeholder, bound in bind() from the Mission's id.
            @Override
            public String createQuery() {
                // Matches on missionId alone. A Mission with id 7 removes the row whose missionId
                // is 7, whatever its other fields hold, and removes nothing when no such row
                // exists.
                return "DELETE FROM `Mission` WHERE `missionId` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Mission value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<Mission>(__db) {
            // The SET list repeats the insert's 38 columns in the same order. A 39th placeholder
            // then chooses the row in the WHERE clause.
            @Override
            public String createQuery() {
                // missionId is both set and matched. Parameters 1 and 39 both come from getId(),
                // so the key is written back unchanged and the row stays where it is.
                return "UPDATE OR REPLACE `Mission` SET `missionId` = ?,`title` = ?,`description` = ?,`artDirection` = ?,`duration` = ?,`endDate` = ?,`environment` = ?,`hasJoined` = ?,`isAwarded` = ?,`isClosed` = ?,`isMultiFrame` = ?,`isLaunched` = ?,`isEvdatorRun` = ?,`licenseUsage` = ?,`lighting` = ?,`media` = ?,`orientation` = ?,`output` = ?,`pending` = ?,`prizes` = ?,`reward` = ?,`spaceForCopy` = ?,`startDate` = ?,`submissions` = ?,`mySubmissions` = ?,`winners` = ?,`coverId` = ?,`coverHandle` = ?,`organizationId` = ?,`organizationName` = ?,`organizationProfileImage` = ?,`organizationProfileImageList` = ?,`sponsorId` = ?,`sponsorName` = ?,`sponsorDescription` = ?,`sponsorProfileImage` = ?,`sponsorProfileImageList` = ?,`sponsorCoverImage` = ? WHERE `missionId` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Mission value) {
                // Parameters 1 to 38 are bound exactly as in the insertion adapter. A change to
                // the column list therefore has to be made in both queries and both bind methods
                // at the same time, or values will land in the wrong columns.
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getArtDirection() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getArtDirection());
                }
                stmt.bindLong(5, value.getDuration());
                if (value.getEndDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getEndDate());
                }
                if (value.getEnvironment() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getEnvironment());
                }
                // Same 1/0 boolean encoding as the insert bind, so a mission updated here reads
                // back with the same flags that an insert would give.
                stmt.bindLong(8, value.getHasJoined() ? 1 : 0);
                stmt.bindLong(9, value.isAwarded() ? 1 : 0);
                stmt.bindLong(10, value.isClosed() ? 1 : 0);
                stmt.bindLong(11, value.isMultiFrame() ? 1 : 0);
                stmt.bindLong(12, value.isLaunched() ? 1 : 0);
                stmt.bindLong(13, value.isEvdatorRun() ? 1 : 0);
                if (value.getLicenseUsage() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLicenseUsage());
                }
                if (value.getLighting() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getLighting());
                }
                // The media and prizes strings are rebuilt from the current lists on every update.
                // The stored text is fully replaced rather than merged with what the row held
                // before.
                String _tmp = converters.fromCoverArrayList(value.getMedia());
                if (_tmp == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp);
                }
                if (value.getOrientation() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getOrientation());
                }
                if (value.getOutput() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getOutput());
                }
                stmt.bindLong(19, value.getPending());
                String _tmp_1 = converters.fromPrizesArrayList(value.getPrizes());
                if (_tmp_1 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_1);
                }
                stmt.bindLong(21, value.getReward());
                stmt.bindLong(22, value.getSpaceForCopy() ? 1 : 0);
                if (value.getStartDate() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getStartDate());
                }
                stmt.bindLong(24, value.getSubmissions());
                stmt.bindLong(25, value.getMySubmissions());
                stmt.bindLong(26, value.getWinners());
                // Setting the cover to null on the Mission and then updating clears both cover
                // columns. The next read of that row then yields a null Cover.
                Cover _tmpItemCoverMedia = value.getCoverMedia();
                if (_tmpItemCoverMedia != null) {
                    stmt.bindLong(27, _tmpItemCoverMedia.getId());
                    if (_tmpItemCoverMedia.getHandle() != null) {
                        stmt.bindString(28, _tmpItemCoverMedia.getHandle());
                    } else {
                        stmt.bindNull(28);
                    }
                } else {
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                }
                // The organization group is written in full on every update. A null organization
                // clears all four columns, including organizationId.
                Organization _tmpItemOrganization = value.getOrganization();
                if (_tmpItemOrganization != null) {
                    stmt.bindLong(29, _tmpItemOrganization.getId());
                    if (_tmpItemOrganization.getName() == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, _tmpItemOrganization.getName());
                    }
                    if (_tmpItemOrganization.getProfileImage() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmpItemOrganization.getProfileImage());
                    }
                    if (_tmpItemOrganization.getProfileImageList()!= null) {
                        stmt.bindString(32, _tmpItemOrganization.getProfileImageList());
                    } else {
                        stmt.bindNull(32);
                    }
                } else {
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                }
                // As in the insert bind, a Sponsor whose six fields are all null leaves all six
                // columns NULL. It becomes indistinguishable from a removed sponsor.
                Sponsor _tmpItemSponsor = value.getSponsor();
                if (_tmpItemSponsor != null) {
                    if (_tmpItemSponsor.getId() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, _tmpItemSponsor.getId());
                    }
                    if (_tmpItemSponsor.getName() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmpItemSponsor.getName());
                    }
                    if (_tmpItemSponsor.getDescription() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpItemSponsor.getDescription());
                    }
                    if (_tmpItemSponsor.getProfileImage() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpItemSponsor.getProfileImage());
                    }
                    if (_tmpItemSponsor.getProfileImageList() == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmpItemSponsor.getProfileImageList());
                    }
                    if (_tmpItemSponsor.getCoverImage() != null) {
                        stmt.bindString(38, _tmpItemSponsor.getCoverImage());
                    } else {
                        stmt.bindNull(38);
                    }
                } else {
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                }
                // Parameter 39 fills the WHERE missionId = ?. It takes the same getId() as
                // parameter 1, so an update of a Mission whose id has no row changes nothing.
                stmt.bindLong(39, value.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            // This statement has no bind method of its own. Its single placeholder is the
            // missionId to delete.
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Mission WHERE missionId = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            // The statement carries no parameters at all.
            @Override
            public String createQuery() {
                // Without a WHERE clause, running this query empties the Mission table.
                final String _query = "DELETE FROM Mission";
                return _query;
            }
        };
    }

    /**
     * Writes one mission through the insertion adapter. beginTransaction() runs before the try so
     * that endTransaction() in the finally pairs with it on both success and exception, and
     * setTransactionSuccessful() is reached only when the
     * adapter call returns normally.
     */
    @Override
    public void insert(Mission missions) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(missions);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * A single transaction covers the whole list. If any insert throws, endTransaction runs
     * without setTransactionSuccessful, so the batch is rolled back and no element of it is kept.
     * Elements go through INSERT OR REPLACE in list order, so two elements with the same missionId
     * leave one row holding the later element's values.
     */
    @Override
    public void insertAll(List<Mission> missions) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(missions);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Uses the same transaction bracket as insert. handle() runs the UPDATE for the given Mission
     * and returns the number of rows changed, but that number is dropped here, so a caller cannot
     * tell an update that matched a row from one that matched none.
     */
    @Override
    public void update(Mission missions) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(missions);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs a one-row lookup on the calling thread and returns the first matching row as a Mission,
     * or null when no row has that missionId. All column positions are resolved by name before the
     * cursor moves. A renamed column therefore fails with IllegalArgumentException from
     * getColumnIndexOrThrow, even when the table is empty.
     */
    @Override
    public Mission getMission(int missionId) {
        final String _sql = "SELECT * FROM Mission WHERE missionId = ?";
        // The second argument to acquire is the number of arguments the query takes, 1 here. The
        // statement goes back through release() in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, missionId);
        // The query runs here and the cursor is returned without a transaction. The try block
        // starts right after, so the cursor is closed on every path from this point on.
        Cursor __cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfMissionId = __cursor.getColumnIndexOrThrow("missionId");
            int _cursorIndexOfTitle = __cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfDescription = __cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfArtDirection = __cursor.getColumnIndexOrThrow("artDirection");
            int _cursorIndexOfDuration = __cursor.getColumnIndexOrThrow("duration");
            int _cursorIndexOfEndDate = __cursor.getColumnIndexOrThrow("endDate");
            int _cursorIndexOfEnvironment = __cursor.getColumnIndexOrThrow("environment");
            int _cursorIndexOfHasJoined = __cursor.getColumnIndexOrThrow("hasJoined");
            int _cursorIndexOfIsAwarded = __cursor.getColumnIndexOrThrow("isAwarded");
            int _cursorIndexOfIsClosed = __cursor.getColumnIndexOrThrow("isClosed");
            int _cursorIndexOfIsMultiFrame = __cursor.getColumnIndexOrThrow("isMultiFrame");
            int _cursorIndexOfIsLaunched = __cursor.getColumnIndexOrThrow("isLaunched");
            int _cursorIndexOfIsEvdatorRun = __cursor.getColumnIndexOrThrow("isEvdatorRun");
            int _cursorIndexOfLicenseUsage = __cursor.getColumnIndexOrThrow("licenseUsage");
            int _cursorIndexOfLighting = __cursor.getColumnIndexOrThrow("lighting");
            int _cursorIndexOfMedia = __cursor.getColumnIndexOrThrow("media");
            int _cursorIndexOfOrientation = __cursor.getColumnIndexOrThrow("orientation");
            int _cursorIndexOfOutput = __cursor.getColumnIndexOrThrow("output");
            int _cursorIndexOfPending = __cursor.getColumnIndexOrThrow("pending");
            int _cursorIndexOfPrizes = __cursor.getColumnIndexOrThrow("prizes");
            int _cursorIndexOfReward = __cursor.getColumnIndexOrThrow("reward");
            int _cursorIndexOfSpaceForCopy = __cursor.getColumnIndexOrThrow("spaceForCopy");
            int _cursorIndexOfStartDate = __cursor.getColumnIndexOrThrow("startDate");
            int _cursorIndexOfSubmissions = __cursor.getColumnIndexOrThrow("submissions");
            int _cursorIndexOfMySubmissions = __cursor.getColumnIndexOrThrow("mySubmissions");
            int _cursorIndexOfWinners = __cursor.getColumnIndexOrThrow("winners");
            int _cursorIndexOfCoverId = __cursor.getColumnIndexOrThrow("coverId");
            int _cursorIndexOfCoverHandle = __cursor.getColumnIndexOrThrow("coverHandle");
            int _cursorIndexOfOrganizationId = __cursor.getColumnIndexOrThrow("organizationId");
            int _cursorIndexOfOrganizationName = __cursor.getColumnIndexOrThrow("organizationName");
            int _cursorIndexOfOrganizationProfileImage = __cursor.getColumnIndexOrThrow("organizationProfileImage");
            int _cursorIndexOfOrganizationProfileImageList = __cursor.getColumnIndexOrThrow("organizationProfileImageList");
            int _cursorIndexOfSponsorId = __cursor.getColumnIndexOrThrow("sponsorId");
            int _cursorIndexOfSponsorName = __cursor.getColumnIndexOrThrow("sponsorName");
            int _cursorIndexOfSponsorDescription = __cursor.getColumnIndexOrThrow("sponsorDescription");
            int _cursorIndexOfSponsorProfileImage = __cursor.getColumnIndexOrThrow("sponsorProfileImage");
            int _cursorIndexOfSponsorProfileImageList = __cursor.getColumnIndexOrThrow("sponsorProfileImageList");
            int _cursorIndexOfSponsorCoverImage = __cursor.getColumnIndexOrThrow("sponsorCoverImage");
            final Mission _result;
            // moveToFirst returns false on an empty cursor, and that is the path to a null result.
            // Only the first row is ever read, so any further matching rows are ignored.
            if(__cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = __cursor.getInt(_cursorIndexOfMissionId);
                final String _tmpTitle;
                _tmpTitle = __cursor.getString(_cursorIndexOfTitle);
                final String _tmpDescription;
                _tmpDescription = __cursor.getString(_cursorIndexOfDescription);
                final String _tmpArtDirection;
                _tmpArtDirection = __cursor.getString(_cursorIndexOfArtDirection);
                final int _tmpDuration;
                _tmpDuration = __cursor.getInt(_cursorIndexOfDuration);
                final String _tmpEndDate;
                _tmpEndDate = __cursor.getString(_cursorIndexOfEndDate);
                final String _tmpEnvironment;
                _tmpEnvironment = __cursor.getString(_cursorIndexOfEnvironment);
                final boolean _tmpHasJoined;
                // Booleans are read as ints and compared with zero. A stored 1 gives true, 0 gives
                // false, and any other nonzero value also gives true. This is the inverse of the
                // 1/0 binding in the write adapters.
                final int _tmp;
                _tmp = __cursor.getInt(_cursorIndexOfHasJoined);
                _tmpHasJoined = _tmp != 0;
                final boolean _tmpIsAwarded;
                final int _tmp_1;
                _tmp_1 = __cursor.getInt(_cursorIndexOfIsAwarded);
                _tmpIsAwarded = _tmp_1 != 0;
                final boolean _tmpIsClosed;
                final int _tmp_2;
                _tmp_2 = __cursor.getInt(_cursorIndexOfIsClosed);
                _tmpIsClosed = _tmp_2 != 0;
                final boolean _tmpIsMultiFrame;
                final int _tmp_3;
                _tmp_3 = __cursor.getInt(_cursorIndexOfIsMultiFrame);
                _tmpIsMultiFrame = _tmp_3 != 0;
                final boolean _tmpIsLaunched;
                final int _tmp_4;
                _tmp_4 = __cursor.getInt(_cursorIndexOfIsLaunched);
                _tmpIsLaunched = _tmp_4 != 0;
                final boolean _tmpIsEvdatorRun;
                final int _tmp_5;
                _tmp_5 = __cursor.getInt(_cursorIndexOfIsEvdatorRun);
                _tmpIsEvdatorRun = _tmp_5 != 0;
                final String _tmpLicenseUsage;
                _tmpLicenseUsage = __cursor.getString(_cursorIndexOfLicenseUsage);
                final String _tmpLighting;
                _tmpLighting = __cursor.getString(_cursorIndexOfLighting);
                // The media column is read as raw text and handed to fromCoverString to rebuild
                // the ArrayList of Cover. This reverses the fromCoverArrayList call in the write
                // binds.
                final String _tmpTmp;
                _tmpTmp = __cursor.getString(_cursorIndexOfMedia);
                final ArrayList<Cover> _tmpMedia;
                _tmpMedia = this.converters.fromCoverString(_tmpTmp);
                final String _tmpOrientation;
                _tmpOrientation = __cursor.getString(_cursorIndexOfOrientation);
                final String _tmpOutput;
                _tmpOutput = __cursor.getString(_cursorIndexOfOutput);
                final int _tmpPending;
                _tmpPending = __cursor.getInt(_cursorIndexOfPending);
                // The prizes text goes through fromPrizeString, the partner of fromPrizesArrayList
                // on the write side.
                final String _tmpTmp_1;
                _tmpTmp_1 = __cursor.getString(_cursorIndexOfPrizes);
                final ArrayList<MissionPrize> _tmpPrizes;
                _tmpPrizes = this.converters.fromPrizeString(_tmpTmp_1);
                final int _tmpReward;
                _tmpReward = __cursor.getInt(_cursorIndexOfReward);
                final boolean _tmpSpaceForCopy;
                final int _tmp_6;
                _tmp_6 = __cursor.getInt(_cursorIndexOfSpaceForCopy);
                _tmpSpaceForCopy = _tmp_6 != 0;
                final String _tmpStartDate;
                _tmpStartDate = __cursor.getString(_cursorIndexOfStartDate);
                final int _tmpSubmissions;
                _tmpSubmissions = __cursor.getInt(_cursorIndexOfSubmissions);
                final int _tmpMySubmissions;
                _tmpMySubmissions = __cursor.getInt(_cursorIndexOfMySubmissions);
                final int _tmpWinners;
                _tmpWinners = __cursor.getInt(_cursorIndexOfWinners);
                final Cover _tmpCoverMedia;
                // A Cover is built unless both of its columns are NULL. If only one is NULL, the
                // object is still created. For example, with coverHandle set and coverId NULL, the
                // id is whatever getInt returns for a NULL column.
                if (! (__cursor.isNull(_cursorIndexOfCoverId) && __cursor.isNull(_cursorIndexOfCoverHandle))) {
                    final int _tmpId_1;
                    _tmpId_1 = __cursor.getInt(_cursorIndexOfCoverId);
                    final String _tmpHandle;
                    _tmpHandle = __cursor.getString(_cursorIndexOfCoverHandle);
                    _tmpCoverMedia = new Cover(_tmpId_1,_tmpHandle);
                } else  {
                    _tmpCoverMedia = null;
                }
                final Organization _tmpOrganization;
                // The Organization is null only when all four of its columns are NULL. A row
                // written with a null Organization meets that test. A row written with one always
                // has organizationId set, so it comes back as an object.
                if (! (__cursor.isNull(_cursorIndexOfOrganizationId) && __cursor.isNull(_cursorIndexOfOrganizationName) && __cursor.isNull(_cursorIndexOfOrganizationProfileImage) && __cursor.isNull(_cursorIndexOfOrganizationProfileImageList))) {
                    final int _tmpId_2;
                    _tmpId_2 = __cursor.getInt(_cursorIndexOfOrganizationId);
                    final String _tmpName;
                    _tmpName = __cursor.getString(_cursorIndexOfOrganizationName);
                    final String _tmpProfileImage;
                    _tmpProfileImage = __cursor.getString(_cursorIndexOfOrganizationProfileImage);
                    final String _tmpProfileImageList;
                    _tmpProfileImageList = __cursor.getString(_cursorIndexOfOrganizationProfileImageList);
                    _tmpOrganization = new Organization(_tmpId_2,_tmpName,_tmpProfileImage,_tmpProfileImageList);
                } else  {
                    _tmpOrganization = null;
                }
                final Sponsor _tmpSponsor;
                // The Sponsor is rebuilt with its no-argument constructor and six setters, not a
                // constructor call. This only happens when at least one of its six columns is
                // non-null, and any NULL column simply becomes a null field.
                if (! (__cursor.isNull(_cursorIndexOfSponsorId) && __cursor.isNull(_cursorIndexOfSponsorName) && __cursor.isNull(_cursorIndexOfSponsorDescription) && __cursor.isNull(_cursorIndexOfSponsorProfileImage) && __cursor.isNull(_cursorIndexOfSponsorProfileImageList) && __cursor.isNull(_cursorIndexOfSponsorCoverImage))) {
                    _tmpSponsor = new Sponsor();
                    final String _tmpId_3;
                    _tmpId_3 = __cursor.getString(_cursorIndexOfSponsorId);
                    _tmpSponsor.setId(_tmpId_3);
                    final String _tmpName_1;
                    _tmpName_1 = __cursor.getString(_cursorIndexOfSponsorName);
                    _tmpSponsor.setName(_tmpName_1);
                    final String _tmpDescription_1;
                    _tmpDescription_1 = __cursor.getString(_cursorIndexOfSponsorDescription);
                    _tmpSponsor.setDescription(_tmpDescription_1);
                    final String _tmpProfileImage_1;
                    _tmpProfileImage_1 = __cursor.getString(_cursorIndexOfSponsorProfileImage);
                    _tmpSponsor.setProfileImage(_tmpProfileImage_1);
                    final String _tmpProfileImageList_1;
                    _tmpProfileImageList_1 = __cursor.getString(_cursorIndexOfSponsorProfileImageList);
                    _tmpSponsor.setProfileImageList(_tmpProfileImageList_1);
                    final String _tmpCoverImage;
                    _tmpCoverImage = __cursor.getString(_cursorIndexOfSponsorCoverImage);
                    _tmpSponsor.setCoverImage(_tmpCoverImage);
                } else  {
                    _tmpSponsor = null;
                }
                // Mission's constructor takes its arguments in a different order from the table
                // columns. The cover comes fifth, and the organization and sponsor sit between
                // media and orientation. Each value is passed by its local name, not by column
                // position, so reordering columns does not change this call.
                _result = new Mission(_tmpId,_tmpTitle,_tmpDescription,_tmpArtDirection,_tmpCoverMedia,_tmpDuration,_tmpEndDate,_tmpEnvironment,_tmpHasJoined,_tmpIsAwarded,_tmpIsClosed,_tmpIsMultiFrame,_tmpIsLaunched,_tmpIsEvdatorRun,_tmpLicenseUsage,_tmpLighting,_tmpMedia,_tmpOrganization,_tmpSponsor,_tmpOrientation,_tmpOutput,_tmpPending,_tmpPrizes,_tmpReward,_tmpSpaceForCopy,_tmpStartDate,_tmpSubmissions,_tmpMySubmissions,_tmpWinners);
            } else {
                _result = null;
            }
            // Returning from inside the try still runs the finally block, so the cursor is closed
            // and the statement released before the caller receives the Mission.
            return _result;
        } finally {
            // The cursor is closed before _statement.release(), and both always run.
            __cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a provider of paged Mission lists whose isClosed flag matches the argument, sorted
     * by missionId in descending order so the highest id comes first. The query is acquired and
     * bound once, when this method is called. Every data source the provider creates later runs
     * that same bound statement.
     */
    @Override
    public android.arch.paging.LivePagedListProvider<Integer, Mission> getPagedMissions(boolean isClosed) {
        final String _sql = "SELECT * FROM Mission WHERE isClosed = ? ORDER BY missionId DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // isClosed is matched as 1 or 0, the same encoding the write binds use. Passing true
        // selects the rows stored with isClosed = 1.
        _statement.bindLong(_argIndex, isClosed ? 1 : 0);
        return new android.arch.paging.LivePagedListProvider<Integer, Mission>() {
            @Override
            protected android.arch.paging.DataSource createDataSource() {
                // Each call to createDataSource builds a fresh data source through b(). All of
                // them share the outer database and _statement.
                return b();
            }

            protected android.arch.persistence.room.paging.LimitOffsetDataSource<Mission> b() {
                // The table name Mission is passed so the data source is tied to changes in that
                // table. convertRows, defined inside it, turns each page's cursor into Mission
                // objects.
                return new android.arch.persistence.room.paging.LimitOffsetDataSource<Mission>(database, _statement, false, "Mission") {
                    // Reads every remaining row from the cursor's current position with moveToNext
                    // and returns the Missions in cursor order, which keeps the query's descending
                    // missionId order. An empty page gives an empty list, not null. Column and
                    // null-group handling match getMission row for row.
                    @SuppressWarnings({"unchecked", "deprecation"})
                    protected List<Mission> convertRows(Cursor __cursor) {
                        final int _cursorIndexOfMissionId = __cursor.getColumnIndexOrThrow("missionId");
                        final int _cursorIndexOfTitle = __cursor.getColumnIndexOrThrow("title");
                        final int _cursorIndexOfDescription = __cursor.getColumnIndexOrThrow("description");
                        final int _cursorIndexOfArtDirection = __cursor.getColumnIndexOrThrow("artDirection");
                        final int _cursorIndexOfDuration = __cursor.getColumnIndexOrThrow("duration");
                        final int _cursorIndexOfEndDate = __cursor.getColumnIndexOrThrow("endDate");
                        final int _cursorIndexOfEnvironment = __cursor.getColumnIndexOrThrow("environment");
                        final int _cursorIndexOfHasJoined = __cursor.getColumnIndexOrThrow("hasJoined");
                        final int _cursorIndexOfIsAwarded = __cursor.getColumnIndexOrThrow("isAwarded");
                        final int _cursorIndexOfIsClosed = __cursor.getColumnIndexOrThrow("isClosed");
                        final int _cursorIndexOfIsMultiFrame = __cursor.getColumnIndexOrThrow("isMultiFrame");
                        final int _cursorIndexOfIsLaunched = __cursor.getColumnIndexOrThrow("isLaunched");
                        final int _cursorIndexOfIsEvdatorRun = __cursor.getColumnIndexOrThrow("isEvdatorRun");
                        final int _cursorIndexOfLicenseUsage = __cursor.getColumnIndexOrThrow("licenseUsage");
                        final int _cursorIndexOfLighting = __cursor.getColumnIndexOrThrow("lighting");
                        final int _cursorIndexOfMedia = __cursor.getColumnIndexOrThrow("media");
                        final int _cursorIndexOfOrientation = __cursor.getColumnIndexOrThrow("orientation");
                        final int _cursorIndexOfOutput = __cursor.getColumnIndexOrThrow("output");
                        final int _cursorIndexOfPending = __cursor.getColumnIndexOrThrow("pending");
                        final int _cursorIndexOfPrizes = __cursor.getColumnIndexOrThrow("prizes");
                        final int _cursorIndexOfReward = __cursor.getColumnIndexOrThrow("reward");
                        final int _cursorIndexOfSpaceForCopy = __cursor.getColumnIndexOrThrow("spaceForCopy");
                        final int _cursorIndexOfStartDate = __cursor.getColumnIndexOrThrow("startDate");
                        final int _cursorIndexOfSubmissions = __cursor.getColumnIndexOrThrow("submissions");
                        final int _cursorIndexOfMySubmissions = __cursor.getColumnIndexOrThrow("mySubmissions");
                        final int _cursorIndexOfWinners = __cursor.getColumnIndexOrThrow("winners");
                        final int _cursorIndexOfCoverId = __cursor.getColumnIndexOrThrow("coverId");
                        final int _cursorIndexOfCoverHandle = __cursor.getColumnIndexOrThrow("coverHandle");
                        final int _cursorIndexOfOrganizationId = __cursor.getColumnIndexOrThrow("organizationId");
                        final int _cursorIndexOfOrganizationName = __cursor.getColumnIndexOrThrow("organizationName");
                        final int _cursorIndexOfOrganizationProfileImage = __cursor.getColumnIndexOrThrow("organizationProfileImage");
                        final int _cursorIndexOfOrganizationProfileImageList = __cursor.getColumnIndexOrThrow("organizationProfileImageList");
                        final int _cursorIndexOfSponsorId = __cursor.getColumnIndexOrThrow("sponsorId");
                        final int _cursorIndexOfSponsorName = __cursor.getColumnIndexOrThrow("sponsorName");
                        final int _cursorIndexOfSponsorDescription = __cursor.getColumnIndexOrThrow("sponsorDescription");
                        final int _cursorIndexOfSponsorProfileImage = __cursor.getColumnIndexOrThrow("sponsorProfileImage");
                        final int _cursorIndexOfSponsorProfileImageList = __cursor.getColumnIndexOrThrow("sponsorProfileImageList");
                        final int _cursorIndexOfSponsorCoverImage = __cursor.getColumnIndexOrThrow("sponsorCoverImage");
                        // The list is presized to getCount(), the number of rows in this page's
                        // cursor, so adding the page's rows never grows it.
                        final List<Mission> _result = new ArrayList<Mission>(__cursor.getCount());
                        // moveToNext on a cursor placed before the first row reads each row
                        // exactly once, and it returns false right away on an empty cursor.
                        while(__cursor.moveToNext()) {
                            final Mission _item;
                            final int _tmpId;
                            _tmpId = __cursor.getInt(_cursorIndexOfMissionId);
                            final String _tmpTitle;
                            _tmpTitle = __cursor.getString(_cursorIndexOfTitle);
                            final String _tmpDescription;
                            _tmpDescription = __cursor.getString(_cursorIndexOfDescription);
                            final String _tmpArtDirection;
                            _tmpArtDirection = __cursor.getString(_cursorIndexOfArtDirection);
                            final int _tmpDuration;
                            _tmpDuration = __cursor.getInt(_cursorIndexOfDuration);
                            final String _tmpEndDate;
                            _tmpEndDate = __cursor.getString(_cursorIndexOfEndDate);
                            final String _tmpEnvironment;
                            _tmpEnvironment = __cursor.getString(_cursorIndexOfEnvironment);
                            final boolean _tmpHasJoined;
                            final int _tmp;
                            _tmp = __cursor.getInt(_cursorIndexOfHasJoined);
                            _tmpHasJoined = _tmp != 0;
                            final boolean _tmpIsAwarded;
                            final int _tmp_1;
                            _tmp_1 = __cursor.getInt(_cursorIndexOfIsAwarded);
                            _tmpIsAwarded = _tmp_1 != 0;
                            final boolean _tmpIsClosed;
                            final int _tmp_2;
                            _tmp_2 = __cursor.getInt(_cursorIndexOfIsClosed);
                            _tmpIsClosed = _tmp_2 != 0;
                            final boolean _tmpIsMultiFrame;
                            final int _tmp_3;
                            _tmp_3 = __cursor.getInt(_cursorIndexOfIsMultiFrame);
                            _tmpIsMultiFrame = _tmp_3 != 0;
                            final boolean _tmpIsLaunched;
                            final int _tmp_4;
                            _tmp_4 = __cursor.getInt(_cursorIndexOfIsLaunched);
                            _tmpIsLaunched = _tmp_4 != 0;
                            final boolean _tmpIsEvdatorRun;
                            final int _tmp_5;
                            _tmp_5 = __cursor.getInt(_cursorIndexOfIsEvdatorRun);
                            _tmpIsEvdatorRun = _tmp_5 != 0;
                            final String _tmpLicenseUsage;
                            _tmpLicenseUsage = __cursor.getString(_cursorIndexOfLicenseUsage);
                            final String _tmpLighting;
                            _tmpLighting = __cursor.getString(_cursorIndexOfLighting);
                            final String _tmpTmp;
                            _tmpTmp = __cursor.getString(_cursorIndexOfMedia);
                            final ArrayList<Cover> _tmpMedia;
                            // converters here is the enclosing DAO's field. Every page's rows are
                            // parsed by the same instance that the writes use.
                            _tmpMedia = converters.fromCoverString(_tmpTmp);
                            final String _tmpOrientation;
                            _tmpOrientation = __cursor.getString(_cursorIndexOfOrientation);
                            final String _tmpOutput;
                            _tmpOutput = __cursor.getString(_cursorIndexOfOutput);
                            final int _tmpPending;
                            _tmpPending = __cursor.getInt(_cursorIndexOfPending);
                            final String _tmpTmp_1;
                            _tmpTmp_1 = __cursor.getString(_cursorIndexOfPrizes);
                            final ArrayList<MissionPrize> _tmpPrizes;
                            _tmpPrizes = converters.fromPrizeString(_tmpTmp_1);
                            final int _tmpReward;
                            _tmpReward = __cursor.getInt(_cursorIndexOfReward);
                            final boolean _tmpSpaceForCopy;
                            final int _tmp_6;
                            _tmp_6 = __cursor.getInt(_cursorIndexOfSpaceForCopy);
                            _tmpSpaceForCopy = _tmp_6 != 0;
                            final String _tmpStartDate;
                            _tmpStartDate = __cursor.getString(_cursorIndexOfStartDate);
                            final int _tmpSubmissions;
                            _tmpSubmissions = __cursor.getInt(_cursorIndexOfSubmissions);
                            final int _tmpMySubmissions;
                            _tmpMySubmissions = __cursor.getInt(_cursorIndexOfMySubmissions);
                            final int _tmpWinners;
                            _tmpWinners = __cursor.getInt(_cursorIndexOfWinners);
                            final Cover _tmpCoverMedia;
                            // The rules for null nested objects are the same as in getMission.
                            // Cover, Organization and Sponsor come back null only when every
                            // column of their group is NULL.
                            if (! (__cursor.isNull(_cursorIndexOfCoverId) && __cursor.isNull(_cursorIndexOfCoverHandle))) {
                                final int _tmpId_1;
                                _tmpId_1 = __cursor.getInt(_cursorIndexOfCoverId);
                                final String _tmpHandle;
                                _tmpHandle = __cursor.getString(_cursorIndexOfCoverHandle);
                                _tmpCoverMedia = new Cover(_tmpId_1,_tmpHandle);
                            } else  {
                                _tmpCoverMedia = null;
                            }
                            final Organization _tmpOrganization;
                            if (! (__cursor.isNull(_cursorIndexOfOrganizationId) && __cursor.isNull(_cursorIndexOfOrganizationName) && __cursor.isNull(_cursorIndexOfOrganizationProfileImage) && __cursor.isNull(_cursorIndexOfOrganizationProfileImageList))) {
                                final int _tmpId_2;
                                _tmpId_2 = __cursor.getInt(_cursorIndexOfOrganizationId);
                                final String _tmpName;
                                _tmpName = __cursor.getString(_cursorIndexOfOrganizationName);
                                final String _tmpProfileImage;
                                _tmpProfileImage = __cursor.getString(_cursorIndexOfOrganizationProfileImage);
                                final String _tmpProfileImageList;
                                _tmpProfileImageList = __cursor.getString(_cursorIndexOfOrganizationProfileImageList);
                                _tmpOrganization = new Organization(_tmpId_2,_tmpName,_tmpProfileImage,_tmpProfileImageList);
                            } else  {
                                _tmpOrganization = null;
                            }
                            final Sponsor _tmpSponsor;
                            if (! (__cursor.isNull(_cursorIndexOfSponsorId) && __cursor.isNull(_cursorIndexOfSponsorName) && __cursor.isNull(_cursorIndexOfSponsorDescription) && __cursor.isNull(_cursorIndexOfSponsorProfileImage) && __cursor.isNull(_cursorIndexOfSponsorProfileImageList) && __cursor.isNull(_cursorIndexOfSponsorCoverImage))) {
                                _tmpSponsor = new Sponsor();
                                final String _tmpId_3;
                                _tmpId_3 = __cursor.getString(_cursorIndexOfSponsorId);
                                _tmpSponsor.setId(_tmpId_3);
                                final String _tmpName_1;
                                _tmpName_1 = __cursor.getString(_cursorIndexOfSponsorName);
                                _tmpSponsor.setName(_tmpName_1);
                                final String _tmpDescription_1;
                                _tmpDescription_1 = __cursor.getString(_cursorIndexOfSponsorDescription);
                                _tmpSponsor.setDescription(_tmpDescription_1);
                                final String _tmpProfileImage_1;
                                _tmpProfileImage_1 = __cursor.getString(_cursorIndexOfSponsorProfileImage);
                                _tmpSponsor.setProfileImage(_tmpProfileImage_1);
                                final String _tmpProfileImageList_1;
                                _tmpProfileImageList_1 = __cursor.getString(_cursorIndexOfSponsorProfileImageList);
                                _tmpSponsor.setProfileImageList(_tmpProfileImageList_1);
                                final String _tmpCoverImage;
                                _tmpCoverImage = __cursor.getString(_cursorIndexOfSponsorCoverImage);
                                _tmpSponsor.setCoverImage(_tmpCoverImage);
                            } else  {
                                _tmpSponsor = null;
                            }
                            // Each row produces a new Mission, so no object is shared between rows
                            // or between pages.
                            _item = new Mission(_tmpId,_tmpTitle,_tmpDescription,_tmpArtDirection,_tmpCoverMedia,_tmpDuration,_tmpEndDate,_tmpEnvironment,_tmpHasJoined,_tmpIsAwarded,_tmpIsClosed,_tmpIsMultiFrame,_tmpIsLaunched,_tmpIsEvdatorRun,_tmpLicenseUsage,_tmpLighting,_tmpMedia,_tmpOrganization,_tmpSponsor,_tmpOrientation,_tmpOutput,_tmpPending,_tmpPrizes,_tmpReward,_tmpSpaceForCopy,_tmpStartDate,_tmpSubmissions,_tmpMySubmissions,_tmpWinners);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Uses the same paging setup as getPagedMissions, but filters on hasJoined, bound as 1 for
     * true and 0 for false, and again sorts by missionId in descending order. The statement is
     * bound once here and reused by every data source the provider creates.
     */
    @Override
    public android.arch.paging.LivePagedListProvider<Integer, Mission> getPagedOpenMissions(boolean hasJoined) {
        final String _sql = "SELECT * FROM Mission WHERE hasJoined = ? ORDER BY missionId DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, hasJoined ? 1 : 0);
        return new android.arch.paging.LivePagedListProvider<Integer, Mission>() {
            @Override
            protected android.arch.paging.DataSource createDataSource() {
                // Like the closed-missions provider, each new data source comes from b(). All of
                // them run the one _statement bound above.
                return b();
            }

            protected android.arch.persistence.room.paging.LimitOffsetDataSource<Mission> b() {
                return new android.arch.persistence.room.paging.LimitOffsetDataSource<Mission>(database, _statement, false, "Mission") {
                    // The row mapping is column for column the same as in getPagedMissions. A
                    // change to the Mission columns or constructor has to be copied into both
                    // convertRows methods.
                    @SuppressWarnings({"unchecked", "deprecation"})
                    protected List<Mission> convertRows(Cursor __cursor) {
                        final int _cursorIndexOfMissionId = __cursor.getColumnIndexOrThrow("missionId");
                        final int _cursorIndexOfTitle = __cursor.getColumnIndexOrThrow("title");
                        final int _cursorIndexOfDescription = __cursor.getColumnIndexOrThrow("description");
                        final int _cursorIndexOfArtDirection = __cursor.getColumnIndexOrThrow("artDirection");
                        final int _cursorIndexOfDuration = __cursor.getColumnIndexOrThrow("duration");
                        final int _cursorIndexOfEndDate = __cursor.getColumnIndexOrThrow("endDate");
                        final int _cursorIndexOfEnvironment = __cursor.getColumnIndexOrThrow("environment");
                        final int _cursorIndexOfHasJoined = __cursor.getColumnIndexOrThrow("hasJoined");
                        final int _cursorIndexOfIsAwarded = __cursor.getColumnIndexOrThrow("isAwarded");
                        final int _cursorIndexOfIsClosed = __cursor.getColumnIndexOrThrow("isClosed");
                        final int _cursorIndexOfIsMultiFrame = __cursor.getColumnIndexOrThrow("isMultiFrame");
                        final int _cursorIndexOfIsLaunched = __cursor.getColumnIndexOrThrow("isLaunched");
                        final int _cursorIndexOfIsEvdatorRun = __cursor.getColumnIndexOrThrow("isEvdatorRun");
                        final int _cursorIndexOfLicenseUsage = __cursor.getColumnIndexOrThrow("licenseUsage");
                        final int _cursorIndexOfLighting = __cursor.getColumnIndexOrThrow("lighting");
                        final int _cursorIndexOfMedia = __cursor.getColumnIndexOrThrow("media");
                        final int _cursorIndexOfOrientation = __cursor.getColumnIndexOrThrow("orientation");
                        final int _cursorIndexOfOutput = __cursor.getColumnIndexOrThrow("output");
                        final int _cursorIndexOfPending = __cursor.getColumnIndexOrThrow("pending");
                        final int _cursorIndexOfPrizes = __cursor.getColumnIndexOrThrow("prizes");
                        final int _cursorIndexOfReward = __cursor.getColumnIndexOrThrow("reward");
                        final int _cursorIndexOfSpaceForCopy = __cursor.getColumnIndexOrThrow("spaceForCopy");
                        final int _cursorIndexOfStartDate = __cursor.getColumnIndexOrThrow("startDate");
                        final int _cursorIndexOfSubmissions = __cursor.getColumnIndexOrThrow("submissions");
                        final int _cursorIndexOfMySubmissions = __cursor.getColumnIndexOrThrow("mySubmissions");
                        final int _cursorIndexOfWinners = __cursor.getColumnIndexOrThrow("winners");
                        final int _cursorIndexOfCoverId = __cursor.getColumnIndexOrThrow("coverId");
                        final int _cursorIndexOfCoverHandle = __cursor.getColumnIndexOrThrow("coverHandle");
                        final int _cursorIndexOfOrganizationId = __cursor.getColumnIndexOrThrow("organizationId");
                        final int _cursorIndexOfOrganizationName = __cursor.getColumnIndexOrThrow("organizationName");
                        final int _cursorIndexOfOrganizationProfileImage = __cursor.getColumnIndexOrThrow("organizationProfileImage");
                        final int _cursorIndexOfOrganizationProfileImageList = __cursor.getColumnIndexOrThrow("organizationProfileImageList");
                        final int _cursorIndexOfSponsorId = __cursor.getColumnIndexOrThrow("sponsorId");
                        final int _cursorIndexOfSponsorName = __cursor.getColumnIndexOrThrow("sponsorName");
                        final int _cursorIndexOfSponsorDescription = __cursor.getColumnIndexOrThrow("sponsorDescription");
                        final int _cursorIndexOfSponsorProfileImage = __cursor.getColumnIndexOrThrow("sponsorProfileImage");
                        final int _cursorIndexOfSponsorProfileImageList = __cursor.getColumnIndexOrThrow("sponsorProfileImageList");
                        final int _cursorIndexOfSponsorCoverImage = __cursor.getColumnIndexOrThrow("sponsorCoverImage");
                        // The list is presized to this page's row count. The loop below visits
                        // each row once, starting before the first row.
                        final List<Mission> _result = new ArrayList<Mission>(__cursor.getCount());
                        while(__cursor.moveToNext()) {
                            final Mission _item;
                            final int _tmpId;
                            _tmpId = __cursor.getInt(_cursorIndexOfMissionId);
                            final String _tmpTitle;
                            _tmpTitle = __cursor.getString(_cursorIndexOfTitle);
                            final String _tmpDescription;
                            _tmpDescription = __cursor.getString(_cursorIndexOfDescription);
                            final String _tmpArtDirection;
                            _tmpArtDirection = __cursor.getString(_cursorIndexOfArtDirection);
                            final int _tmpDuration;
                            _tmpDuration = __cursor.getInt(_cursorIndexOfDuration);
                            final String _tmpEndDate;
                            _tmpEndDate = __cursor.getString(_cursorIndexOfEndDate);
                            final String _tmpEnvironment;
                            _tmpEnvironment = __cursor.getString(_cursorIndexOfEnvironment);
                            final boolean _tmpHasJoined;
                            final int _tmp;
                            _tmp = __cursor.getInt(_cursorIndexOfHasJoined);
                            _tmpHasJoined = _tmp != 0;
                            final boolean _tmpIsAwarded;
                            final int _tmp_1;
                            _tmp_1 = __cursor.getInt(_cursorIndexOfIsAwarded);
                            _tmpIsAwarded = _tmp_1 != 0;
                            final boolean _tmpIsClosed;
                            final int _tmp_2;
                            _tmp_2 = __cursor.getInt(_cursorIndexOfIsClosed);
                            _tmpIsClosed = _tmp_2 != 0;
                            final boolean _tmpIsMultiFrame;
                            final int _tmp_3;
                            _tmp_3 = __cursor.getInt(_cursorIndexOfIsMultiFrame);
                            _tmpIsMultiFrame = _tmp_3 != 0;
                            final boolean _tmpIsLaunched;
                            final int _tmp_4;
                            _tmp_4 = __cursor.getInt(_cursorIndexOfIsLaunched);
                            _tmpIsLaunched = _tmp_4 != 0;
                            final boolean _tmpIsEvdatorRun;
                            final int _tmp_5;
                            _tmp_5 = __cursor.getInt(_cursorIndexOfIsEvdatorRun);
                            _tmpIsEvdatorRun = _tmp_5 != 0;
                            final String _tmpLicenseUsage;
                            _tmpLicenseUsage = __cursor.getString(_cursorIndexOfLicenseUsage);
                            final String _tmpLighting;
                            _tmpLighting = __cursor.getString(_cursorIndexOfLighting);
                            final String _tmpTmp;
                            _tmpTmp = __cursor.getString(_cursorIndexOfMedia);
                            final ArrayList<Cover> _tmpMedia;
                            // The media and prizes strings are decoded through the DAO's shared
                            // converters, the same instance the writes use.
                            _tmpMedia = converters.fromCoverString(_tmpTmp);
                            final String _tmpOrientation;
                            _tmpOrientation = __cursor.getString(_cursorIndexOfOrientation);
                            final String _tmpOutput;
                            _tmpOutput = __cursor.getString(_cursorIndexOfOutput);
                            final int _tmpPending;
                            _tmpPending = __cursor.getInt(_cursorIndexOfPending);
                            final String _tmpTmp_1;
                            _tmpTmp_1 = __cursor.getString(_cursorIndexOfPrizes);
                            final ArrayList<MissionPrize> _tmpPrizes;
                            _tmpPrizes = converters.fromPrizeString(_tmpTmp_1);
                            final int _tmpReward;
                            _tmpReward = __cursor.getInt(_cursorIndexOfReward);
                            final boolean _tmpSpaceForCopy;
                            final int _tmp_6;
                            _tmp_6 = __cursor.getInt(_cursorIndexOfSpaceForCopy);
                            _tmpSpaceForCopy = _tmp_6 != 0;
                            final String _tmpStartDate;
                            _tmpStartDate = __cursor.getString(_cursorIndexOfStartDate);
                            final int _tmpSubmissions;
                            _tmpSubmissions = __cursor.getInt(_cursorIndexOfSubmissions);
                            final int _tmpMySubmissions;
                            _tmpMySubmissions = __cursor.getInt(_cursorIndexOfMySubmissions);
                            final int _tmpWinners;
                            _tmpWinners = __cursor.getInt(_cursorIndexOfWinners);
                            final Cover _tmpCoverMedia;
                            // A cover is kept when either coverId or coverHandle is non-null. Only
                            // a row with both NULL yields a null Cover.
                            if (! (__cursor.isNull(_cursorIndexOfCoverId) && __cursor.isNull(_cursorIndexOfCoverHandle))) {
                                final int _tmpId_1;
                                _tmpId_1 = __cursor.getInt(_cursorIndexOfCoverId);
                                final String _tmpHandle;
                                _tmpHandle = __cursor.getString(_cursorIndexOfCoverHandle);
                                _tmpCoverMedia = new Cover(_tmpId_1,_tmpHandle);
                            } else  {
                                _tmpCoverMedia = null;
                            }
                            final Organization _tmpOrganization;
                            if (! (__cursor.isNull(_cursorIndexOfOrganizationId) && __cursor.isNull(_cursorIndexOfOrganizationName) && __cursor.isNull(_cursorIndexOfOrganizationProfileImage) && __cursor.isNull(_cursorIndexOfOrganizationProfileImageList))) {
                                final int _tmpId_2;
                                _tmpId_2 = __cursor.getInt(_cursorIndexOfOrganizationId);
                                final String _tmpName;
                                _tmpName = __cursor.getString(_cursorIndexOfOrganizationName);
                                final String _tmpProfileImage;
                                _tmpProfileImage = __cursor.getString(_cursorIndexOfOrganizationProfileImage);
                                final String _tmpProfileImageList;
                                _tmpProfileImageList = __cursor.getString(_cursorIndexOfOrganizationProfileImageList);
                                _tmpOrganization = new Organization(_tmpId_2,_tmpName,_tmpProfileImage,_tmpProfileImageList);
                            } else  {
                                _tmpOrganization = null;
                            }
                            final Sponsor _tmpSponsor;
                            if (! (__cursor.isNull(_cursorIndexOfSponsorId) && __cursor.isNull(_cursorIndexOfSponsorName) && __cursor.isNull(_cursorIndexOfSponsorDescription) && __cursor.isNull(_cursorIndexOfSponsorProfileImage) && __cursor.isNull(_cursorIndexOfSponsorProfileImageList) && __cursor.isNull(_cursorIndexOfSponsorCoverImage))) {
                                _tmpSponsor = new Sponsor();
                                final String _tmpId_3;
                                _tmpId_3 = __cursor.getString(_cursorIndexOfSponsorId);
                                _tmpSponsor.setId(_tmpId_3);
                                final String _tmpName_1;
                                _tmpName_1 = __cursor.getString(_cursorIndexOfSponsorName);
                                _tmpSponsor.setName(_tmpName_1);
                                final String _tmpDescription_1;
                                _tmpDescription_1 = __cursor.getString(_cursorIndexOfSponsorDescription);
                                _tmpSponsor.setDescription(_tmpDescription_1);
                                final String _tmpProfileImage_1;
                                _tmpProfileImage_1 = __cursor.getString(_cursorIndexOfSponsorProfileImage);
                                _tmpSponsor.setProfileImage(_tmpProfileImage_1);
                                final String _tmpProfileImageList_1;
                                _tmpProfileImageList_1 = __cursor.getString(_cursorIndexOfSponsorProfileImageList);
                                _tmpSponsor.setProfileImageList(_tmpProfileImageList_1);
                                final String _tmpCoverImage;
                                _tmpCoverImage = __cursor.getString(_cursorIndexOfSponsorCoverImage);
                                _tmpSponsor.setCoverImage(_tmpCoverImage);
                            } else  {
                                _tmpSponsor = null;
                            }
                            // A fresh Mission is built per row from values read above, in the
                            // constructor's own argument order.
                            _item = new Mission(_tmpId,_tmpTitle,_tmpDescription,_tmpArtDirection,_tmpCoverMedia,_tmpDuration,_tmpEndDate,_tmpEnvironment,_tmpHasJoined,_tmpIsAwarded,_tmpIsClosed,_tmpIsMultiFrame,_tmpIsLaunched,_tmpIsEvdatorRun,_tmpLicenseUsage,_tmpLighting,_tmpMedia,_tmpOrganization,_tmpSponsor,_tmpOrientation,_tmpOutput,_tmpPending,_tmpPrizes,_tmpReward,_tmpSpaceForCopy,_tmpStartDate,_tmpSubmissions,_tmpMySubmissions,_tmpWinners);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Returns a LiveData holding the mission with this id, or null when no row matches, and
     * refreshes it when the Mission table is invalidated. The query is bound once here. The cursor
     * work happens only inside compute(), never in this method itself.
     */
    @Override
    public LiveData<Mission> getLiveMission(int missionId) {
        final String _sql = "SELECT * FROM Mission WHERE missionId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, missionId);
        return new android.arch.lifecycle.ComputableLiveData<Mission>() {
            // Created on the first call to compute() and kept afterwards. The null check ensures it
            // is registered only once.
            private android.arch.persistence.room.InvalidationTracker.Observer observer;

            // On its first run this registers a table observer, then queries and maps at most one
            // row. Later runs, triggered by invalidation, skip the registration and go straight to
            // the query.
            @Override
            protected Mission compute() {
                if (observer == null) {
                    // Watches the "Mission" table name. The callback ignores which tables were
                    // passed and always calls invalidate().
                    observer = new android.arch.persistence.room.InvalidationTracker.Observer("Mission") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // invalidate() marks the ComputableLiveData stale, so compute() runs
                            // again and posts a fresh result. A write to any Mission row, not only
                            // to this id, triggers a re-read.
                            invalidate();
                        }
                    };
                    // addWeakObserver holds the observer only weakly. The strong reference kept in
                    // the observer field is what keeps it registered for as long as this
                    // ComputableLiveData is alive.
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                // The query runs again on every call to compute(), with the same bound id.
                final Cursor __cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfMissionId = __cursor.getColumnIndexOrThrow("missionId");
                    final int _cursorIndexOfTitle = __cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfDescription = __cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfArtDirection = __cursor.getColumnIndexOrThrow("artDirection");
                    final int _cursorIndexOfDuration = __cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfEndDate = __cursor.getColumnIndexOrThrow("endDate");
                    final int _cursorIndexOfEnvironment = __cursor.getColumnIndexOrThrow("environment");
                    final int _cursorIndexOfHasJoined = __cursor.getColumnIndexOrThrow("hasJoined");
                    final int _cursorIndexOfIsAwarded = __cursor.getColumnIndexOrThrow("isAwarded");
                    final int _cursorIndexOfIsClosed = __cursor.getColumnIndexOrThrow("isClosed");
                    final int _cursorIndexOfIsMultiFrame = __cursor.getColumnIndexOrThrow("isMultiFrame");
                    final int _cursorIndexOfIsLaunched = __cursor.getColumnIndexOrThrow("isLaunched");
                    final int _cursorIndexOfIsEvdatorRun = __cursor.getColumnIndexOrThrow("isEvdatorRun");
                    final int _cursorIndexOfLicenseUsage = __cursor.getColumnIndexOrThrow("licenseUsage");
                    final int _cursorIndexOfLighting = __cursor.getColumnIndexOrThrow("lighting");
                    final int _cursorIndexOfMedia = __cursor.getColumnIndexOrThrow("media");
                    final int _cursorIndexOfOrientation = __cursor.getColumnIndexOrThrow("orientation");
                    final int _cursorIndexOfOutput = __cursor.getColumnIndexOrThrow("output");
                    final int _cursorIndexOfPending = __cursor.getColumnIndexOrThrow("pending");
                    final int _cursorIndexOfPrizes = __cursor.getColumnIndexOrThrow("prizes");
                    final int _cursorIndexOfReward = __cursor.getColumnIndexOrThrow("reward");
                    final int _cursorIndexOfSpaceForCopy = __cursor.getColumnIndexOrThrow("spaceForCopy");
                    final int _cursorIndexOfStartDate = __cursor.getColumnIndexOrThrow("startDate");
                    final int _cursorIndexOfSubmissions = __cursor.getColumnIndexOrThrow("submissions");
                    final int _cursorIndexOfMySubmissions = __cursor.getColumnIndexOrThrow("mySubmissions");
                    final int _cursorIndexOfWinners = __cursor.getColumnIndexOrThrow("winners");
                    final int _cursorIndexOfCoverId = __cursor.getColumnIndexOrThrow("coverId");
                    final int _cursorIndexOfCoverHandle = __cursor.getColumnIndexOrThrow("coverHandle");
                    final int _cursorIndexOfOrganizationId = __cursor.getColumnIndexOrThrow("organizationId");
                    final int _cursorIndexOfOrganizationName = __cursor.getColumnIndexOrThrow("organizationName");
                    final int _cursorIndexOfOrganizationProfileImage = __cursor.getColumnIndexOrThrow("organizationProfileImage");
                    final int _cursorIndexOfOrganizationProfileImageList = __cursor.getColumnIndexOrThrow("organizationProfileImageList");
                    final int _cursorIndexOfSponsorId = __cursor.getColumnIndexOrThrow("sponsorId");
                    final int _cursorIndexOfSponsorName = __cursor.getColumnIndexOrThrow("sponsorName");
                    final int _cursorIndexOfSponsorDescription = __cursor.getColumnIndexOrThrow("sponsorDescription");
                    final int _cursorIndexOfSponsorProfileImage = __cursor.getColumnIndexOrThrow("sponsorProfileImage");
                    final int _cursorIndexOfSponsorProfileImageList = __cursor.getColumnIndexOrThrow("sponsorProfileImageList");
                    final int _cursorIndexOfSponsorCoverImage = __cursor.getColumnIndexOrThrow("sponsorCoverImage");
                    final Mission _result;
                    // An empty cursor, for example after the row was deleted or before it was
                    // first inserted, makes this run produce null, and null then becomes the
                    // LiveData's value.
                    if(__cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = __cursor.getInt(_cursorIndexOfMissionId);
                        final String _tmpTitle;
                        _tmpTitle = __cursor.getString(_cursorIndexOfTitle);
                        final String _tmpDescription;
                        _tmpDescription = __cursor.getString(_cursorIndexOfDescription);
                        final String _tmpArtDirection;
                        _tmpArtDirection = __cursor.getString(_cursorIndexOfArtDirection);
                        final int _tmpDuration;
                        _tmpDuration = __cursor.getInt(_cursorIndexOfDuration);
                        final String _tmpEndDate;
                        _tmpEndDate = __cursor.getString(_cursorIndexOfEndDate);
                        final String _tmpEnvironment;
                        _tmpEnvironment = __cursor.getString(_cursorIndexOfEnvironment);
                        final boolean _tmpHasJoined;
                        final int _tmp;
                        // The boolean flags use the same nonzero-is-true reading as the other read
                        // methods.
                        _tmp = __cursor.getInt(_cursorIndexOfHasJoined);
                        _tmpHasJoined = _tmp != 0;
                        final boolean _tmpIsAwarded;
                        final int _tmp_1;
                        _tmp_1 = __cursor.getInt(_cursorIndexOfIsAwarded);
                        _tmpIsAwarded = _tmp_1 != 0;
                        final boolean _tmpIsClosed;
                        final int _tmp_2;
                        _tmp_2 = __cursor.getInt(_cursorIndexOfIsClosed);
                        _tmpIsClosed = _tmp_2 != 0;
                        final boolean _tmpIsMultiFrame;
                        final int _tmp_3;
                        _tmp_3 = __cursor.getInt(_cursorIndexOfIsMultiFrame);
                        _tmpIsMultiFrame = _tmp_3 != 0;
                        final boolean _tmpIsLaunched;
                        final int _tmp_4;
                        _tmp_4 = __cursor.getInt(_cursorIndexOfIsLaunched);
                        _tmpIsLaunched = _tmp_4 != 0;
                        final boolean _tmpIsEvdatorRun;
                        final int _tmp_5;
                        _tmp_5 = __cursor.getInt(_cursorIndexOfIsEvdatorRun);
                        _tmpIsEvdatorRun = _tmp_5 != 0;
                        final String _tmpLicenseUsage;
                        _tmpLicenseUsage = __cursor.getString(_cursorIndexOfLicenseUsage);
                        final String _tmpLighting;
                        _tmpLighting = __cursor.getString(_cursorIndexOfLighting);
                        final String _tmpTmp;
                        _tmpTmp = __cursor.getString(_cursorIndexOfMedia);
                        final ArrayList<Cover> _tmpMedia;
                        // The stored text is parsed back into lists on every run of compute(), so
                        // each emitted Mission carries lists built from the latest row.
                        _tmpMedia = converters.fromCoverString(_tmpTmp);
                        final String _tmpOrientation;
                        _tmpOrientation = __cursor.getString(_cursorIndexOfOrientation);
                        final String _tmpOutput;
                        _tmpOutput = __cursor.getString(_cursorIndexOfOutput);
                        final int _tmpPending;
                        _tmpPending = __cursor.getInt(_cursorIndexOfPending);
                        final String _tmpTmp_1;
                        _tmpTmp_1 = __cursor.getString(_cursorIndexOfPrizes);
                        final ArrayList<MissionPrize> _tmpPrizes;
                        _tmpPrizes = converters.fromPrizeString(_tmpTmp_1);
                        final int _tmpReward;
                        _tmpReward = __cursor.getInt(_cursorIndexOfReward);
                        final boolean _tmpSpaceForCopy;
                        final int _tmp_6;
                        _tmp_6 = __cursor.getInt(_cursorIndexOfSpaceForCopy);
                        _tmpSpaceForCopy = _tmp_6 != 0;
                        final String _tmpStartDate;
                        _tmpStartDate = __cursor.getString(_cursorIndexOfStartDate);
                        final int _tmpSubmissions;
                        _tmpSubmissions = __cursor.getInt(_cursorIndexOfSubmissions);
                        final int _tmpMySubmissions;
                        _tmpMySubmissions = __cursor.getInt(_cursorIndexOfMySubmissions);
                        final int _tmpWinners;
                        _tmpWinners = __cursor.getInt(_cursorIndexOfWinners);
                        final Cover _tmpCoverMedia;
                        // The same all-NULL test decides between a null and a built Cover,
                        // Organization and Sponsor, just as in the other three read paths.
                        if (! (__cursor.isNull(_cursorIndexOfCoverId) && __cursor.isNull(_cursorIndexOfCoverHandle))) {
                            final int _tmpId_1;
                            _tmpId_1 = __cursor.getInt(_cursorIndexOfCoverId);
                            final String _tmpHandle;
                            _tmpHandle = __cursor.getString(_cursorIndexOfCoverHandle);
                            _tmpCoverMedia = new Cover(_tmpId_1,_tmpHandle);
                        } else  {
                            _tmpCoverMedia = null;
                        }
                        final Organization _tmpOrganization;
                        if (! (__cursor.isNull(_cursorIndexOfOrganizationId) && __cursor.isNull(_cursorIndexOfOrganizationName) && __cursor.isNull(_cursorIndexOfOrganizationProfileImage) && __cursor.isNull(_cursorIndexOfOrganizationProfileImageList))) {
                            final int _tmpId_2;
                            _tmpId_2 = __cursor.getInt(_cursorIndexOfOrganizationId);
                            final String _tmpName;
                            _tmpName = __cursor.getString(_cursorIndexOfOrganizationName);
                            final String _tmpProfileImage;
                            _tmpProfileImage = __cursor.getString(_cursorIndexOfOrganizationProfileImage);
                            final String _tmpProfileImageList;
                            _tmpProfileImageList = __cursor.getString(_cursorIndexOfOrganizationProfileImageList);
                            _tmpOrganization = new Organization(_tmpId_2,_tmpName,_tmpProfileImage,_tmpProfileImageList);
                        } else  {
                            _tmpOrganization = null;
                        }
                        final Sponsor _tmpSponsor;
                        if (! (__cursor.isNull(_cursorIndexOfSponsorId) && __cursor.isNull(_cursorIndexOfSponsorName) && __cursor.isNull(_cursorIndexOfSponsorDescription) && __cursor.isNull(_cursorIndexOfSponsorProfileImage) && __cursor.isNull(_cursorIndexOfSponsorProfileImageList) && __cursor.isNull(_cursorIndexOfSponsorCoverImage))) {
                            _tmpSponsor = new Sponsor();
                            final String _tmpId_3;
                            _tmpId_3 = __cursor.getString(_cursorIndexOfSponsorId);
                            _tmpSponsor.setId(_tmpId_3);
                            final String _tmpName_1;
                            _tmpName_1 = __cursor.getString(_cursorIndexOfSponsorName);
                            _tmpSponsor.setName(_tmpName_1);
                            final String _tmpDescription_1;
                            _tmpDescription_1 = __cursor.getString(_cursorIndexOfSponsorDescription);
                            _tmpSponsor.setDescription(_tmpDescription_1);
                            final String _tmpProfileImage_1;
                            _tmpProfileImage_1 = __cursor.getString(_cursorIndexOfSponsorProfileImage);
                            _tmpSponsor.setProfileImage(_tmpProfileImage_1);
                            final String _tmpProfileImageList_1;
                            _tmpProfileImageList_1 = __cursor.getString(_cursorIndexOfSponsorProfileImageList);
                            _tmpSponsor.setProfileImageList(_tmpProfileImageList_1);
                            final String _tmpCoverImage;
                            _tmpCoverImage = __cursor.getString(_cursorIndexOfSponsorCoverImage);
                            _tmpSponsor.setCoverImage(_tmpCoverImage);
                        } else  {
                            _tmpSponsor = null;
                        }
                        // A new Mission object is built on every run, so observers get a fresh
                        // instance after each invalidation, even when the row itself did not
                        // change.
                        _result = new Mission(_tmpId,_tmpTitle,_tmpDescription,_tmpArtDirection,_tmpCoverMedia,_tmpDuration,_tmpEndDate,_tmpEnvironment,_tmpHasJoined,_tmpIsAwarded,_tmpIsClosed,_tmpIsMultiFrame,_tmpIsLaunched,_tmpIsEvdatorRun,_tmpLicenseUsage,_tmpLighting,_tmpMedia,_tmpOrganization,_tmpSponsor,_tmpOrientation,_tmpOutput,_tmpPending,_tmpPrizes,_tmpReward,_tmpSpaceForCopy,_tmpStartDate,_tmpSubmissions,_tmpMySubmissions,_tmpWinners);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run. _statement is reused by every later call
                    // to compute().
                    __cursor.close();
                }
            }

            // Runs when this ComputableLiveData is finalized. Until then the acquired query stays
            // out of the pool so compute() can keep using it.
            @Override
            protected void finalize() {
                // _statement.release() waits until finalize, because every run of compute() needs
                // the same _statement.
                _statement.release();
            }
        }.getLiveData();
    }
}
