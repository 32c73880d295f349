/*
 * Provides the ContactsRepository by collecting three data sources, blocked contacts, device
 * contacts and call log, and passing them to the AppModule. get resolves the three providers at
 * call time, left to right, then delegates to the static method, which calls the module and
 * rejects a null repository with a NullPointerException. Between calls the factory holds only the
 * module and the provider references, with no built objects.
 */
package com.abc.security.di;

import com.abc.security.contacts.datasource.CallLogDataSource;
import com.abc.security.contacts.datasource.DeviceContactsDataSource;
import com.abc.security.contacts.repository.ContactsRepository;

import app.syvivia.data.BlockedContactsDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsRepositoryFactory implements Provider<ContactsRepository> {
  private final AppModule module;

  /**
   * Resolved on every get call rather than at construction, so creating this factory builds no
   * data source.
   */
  private final Provider<BlockedContactsDataSource> blockedContactsDataSourceProvider;

  private final Provider<DeviceContactsDataSource> deviceContactsDataSourceProvider;

  private final Provider<CallLogDataSource> callLogDataSourceProvider;

  public ContactsRepositoryFactory(AppModule module,
      Provider<BlockedContactsDataSource> blockedContactsDataSourceProvider,
      Provider<DeviceContactsDataSource> deviceContactsDataSourceProvider,
      Provider<CallLogDataSource> callLogDataSourceProvider) {
    this.module = module;
    this.blockedContactsDataSourceProvider = blockedContactsDataSourceProvider;
    this.deviceContactsDataSourceProvider = deviceContactsDataSourceProvider;
    this.callLogDataSourceProvider = callLogDataSourceProvider;
  }

  @Override
  public ContactsRepository get() {
    return provideContactsRepository(module, blockedContactsDataSourceProvider.get(), deviceContactsDataSourceProvider.get(), callLogDataSourceProvider.get());
  }

  /**
   * Passes the data sources to the module in the order blocked, device, call log; a null
   * repository throws NullPointerException carrying the message below.
   */
  public static ContactsRepository provideContactsRepository(AppModule instance,
      BlockedContactsDataSource blockedContactsDataSource,
      DeviceContactsDataSource deviceContactsDataSource, CallLogDataSource callLogDataSource) {
    return Preconditions.checkNotNull(instance.provideContactsRepository(blockedContactsDataSource, deviceContactsDataSource, callLogDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
