/*
 * Abstract Room database whose only member hands out the blocked-contacts DAO.
 */
package com.abc.datasource.local.syvivia;

import androidx.room.RoomDatabase;

public abstract class BlockedContactsDatabase extends RoomDatabase {
    public abstract BlockedContactsDao blockedContactsDao();
}
