/*
 * Builds the ReceiverCallback binding from two dependencies, a BlockedContactsDataSource and a
 * ServiceLifecycle, both taken from providers when get is called. The static method passes them to
 * AppModule.providePermissionUseCase and throws NullPointerException with a fixed message if the
 * module returns null.
 */
package com.abc.security.di;

import com.abc.security.injection.ReceiverCallback;
import com.abc.security.injection.ServiceLifecycle;

import app.syvivia.data.BlockedContactsDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionUseCaseFactory implements Provider<ReceiverCallback> {
  private final AppModule module;

  private final Provider<BlockedContactsDataSource> blockedContactsDataSourceProvider;

  /**
   * Holds the same ServiceLifecycle type that PermissionCheckerFactory supplies, so one factory's
   * output can serve as this one's input.
   */
  private final Provider<ServiceLifecycle> permissionCheckerProvider;

  public PermissionUseCaseFactory(AppModule module,
      Provider<BlockedContactsDataSource> blockedContactsDataSourceProvider,
      Provider<ServiceLifecycle> permissionCheckerProvider) {
    this.module = module;
    this.blockedContactsDataSourceProvider = blockedContactsDataSourceProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  @Override
  public ReceiverCallback get() {
    return providePermissionUseCase(module, blockedContactsDataSourceProvider.get(), permissionCheckerProvider.get());
  }

  /**
   * Arguments reach the module in the order data source, then checker; a null result fails fast
   * here rather than at the caller.
   */
  public static ReceiverCallback providePermissionUseCase(AppModule instance,
      BlockedContactsDataSource blockedContactsDataSource, ServiceLifecycle permissionChecker) {
    return Preconditions.checkNotNull(instance.providePermissionUseCase(blockedContactsDataSource, permissionChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
