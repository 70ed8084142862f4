/*
 * Room DAO contract for the friend_info table of MyFriendModel rows: read all, upsert, update,
 * delete one, delete by user_id and clear. The int returns are affected-row counts, so 0 means no
 * row matched.
 */
package com.bralerix.youth.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.bralerix.youth.model.friend.FriendListModel;

import java.util.List;

/**
 * 本地好友表 friend_info（当前用户的 UserInfoDatabase）。实现见 FriendDaoImpl（按 Room 2.2.5 生成代码的写法手写）。
 */
@Dao
public interface FriendDao {

    @Query("SELECT * FROM friend_info")
    List<FriendListModel.MyFriendModel> getAll();

    /**
     * 同一个 user_id 已存在时覆盖。
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FriendListModel.MyFriendModel friend);

    @Update
    int update(FriendListModel.MyFriendModel friend);

    @Delete
    int delete(FriendListModel.MyFriendModel friend);

    /**
     * A null userId makes = NULL, which never matches, so it deletes nothing.
     */
    @Query("DELETE FROM friend_info WHERE user_id = ?")
    int deleteById(String userId);

    @Query("DELETE FROM friend_info")
    int deleteAll();
}
