/*
 * Keeps blocked contacts in a Room database named blocked-contacts and converts between SyviVia
 * and its database entity with the local mapper functions. Each operation goes through the DAO and
 * turns an SQLiteException into a LocalDataSourceException, so callers only have to handle one
 * error type. Saves and removals make one DAO call per contact, in list order.
 */
package app.syvivia.data

import android.content.Context
import android.database.sqlite.SQLiteException
import androidx.room.Room
import app.syvivia.data.exception.LocalDataSourceException
import app.syvivia.data.model.SyviVia
import app.syvivia.mapper.local.toSyviVia
import app.syvivia.mapper.local.toDbEntity
import com.abc.datasource.local.syvivia.BlockedContactsDatabase

class LocalBlockedContactsDataSource(
    applicationContext: Context
) : BlockedContactsDataSource {
    /**
     * Built once for each instance; Room opens the database only when the DAO is first used.
     */
    private val database = Room.databaseBuilder(
        applicationContext,
        BlockedContactsDatabase::class.java, "blocked-contacts"
    ).build()

    override suspend fun getAllBlockedContacts(): List<SyviVia> {
        return try {
            database.blockedContactsDao()
                .getAllContacts()
                .map { syviViaDbEntity -> syviViaDbEntity.toSyviVia() }
        } catch (e: SQLiteException) {
            throw LocalDataSourceException()
        }
    }

    override suspend fun removeBlockedContacts(contacts: List<SyviVia>) {
        try {
            contacts
                .map { syviVia -> syviVia.toDbEntity() }
                .forEach { syviViaDb -> database.blockedContactsDao().deleteByPhoneNumber(syviViaDb.phoneNumber) }
        } catch (e: SQLiteException) {
            throw LocalDataSourceException()
        }
    }

    override suspend fun getSyviViaByNumber(number: String?): SyviVia? {
        return try {
            if(number.isNullOrEmpty()) {
                // A null or empty number returns null without querying the database.
                return null
            }
            // A stored number matches when it is contained in the given number
            database.blockedContactsDao()
                .getAllContacts()
                .firstOrNull { syviViaDb -> number.contains(syviViaDb.phoneNumber) }
                ?.toSyviVia()
        } catch (e: SQLiteException) {
            throw LocalDataSourceException()
        }
    }

    override suspend fun saveBlockedContacts(contacts: List<SyviVia>) {
        try {
            contacts
                .map { syviVia -> syviVia.toDbEntity() }
                .forEach { syviViaDbEntity -> database.blockedContactsDao().insertContact(syviViaDbEntity) }
        } catch (e: SQLiteException) {
            throw LocalDataSourceException()
        }
    }
}
