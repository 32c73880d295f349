/*
 * Dagger module that builds the call-blocker graph by hand. The Application serves as Context, and
 * the device-backed data sources get that context and a PermissionHelper. The repository combines
 * them with a BlockedContactsDataSource taken from the graph. It also supplies the
 * ServiceLifecycle as a CallBlockerNotifier, and the ReceiverCallback as an IncomingCallHandler
 * that uses that lifecycle. No provider is scoped, so each injection creates a new instance.
 */
package com.abc.security.di;

import android.app.Application;
import android.content.Context;

import com.abc.security.contacts.datasource.CallLogDataSource;
import com.abc.security.contacts.datasource.CallLogDataSourceImpl;
import com.abc.security.contacts.datasource.DeviceContactsDataSource;
import com.abc.security.contacts.datasource.DeviceContactsDataSourceImpl;
import com.abc.security.contacts.repository.ContactsRepository;
import com.abc.security.contacts.repository.ContactsRepositoryImpl;
import com.abc.security.injection.ReceiverCallback;
import com.abc.security.injection.ServiceLifecycle;

import app.permission.PermissionHelper;
import app.syvivia.data.BlockedContactsDataSource;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the call blocker's data sources, its repository, the foreground notification of the
 * blocker service and the handler of incoming calls.
 */
@Module
public final class AppModule {

    @Provides
    public final Context provideContext(Application application) {
        return application;
    }

    @Provides
    public final CallLogDataSource provideCallLogDataSource(Context context, PermissionHelper permissionHelper) {
        return new CallLogDataSourceImpl(context, permissionHelper);
    }

    @Provides
    public final DeviceContactsDataSource provideDeviceContactsDataSource(Context context, PermissionHelper permissionHelper) {
        return new DeviceContactsDataSourceImpl(context, permissionHelper);
    }

    @Provides
    public final ContactsRepository provideContactsRepository(BlockedContactsDataSource blockedContactsDataSource,
            DeviceContactsDataSource deviceContactsDataSource, CallLogDataSource callLogDataSource) {
        return new ContactsRepositoryImpl(blockedContactsDataSource, deviceContactsDataSource, callLogDataSource);
    }

    @Provides
    public final ServiceLifecycle providePermissionChecker(PermissionHelper permissionHelper) {
        return new CallBlockerNotifier(permissionHelper);
    }

    @Provides
    public final ReceiverCallback providePermissionUseCase(BlockedContactsDataSource blockedContactsDataSource,
            ServiceLifecycle serviceLifecycle) {
        return new IncomingCallHandler(blockedContactsDataSource, serviceLifecycle);
    }
}
