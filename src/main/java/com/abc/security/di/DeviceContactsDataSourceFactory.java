/*
 * Provider for DeviceContactsDataSource: get resolves a Context and a PermissionHelper and passes
 * them to the AppModule. The static method rejects a null module result with a
 * NullPointerException.
 */
package com.abc.security.di;

import android.content.Context;

import com.abc.security.contacts.datasource.DeviceContactsDataSource;

import app.permission.PermissionHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceContactsDataSourceFactory implements Provider<DeviceContactsDataSource> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionHelper> permissionUtilProvider;

  public DeviceContactsDataSourceFactory(AppModule module, Provider<Context> contextProvider,
      Provider<PermissionHelper> permissionUtilProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionUtilProvider = permissionUtilProvider;
  }

  /**
   * Both providers are asked on every call, context first, so the factory itself caches nothing.
   */
  @Override
  public DeviceContactsDataSource get() {
    return provideDeviceContactsDataSource(module, contextProvider.get(), permissionUtilProvider.get());
  }

  /**
   * Callable without a factory instance; if the module returns null, checkNotNull throws
   * NullPointerException with the message below.
   */
  public static DeviceContactsDataSource provideDeviceContactsDataSource(AppModule instance,
      Context context, PermissionHelper permissionUtil) {
    return Preconditions.checkNotNull(instance.provideDeviceContactsDataSource(context, permissionUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
