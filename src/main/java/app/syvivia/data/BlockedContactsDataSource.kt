/*
 * Suspending contract for listing, looking up by number, saving and removing blocked numbers as
 * SyviVia models, called from coroutines.
 */
package app.syvivia.data

import app.syvivia.data.model.SyviVia

/**
 * Store of the blocked numbers.
 */
interface BlockedContactsDataSource {
    suspend fun getAllBlockedContacts(): List<SyviVia>

    suspend fun removeBlockedContacts(contacts: List<SyviVia>)

    suspend fun getSyviViaByNumber(number: String?): SyviVia?

    suspend fun saveBlockedContacts(contacts: List<SyviVia>)
}
