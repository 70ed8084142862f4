/*
 * Per-user Room database holding the friend_info table, reached through friendDao(). getInstance
 * reads the signed-in user id from UserSession and opens a file named after it. For example, user
 * "123" gets "123.db". The cached instance is reused while the user stays the same, and a new one
 * is built when the user changes. MIGRATION_1_2 upgrades version-1 files by adding the
 * friend_relation column.
 */
package com.bralerix.youth.db;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bx.core.account.UserSession;
import com.bralerix.youth.db.dao.FriendDao;

public abstract class UserInfoDatabase extends RoomDatabase {

    public abstract FriendDao friendDao();

    private static volatile UserInfoDatabase instance;

    /**
     * Starts empty, and an empty user id throws before the comparison. The first valid call
     * therefore always builds an instance.
     */
    private static String currentUserId = "";

    /**
     * Throws when no user is signed in. It returns the cached instance if the user id equals
     * currentUserId; otherwise it builds and caches a new database for the new user.
     */
    public static UserInfoDatabase getInstance(Context context) throws Exception {
        String userId = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            throw new Exception("current userId is invalid");
        }
        if (userId.equals(currentUserId)) {
            //当前用户没有发生改变直接返回
            return instance;
        }
        synchronized (UserInfoDatabase.class) {
            // Each user has a separate file, so switching accounts switches data sets without any
            // row-level filtering.
            instance =
                    Room
                            .databaseBuilder(context.getApplicationContext(), UserInfoDatabase.class, userId + ".db")
                            .addMigrations(MIGRATION_1_2)
                            .build();
            currentUserId = userId;
            return instance;
        }
    }

    /**
     * Moves version 1 to version 2 by adding friend_relation as nullable TEXT. This matches the
     * column the version-2 schema creates and validates, so validateMigration passes after the
     * upgrade.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE friend_info  ADD COLUMN friend_relation TEXT");
        }
    };
}
