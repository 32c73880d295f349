/*
 * Provides the ServiceLifecycle binding by resolving a PermissionHelper and passing it to
 * AppModule.providePermissionChecker, rejecting a null result with a NullPointerException.
 */
package com.abc.security.di;

import com.abc.security.injection.ServiceLifecycle;

import app.permission.PermissionHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionCheckerFactory implements Provider<ServiceLifecycle> {
  private final AppModule module;

  private final Provider<PermissionHelper> permissionUtilProvider;

  public PermissionCheckerFactory(AppModule module,
      Provider<PermissionHelper> permissionUtilProvider) {
    this.module = module;
    this.permissionUtilProvider = permissionUtilProvider;
  }

  /**
   * The helper is taken from its provider on every call, so reuse depends on that provider.
   */
  @Override
  public ServiceLifecycle get() {
    return providePermissionChecker(module, permissionUtilProvider.get());
  }

  public static ServiceLifecycle providePermissionChecker(AppModule instance,
      PermissionHelper permissionUtil) {
    return Preconditions.checkNotNull(instance.providePermissionChecker(permissionUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
