/*
 * Provides one process-wide Room database for the emoticon table, built lazily on the first
 * getInstance call. Callers reach rows through emoticonDao. Main-thread queries are allowed, so
 * DAO calls such as the one in EmoticonDbHelper run synchronously on whatever thread makes them.
 */
package com.netease.nim.uikit.custom.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.Room;

import com.netease.nim.uikit.custom.db.dao.EmoticonDao;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;

@Database(entities = EmoticonEntity.class, version = 1, exportSchema = false)
public abstract class EmoticonDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "emoticon_db";

    private static volatile EmoticonDatabase INSTANCE;

    public static EmoticonDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field and the second null check inside the lock
        // ensure only one database is built even when two threads arrive together.
        if (INSTANCE == null) {
            synchronized (EmoticonDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the singleton never keeps a short-lived
                    // Activity alive.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            EmoticonDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    public abstract EmoticonDao emoticonDao();
}
