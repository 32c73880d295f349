/*
 * Contract for loading device contacts as a suspending call that takes a continuation.
 */
package com.abc.security.contacts.datasource;

import com.abc.security.contacts.model.DeviceContactEntity;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface DeviceContactsDataSource {
    Object getDeviceContacts(Continuation<? super List<DeviceContactEntity>> continuation);
}
