/*
 * Creates the app's AppComponent through an ApplicationComponentManager, passing the Application
 * as context. On startup it casts itself to ApplicationInjector and asks the component to inject
 * it before the framework's own onCreate runs.
 */
package com.abc.security.injection;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectingApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
  /**
   * The manager calls this supplier to create the component. The application context module is the
   * only builder input that build requires.
   */
  private final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
            AppComponent.Builder builder = AppComponent.builder();
            builder.applicationContextModule(new ApplicationContextModule(InjectingApplication.this));
            return builder.build();
    }
  });

  @Override
  public final Object generatedComponent() {
    return getComponent().generatedComponent();
  }

  protected final ApplicationComponentManager getComponent() {
    return componentHolder;
  }

  @Override
  public void onCreate() {
      ApplicationInjectorEntryPoint component = (ApplicationInjectorEntryPoint) generatedComponent();

    UnsafeCasts.unsafeCast(this);

    // Inject base class that needs injector
    component.injectApplication((ApplicationInjector) this);
    super.onCreate();
  }
}
