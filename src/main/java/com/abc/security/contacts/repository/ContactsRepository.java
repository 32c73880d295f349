package com.abc.security.contacts.repository;

import com.abc.security.contacts.error.DataSourceException;
import com.abc.security.contacts.model.CallLogEntry;
import com.abc.security.contacts.model.ContactEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Used to perform operations like get ,add and deleter contacts list
 *
 * @see #getAllContacts
 * @see #getContactEntries
 * @see #addContact
 * @see #deleteContact
 */
public interface ContactsRepository {

    /**
     * used to get all available {@link ContactEntity} from data source
     *
     * @return list of {@link ContactEntity}
     */
    Object getAllContacts(Continuation<? super List<ContactEntity>> continuation);

    /**
     * Suspending-style call: the result arrives through the continuation, and the returned Object
     * is either that result or the suspension marker.
     */
    Object getContactEntries(Continuation<? super List<ContactEntity>> continuation);

    /**
     * Used to add the new {@link ContactEntity} to data source
     * @param contactEntity to be added to data source
     */
    Object addContact(ContactEntity contactEntity, Continuation<? super Unit> continuation)
            throws DataSourceException;

    /**
     *  Removes {@link ContactEntity} from the data source
     *
     * @param contactEntity to be removed
     */
    Object deleteContact(ContactEntity contactEntity, Continuation<? super Unit> continuation)
            throws DataSourceException;

    /**
     * Same suspending convention, but it yields call log entries rather than contacts; no
     * exception is declared here.
     */
    Object getCallLogs(Continuation<? super List<CallLogEntry>> continuation);
}
