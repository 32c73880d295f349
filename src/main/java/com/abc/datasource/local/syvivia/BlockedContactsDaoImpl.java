/*
 * Implements the blocked-contacts DAO on one shared RoomDatabase by wrapping each SQL operation in
 * a Callable handed to CoroutinesRoom.execute, which runs it for a suspending caller. Insert and
 * delete reuse statements prepared once in the constructor, and both run inside a database
 * transaction. The listing query is built per call and maps each cursor row into an entity.
 */
package com.abc.datasource.local.syvivia;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BlockedContactsDaoImpl implements BlockedContactsDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<BlockedContactsDbEntity> insertionAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  public BlockedContactsDaoImpl(RoomDatabase database) {
    this.database = database;
    // Insert-or-replace on a table keyed by phone_number means inserting a number that already
    // exists overwrites its name instead of failing.
    this.insertionAdapter = new EntityInsertionAdapter<BlockedContactsDbEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BlockedContactsDbEntity` (`name`,`phone_number`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockedContactsDbEntity value) {
        // Placeholders are 1-based; a null name binds SQL NULL, which the nullable name column
        // accepts.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoneNumber());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // LIKE treats the bound argument as a pattern, so % and _ inside it act as wildcards
        // rather than literal characters.
        final String _query = "DELETE from BlockedContactsDbEntity WHERE phone_number LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertContact(final BlockedContactsDbEntity contact, Continuation<? super Unit> continuation) {
    // The true flag tells Room the callable runs in a transaction; the Unit it returns completes
    // the continuation.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          insertionAdapter.insert(contact);
          // Without setTransactionSuccessful, endTransaction in the finally block rolls the insert
          // back, which is what happens when insert throws.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByPhoneNumber(final String phoneNumber, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The shared statement is acquired and bound before the transaction opens; release in
        // finally returns it for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        if (phoneNumber == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, phoneNumber);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllContacts(Continuation<? super List<BlockedContactsDbEntity>> continuation) {
    final String _sql = "SELECT * FROM BlockedContactsDbEntity";
    // The query has zero bind arguments; it is released in finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false: the read runs without a surrounding transaction.
    return CoroutinesRoom.execute(database, false, new Callable<List<BlockedContactsDbEntity>>() {
      @Override
      public List<BlockedContactsDbEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          // getCount presizes the list; an empty table yields an empty list, never null.
          final List<BlockedContactsDbEntity> _result = new ArrayList<BlockedContactsDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BlockedContactsDbEntity _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _item = new BlockedContactsDbEntity(_tmpName,_tmpPhoneNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
