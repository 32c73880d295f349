/*
 * Suspending contact and call-log operations in the Kotlin coroutine calling convention. Each
 * method returns either its result or a suspension marker, in which case it resumes the given
 * continuation later. Blocking and unblocking may fail with DataSourceException.
 */
package com.abc.security.contact;

import com.abc.security.contacts.error.DataSourceException;
import com.abc.security.contact.model.CallLogModel;
import com.abc.security.contact.model.ContactModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface ContactRepository {

    Object getContacts(Continuation<? super List<ContactModel>> continuation);

    Object getCallLogs(Continuation<? super List<CallLogModel>> continuation);

    Object unblockContact(ContactModel contactModel, Continuation<? super Unit> continuation) throws DataSourceException;

    Object getAllContacts(Continuation<? super List<ContactModel>> continuation);

    Object blockContact(ContactModel contactModel, Continuation<? super Unit> continuation) throws DataSourceException;
}
