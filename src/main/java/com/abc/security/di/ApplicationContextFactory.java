/*
 * Supplies the Context binding by taking the Application from its provider and returning it once
 * it has been checked as non-null.
 */
package com.abc.security.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationContextFactory implements Provider<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, applicationProvider.get());
  }

  /**
   * The module method runs with the application but its result is not used; checkNotNull throws
   * NullPointerException with the given message if the application is null.
   */
  public static Context provideContext(AppModule instance, Application application) {
    instance.provideContext(application);
    // the application itself serves as the provided context
    Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
}
