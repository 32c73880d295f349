package com.abc.security.injection;

public abstract class InjectingApplication extends e.r.b implements g.a.c.b<Object> {
  /**
   * Builds the AppComponent, wrapping this application in a new context module.
   */
  private final g.a.b.b.c.c componentHolder = new g.a.b.b.c.c(new g.a.b.b.c.e_2() {
    @Override
    public Object get() {
            AppComponent.Builder builder = AppComponent.builder();
            builder.applicationContextModule(new g.a.b.b.d.a(InjectingApplication.this));
            return builder.build();
    }
  });

  @Override
  public final Object e() {
    return getComponent().e();
  }

  protected final g.a.b.b.c.c getComponent() {
    return componentHolder;
  }

  @Override
  public void onCreate() {
      // Injection runs before super.onCreate(). This class must implement ApplicationInjector, or
      // the cast fails.
      ApplicationInjectorEntryPoint component = (ApplicationInjectorEntryPoint) e();

    g.a.c.d_2.a(this);

    // Inject base class that needs injector
    component.injectApplication((ApplicationInjector) this);
    super.onCreate();
  }
}
