/*
 * Maps three data sources onto the shapes the view model uses: blocked entries (SyviVia) and
 * device contacts become ContactEntity, and call-log rows pass through unchanged. Every
 * blocked-store call runs through blockedStore, which turns the store's LocalDataSourceException
 * into DataSourceException. Device-contact and call-log reads are not wrapped, so their exceptions
 * reach the caller as thrown.
 */
package com.abc.security.contacts.repository

import app.syvivia.data.BlockedContactsDataSource
import app.syvivia.data.exception.LocalDataSourceException
import app.syvivia.data.model.SyviVia
import com.abc.security.contacts.datasource.CallLogDataSource
import com.abc.security.contacts.datasource.DeviceContactsDataSource
import com.abc.security.contacts.error.DataSourceException
import com.abc.security.contacts.model.CallLogEntry
import com.abc.security.contacts.model.ContactEntity

/**
 * Blocked numbers come from and go to the blocked store; device contacts and the call log are
 * only read.
 */
class ContactsRepositoryImpl(
    private val blockedContactsDataSource: BlockedContactsDataSource,
    private val deviceContactsDataSource: DeviceContactsDataSource,
    private val callLogDataSource: CallLogDataSource
) : ContactsRepository {

    override suspend fun getAllContacts(): List<ContactEntity> =
        blockedStore { blockedContactsDataSource.getAllBlockedContacts() }.map { ContactEntity(it.name, it.phoneNumber) }

    override suspend fun getContactEntries(): List<ContactEntity> =
        deviceContactsDataSource.getDeviceContacts().map { ContactEntity(it.name, it.phoneNumber) }

    /**
     * The store takes lists, so a single entry is saved as a one-element list; delete does the
     * same.
     */
    override suspend fun addContact(contactEntity: ContactEntity) =
        blockedStore { blockedContactsDataSource.saveBlockedContacts(listOf(SyviVia(contactEntity.name, contactEntity.number))) }

    override suspend fun deleteContact(contactEntity: ContactEntity) =
        blockedStore { blockedContactsDataSource.removeBlockedContacts(listOf(SyviVia(contactEntity.name, contactEntity.number))) }

    override suspend fun getCallLogs(): List<CallLogEntry> = callLogDataSource.callLogs

    // The view model handles DataSourceException only.
    private suspend fun <T> blockedStore(block: suspend () -> T): T =
        try {
            block()
        } catch (e: LocalDataSourceException) {
            // DataSourceException is built with null, so the store's exception and message do not
            // travel with it.
            throw DataSourceException(null)
        }
}
