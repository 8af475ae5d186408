/*
 * Stores and reads a chat conversation in a Room database, using SQL written by hand against four
 * tables: chats, layout, time zones and key/value labels. The constructor builds insert, update,
 * delete and shared-statement objects once, and the write methods reuse them inside transactions.
 * A chat row keeps its actor and attachment data as flat prefixed columns, and the readers rebuild
 * those nested objects. The readers wrap each chat row in a ZDMessage and attach layout lists
 * keyed by messageId. They fill those lists after the chat loop with one batched IN query. Most
 * reads return Flowables that query again when the watched tables change; getMessageSingleFetch
 * runs once on the caller's thread.
 */
package com.zoho.desk.conversation.database;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.desk.conversation.pojo.ZDActorInfo;
import com.zoho.desk.conversation.pojo.ZDAttachment;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements the abstract queries of ZDChatDao directly with SQL through the Room APIs. All
 * adapters and shared statements are final fields built in the constructor, so every call on one
 * instance reuses the same compiled statement objects on the same database.
 */
public final class ChatDaoImpl extends ZDChatDao {
    /**
     * Every adapter, query and transaction in this class runs on this database. Each write method
     * brackets its work with beginTransaction, setTransactionSuccessful and endTransaction on it,
     * so a write that throws part way is rolled back.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole ZDChat objects into the chats table through a 36-placeholder INSERT OR REPLACE.
     * It is used for both the single-chat and the list inserts below.
     */
    private final EntityInsertionAdapter<ZDChat> __insertionAdapterOfZDChat;
    /**
     * Writes ZDLayoutDetail rows into the layout table. The readers later gather these rows by
     * their messageId column.
     */
    private final EntityInsertionAdapter<ZDLayoutDetail> __insertionAdapterOfZDLayoutDetail;
    private final EntityInsertionAdapter<ZDTimeZoneEntity> __insertionAdapterOfZDTimeZoneEntity;
    private final EntityInsertionAdapter<ZDLabelEntity> __insertionAdapterOfZDLabelEntity;
    /**
     * Deletes a chats row matched on the pair index and sessionId. Those are the same two columns
     * that the update adapter uses to find its row.
     */
    private final EntityDeletionOrUpdateAdapter<ZDChat> __deletionAdapterOfZDChat;
    /**
     * Rewrites every column of an existing chats row, located by index and sessionId. It never
     * inserts a missing row.
     */
    private final EntityDeletionOrUpdateAdapter<ZDChat> __updateAdapterOfZDChat;
    /**
     * Holds the compiled UPDATE of one layout row's value. acquire hands out the statement and
     * release must return it after each use so later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLayoutOnAttachmentDownloaded;
    /**
     * Holds the compiled DELETE of an ANIMATION-type chat by index. It is acquired and released
     * around each call, like the layout update statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTypingMessage;
    /**
     * Only builds the adapter objects. No SQL runs until a method uses them. Each anonymous
     * adapter supplies the SQL text in createQuery and fills the placeholders in bind, so the
     * column order in the text and the bind positions must be changed together.
     */
    public ChatDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfZDChat = new EntityInsertionAdapter<ZDChat>(__db) {
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a key is removed and the new row is
                // written in its place. Re-inserting a chat with the same key therefore overwrites
                // all 36 columns, including setting the actor and attachment columns to NULL when
                // the new object has none. Placeholder n here is bind position n below.
                return "INSERT OR REPLACE INTO `chats`(`index`,`sessionId`,`messageId`,`createdTime`,`message`,`type`,`direction`,`status`,`layout`,`text`,`info`,`zdSentTo`,`value`,`errorMessage`,`isSkipped`,`isClickable`,`isRated`,`showSubmitTicket`,`rating`,`skippable`,`showConfirmation`,`submitted`,`showLoading`,`externalInfo`,`appId`,`actorInfo_name`,`actorInfo_id`,`actorInfo_type`,`actorInfo_service`,`actorInfo_photoUrl`,`attachment_name`,`attachment_size`,`attachment_type`,`attachment_createdTime`,`attachment_id`,`attachment_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds positions 1 to 36 in the order of the column list. Each nullable String or
            // Long gets bindNull when it is absent. The boolean flags and the int rating are
            // primitives, so they are always bound with a concrete number and never NULL.
            public void bind(SupportSQLiteStatement stmt, ZDChat value) {
                // Index is a boxed Long, so a chat without an index stores NULL in the index
                // column. A null index also makes the delete and update adapters match nothing.
                if (value.getIndex() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIndex());
                }
                if (value.getSessionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSessionId());
                }
                if (value.getMessageId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessageId());
                }
                if (value.getCreatedTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCreatedTime());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMessage());
                }
                if (value.getType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getType());
                }
                if (value.getDirection() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDirection());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStatus());
                }
                if (value.getLayout() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLayout());
                }
                if (value.getText() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getText());
                }
                if (value.getInfo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getInfo());
                }
                if (value.getZdSentTo() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getZdSentTo());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getValue());
                }
                if (value.getErrorMessage() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getErrorMessage());
                }
                // Booleans are stored as the integers 1 and 0. The readers turn them back with "!=
                // 0", so a stored 5 would also read as true.
                final int _tmp;
                _tmp = value.isSkipped() ? 1 : 0;
                stmt.bindLong(15, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isClickable() ? 1 : 0;
                stmt.bindLong(16, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isRated() ? 1 : 0;
                stmt.bindLong(17, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isShowSubmitTicket() ? 1 : 0;
                stmt.bindLong(18, _tmp_3);
                // The int rating is widened to long. Because it is primitive there is no null
                // case, and an unset rating is stored as 0.
                stmt.bindLong(19, value.getRating());
                final int _tmp_4;
                _tmp_4 = value.isSkippable() ? 1 : 0;
                stmt.bindLong(20, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isShowConfirmation() ? 1 : 0;
                stmt.bindLong(21, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.isSubmitted() ? 1 : 0;
                stmt.bindLong(22, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isShowLoading() ? 1 : 0;
                stmt.bindLong(23, _tmp_7);
                if (value.getExternalInfo() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getExternalInfo());
                }
                if (value.getAppId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getAppId());
                }

                // The actor is flattened into columns 26 to 30 with the actorInfo_ prefix. A null
                // actor writes five NULLs. The readers build a ZDActorInfo only when at least one
                // of those five columns is non-null. An actor whose fields are all null therefore
                // comes back as null, not as an empty object.
                ZDActorInfo _tmpActorInfo = value.getActorInfo();
                if (_tmpActorInfo != null) {
                    if (_tmpActorInfo.getName() == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, _tmpActorInfo.getName());
                    }
                    if (_tmpActorInfo.getId() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpActorInfo.getId());
                    }
                    if (_tmpActorInfo.getType() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpActorInfo.getType());
                    }
                    if (_tmpActorInfo.getService() == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpActorInfo.getService());
                    }
                    // The test is written as "not null first", the reverse of the fields above.
                    // The effect is the same: a present photoUrl binds as a string at position 30,
                    // otherwise NULL.
                    if(_tmpActorInfo.getPhotoUrl()!=null){
                        stmt.bindString(30, _tmpActorInfo.getPhotoUrl());
                    }else{
                        stmt.bindNull(30);
                    }
                } else {
                    // These five NULLs must match the five actorInfo_ columns one for one. Leaving
                    // a position unbound would let the reused statement keep a value from the
                    // previous entity.
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                }
                // The attachment takes columns 31 to 36 with the attachment_ prefix, and follows
                // the same round-trip rule as the actor: six NULL columns read back as a null
                // attachment.
                final ZDAttachment _tmpAttachment = value.getAttachment();
                if (_tmpAttachment != null) {
                    if (_tmpAttachment.getName() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmpAttachment.getName());
                    }
                    if (_tmpAttachment.getSize() == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindString(32, _tmpAttachment.getSize());
                    }
                    if (_tmpAttachment.getType() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, _tmpAttachment.getType());
                    }
                    if (_tmpAttachment.getCreatedTime() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmpAttachment.getCreatedTime());
                    }
                    if (_tmpAttachment.getId() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpAttachment.getId());
                    }
                    if (_tmpAttachment.getUrl() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpAttachment.getUrl());
                    }
                } else {
                    // A chat with no attachment clears all six attachment columns. Through INSERT
                    // OR REPLACE this also removes any attachment stored earlier under the same
                    // key.
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                }
            }
        };
        // Layout rows carry eight columns. messageId in position 2 links each layout to its chat
        // and is the key used by the batched relation fetch.
        this.__insertionAdapterOfZDLayoutDetail = new EntityInsertionAdapter<ZDLayoutDetail>(__db) {
            public String createQuery() {
                // OR REPLACE lets the same layout entity be inserted again to overwrite an earlier
                // copy that conflicts with it on a key.
                return "INSERT OR REPLACE INTO `layout`(`id`,`messageId`,`type`,`rowIndex`,`arrangement`,`content`,`value`,`isSelected`) VALUES (?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, ZDLayoutDetail value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getMessageId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMessageId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                // rowIndex is a primitive int, so it is always bound, and an unset value lands as
                // 0.
                stmt.bindLong(4, value.getRowIndex());
                if (value.getArrangement() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getArrangement());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getContent());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getValue());
                }
                // isSelected is stored as 1 or 0. The relation fetch converts it back with "!= 0".
                final int _tmp;
                _tmp = value.isSelected() ? 1 : 0;
                stmt.bindLong(8, _tmp);
            }
        };
        // Each time-zone entity becomes one row holding just its timeZones string. getTimeZones
        // reads that single column back.
        this.__insertionAdapterOfZDTimeZoneEntity = new EntityInsertionAdapter<ZDTimeZoneEntity>(__db) {
            public String createQuery() {
                // The table has one column, so the bind below fills only position 1.
                return "INSERT OR REPLACE INTO `ZDTimeZoneEntity`(`timeZones`) VALUES (?)";
            }

            public void bind(SupportSQLiteStatement stmt, ZDTimeZoneEntity value) {
                if (value.getTimeZones() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTimeZones());
                }
            }
        };
        // Each label entity becomes a key/value row. getResources reads back every row through
        // SELECT *.
        this.__insertionAdapterOfZDLabelEntity = new EntityInsertionAdapter<ZDLabelEntity>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ZDLabelEntity`(`key`,`value`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, ZDLabelEntity value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
            }
        };
        // Room calls this adapter's bind once per entity passed to handle. The two bound values
        // fill the WHERE clause.
        this.__deletionAdapterOfZDChat = new EntityDeletionOrUpdateAdapter<ZDChat>(__db) {
            public String createQuery() {
                // With index 12 and sessionId "s1" this removes only the row with both values. The
                // same index under another session is left in place.
                return "DELETE FROM `chats` WHERE `index` = ? AND `sessionId` = ?";
            }

            // If index or sessionId is null, the comparison "= NULL" is never true in SQL, so the
            // delete removes nothing.
            public void bind(SupportSQLiteStatement stmt, ZDChat value) {
                if (value.getIndex() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIndex());
                }
                if (value.getSessionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSessionId());
                }
            }
        };
        // Finds the row by the chat's own index and sessionId, then sets all 36 columns. Because
        // positions 37 and 38 repeat positions 1 and 2 from the same object, this adapter cannot
        // move a row to a new key. OR ABORT makes a constraint violation undo just this statement
        // and throw.
        this.__updateAdapterOfZDChat = new EntityDeletionOrUpdateAdapter<ZDChat>(__db) {
            public String createQuery() {
                // The SET list must keep the same column order as the INSERT above. Both bind
                // methods share the positions 1 to 36.
                return "UPDATE OR ABORT `chats` SET `index` = ?,`sessionId` = ?,`messageId` = ?,`createdTime` = ?,`message` = ?,`type` = ?,`direction` = ?,`status` = ?,`layout` = ?,`text` = ?,`info` = ?,`zdSentTo` = ?,`value` = ?,`errorMessage` = ?,`isSkipped` = ?,`isClickable` = ?,`isRated` = ?,`showSubmitTicket` = ?,`rating` = ?,`skippable` = ?,`showConfirmation` = ?,`submitted` = ?,`showLoading` = ?,`externalInfo` = ?,`appId` = ?,`actorInfo_name` = ?,`actorInfo_id` = ?,`actorInfo_type` = ?,`actorInfo_service` = ?,`actorInfo_photoUrl` = ?,`attachment_name` = ?,`attachment_size` = ?,`attachment_type` = ?,`attachment_createdTime` = ?,`attachment_id` = ?,`attachment_url` = ? WHERE `index` = ? AND `sessionId` = ?";
            }

            // Binds 38 placeholders: the 36 column values, then the two WHERE values at 37 and 38.
            public void bind(SupportSQLiteStatement stmt, ZDChat value) {
                if (value.getIndex() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIndex());
                }
                if (value.getSessionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSessionId());
                }
                if (value.getMessageId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessageId());
                }
                if (value.getCreatedTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCreatedTime());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMessage());
                }
                if (value.getType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getType());
                }
                if (value.getDirection() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDirection());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStatus());
                }
                if (value.getLayout() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLayout());
                }
                if (value.getText() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getText());
                }
                if (value.getInfo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getInfo());
                }
                if (value.getZdSentTo() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getZdSentTo());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getValue());
                }
                if (value.getErrorMessage() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getErrorMessage());
                }
                // Same 1/0 encoding as the insert adapter. A flag cannot be set to NULL through an
                // update.
                final int _tmp;
                _tmp = value.isSkipped() ? 1 : 0;
                stmt.bindLong(15, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isClickable() ? 1 : 0;
                stmt.bindLong(16, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isRated() ? 1 : 0;
                stmt.bindLong(17, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isShowSubmitTicket() ? 1 : 0;
                stmt.bindLong(18, _tmp_3);
                stmt.bindLong(19, value.getRating());
                final int _tmp_4;
                _tmp_4 = value.isSkippable() ? 1 : 0;
                stmt.bindLong(20, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isShowConfirmation() ? 1 : 0;
                stmt.bindLong(21, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.isSubmitted() ? 1 : 0;
                stmt.bindLong(22, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isShowLoading() ? 1 : 0;
                stmt.bindLong(23, _tmp_7);
                if (value.getExternalInfo() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getExternalInfo());
                }
                if (value.getAppId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getAppId());
                }
                // The actor rule matches the insert: a null actor clears columns 26 to 30.
                // Updating a chat that has lost its actor erases the stored actor data.
                final ZDActorInfo _tmpActorInfo = value.getActorInfo();
                if (_tmpActorInfo != null) {
                    if (_tmpActorInfo.getName() == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, _tmpActorInfo.getName());
                    }
                    if (_tmpActorInfo.getId() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpActorInfo.getId());
                    }
                    if (_tmpActorInfo.getType() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpActorInfo.getType());
                    }
                    if (_tmpActorInfo.getService() == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpActorInfo.getService());
                    }
                    if (_tmpActorInfo.getPhotoUrl() != null) {
                        stmt.bindString(30, _tmpActorInfo.getPhotoUrl());
                    } else {
                        stmt.bindNull(30);
                    }
                } else {
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                }
                // A null attachment clears columns 31 to 36, as in the insert adapter.
                final ZDAttachment _tmpAttachment = value.getAttachment();
                if (_tmpAttachment != null) {
                    if (_tmpAttachment.getName() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmpAttachment.getName());
                    }
                    if (_tmpAttachment.getSize() == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindString(32, _tmpAttachment.getSize());
                    }
                    if (_tmpAttachment.getType() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, _tmpAttachment.getType());
                    }
                    if (_tmpAttachment.getCreatedTime() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmpAttachment.getCreatedTime());
                    }
                    if (_tmpAttachment.getId() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpAttachment.getId());
                    }
                    if (_tmpAttachment.getUrl() != null) {
                        stmt.bindString(36, _tmpAttachment.getUrl());
                    } else {
                        stmt.bindNull(36);
                    }
                } else {
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                }
                // The WHERE values come from the same getters as positions 1 and 2. A null index
                // or sessionId binds NULL, which matches no row, so the update affects zero rows
                // and raises no error.
                if (value.getIndex() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindLong(37, value.getIndex());
                }
                if (value.getSessionId() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getSessionId());
                }
            }
        };
        // The placeholders come in the order value, messageId, id. The caller binds them in that
        // order in updateLayoutOnAttachmentDownloaded, even though the method takes messageId
        // first.
        this.__preparedStmtOfUpdateLayoutOnAttachmentDownloaded = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Exactly one layout is meant to be hit, by the pair messageId and id. A pair with
                // no layout row updates nothing.
                final String _query = "UPDATE  layout SET value=?  WHERE messageId=? AND id=?";
                return _query;
            }
        };
        // Only rows whose type is the literal 'ANIMATION' are removed. The filter uses index
        // alone, with no sessionId, so it matches such rows in every session that has that index.
        this.__preparedStmtOfDeleteTypingMessage = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM chats WHERE type='ANIMATION' AND `index`=?";
                return _query;
            }
        };
    }

    /**
     * Takes a map from messageId to a list that is already attached to the ZDMessage results, and
     * fills those lists in place. The method returns nothing, so callers see the layouts only
     * through the shared list objects. An empty map returns before any SQL runs.
     */
    private void __fetchRelationshipArrayMapOfStringZDLayoutDetailAscomZohoDeskConversationPojoZDLayoutDetail(
            ArrayMap<String, ArrayList<ZDLayoutDetail>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are split into chunks that fit the bind parameter limit
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Suppose the limit were 999 and there were 2,100 keys. The loop fills chunks of 999,
            // and each full chunk goes to a recursive call that queries it directly, since it is
            // not over the limit. The last 102 keys stay in the inner map for the query below.
            // That makes three queries in all.
            ArrayMap<String, ArrayList<ZDLayoutDetail>> __tmpInnerMap = new ArrayMap<String, ArrayList<ZDLayoutDetail>>(
                    RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int __tmpIndex = 0;
            int __mapIndex = 0;
            final int __limit = _map.size();
            while (__mapIndex < __limit) {
                // keyAt and valueAt copy entries by position and keep the same list objects. The
                // recursive calls therefore fill the very lists that the ZDMessage results already
                // hold.
                __tmpInnerMap.put(_map.keyAt(__mapIndex), _map.valueAt(__mapIndex));
                __mapIndex++;
                __tmpIndex++;
                // Reaching the limit exactly flushes the chunk. Each recursive call receives at
                // most the limit in keys, so it never re-enters this branch.
                if (__tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipArrayMapOfStringZDLayoutDetailAscomZohoDeskConversationPojoZDLayoutDetail(
                            __tmpInnerMap);
                    __tmpInnerMap = new ArrayMap<String, ArrayList<ZDLayoutDetail>>(
                            RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    __tmpIndex = 0;
                }
            }
            // If the key count was an exact multiple of the limit, for example 1,998 with a limit
            // of 999, every key has gone through a recursive call. No remainder is left, so the
            // method stops here.
            if (__tmpIndex <= 0) {
                return;
            }
            // Makes the single query below handle only the remainder chunk, not the full map.
            _map = __tmpInnerMap;
            __mapKeySet = _map.keySet();
        }
        // Lists the eight layout columns by name. The column lookups below then find each one
        // regardless of the table's physical column order.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("`id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`messageId`");
        _stringBuilder.append(",");
        _stringBuilder.append("`type`");
        _stringBuilder.append(",");
        _stringBuilder.append("`rowIndex`");
        _stringBuilder.append(",");
        _stringBuilder.append("`arrangement`");
        _stringBuilder.append(",");
        _stringBuilder.append("`content`");
        _stringBuilder.append(",");
        _stringBuilder.append("`value`");
        _stringBuilder.append(",");
        _stringBuilder.append("`isSelected`");
        _stringBuilder.append(" FROM `layout` WHERE `messageId` IN (");
        final int _inputSize = __mapKeySet.size();
        // Writes one "?" per key, separated by commas. Three keys give "IN (?,?,?)", and the
        // argument count below is also three.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the keys at positions 1 to n in key-set iteration order. A null key would bind
        // NULL, and IN never matches NULL.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs on the caller's thread and inside any transaction the caller has open. getMessages
        // relies on this to keep its relation read within its own transaction.
        final Cursor _cursor = __db.query(_stmt);
        try {
            // getColumnIndex gives -1 for a missing column instead of throwing. In that case the
            // lists stay empty and the method returns; the finally block still closes the cursor.
            final int _itemKeyIndex = _cursor.getColumnIndex("messageId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfRowIndex = _cursor.getColumnIndexOrThrow("rowIndex");
            final int _cursorIndexOfArrangement = _cursor.getColumnIndexOrThrow("arrangement");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
            final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
            // Each layout row is appended to the list for its messageId. The query has no ORDER
            // BY, so the order within a list is whatever order SQLite returns the rows in.
            while (_cursor.moveToNext()) {
                // A layout with a NULL messageId cannot belong to any chat, so it is skipped.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                final ArrayList<ZDLayoutDetail> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final ZDLayoutDetail _item_1;
                    _item_1 = new ZDLayoutDetail();
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    _item_1.setId(_tmpId);
                    final String _tmpMessageId;
                    _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                    _item_1.setMessageId(_tmpMessageId);
                    final String _tmpType;
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                    _item_1.setType(_tmpType);
                    final int _tmpRowIndex;
                    _tmpRowIndex = _cursor.getInt(_cursorIndexOfRowIndex);
                    _item_1.setRowIndex(_tmpRowIndex);
                    final String _tmpArrangement;
                    _tmpArrangement = _cursor.getString(_cursorIndexOfArrangement);
                    _item_1.setArrangement(_tmpArrangement);
                    final String _tmpContent;
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    _item_1.setContent(_tmpContent);
                    final String _tmpValue;
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                    _item_1.setValue(_tmpValue);
                    final boolean _tmpIsSelected;
                    final int _tmp_1;
                    // The integer isSelected is turned back into a boolean. Any non-zero value,
                    // not just 1, gives true.
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
                    _tmpIsSelected = _tmp_1 != 0;
                    _item_1.setSelected(_tmpIsSelected);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closing the cursor in finally frees it even when getColumnIndexOrThrow throws
            // because a column is missing.
            _cursor.close();
        }
    }

    /**
     * Returns a Flowable of every stored timeZones string. The statement is built once and reused
     * each time the query runs again.
     */
    @Override
    Flowable<List<String>> getTimeZones() {
        final String _sql = "SELECT timeZones FROM ZDTimeZoneEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Emits once on subscription and again after any committed write to ZDTimeZoneEntity, for
        // example through updateTimeZone. An empty table emits an empty list, not null.
        return RxRoom.createFlowable(__db, new String[]{"ZDTimeZoneEntity"}, new Callable<List<String>>() {
            public List<String> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Sizing the list to the cursor's row count avoids regrowth. One string is
                    // added per row.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final String _item;
                        // Column 0 is the only selected column, timeZones. A NULL stored value
                        // comes back as a null element in the list.
                        _item = _cursor.getString(0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when the callable is garbage collected. It cannot be
            // released after each run because every table change runs this callable again with the
            // same bound statement.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the rows already written in this call. An empty list
     * commits nothing.
     */
    @Override
    void updateTimeZone(List<ZDTimeZoneEntity> zdTimeZoneEntities) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfZDTimeZoneEntity.insert(zdTimeZoneEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns a Flowable of all label rows as ZDLabelEntity objects. It emits again whenever
     * ZDLabelEntity changes.
     */
    @Override
    Flowable<List<ZDLabelEntity>> getResources() {
        final String _sql = "SELECT * FROM ZDLabelEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, new String[]{"ZDLabelEntity"}, new Callable<List<ZDLabelEntity>>() {
            public List<ZDLabelEntity> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Columns are found by name because SELECT * leaves their order to the table
                    // definition.
                    final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
                    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                    final List<ZDLabelEntity> _result = new ArrayList<ZDLabelEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ZDLabelEntity _item;
                        _item = new ZDLabelEntity();
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        _item.setKey(_tmpKey);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        _item.setValue(_tmpValue);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * All labels in the list commit together, or none do if an insert throws. After the commit,
     * getResources subscribers receive the new rows.
     */
    @Override
    void updateResource(List<ZDLabelEntity> zdLabelEntities) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfZDLabelEntity.insert(zdLabelEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * handle counts the removed rows, but the count is discarded. Deleting a chat that is not
     * stored is not an error. Layout rows with the same messageId are not touched by this delete.
     */
    @Override
    public void delete(final ZDChat chat) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfZDChat.handle(chat);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the superclass's body inside one transaction. Transactions that the body opens through
     * the write methods here nest inside this one. On Android, a failure in any of them marks the
     * whole outer transaction as failed, so it rolls back at the outer endTransaction.
     */
    @Override
    public void insertMessage(ArrayList<ZDChat> chats, List<ZDLayoutDetail> layoutList) {
        // Layouts and chats commit together, so no read of the chats sees the one without the other.
        __db.beginTransaction();
        try {
            super.insertMessage(chats, layoutList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the superclass's version inside a transaction. All writes it makes for the two messages
     * commit together or roll back together if it throws.
     */
    @Override
    public void deleteFailedMessage(ZDMessage message, ZDMessage newMessage) {
        __db.beginTransaction();
        try {
            super.deleteFailedMessage(message, newMessage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The statement is acquired before the transaction starts and released after it ends. The
     * finally block returns it to the shared holder even when executeUpdateDelete throws. With
     * index 42, only a row at 42 whose type is 'ANIMATION' is deleted; a row at 42 with any other
     * type stays.
     */
    @Override
    public void deleteTypingMessage(final long index) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTypingMessage.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // index is a primitive long, so no null case is possible for this parameter.
            _stmt.bindLong(_argIndex, index);
            // The count of deleted rows is discarded. Zero deletions, for example when no typing
            // row exists, commits an empty change.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteTypingMessage.release(_stmt);
        }
    }

    /**
     * Emits a list of at most one ZDMessage: the newest chat for the session and app. createdTime
     * is stored with bindString, so the rows are ordered as text. Among equal createdTime strings
     * the higher index wins: with indexes 7 and 9, row 9 is chosen. A null sessionId or appId
     * matches no row and emits an empty list.
     */
    @Override
    public Flowable<List<ZDMessage>> getLastChats(final String sessionId, final String appId) {
        // LIMIT 1 is applied after the two-key ordering. The single row returned is the first
        // under "createdTime DESC, index DESC".
        final String _sql = "SELECT * FROM chats WHERE sessionId=? AND appId=? ORDER BY  createdTime DESC , `index` DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (sessionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sessionId);
        }
        _argIndex = 2;
        if (appId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appId);
        }
        // Watches both tables because each result includes layouts. A change to either chats or
        // layout runs the query again and emits a fresh list.
        return RxRoom.createFlowable(__db, new String[]{"layout","chats"}, new Callable<List<ZDMessage>>() {
            public List<ZDMessage> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Maps each messageId to one list object shared by every result message with
                    // that messageId. The relation fetch fills the lists after the row loop.
                    final ArrayMap<String, ArrayList<ZDLayoutDetail>> _collectionLayouts = new ArrayMap<String, ArrayList<ZDLayoutDetail>>();
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
                    // The indexes are resolved once per run, not once per row.
                    final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
                    final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
                    final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
                    final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
                    final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfLayout = _cursor.getColumnIndexOrThrow("layout");
                    final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
                    final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
                    final int _cursorIndexOfZdSentTo = _cursor.getColumnIndexOrThrow("zdSentTo");
                    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                    final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("errorMessage");
                    final int _cursorIndexOfIsSkipped = _cursor.getColumnIndexOrThrow("isSkipped");
                    final int _cursorIndexOfIsClickable = _cursor.getColumnIndexOrThrow("isClickable");
                    final int _cursorIndexOfIsRated = _cursor.getColumnIndexOrThrow("isRated");
                    final int _cursorIndexOfShowSubmitTicket = _cursor.getColumnIndexOrThrow("showSubmitTicket");
                    final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
                    final int _cursorIndexOfSkippable = _cursor.getColumnIndexOrThrow("skippable");
                    final int _cursorIndexOfShowConfirmation = _cursor.getColumnIndexOrThrow("showConfirmation");
                    final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
                    final int _cursorIndexOfShowLoading = _cursor.getColumnIndexOrThrow("showLoading");
                    final int _cursorIndexOfExternalInfo = _cursor.getColumnIndexOrThrow("externalInfo");
                    final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("appId");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("actorInfo_name");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("actorInfo_id");
                    final int _cursorIndexOfType_1 = _cursor.getColumnIndexOrThrow("actorInfo_type");
                    final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("actorInfo_service");
                    final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("actorInfo_photoUrl");
                    final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("attachment_name");
                    final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("attachment_size");
                    final int _cursorIndexOfType_2 = _cursor.getColumnIndexOrThrow("attachment_type");
                    final int _cursorIndexOfCreatedTime_1 = _cursor.getColumnIndexOrThrow("attachment_createdTime");
                    final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("attachment_id");
                    final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("attachment_url");
                    final List<ZDMessage> _result = new ArrayList<ZDMessage>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ZDMessage _item;
                        final ZDChat _tmpChat;
                        // The chat is null only when all 36 columns are NULL. The insert and
                        // update adapters always bind the eight flags and the rating as numbers,
                        // so any row written through them yields a non-null chat.
                        if (!(_cursor.isNull(_cursorIndexOfIndex) && _cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLayout) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfInfo) && _cursor.isNull(_cursorIndexOfZdSentTo) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfIsSkipped) && _cursor.isNull(_cursorIndexOfIsClickable) && _cursor.isNull(_cursorIndexOfIsRated) && _cursor.isNull(_cursorIndexOfShowSubmitTicket) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfSkippable) && _cursor.isNull(_cursorIndexOfShowConfirmation) && _cursor.isNull(_cursorIndexOfSubmitted) && _cursor.isNull(_cursorIndexOfShowLoading) && _cursor.isNull(_cursorIndexOfExternalInfo) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfService) && _cursor.isNull(_cursorIndexOfPhotoUrl) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfType_2) && _cursor.isNull(_cursorIndexOfCreatedTime_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl))) {
                            final ZDActorInfo _tmpActorInfo;
                            // A ZDActorInfo is built when any of its five columns holds a value.
                            // One non-null photoUrl with four NULLs still gives an actor with the
                            // other four fields null.
                            if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfService) && _cursor.isNull(_cursorIndexOfPhotoUrl))) {
                                _tmpActorInfo = new ZDActorInfo();
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                _tmpActorInfo.setName(_tmpName);
                                final String _tmpId;
                                _tmpId = _cursor.getString(_cursorIndexOfId);
                                _tmpActorInfo.setId(_tmpId);
                                final String _tmpType;
                                _tmpType = _cursor.getString(_cursorIndexOfType_1);
                                _tmpActorInfo.setType(_tmpType);
                                final String _tmpService;
                                _tmpService = _cursor.getString(_cursorIndexOfService);
                                _tmpActorInfo.setService(_tmpService);
                                final String _tmpPhotoUrl;
                                _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
                                _tmpActorInfo.setPhotoUrl(_tmpPhotoUrl);
                            } else {
                                _tmpActorInfo = null;
                            }
                            final ZDAttachment _tmpAttachment;
                            // An attachment is built when any of the six attachment_ columns is
                            // non-null. All six NULL gives a null attachment, even if the stored
                            // object had empty fields.
                            if (!(_cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfType_2) && _cursor.isNull(_cursorIndexOfCreatedTime_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl))) {
                                _tmpAttachment = new ZDAttachment();
                                final String _tmpName_1;
                                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                                _tmpAttachment.setName(_tmpName_1);
                                final String _tmpSize;
                                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                _tmpAttachment.setSize(_tmpSize);
                                final String _tmpType_1;
                                _tmpType_1 = _cursor.getString(_cursorIndexOfType_2);
                                _tmpAttachment.setType(_tmpType_1);
                                final String _tmpCreatedTime;
                                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime_1);
                                _tmpAttachment.setCreatedTime(_tmpCreatedTime);
                                final String _tmpId_1;
                                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
                                _tmpAttachment.setId(_tmpId_1);
                                final String _tmpUrl;
                                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                                _tmpAttachment.setUrl(_tmpUrl);
                            } else {
                                _tmpAttachment = null;
                            }
                            _tmpChat = new ZDChat();
                            final Long _tmpIndex;
                            // The index is read through isNull first because getLong returns 0 for
                            // NULL. That would confuse a missing index with a real index 0.
                            if (_cursor.isNull(_cursorIndexOfIndex)) {
                                _tmpIndex = null;
                            } else {
                                _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
                            }
                            _tmpChat.setIndex(_tmpIndex);
                            final String _tmpSessionId;
                            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                            _tmpChat.setSessionId(_tmpSessionId);
                            final String _tmpMessageId;
                            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                            _tmpChat.setMessageId(_tmpMessageId);
                            final String _tmpCreatedTime_1;
                            _tmpCreatedTime_1 = _cursor.getString(_cursorIndexOfCreatedTime);
                            _tmpChat.setCreatedTime(_tmpCreatedTime_1);
                            final String _tmpMessage;
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                            _tmpChat.setMessage(_tmpMessage);
                            final String _tmpType_2;
                            _tmpType_2 = _cursor.getString(_cursorIndexOfType);
                            _tmpChat.setType(_tmpType_2);
                            final String _tmpDirection;
                            _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
                            _tmpChat.setDirection(_tmpDirection);
                            final String _tmpStatus;
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                            _tmpChat.setStatus(_tmpStatus);
                            final String _tmpLayout;
                            _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
                            _tmpChat.setLayout(_tmpLayout);
                            final String _tmpText;
                            _tmpText = _cursor.getString(_cursorIndexOfText);
                            _tmpChat.setText(_tmpText);
                            final String _tmpInfo;
                            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                            _tmpChat.setInfo(_tmpInfo);
                            final String _tmpZdSentTo;
                            _tmpZdSentTo = _cursor.getString(_cursorIndexOfZdSentTo);
                            _tmpChat.setZdSentTo(_tmpZdSentTo);
                            final String _tmpValue;
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                            _tmpChat.setValue(_tmpValue);
                            final String _tmpErrorMessage;
                            _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                            _tmpChat.setErrorMessage(_tmpErrorMessage);
                            final boolean _tmpIsSkipped;
                            final int _tmp;
                            // A NULL flag column reads as 0 through getInt and so becomes false.
                            // The adapters never write NULL here, though.
                            _tmp = _cursor.getInt(_cursorIndexOfIsSkipped);
                            _tmpIsSkipped = _tmp != 0;
                            _tmpChat.setSkipped(_tmpIsSkipped);
                            final boolean _tmpIsClickable;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsClickable);
                            _tmpIsClickable = _tmp_1 != 0;
                            _tmpChat.setClickable(_tmpIsClickable);
                            final boolean _tmpIsRated;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRated);
                            _tmpIsRated = _tmp_2 != 0;
                            _tmpChat.setRated(_tmpIsRated);
                            final boolean _tmpShowSubmitTicket;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfShowSubmitTicket);
                            _tmpShowSubmitTicket = _tmp_3 != 0;
                            _tmpChat.setShowSubmitTicket(_tmpShowSubmitTicket);
                            final int _tmpRating;
                            // rating is copied as a plain int. A NULL in this column would read
                            // back as 0.
                            _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                            _tmpChat.setRating(_tmpRating);
                            final boolean _tmpSkippable;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfSkippable);
                            _tmpSkippable = _tmp_4 != 0;
                            _tmpChat.setSkippable(_tmpSkippable);
                            final boolean _tmpShowConfirmation;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfShowConfirmation);
                            _tmpShowConfirmation = _tmp_5 != 0;
                            _tmpChat.setShowConfirmation(_tmpShowConfirmation);
                            final boolean _tmpSubmitted;
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfSubmitted);
                            _tmpSubmitted = _tmp_6 != 0;
                            _tmpChat.setSubmitted(_tmpSubmitted);
                            final boolean _tmpShowLoading;
                            final int _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfShowLoading);
                            _tmpShowLoading = _tmp_7 != 0;
                            _tmpChat.setShowLoading(_tmpShowLoading);
                            final String _tmpExternalInfo;
                            _tmpExternalInfo = _cursor.getString(_cursorIndexOfExternalInfo);
                            _tmpChat.setExternalInfo(_tmpExternalInfo);
                            final String _tmpAppId;
                            _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                            _tmpChat.setAppId(_tmpAppId);
                            _tmpChat.setActorInfo(_tmpActorInfo);
                            _tmpChat.setAttachment(_tmpAttachment);
                        } else {
                            _tmpChat = null;
                        }
                        // A ZDMessage is created for every row, even when its chat came out null,
                        // so the result size always equals the cursor's row count.
                        _item = new ZDMessage();
                        // Layouts are attached only when messageId is non-null. Two chat rows with
                        // messageId "m1" both receive the same list object from the map. The list
                        // is still empty at this point; the fetch below fills it.
                        if (!_cursor.isNull(_cursorIndexOfMessageId)) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfMessageId);
                            ArrayList<ZDLayoutDetail> _tmpLayoutsCollection = _collectionLayouts.get(_tmpKey);
                            if (_tmpLayoutsCollection == null) {
                                _tmpLayoutsCollection = new ArrayList<ZDLayoutDetail>();
                                _collectionLayouts.put(_tmpKey, _tmpLayoutsCollection);
                            }
                            _item.setLayouts(_tmpLayoutsCollection);
                        }
                        _item.setChat(_tmpChat);
                        _result.add(_item);
                    }
                    // This must run after the loop. By then every messageId has been collected, so
                    // the layouts load with one IN query per chunk of keys instead of one query
                    // per chat row.
                    __fetchRelationshipArrayMapOfStringZDLayoutDetailAscomZohoDeskConversationPojoZDLayoutDetail(_collectionLayouts);
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement stays alive across every run of this Flowable and is released only
            // when the callable is garbage collected.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits every chats row with the given messageId. The query has no ORDER BY, so row order is
     * not defined. Several rows can share a messageId because rows are keyed by index and
     * sessionId; they then share one layout list. A null messageId emits an empty list.
     */
    @Override
    public Flowable<List<ZDMessage>> getMessage(final String messageId) {
        final String _sql = "SELECT * FROM chats WHERE  messageId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (messageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, messageId);
        }
        // As with getLastChats, a write to layout or chats causes a new emission. This keeps the
        // attached layouts current with the layout table.
        return RxRoom.createFlowable(__db, new String[]{"layout","chats"}, new Callable<List<ZDMessage>>() {
            public List<ZDMessage> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Every row here has the same messageId, so this map holds at most one key and
                    // the relation fetch binds at most one placeholder.
                    final ArrayMap<String, ArrayList<ZDLayoutDetail>> _collectionLayouts = new ArrayMap<String, ArrayList<ZDLayoutDetail>>();
                    final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
                    final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
                    final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
                    final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
                    final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfLayout = _cursor.getColumnIndexOrThrow("layout");
                    final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
                    final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
                    final int _cursorIndexOfZdSentTo = _cursor.getColumnIndexOrThrow("zdSentTo");
                    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                    final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("errorMessage");
                    final int _cursorIndexOfIsSkipped = _cursor.getColumnIndexOrThrow("isSkipped");
                    final int _cursorIndexOfIsClickable = _cursor.getColumnIndexOrThrow("isClickable");
                    final int _cursorIndexOfIsRated = _cursor.getColumnIndexOrThrow("isRated");
                    final int _cursorIndexOfShowSubmitTicket = _cursor.getColumnIndexOrThrow("showSubmitTicket");
                    final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
                    final int _cursorIndexOfSkippable = _cursor.getColumnIndexOrThrow("skippable");
                    final int _cursorIndexOfShowConfirmation = _cursor.getColumnIndexOrThrow("showConfirmation");
                    final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
                    final int _cursorIndexOfShowLoading = _cursor.getColumnIndexOrThrow("showLoading");
                    final int _cursorIndexOfExternalInfo = _cursor.getColumnIndexOrThrow("externalInfo");
                    final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("appId");

                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("actorInfo_name");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("actorInfo_id");
                    final int _cursorIndexOfType_1 = _cursor.getColumnIndexOrThrow("actorInfo_type");
                    final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("actorInfo_service");
                    final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("actorInfo_photoUrl");
                    final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("attachment_name");
                    final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("attachment_size");
                    final int _cursorIndexOfType_2 = _cursor.getColumnIndexOrThrow("attachment_type");
                    final int _cursorIndexOfCreatedTime_1 = _cursor.getColumnIndexOrThrow("attachment_createdTime");
                    final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("attachment_id");
                    final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("attachment_url");
                    final List<ZDMessage> _result = new ArrayList<ZDMessage>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ZDMessage _item;
                        final ZDChat _tmpChat;
                        // Same whole-row rule as in getLastChats: a row from these adapters always
                        // has its flag columns set, so the chat is non-null.
                        if (!(_cursor.isNull(_cursorIndexOfIndex) && _cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLayout) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfInfo) && _cursor.isNull(_cursorIndexOfZdSentTo) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfIsSkipped) && _cursor.isNull(_cursorIndexOfIsClickable) && _cursor.isNull(_cursorIndexOfIsRated) && _cursor.isNull(_cursorIndexOfShowSubmitTicket) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfSkippable) && _cursor.isNull(_cursorIndexOfShowConfirmation) && _cursor.isNull(_cursorIndexOfSubmitted) && _cursor.isNull(_cursorIndexOfShowLoading) && _cursor.isNull(_cursorIndexOfExternalInfo) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfService) && _cursor.isNull(_cursorIndexOfPhotoUrl) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfType_2) && _cursor.isNull(_cursorIndexOfCreatedTime_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl))) {
                            final ZDActorInfo _tmpActorInfo;
                            if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfService) && _cursor.isNull(_cursorIndexOfPhotoUrl))) {
                                _tmpActorInfo = new ZDActorInfo();
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                _tmpActorInfo.setName(_tmpName);
                                final String _tmpId;
                                _tmpId = _cursor.getString(_cursorIndexOfId);
                                _tmpActorInfo.setId(_tmpId);
                                final String _tmpType;
                                _tmpType = _cursor.getString(_cursorIndexOfType_1);
                                _tmpActorInfo.setType(_tmpType);
                                final String _tmpService;
                                _tmpService = _cursor.getString(_cursorIndexOfService);
                                _tmpActorInfo.setService(_tmpService);
                                final String _tmpPhotoUrl;
                                _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
                                _tmpActorInfo.setPhotoUrl(_tmpPhotoUrl);
                            } else {
                                _tmpActorInfo = null;
                            }
                            final ZDAttachment _tmpAttachment;
                            if (!(_cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfType_2) && _cursor.isNull(_cursorIndexOfCreatedTime_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl))) {
                                _tmpAttachment = new ZDAttachment();
                                final String _tmpName_1;
                                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                                _tmpAttachment.setName(_tmpName_1);
                                final String _tmpSize;
                                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                _tmpAttachment.setSize(_tmpSize);
                                final String _tmpType_1;
                                _tmpType_1 = _cursor.getString(_cursorIndexOfType_2);
                                _tmpAttachment.setType(_tmpType_1);
                                final String _tmpCreatedTime;
                                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime_1);
                                _tmpAttachment.setCreatedTime(_tmpCreatedTime);
                                final String _tmpId_1;
                                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
                                _tmpAttachment.setId(_tmpId_1);
                                final String _tmpUrl;
                                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                                _tmpAttachment.setUrl(_tmpUrl);
                            } else {
                                _tmpAttachment = null;
                            }
                            _tmpChat = new ZDChat();
                            // Keeps a NULL index as null rather than letting getLong turn it into
                            // 0.
                            final Long _tmpIndex;
                            if (_cursor.isNull(_cursorIndexOfIndex)) {
                                _tmpIndex = null;
                            } else {
                                _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
                            }
                            _tmpChat.setIndex(_tmpIndex);
                            final String _tmpSessionId;
                            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                            _tmpChat.setSessionId(_tmpSessionId);
                            final String _tmpMessageId;
                            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                            _tmpChat.setMessageId(_tmpMessageId);
                            final String _tmpCreatedTime_1;
                            _tmpCreatedTime_1 = _cursor.getString(_cursorIndexOfCreatedTime);
                            _tmpChat.setCreatedTime(_tmpCreatedTime_1);
                            final String _tmpMessage;
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                            _tmpChat.setMessage(_tmpMessage);
                            final String _tmpType_2;
                            _tmpType_2 = _cursor.getString(_cursorIndexOfType);
                            _tmpChat.setType(_tmpType_2);
                            final String _tmpDirection;
                            _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
                            _tmpChat.setDirection(_tmpDirection);
                            final String _tmpStatus;
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                            _tmpChat.setStatus(_tmpStatus);
                            final String _tmpLayout;
                            _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
                            _tmpChat.setLayout(_tmpLayout);
                            final String _tmpText;
                            _tmpText = _cursor.getString(_cursorIndexOfText);
                            _tmpChat.setText(_tmpText);
                            final String _tmpInfo;
                            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                            _tmpChat.setInfo(_tmpInfo);
                            final String _tmpZdSentTo;
                            _tmpZdSentTo = _cursor.getString(_cursorIndexOfZdSentTo);
                            _tmpChat.setZdSentTo(_tmpZdSentTo);
                            final String _tmpValue;
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                            _tmpChat.setValue(_tmpValue);
                            final String _tmpErrorMessage;
                            _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                            _tmpChat.setErrorMessage(_tmpErrorMessage);
                            final boolean _tmpIsSkipped;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsSkipped);
                            _tmpIsSkipped = _tmp != 0;
                            _tmpChat.setSkipped(_tmpIsSkipped);
                            final boolean _tmpIsClickable;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsClickable);
                            _tmpIsClickable = _tmp_1 != 0;
                            _tmpChat.setClickable(_tmpIsClickable);
                            final boolean _tmpIsRated;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRated);
                            _tmpIsRated = _tmp_2 != 0;
                            _tmpChat.setRated(_tmpIsRated);
                            final boolean _tmpShowSubmitTicket;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfShowSubmitTicket);
                            _tmpShowSubmitTicket = _tmp_3 != 0;
                            _tmpChat.setShowSubmitTicket(_tmpShowSubmitTicket);
                            final int _tmpRating;
                            _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                            _tmpChat.setRating(_tmpRating);
                            final boolean _tmpSkippable;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfSkippable);
                            _tmpSkippable = _tmp_4 != 0;
                            _tmpChat.setSkippable(_tmpSkippable);
                            final boolean _tmpShowConfirmation;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfShowConfirmation);
                            _tmpShowConfirmation = _tmp_5 != 0;
                            _tmpChat.setShowConfirmation(_tmpShowConfirmation);
                            final boolean _tmpSubmitted;
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfSubmitted);
                            _tmpSubmitted = _tmp_6 != 0;
                            _tmpChat.setSubmitted(_tmpSubmitted);
                            final boolean _tmpShowLoading;
                            final int _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfShowLoading);
                            _tmpShowLoading = _tmp_7 != 0;
                            _tmpChat.setShowLoading(_tmpShowLoading);
                            final String _tmpExternalInfo;
                            _tmpExternalInfo = _cursor.getString(_cursorIndexOfExternalInfo);
                            _tmpChat.setExternalInfo(_tmpExternalInfo);
                            final String _tmpAppId;
                            _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                            _tmpChat.setAppId(_tmpAppId);
                            _tmpChat.setActorInfo(_tmpActorInfo);
                            _tmpChat.setAttachment(_tmpAttachment);
                        } else {
                            _tmpChat = null;
                        }
                        // Each row gets its own ZDMessage, but the layout list below is the single
                        // list for this messageId.
                        _item = new ZDMessage();
                        if (!_cursor.isNull(_cursorIndexOfMessageId)) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfMessageId);
                            ArrayList<ZDLayoutDetail> _tmpLayoutsCollection = _collectionLayouts.get(_tmpKey);
                            if (_tmpLayoutsCollection == null) {
                                _tmpLayoutsCollection = new ArrayList<ZDLayoutDetail>();
                                _collectionLayouts.put(_tmpKey, _tmpLayoutsCollection);
                            }
                            _item.setLayouts(_tmpLayoutsCollection);
                        }
                        _item.setChat(_tmpChat);
                        _result.add(_item);
                    }
                    // Fills the one shared list with every layout row whose messageId equals the
                    // argument. Each returned message therefore carries the same layouts.
                    __fetchRelationshipArrayMapOfStringZDLayoutDetailAscomZohoDeskConversationPojoZDLayoutDetail(_collectionLayouts);
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs once on the caller's thread and returns the message at the given index, or null when no
     * row matches. If several rows share the index, for example under different sessions, only the
     * first row the cursor returns is used.
     */
    @Override
    public ZDMessage getMessageSingleFetch(final long index) {
        final String _sql = "SELECT * FROM chats WHERE  `index`=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, index);
        // The query runs immediately, not through a Flowable, so the result does not update when
        // the tables change later.
        final Cursor _cursor = __db.query(_statement);
        try {
            final ArrayMap<String, ArrayList<ZDLayoutDetail>> _collectionLayouts = new ArrayMap<String, ArrayList<ZDLayoutDetail>>();
            final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
            final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
            final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfLayout = _cursor.getColumnIndexOrThrow("layout");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
            final int _cursorIndexOfZdSentTo = _cursor.getColumnIndexOrThrow("zdSentTo");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
            final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("errorMessage");
            final int _cursorIndexOfIsSkipped = _cursor.getColumnIndexOrThrow("isSkipped");
            final int _cursorIndexOfIsClickable = _cursor.getColumnIndexOrThrow("isClickable");
            final int _cursorIndexOfIsRated = _cursor.getColumnIndexOrThrow("isRated");
            final int _cursorIndexOfShowSubmitTicket = _cursor.getColumnIndexOrThrow("showSubmitTicket");
            final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
            final int _cursorIndexOfSkippable = _cursor.getColumnIndexOrThrow("skippable");
            final int _cursorIndexOfShowConfirmation = _cursor.getColumnIndexOrThrow("showConfirmation");
            final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
            final int _cursorIndexOfShowLoading = _cursor.getColumnIndexOrThrow("showLoading");
            final int _cursorIndexOfExternalInfo = _cursor.getColumnIndexOrThrow("externalInfo");
            final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("appId");

            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("actorInfo_name");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("actorInfo_id");
            final int _cursorIndexOfType_1 = _cursor.getColumnIndexOrThrow("actorInfo_type");
            final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("actorInfo_service");

            final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("actorInfo_photoUrl");
            final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("attachment_name");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("attachment_size");
            final int _cursorIndexOfType_2 = _cursor.getColumnIndexOrThrow("attachment_type");
            final int _cursorIndexOfCreatedTime_1 = _cursor.getColumnIndexOrThrow("attachment_createdTime");
            final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("attachment_id");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("attachment_url");
            final ZDMessage _result;
            // moveToFirst fails on an empty cursor. The method then returns null instead of a
            // ZDMessage.
            if (_cursor.moveToFirst()) {
                final ZDChat _tmpChat;
                // This is the all-NULL test from the Flowable readers with the branches swapped.
                // Null comes first here, but the rule is the same: all 36 columns NULL gives a
                // null chat.
                if (_cursor.isNull(_cursorIndexOfIndex) && _cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLayout) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfInfo) && _cursor.isNull(_cursorIndexOfZdSentTo) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfIsSkipped) && _cursor.isNull(_cursorIndexOfIsClickable) && _cursor.isNull(_cursorIndexOfIsRated) && _cursor.isNull(_cursorIndexOfShowSubmitTicket) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfSkippable) && _cursor.isNull(_cursorIndexOfShowConfirmation) && _cursor.isNull(_cursorIndexOfSubmitted) && _cursor.isNull(_cursorIndexOfShowLoading) && _cursor.isNull(_cursorIndexOfExternalInfo) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfService) && _cursor.isNull(_cursorIndexOfPhotoUrl) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfType_2) && _cursor.isNull(_cursorIndexOfCreatedTime_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpChat = null;
                } else {
                    final ZDActorInfo _tmpActorInfo;
                    if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfService) && _cursor.isNull(_cursorIndexOfPhotoUrl))) {
                        _tmpActorInfo = new ZDActorInfo();
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _tmpActorInfo.setName(_tmpName);
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _tmpActorInfo.setId(_tmpId);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType_1);
                        _tmpActorInfo.setType(_tmpType);
                        final String _tmpService;
                        _tmpService = _cursor.getString(_cursorIndexOfService);
                        _tmpActorInfo.setService(_tmpService);
                        final String _tmpPhotoUrl;
                        _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
                        _tmpActorInfo.setPhotoUrl(_tmpPhotoUrl);
                    } else {
                        _tmpActorInfo = null;
                    }
                    final ZDAttachment _tmpAttachment;
                    if (!(_cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfType_2) && _cursor.isNull(_cursorIndexOfCreatedTime_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl))) {
                        _tmpAttachment = new ZDAttachment();
                        final String _tmpName_1;
                        _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                        _tmpAttachment.setName(_tmpName_1);
                        final String _tmpSize;
                        _tmpSize = _cursor.getString(_cursorIndexOfSize);
                        _tmpAttachment.setSize(_tmpSize);
                        final String _tmpType_1;
                        _tmpType_1 = _cursor.getString(_cursorIndexOfType_2);
                        _tmpAttachment.setType(_tmpType_1);
                        final String _tmpCreatedTime;
                        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime_1);
                        _tmpAttachment.setCreatedTime(_tmpCreatedTime);
                        final String _tmpId_1;
                        _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
                        _tmpAttachment.setId(_tmpId_1);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _tmpAttachment.setUrl(_tmpUrl);
                    } else {
                        _tmpAttachment = null;
                    }
                    _tmpChat = new ZDChat();
                    final Long _tmpIndex;
                    if (_cursor.isNull(_cursorIndexOfIndex)) {
                        _tmpIndex = null;
                    } else {
                        _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
                    }
                    _tmpChat.setIndex(_tmpIndex);
                    final String _tmpSessionId;
                    _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                    _tmpChat.setSessionId(_tmpSessionId);
                    final String _tmpMessageId;
                    _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                    _tmpChat.setMessageId(_tmpMessageId);
                    final String _tmpCreatedTime_1;
                    _tmpCreatedTime_1 = _cursor.getString(_cursorIndexOfCreatedTime);
                    _tmpChat.setCreatedTime(_tmpCreatedTime_1);
                    final String _tmpMessage;
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                    _tmpChat.setMessage(_tmpMessage);
                    final String _tmpType_2;
                    _tmpType_2 = _cursor.getString(_cursorIndexOfType);
                    _tmpChat.setType(_tmpType_2);
                    final String _tmpDirection;
                    _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
                    _tmpChat.setDirection(_tmpDirection);
                    final String _tmpStatus;
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                    _tmpChat.setStatus(_tmpStatus);
                    final String _tmpLayout;
                    _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
                    _tmpChat.setLayout(_tmpLayout);
                    final String _tmpText;
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                    _tmpChat.setText(_tmpText);
                    final String _tmpInfo;
                    _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                    _tmpChat.setInfo(_tmpInfo);
                    final String _tmpZdSentTo;
                    _tmpZdSentTo = _cursor.getString(_cursorIndexOfZdSentTo);
                    _tmpChat.setZdSentTo(_tmpZdSentTo);
                    final String _tmpValue;
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                    _tmpChat.setValue(_tmpValue);
                    final String _tmpErrorMessage;
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                    _tmpChat.setErrorMessage(_tmpErrorMessage);
                    final boolean _tmpIsSkipped;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsSkipped);
                    _tmpIsSkipped = _tmp != 0;
                    _tmpChat.setSkipped(_tmpIsSkipped);
                    final boolean _tmpIsClickable;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsClickable);
                    _tmpIsClickable = _tmp_1 != 0;
                    _tmpChat.setClickable(_tmpIsClickable);
                    final boolean _tmpIsRated;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsRated);
                    _tmpIsRated = _tmp_2 != 0;
                    _tmpChat.setRated(_tmpIsRated);
                    final boolean _tmpShowSubmitTicket;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfShowSubmitTicket);
                    _tmpShowSubmitTicket = _tmp_3 != 0;
                    _tmpChat.setShowSubmitTicket(_tmpShowSubmitTicket);
                    final int _tmpRating;
                    _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                    _tmpChat.setRating(_tmpRating);
                    final boolean _tmpSkippable;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfSkippable);
                    _tmpSkippable = _tmp_4 != 0;
                    _tmpChat.setSkippable(_tmpSkippable);
                    final boolean _tmpShowConfirmation;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfShowConfirmation);
                    _tmpShowConfirmation = _tmp_5 != 0;
                    _tmpChat.setShowConfirmation(_tmpShowConfirmation);
                    final boolean _tmpSubmitted;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfSubmitted);
                    _tmpSubmitted = _tmp_6 != 0;
                    _tmpChat.setSubmitted(_tmpSubmitted);
                    final boolean _tmpShowLoading;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfShowLoading);
                    _tmpShowLoading = _tmp_7 != 0;
                    _tmpChat.setShowLoading(_tmpShowLoading);
                    final String _tmpExternalInfo;
                    _tmpExternalInfo = _cursor.getString(_cursorIndexOfExternalInfo);
                    _tmpChat.setExternalInfo(_tmpExternalInfo);
                    final String _tmpAppId;
                    _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                    _tmpChat.setAppId(_tmpAppId);
                    _tmpChat.setActorInfo(_tmpActorInfo);
                    _tmpChat.setAttachment(_tmpAttachment);
                }
                // The message is created even when the chat is null, as in the list readers.
                _result = new ZDMessage();
                // Same rule as the list readers: with a non-null messageId, a list is placed in
                // the map and on the result. The fetch below then fills it.
                if (!_cursor.isNull(_cursorIndexOfMessageId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfMessageId);
                    ArrayList<ZDLayoutDetail> _tmpLayoutsCollection = _collectionLayouts.get(_tmpKey);
                    if (_tmpLayoutsCollection == null) {
                        _tmpLayoutsCollection = new ArrayList<ZDLayoutDetail>();
                        _collectionLayouts.put(_tmpKey, _tmpLayoutsCollection);
                    }
                    _result.setLayouts(_tmpLayoutsCollection);
                }
                _result.setChat(_tmpChat);
            } else {
                _result = null;
            }
            // This also runs when the result is null. The map is then empty and the fetch returns
            // at once without any SQL.
            __fetchRelationshipArrayMapOfStringZDLayoutDetailAscomZohoDeskConversationPojoZDLayoutDetail(_collectionLayouts);
            return _result;
        } finally {
            // The statement is released here because this query runs only once. The Flowable
            // readers keep theirs until finalize.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Emits the full history for a session and app, newest first. Ordering is by the createdTime
     * string, with ties broken by higher index first. A null sessionId or appId emits an empty
     * list. The query runs again after any write to chats or layout.
     */
    @Override
    public Flowable<List<ZDMessage>> getMessages(final String sessionId, final String appId) {
        final String _sql = "SELECT * FROM chats WHERE sessionId=? AND appId=? ORDER BY  createdTime DESC , `index` DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (sessionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sessionId);
        }
         _argIndex = 2;
        if (appId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appId);
        }
        return RxRoom.createFlowable(__db, new String[]{"layout","chats"}, new Callable<List<ZDMessage>>() {
            public List<ZDMessage> call() throws Exception {
                // The chat query and the layout relation query run inside one transaction, not as
                // two separate reads. The relation query uses the same connection because
                // __db.query runs within the open transaction.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        final ArrayMap<String, ArrayList<ZDLayoutDetail>> _collectionLayouts = new ArrayMap<String, ArrayList<ZDLayoutDetail>>();
                        final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
                        final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
                        final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
                        final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
                        final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                        final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
                        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                        final int _cursorIndexOfLayout = _cursor.getColumnIndexOrThrow("layout");
                        final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
                        final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
                        final int _cursorIndexOfZdSentTo = _cursor.getColumnIndexOrThrow("zdSentTo");
                        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                        final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("errorMessage");
                        final int _cursorIndexOfIsSkipped = _cursor.getColumnIndexOrThrow("isSkipped");
                        final int _cursorIndexOfIsClickable = _cursor.getColumnIndexOrThrow("isClickable");
                        final int _cursorIndexOfIsRated = _cursor.getColumnIndexOrThrow("isRated");
                        final int _cursorIndexOfShowSubmitTicket = _cursor.getColumnIndexOrThrow("showSubmitTicket");
                        final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
                        final int _cursorIndexOfSkippable = _cursor.getColumnIndexOrThrow("skippable");
                        final int _cursorIndexOfShowConfirmation = _cursor.getColumnIndexOrThrow("showConfirmation");
                        final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
                        final int _cursorIndexOfShowLoading = _cursor.getColumnIndexOrThrow("showLoading");
                        final int _cursorIndexOfExternalInfo = _cursor.getColumnIndexOrThrow("externalInfo");
                        final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("appId");


                        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("actorInfo_name");
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("actorInfo_id");
                        final int _cursorIndexOfType_1 = _cursor.getColumnIndexOrThrow("actorInfo_type");
                        final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("actorInfo_service");

                        final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("actorInfo_photoUrl");
                        final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("attachment_name");
                        final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("attachment_size");
                        final int _cursorIndexOfType_2 = _cursor.getColumnIndexOrThrow("attachment_type");
                        final int _cursorIndexOfCreatedTime_1 = _cursor.getColumnIndexOrThrow("attachment_createdTime");
                        final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("attachment_id");
                        final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("attachment_url");

                        // The list is presized to the row count. Each row yields exactly one
                        // ZDMessage, in the order given by the ORDER BY.
                        final List<ZDMessage> _result = new ArrayList<ZDMessage>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final ZDMessage _item;
                            final ZDChat _tmpChat;
                            // The null-chat rule is the same as in getLastChats.
                            if (!(_cursor.isNull(_cursorIndexOfIndex) && _cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLayout) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfInfo) && _cursor.isNull(_cursorIndexOfZdSentTo) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfIsSkipped) && _cursor.isNull(_cursorIndexOfIsClickable) && _cursor.isNull(_cursorIndexOfIsRated) && _cursor.isNull(_cursorIndexOfShowSubmitTicket) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfSkippable) && _cursor.isNull(_cursorIndexOfShowConfirmation) && _cursor.isNull(_cursorIndexOfSubmitted) && _cursor.isNull(_cursorIndexOfShowLoading) && _cursor.isNull(_cursorIndexOfExternalInfo) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfService) && _cursor.isNull(_cursorIndexOfPhotoUrl) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfType_2) && _cursor.isNull(_cursorIndexOfCreatedTime_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl))) {
                                final ZDActorInfo _tmpActorInfo;
                                if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfService) && _cursor.isNull(_cursorIndexOfPhotoUrl))) {
                                    _tmpActorInfo = new ZDActorInfo();
                                    final String _tmpName;
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                    _tmpActorInfo.setName(_tmpName);
                                    final String _tmpId;
                                    _tmpId = _cursor.getString(_cursorIndexOfId);
                                    _tmpActorInfo.setId(_tmpId);
                                    final String _tmpType;
                                    _tmpType = _cursor.getString(_cursorIndexOfType_1);
                                    _tmpActorInfo.setType(_tmpType);
                                    final String _tmpService;
                                    _tmpService = _cursor.getString(_cursorIndexOfService);
                                    _tmpActorInfo.setService(_tmpService);
                                    final String _tmpPhotoUrl;
                                    _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
                                    _tmpActorInfo.setPhotoUrl(_tmpPhotoUrl);
                                } else {
                                    _tmpActorInfo = null;
                                }
                                final ZDAttachment _tmpAttachment;
                                if (!(_cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfType_2) && _cursor.isNull(_cursorIndexOfCreatedTime_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl))) {
                                    _tmpAttachment = new ZDAttachment();
                                    final String _tmpName_1;
                                    _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                                    _tmpAttachment.setName(_tmpName_1);
                                    final String _tmpSize;
                                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                    _tmpAttachment.setSize(_tmpSize);
                                    final String _tmpType_1;
                                    _tmpType_1 = _cursor.getString(_cursorIndexOfType_2);
                                    _tmpAttachment.setType(_tmpType_1);
                                    final String _tmpCreatedTime;
                                    _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime_1);
                                    _tmpAttachment.setCreatedTime(_tmpCreatedTime);
                                    final String _tmpId_1;
                                    _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
                                    _tmpAttachment.setId(_tmpId_1);
                                    final String _tmpUrl;
                                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                                    _tmpAttachment.setUrl(_tmpUrl);
                                } else {
                                    _tmpAttachment = null;
                                }
                                _tmpChat = new ZDChat();
                                final Long _tmpIndex;
                                if (_cursor.isNull(_cursorIndexOfIndex)) {
                                    _tmpIndex = null;
                                } else {
                                    _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
                                }
                                _tmpChat.setIndex(_tmpIndex);
                                final String _tmpSessionId;
                                _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                                _tmpChat.setSessionId(_tmpSessionId);
                                final String _tmpMessageId;
                                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                                _tmpChat.setMessageId(_tmpMessageId);
                                final String _tmpCreatedTime_1;
                                _tmpCreatedTime_1 = _cursor.getString(_cursorIndexOfCreatedTime);
                                _tmpChat.setCreatedTime(_tmpCreatedTime_1);
                                final String _tmpMessage;
                                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                                _tmpChat.setMessage(_tmpMessage);
                                final String _tmpType_2;
                                _tmpType_2 = _cursor.getString(_cursorIndexOfType);
                                _tmpChat.setType(_tmpType_2);
                                final String _tmpDirection;
                                _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
                                _tmpChat.setDirection(_tmpDirection);
                                final String _tmpStatus;
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                _tmpChat.setStatus(_tmpStatus);
                                final String _tmpLayout;
                                _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
                                _tmpChat.setLayout(_tmpLayout);
                                final String _tmpText;
                                _tmpText = _cursor.getString(_cursorIndexOfText);
                                _tmpChat.setText(_tmpText);
                                final String _tmpInfo;
                                _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                                _tmpChat.setInfo(_tmpInfo);
                                final String _tmpZdSentTo;
                                _tmpZdSentTo = _cursor.getString(_cursorIndexOfZdSentTo);
                                _tmpChat.setZdSentTo(_tmpZdSentTo);
                                final String _tmpValue;
                                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                                _tmpChat.setValue(_tmpValue);
                                final String _tmpErrorMessage;
                                _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                                _tmpChat.setErrorMessage(_tmpErrorMessage);
                                final boolean _tmpIsSkipped;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfIsSkipped);
                                _tmpIsSkipped = _tmp != 0;
                                _tmpChat.setSkipped(_tmpIsSkipped);
                                final boolean _tmpIsClickable;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsClickable);
                                _tmpIsClickable = _tmp_1 != 0;
                                _tmpChat.setClickable(_tmpIsClickable);
                                final boolean _tmpIsRated;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfIsRated);
                                _tmpIsRated = _tmp_2 != 0;
                                _tmpChat.setRated(_tmpIsRated);
                                final boolean _tmpShowSubmitTicket;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfShowSubmitTicket);
                                _tmpShowSubmitTicket = _tmp_3 != 0;
                                _tmpChat.setShowSubmitTicket(_tmpShowSubmitTicket);
                                final int _tmpRating;
                                _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                                _tmpChat.setRating(_tmpRating);
                                final boolean _tmpSkippable;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSkippable);
                                _tmpSkippable = _tmp_4 != 0;
                                _tmpChat.setSkippable(_tmpSkippable);
                                final boolean _tmpShowConfirmation;
                                final int _tmp_5;
                                _tmp_5 = _cursor.getInt(_cursorIndexOfShowConfirmation);
                                _tmpShowConfirmation = _tmp_5 != 0;
                                _tmpChat.setShowConfirmation(_tmpShowConfirmation);
                                final boolean _tmpSubmitted;
                                final int _tmp_6;
                                _tmp_6 = _cursor.getInt(_cursorIndexOfSubmitted);
                                _tmpSubmitted = _tmp_6 != 0;
                                _tmpChat.setSubmitted(_tmpSubmitted);
                                final boolean _tmpShowLoading;
                                final int _tmp_7;
                                _tmp_7 = _cursor.getInt(_cursorIndexOfShowLoading);
                                _tmpShowLoading = _tmp_7 != 0;
                                _tmpChat.setShowLoading(_tmpShowLoading);
                                final String _tmpExternalInfo;
                                _tmpExternalInfo = _cursor.getString(_cursorIndexOfExternalInfo);
                                _tmpChat.setExternalInfo(_tmpExternalInfo);
                                final String _tmpAppId;
                                _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                                _tmpChat.setAppId(_tmpAppId);
                                _tmpChat.setActorInfo(_tmpActorInfo);
                                _tmpChat.setAttachment(_tmpAttachment);
                            } else {
                                _tmpChat = null;
                            }
                            _item = new ZDMessage();
                            // Chat rows with a null messageId get no layouts set. Rows sharing a
                            // messageId share one list.
                            if (!_cursor.isNull(_cursorIndexOfMessageId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfMessageId);
                                ArrayList<ZDLayoutDetail> _tmpLayoutsCollection = _collectionLayouts.get(_tmpKey);
                                if (_tmpLayoutsCollection == null) {
                                    _tmpLayoutsCollection = new ArrayList<ZDLayoutDetail>();
                                    _collectionLayouts.put(_tmpKey, _tmpLayoutsCollection);
                                }
                                _item.setLayouts(_tmpLayoutsCollection);
                            }
                            _item.setChat(_tmpChat);
                            _result.add(_item);
                        }
                        // The layouts load before setTransactionSuccessful. If the fetch throws,
                        // the transaction ends unsuccessfully and the exception reaches the
                        // Flowable.
                        __fetchRelationshipArrayMapOfStringZDLayoutDetailAscomZohoDeskConversationPojoZDLayoutDetail(_collectionLayouts);
                        // Marking success before the return lets endTransaction in the outer
                        // finally close the read transaction normally. The inner finally has
                        // already closed the cursor.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Released only when the callable is collected, because each emission re-runs the
            // query with the same bound statement.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Writes one chat, replacing any row it conflicts with, and commits. A failure rolls back
     * through endTransaction.
     */
    @Override
    public void insert(ZDChat item) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfZDChat.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * All chats in the list go in one transaction. Through OR REPLACE, if two chats in the list
     * conflict on a key, the later one replaces the earlier, and only the later one stays.
     */
    @Override
    public void insertChats(ArrayList<ZDChat> item) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfZDChat.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Despite its name, this writes layout rows, not chat columns. The commit triggers re-emission
     * in every Flowable reader that watches the layout table.
     */
    @Override
    public void insertColumn(List<ZDLayoutDetail> item) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfZDLayoutDetail.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Changes an existing row found by the chat's index and sessionId. If no row matches, nothing
     * is written. Unlike insert, it never creates a row.
     */
    @Override
    public void updateChat(final ZDChat chat) {
        __db.beginTransaction();
        try {
            __updateAdapterOfZDChat.handle(chat);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets the value column of the one layout row matching messageId and layoutId. A null value
     * stores NULL. A null messageId or layoutId matches no row, so nothing changes.
     */
    @Override
    public void updateLayoutOnAttachmentDownloaded(final String messageId, final String layoutId,
                                                   final String value) {
        // The statement is acquired before the transaction and released after endTransaction in
        // the finally block. It returns to the holder whether the update commits or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLayoutOnAttachmentDownloaded.acquire();
        __db.beginTransaction();
        try {
            // Position 1 is the new value, as required by the SET clause that comes first in the
            // SQL. The WHERE values follow at positions 2 and 3.
            int _argIndex = 1;
            if (value == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, value);
            }
            _argIndex = 2;
            if (messageId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, messageId);
            }
            _argIndex = 3;
            if (layoutId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, layoutId);
            }
            // The count of updated rows is discarded, so a call that matches no layout looks the
            // same to the caller as a successful update.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLayoutOnAttachmentDownloaded.release(_stmt);
        }
    }
}
