/*
 * Room database implementation for the friend_info table at schema version 2. createOpenHelper
 * wraps a RoomOpenHelper delegate in the configuration factory's SupportSQLiteOpenHelper. The
 * delegate creates, drops and validates the schema and stores the opened connection. MIGRATION_1_2
 * from UserInfoDatabase must leave the file matching the 17 columns checked in validateMigration.
 * friendDao lazily creates one FriendDaoImpl per database instance. clearAllTables empties
 * friend_info, checkpoints the WAL and vacuums.
 */
package com.bralerix.youth.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bralerix.youth.db.dao.FriendDao;
import com.bralerix.youth.db.dao.FriendDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class UserInfoDatabase_Impl extends UserInfoDatabase {
  /**
   * volatile so that a FriendDaoImpl assigned under the lock in friendDao is seen fully built by
   * threads that read it without locking.
   */
  private volatile FriendDao _friendDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) is the schema version. An existing version-1 file is upgraded through the
    // migrations added in the builder before validateMigration runs.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // user_id is the NOT NULL primary key. Primitive fields map to INTEGER NOT NULL and
        // friend_relation is the nullable column added by MIGRATION_1_2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friend_info` (`id` TEXT, `user_id` TEXT NOT NULL, `nick_name` TEXT, `remark` TEXT, `head_img` TEXT, `user_tag_str` TEXT, `age_group_name` TEXT, `gender` INTEGER NOT NULL, `dynamic_cnt` INTEGER NOT NULL, `register_day` INTEGER NOT NULL, `friend_status` INTEGER NOT NULL, `friend_relation` TEXT, `dynamic_id` INTEGER NOT NULL, `emoji_id` INTEGER NOT NULL, `content` TEXT, `type` INTEGER NOT NULL, `star` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // room_master_table's single row (id 42) stores the identity hash, which Room checks on
        // later opens against the first trailing hash argument.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"28dcb86a87032335564c9e6c0ab718f0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room rebuilds the schema destructively; it must drop every table created
        // above.
        _db.execSQL("DROP TABLE IF EXISTS `friend_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before tracker setup and callbacks, so work done in onOpen
        // callbacks uses this database.
        mDatabase = _db;
        UserInfoDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected 17-column layout. user_id is primary-key position 1, and notNull
        // mirrors the CREATE statement. Any mismatch with the live table throws
        // IllegalStateException naming the expected and found layouts.
        final HashMap<String, TableInfo.Column> _columnsFriendInfo = new HashMap<String, TableInfo.Column>(17);
        _columnsFriendInfo.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsFriendInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsFriendInfo.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
        _columnsFriendInfo.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsFriendInfo.put("head_img", new TableInfo.Column("head_img", "TEXT", false, 0));
        _columnsFriendInfo.put("user_tag_str", new TableInfo.Column("user_tag_str", "TEXT", false, 0));
        _columnsFriendInfo.put("age_group_name", new TableInfo.Column("age_group_name", "TEXT", false, 0));
        _columnsFriendInfo.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsFriendInfo.put("dynamic_cnt", new TableInfo.Column("dynamic_cnt", "INTEGER", true, 0));
        _columnsFriendInfo.put("register_day", new TableInfo.Column("register_day", "INTEGER", true, 0));
        _columnsFriendInfo.put("friend_status", new TableInfo.Column("friend_status", "INTEGER", true, 0));
        // This column exists only after MIGRATION_1_2 on upgraded files. Without that migration,
        // validation of a version-1 file would fail here.
        _columnsFriendInfo.put("friend_relation", new TableInfo.Column("friend_relation", "TEXT", false, 0));
        _columnsFriendInfo.put("dynamic_id", new TableInfo.Column("dynamic_id", "INTEGER", true, 0));
        _columnsFriendInfo.put("emoji_id", new TableInfo.Column("emoji_id", "INTEGER", true, 0));
        _columnsFriendInfo.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsFriendInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsFriendInfo.put("star", new TableInfo.Column("star", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendInfo = new TableInfo("friend_info", _columnsFriendInfo, _foreignKeysFriendInfo, _indicesFriendInfo);
        final TableInfo _existingFriendInfo = TableInfo.read(_db, "friend_info");
        if (! _infoFriendInfo.equals(_existingFriendInfo)) {
          throw new IllegalStateException("Migration didn't properly handle friend_info(com.bralerix.youth.model.friend.FriendListModel.MyFriendModel).\n"
                  + " Expected:\n" + _infoFriendInfo + "\n"
                  + " Found:\n" + _existingFriendInfo);
        }
      }
    }, "28dcb86a87032335564c9e6c0ab718f0", "d40c4c38b2a233f843c8d781e4fd5d5a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to friend_info notify observers registered for that table.
    return new InvalidationTracker(this, "friend_info");
  }

  @Override
  public void clearAllTables() {
    // Room throws on the main thread unless main-thread queries were allowed in the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE is wrapped in a transaction, and endTransaction in finally closes it even on
      // failure.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `friend_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the WAL into the main file first. VACUUM is only run when no
      // transaction is open, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FriendDao friendDao() {
    if (_friendDao != null) {
      return _friendDao;
    } else {
      synchronized(this) {
        if(_friendDao == null) {
          _friendDao = new FriendDaoImpl(this);
        }
        return _friendDao;
      }
    }
  }
}
