/*
 * Room generates the implementation of this DAO for emoticon_table, and each method runs as one
 * synchronous statement.
 */
package com.netease.nim.uikit.custom.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.netease.nim.uikit.custom.entity.EmoticonEntity;

import java.util.List;

@Dao
public interface EmoticonDao {
    /**
     * Returns the new row id. No conflict strategy is set, so reusing an existing id makes the
     * insert fail with a constraint error.
     */
    @Insert
    long insert(EmoticonEntity emoticonEntity);

    /**
     * Delete and update match rows by primary key and return how many rows changed, which is 0
     * when the id is absent.
     */
    @Delete
    int delete(EmoticonEntity emoticonEntity);

    @Update
    int update(EmoticonEntity emoticonEntity);

    @Query("select * from emoticon_table")
    List<EmoticonEntity> getAllEmoticon();

    @Query("delete from emoticon_table where id = :id")
    int deleteById(int id);

    /**
     * Returns null when no row has this md5; if several rows match, Room returns the first one
     * read.
     */
    @Query("select * from emoticon_table where md5 = :md5")
    EmoticonEntity getEmotionByMd5(String md5);
}
