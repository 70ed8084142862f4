/*
 * Room database implementation for a single im_alias table at schema version 1. createOpenHelper
 * wraps a RoomOpenHelper delegate in a SupportSQLiteOpenHelper built by the configuration's
 * factory. That helper calls the delegate to create, drop, validate and open the schema. Writes to
 * im_alias are reported through the invalidation tracker. clearAllTables empties the table in a
 * transaction, then checkpoints and vacuums the file.
 */
package com.bralerix.youth.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class ImFriendDatabase_Impl extends ImFriendDatabase {
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version. RoomOpenHelper compares it, and the identity hash passed
    // as the first trailing argument, with what is stored in the file, then calls the methods
    // below.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns and their nullability here must match the TableInfo built in
        // validateMigration, or opening after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_alias` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `alias` TEXT)");
        // room_master_table keeps a single row (id 42) holding the identity hash. Room reads it on
        // later opens to detect a schema change without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2650fb6d1295b5571eb21ea09df80bc0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when Room falls back to rebuilding the schema, so it must drop every table that
        // createAllTables creates.
        _db.execSQL("DROP TABLE IF EXISTS `im_alias`");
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
        // mDatabase is set before the tracker and callbacks run, so any query they issue uses this
        // open connection.
        mDatabase = _db;
        ImFriendDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of im_alias. Only id is NOT NULL and it is primary-key
        // position 1; the others use 0 for no key part. The shape is compared with TableInfo.read
        // from the live file.
        final HashMap<String, TableInfo.Column> _columnsImAlias = new HashMap<String, TableInfo.Column>(3);
        _columnsImAlias.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsImAlias.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsImAlias.put("alias", new TableInfo.Column("alias", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImAlias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImAlias = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImAlias = new TableInfo("im_alias", _columnsImAlias, _foreignKeysImAlias, _indicesImAlias);
        final TableInfo _existingImAlias = TableInfo.read(_db, "im_alias");
        // Any difference, such as a missing column or changed type, throws, so the database is
        // never used with a schema that does not match the entity.
        if (! _infoImAlias.equals(_existingImAlias)) {
          throw new IllegalStateException("Migration didn't properly handle im_alias(com.netease.nim.uikit.custom.entity.AliasEntity).\n"
                  + " Expected:\n" + _infoImAlias + "\n"
                  + " Found:\n" + _existingImAlias);
        }
      }
    }, "2650fb6d1295b5571eb21ea09df80bc0", "04fb4c89160f001dd1cb94203a444627");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers im_alias so that writes through this database notify observers of that table.
    return new InvalidationTracker(this, "im_alias");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed in the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a transaction, and endTransaction in finally releases it even if the
      // delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `im_alias`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves logged pages into the main file before VACUUM. VACUUM fails
      // inside an open transaction, hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
