/*
 * Dagger-style provider for CallLogDataSource: each get resolves a Context and a PermissionHelper
 * from their providers and hands them to the AppModule method. A null result is rejected with a
 * NullPointerException.
 */
package com.abc.security.di;

import android.content.Context;

import com.abc.security.contacts.datasource.CallLogDataSource;

import app.permission.PermissionHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CallLogDataSourceFactory implements Provider<CallLogDataSource> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionHelper> systemPermissionUtilProvider;

  public CallLogDataSourceFactory(AppModule module, Provider<Context> contextProvider,
      Provider<PermissionHelper> systemPermissionUtilProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.systemPermissionUtilProvider = systemPermissionUtilProvider;
  }

  /**
   * The providers are asked in argument order, context first; whether instances are reused depends
   * on those providers and the module.
   */
  @Override
  public CallLogDataSource get() {
    return provideCallLogDataSource(module, contextProvider.get(), systemPermissionUtilProvider.get());
  }

  /**
   * Callable without a factory instance; if the module returns null, checkNotNull throws
   * NullPointerException carrying the message below.
   */
  public static CallLogDataSource provideCallLogDataSource(AppModule instance, Context context,
      PermissionHelper systemPermissionUtil) {
    return Preconditions.checkNotNull(instance.provideCallLogDataSource(context, systemPermissionUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
