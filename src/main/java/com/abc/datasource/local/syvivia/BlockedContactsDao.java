/*
 * Suspending data-access contract for the blocked-contacts table: each method takes a Kotlin
 * Continuation and returns Object, so Kotlin callers can suspend on it.
 */
package com.abc.datasource.local.syvivia;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface BlockedContactsDao {
    public Object deleteByPhoneNumber(String phoneNumber, Continuation<? super Unit> continuation);

    public Object getAllContacts(Continuation<? super List<BlockedContactsDbEntity>> continuation);

    public Object insertContact(BlockedContactsDbEntity contact, Continuation<? super Unit> continuation);
}
