/*
 * DAO that talks to SQLite through Room's runtime classes. The constructor prepares one insert
 * adapter, delete and update adapters keyed on user_id, and two reusable DELETE statements. Each
 * write method wraps its single statement in a transaction and returns the affected-row count,
 * while getAll reads every row and maps columns onto MyFriendModel by name. Column order matters
 * in two places: COLUMNS and bindAll must agree index for index, and the update statement's WHERE
 * placeholder is parameter 18, after the 17 SET values.
 */
package com.bralerix.youth.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.youth.model.friend.FriendListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * FriendDao 的实现，写法同 Room 2.2.5 生成的代码；列与 UserInfoDatabase_Impl 里 friend_info 的 17 列一一对应。
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FriendDaoImpl implements FriendDao {

    // This order fixes parameter positions 1 to 17 in bindAll. Adding a column means changing this
    // list, the VALUES placeholder count, the UPDATE SET list, bindAll and getAll together.
    private static final String COLUMNS = "`id`,`user_id`,`nick_name`,`remark`,`head_img`,`user_tag_str`,"
            + "`age_group_name`,`gender`,`dynamic_cnt`,`register_day`,`friend_status`,`friend_relation`,"
            + "`dynamic_id`,`emoji_id`,`content`,`type`,`star`";

    // Database passed in by the caller, whose transaction methods wrap every write below.
    private final RoomDatabase __db;

    // Insert adapter whose query uses INSERT OR REPLACE, so insert acts as an upsert.
    private final EntityInsertionAdapter<FriendListModel.MyFriendModel> __insertionAdapterOfMyFriendModel;

    // Deletes by user_id only, and update below also matches on user_id.
    private final EntityDeletionOrUpdateAdapter<FriendListModel.MyFriendModel> __deletionAdapterOfMyFriendModel;

    private final EntityDeletionOrUpdateAdapter<FriendListModel.MyFriendModel> __updateAdapterOfMyFriendModel;

    // A SharedSQLiteStatement reuses one compiled statement, so each acquire in deleteById and
    // deleteAll must be paired with a release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FriendDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMyFriendModel = new EntityInsertionAdapter<FriendListModel.MyFriendModel>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique or primary key is removed and
                // the new one inserted, so every column is overwritten.
                return "INSERT OR REPLACE INTO `friend_info` (" + COLUMNS
                        + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FriendListModel.MyFriendModel value) {
                bindAll(stmt, value);
            }
        };
        this.__deletionAdapterOfMyFriendModel = new EntityDeletionOrUpdateAdapter<FriendListModel.MyFriendModel>(__db) {
            @Override
            public String createQuery() {
                // Only user_id is bound, so deleting by entity ignores every other field of the
                // object passed in.
                return "DELETE FROM `friend_info` WHERE `user_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FriendListModel.MyFriendModel value) {
                bindText(stmt, 1, value.getUserId());
            }
        };
        this.__updateAdapterOfMyFriendModel = new EntityDeletionOrUpdateAdapter<FriendListModel.MyFriendModel>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by the object's own user_id, which is also written back
                // unchanged, so update cannot move a friend to a different user_id. OR ABORT fails
                // the statement on a constraint conflict.
                return "UPDATE OR ABORT `friend_info` SET `id` = ?,`user_id` = ?,`nick_name` = ?,`remark` = ?,"
                        + "`head_img` = ?,`user_tag_str` = ?,`age_group_name` = ?,`gender` = ?,`dynamic_cnt` = ?,"
                        + "`register_day` = ?,`friend_status` = ?,`friend_relation` = ?,`dynamic_id` = ?,"
                        + "`emoji_id` = ?,`content` = ?,`type` = ?,`star` = ? WHERE `user_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FriendListModel.MyFriendModel value) {
                bindAll(stmt, value);
                // Parameter 18 is the WHERE user_id, bound after bindAll fills 1 to 17, and it
                // carries the same value as parameter 2.
                bindText(stmt, 18, value.getUserId());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM friend_info WHERE user_id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM friend_info";
            }
        };
    }

    @Override
    public void insert(final FriendListModel.MyFriendModel friend) {
        // RoomDatabase guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMyFriendModel.insert(friend);
            // Marked successful only if the insert returned without throwing, and otherwise
            // endTransaction in finally rolls it back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final FriendListModel.MyFriendModel friend) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is 0 when no row has this user_id,
            // and the method returns that count unchanged.
            _total += __updateAdapterOfMyFriendModel.handle(friend);
            __db.setTransactionSuccessful();
            // Returning inside try still runs endTransaction in finally, so the commit happens
            // before the caller receives the count.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final FriendListModel.MyFriendModel friend) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // Same pattern as update: 0 means no row had this user_id.
            _total += __deletionAdapterOfMyFriendModel.handle(friend);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteById(final String userId) {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after endTransaction in finally, so the
        // shared statement is returned even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // A null userId binds NULL, and since = NULL matches nothing, 0 is returned.
        bindText(_stmt, 1, userId);
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns how many rows the DELETE removed.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement has no placeholders, and it empties the table for this database.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<FriendListModel.MyFriendModel> getAll() {
        final String _sql = "SELECT * FROM friend_info";
        // The zero argument count matches the query's lack of placeholders, and the statement is
        // released in finally back to Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indices are looked up by name once, so the column order of SELECT * does not matter,
            // and a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "head_img");
            final int _cursorIndexOfUserTagStr = CursorUtil.getColumnIndexOrThrow(_cursor, "user_tag_str");
            final int _cursorIndexOfAgeGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "age_group_name");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfDynamicCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_cnt");
            final int _cursorIndexOfRegisterDay = CursorUtil.getColumnIndexOrThrow(_cursor, "register_day");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_relation");
            final int _cursorIndexOfDynamicId = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_id");
            final int _cursorIndexOfEmojiId = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStar = CursorUtil.getColumnIndexOrThrow(_cursor, "star");
            // Sized to the row count, and an empty table yields an empty list, never null.
            final List<FriendListModel.MyFriendModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FriendListModel.MyFriendModel _item = new FriendListModel.MyFriendModel();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
                _item.setRemark(_cursor.getString(_cursorIndexOfRemark));
                _item.setHeadImg(_cursor.getString(_cursorIndexOfHeadImg));
                _item.setUserTagStr(_cursor.getString(_cursorIndexOfUserTagStr));
                _item.setAgeGroupName(_cursor.getString(_cursorIndexOfAgeGroupName));
                // On Android's SQLite cursor, getInt and getLong return 0 for a NULL column, so
                // null numeric fields read back as 0.
                _item.setGender(_cursor.getInt(_cursorIndexOfGender));
                _item.setDynamicCnt(_cursor.getInt(_cursorIndexOfDynamicCnt));
                _item.setRegisterDay(_cursor.getInt(_cursorIndexOfRegisterDay));
                _item.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _item.setRelation(_cursor.getString(_cursorIndexOfRelation));
                _item.setDynamicId(_cursor.getLong(_cursorIndexOfDynamicId));
                _item.setEmojiId(_cursor.getLong(_cursorIndexOfEmojiId));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                // star is stored as 0 or 1, and any nonzero value reads back as true.
                _item.setStar(_cursor.getInt(_cursorIndexOfStar) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * 按 COLUMNS 的顺序绑定第 1 到 17 个参数。
     */
    private static void bindAll(SupportSQLiteStatement stmt, FriendListModel.MyFriendModel value) {
        // Text fields go through bindText so that a null getter value becomes SQL NULL.
        bindText(stmt, 1, value.getId());
        bindText(stmt, 2, value.getUserId());
        bindText(stmt, 3, value.getNickName());
        bindText(stmt, 4, value.getRemark());
        bindText(stmt, 5, value.getHeadImg());
        bindText(stmt, 6, value.getUserTagStr());
        bindText(stmt, 7, value.getAgeGroupName());
        // Int getters widen into bindLong, while dynamicId and emojiId are longs already.
        stmt.bindLong(8, value.getGender());
        stmt.bindLong(9, value.getDynamicCnt());
        stmt.bindLong(10, value.getRegisterDay());
        stmt.bindLong(11, value.getFriendStatus());
        bindText(stmt, 12, value.getRelation());
        stmt.bindLong(13, value.getDynamicId());
        stmt.bindLong(14, value.getEmojiId());
        bindText(stmt, 15, value.getContent());
        stmt.bindLong(16, value.getType());
        // Written as 1 or 0 to match the != 0 test in getAll.
        stmt.bindLong(17, value.isStar() ? 1 : 0);
    }

    // Android's bindString does not accept null, so a null value is bound as SQL NULL instead.
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
