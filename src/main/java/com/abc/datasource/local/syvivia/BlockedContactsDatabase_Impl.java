/*
 * Concrete Room database for the single blocked-contacts table. createOpenHelper supplies the
 * callbacks Room's open helper calls for table creation, destructive drop, open, migration hooks
 * and schema validation. Most of these callbacks relay to any registered callbacks. clearAllTables
 * empties the table, and blockedContactsDao lazily builds one DAO that all callers then share.
 */
package com.abc.datasource.local.syvivia;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BlockedContactsDatabase_Impl extends BlockedContactsDatabase {
  /**
   * volatile makes the DAO written inside the synchronized block visible to threads that read it
   * without taking the lock.
   */
  private volatile BlockedContactsDao _blockedContactsDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // Only BlockedContactsDbEntity is watched; no shadow or view tables are registered, so both
    // maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BlockedContactsDbEntity");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash passed after the delegate is the same value createAllTables writes into
    // room_master_table, letting Room tell whether an existing file matches schema version 1.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // phone_number is the NOT NULL primary key, so each number appears at most once; name may
        // be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BlockedContactsDbEntity` (`name` TEXT, `phone_number` TEXT NOT NULL, PRIMARY KEY(`phone_number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b3f7b7c269e560e511f40c10a9ca054')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the data table, then notifies each registered callback of the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `BlockedContactsDbEntity`");
        if (BlockedContactsDatabase_Impl.this.mCallbacks != null) {
          int _size = BlockedContactsDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BlockedContactsDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (BlockedContactsDatabase_Impl.this.mCallbacks != null) {
          int _size = BlockedContactsDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BlockedContactsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened handle is stored first, so invalidation tracking and the callbacks see an
        // open database.
        BlockedContactsDatabase_Impl.this.mDatabase = _db;
        BlockedContactsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (BlockedContactsDatabase_Impl.this.mCallbacks != null) {
          int _size = BlockedContactsDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BlockedContactsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Any FTS sync triggers are dropped before migrating; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: name is nullable TEXT, phone_number is NOT NULL TEXT at primary-key
        // position 1, and there are no foreign keys or indices. Any difference from the table read
        // from disk fails validation and reports both descriptions.
        final HashMap<String, TableInfo.Column> _columnsBlockedContactsDbEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockedContactsDbEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockedContactsDbEntity.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedContactsDbEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockedContactsDbEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockedContactsDbEntity = new TableInfo("BlockedContactsDbEntity", _columnsBlockedContactsDbEntity, _foreignKeysBlockedContactsDbEntity, _indicesBlockedContactsDbEntity);
        final TableInfo _existingBlockedContactsDbEntity = TableInfo.read(_db, "BlockedContactsDbEntity");
        if (! _infoBlockedContactsDbEntity.equals(_existingBlockedContactsDbEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BlockedContactsDbEntity(com.abc.datasource.local.syvivia.BlockedContactsDbEntity).\n"
                  + " Expected:\n" + _infoBlockedContactsDbEntity + "\n"
                  + " Found:\n" + _existingBlockedContactsDbEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4b3f7b7c269e560e511f40c10a9ca054", "dbd3a83c5a91f670f2e4092f82faa57b");
    // The helper is built with the configured file name and uses the RoomOpenHelper above as its
    // callback.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfig.name(configuration.name);
    _sqliteConfig.callback(_openCallback);
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
  }

  @Override
  public void clearAllTables() {
    // Rejected on the main thread because it writes, checkpoints and may vacuum synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BlockedContactsDbEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM runs only when no outer
      // transaction is still open, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BlockedContactsDao blockedContactsDao() {
    // Double-checked locking: the unlocked read is the fast path, and the second null check under
    // the lock stops two threads from each building a DAO.
    if (_blockedContactsDao != null) {
      return _blockedContactsDao;
    } else {
      synchronized(this) {
        if(_blockedContactsDao == null) {
          _blockedContactsDao = new BlockedContactsDaoImpl(this);
        }
        return _blockedContactsDao;
      }
    }
  }
}
