/*
 * Builds the app's object graph and caches one instance per binding: each is created on first
 * request under a double-checked lock and then reused for the life of the component. Builder.build
 * fills in default modules and needs only the application context module from the caller. The
 * activity-retained, activity, fragment and service components are inner classes, so everything
 * they inject comes from the outer component's caches. Fragments get the shared PermissionHelper,
 * the phone-state receiver gets the ReceiverCallback, and the foreground service gets the
 * ServiceLifecycle. Activities and fragments also get a ViewModel factory whose map routes the
 * contacts view model to a creator backed by the shared ContactRepository.
 */
package com.abc.security.injection;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.abc.security.CallBlocker.broadcastreceiver.PhoneStateChangeBroadcastReceiver;
import com.abc.security.CallBlocker.broadcastreceiver.ReceiverFieldInjector;
import com.abc.security.CallBlocker.service.ForegroundKeepAppAliveService;
import com.abc.security.CallBlocker.service.ServiceFieldInjector;
import com.abc.security.CallBlocker.ui.blockcontact.AddContactDialog;
import com.abc.security.CallBlocker.ui.blockedcontacts.BlockedContactsFragment;
import com.abc.security.CallBlocker.ui.blockedcontacts.PermissionUtilInjector;
import com.abc.security.CallBlocker.ui.fragment.CallLogFragment;
import com.abc.security.CallBlocker.ui.fragment.FragmentFieldSetter;
import com.abc.security.CallBlocker.ui.contactlist.ComponentBinder;
import com.abc.security.CallBlocker.ui.contactlist.ContactListFragment;
import com.abc.security.contact.ContactRepository;
import com.abc.security.contacts.datasource.CallLogDataSource;
import com.abc.security.contacts.datasource.DeviceContactsDataSource;
import com.abc.security.contacts.repository.ContactsRepository;
import com.abc.security.di.AppModule;
import com.abc.security.di.ApplicationContextFactory;
import com.abc.security.di.CallLogDataSourceFactory;
import com.abc.security.di.ContactsRepositoryFactory;
import com.abc.security.di.ContactsUseCaseFactory;
import com.abc.security.di.ContactsUseCaseModule;
import com.abc.security.di.DeviceContactsDataSourceFactory;
import com.abc.security.di.PermissionCheckerFactory;
import com.abc.security.di.PermissionUseCaseFactory;
import com.abc.security.hilt.CallBlockerFragment;
import com.abc.security.license.MainActivity;
import com.abc.security.viewmodel.ViewModelCreator;
import com.abc.security.viewmodel.ViewModelCreatorFactory;
import app.permission.PermissionHelper;
import app.permission.di.PermissionModule;
import app.permission.di.PermissionModule_ProvideHelperFactory;
import app.syvivia.data.BlockedContactsDataSource;
import app.storage.di.StorageModule;
import app.storage.di.StorageModule_ProvideStorageFactory;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class AppComponent extends ComponentBase {
  private final AppModule appModule;

  private final ApplicationContextModule applicationContextModule;

  /**
   * Storage module passed to provideStorage in getDatabase.
   */
  private final StorageModule databaseModule;

  /**
   * Permission module used only by getPermissionHelper to build the shared PermissionHelper.
   */
  private final PermissionModule cacheModule;

  private final ContactsUseCaseModule serviceModule;

  /**
   * Stays null until getComponentProvider first runs; it is set without a lock, unlike the
   * sentinel fields below.
   */
  private volatile Provider<ContactRepository> componentProvider;

  /**
   * Each lazy field starts as its own new MemoizedSentinel. A getter treats any MemoizedSentinel value as not
   * built yet and locks on that object, so no two fields share a lock.
   */
  private volatile Object appContext = new MemoizedSentinel();

  private volatile Object database = new MemoizedSentinel();

  /**
   * Holds the PermissionHelper once built; it is read by getPermissionHelper.
   */
  private volatile Object config = new MemoizedSentinel();

  /**
   * Holds the ServiceLifecycle once built, via getServiceLifecycle.
   */
  private volatile Object repository = new MemoizedSentinel();

  /**
   * Holds the ReceiverCallback once built, via getHelper.
   */
  private volatile Object helper = new MemoizedSentinel();

  /**
   * getDeviceContactsDataSource reads and writes remoteSource, while getCallLogDataSource reads and writes apiClient;
   * keep each field paired with its getter when editing.
   */
  private volatile Object remoteSource = new MemoizedSentinel();

  private volatile Object apiClient = new MemoizedSentinel();

  /**
   * Holds the ContactsRepository built by getDataSource.
   */
  private volatile Object dataSource = new MemoizedSentinel();

  /**
   * Holds the ContactRepository built by getMainRepository.
   */
  private volatile Object mainRepository = new MemoizedSentinel();

  /**
   * Only Builder.build calls this, and it passes five non-null modules: the application context
   * module is checked and the rest are defaulted.
   */
  private AppComponent(AppModule appModuleParam,
      ApplicationContextModule applicationContextModuleParam, PermissionModule cacheModuleParam,
      StorageModule databaseModuleParam, ContactsUseCaseModule serviceModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.appModule = appModuleParam;
    this.databaseModule = databaseModuleParam;
    this.cacheModule = cacheModuleParam;
    this.serviceModule = serviceModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No-op, so the application instance receives no fields from this component.
   */
  @Override
  public void injectApplication(ApplicationInjector applicationInjector) {
  }

  /**
   * Every MemoizedSentinel field uses the lazy-getter pattern shown here. The getter reads the
   * volatile field once into a local and returns at once if it is no longer a sentinel. Otherwise
   * it locks the sentinel and reads the field again, because another thread may have built and
   * stored the value while this one waited. Only a thread that still sees the sentinel inside the
   * lock builds, so two threads racing on the first call get the same CallLogDataSource.
   */
  private CallLogDataSource getCallLogDataSource() {
    Object localRemoteSource = apiClient;
    if (localRemoteSource instanceof MemoizedSentinel) {
      synchronized (localRemoteSource) {
        localRemoteSource = apiClient;
        // If the factory call below throws, nothing is stored and the field stays a sentinel, so
        // the next call tries again.
        if (localRemoteSource instanceof MemoizedSentinel) {
          // getPermissionHelper takes its own lock while this one is held; nested locks are taken only along
          // dependency direction.
          localRemoteSource = CallLogDataSourceFactory.provideCallLogDataSource(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getPermissionHelper());
          // Passes the current field value, which stays the sentinel unless building recursed back
          // into this getter, so that a recursive build that stored a different instance is
          // rejected. The return value is not used.
          DoubleCheck.reentrantCheck(this.apiClient, localRemoteSource);
          // The volatile write makes the finished object visible to later unlocked reads. The
          // sentinel is never put back, so a successful build happens at most once per component.
          this.apiClient = localRemoteSource;
        }
      }
    }
    return (CallLogDataSource) localRemoteSource;
  }

  /**
   * Same pattern as getCallLogDataSource. Both sources receive the one PermissionHelper from
   * getPermissionHelper.
   */
  private DeviceContactsDataSource getDeviceContactsDataSource() {
    Object localApiClient = remoteSource;
    if (localApiClient instanceof MemoizedSentinel) {
      synchronized (localApiClient) {
        localApiClient = remoteSource;
        if (localApiClient instanceof MemoizedSentinel) {
          // The context comes straight from ApplicationContextModule, not from the cached one in
          // getAppContext that storage uses.
          localApiClient = DeviceContactsDataSourceFactory.provideDeviceContactsDataSource(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getPermissionHelper());
          DoubleCheck.reentrantCheck(this.remoteSource, localApiClient);
          this.remoteSource = localApiClient;
        }
      }
    }
    return (DeviceContactsDataSource) localApiClient;
  }

  /**
   * A first call can cascade. Arguments are evaluated left to right, so it builds storage (with
   * the app context under it), then the device contacts source, then the call log source. Each
   * nested getter takes its own lock while this one is held.
   */
  private ContactsRepository getDataSource() {
    Object localDataSource = dataSource;
    if (localDataSource instanceof MemoizedSentinel) {
      synchronized (localDataSource) {
        localDataSource = dataSource;
        if (localDataSource instanceof MemoizedSentinel) {
          localDataSource = ContactsRepositoryFactory.provideContactsRepository(appModule, getDatabase(), getDeviceContactsDataSource(), getCallLogDataSource());
          DoubleCheck.reentrantCheck(this.dataSource, localDataSource);
          this.dataSource = localDataSource;
        }
      }
    }
    return (ContactsRepository) localDataSource;
  }

  /**
   * Wraps the single ContactsRepository from getDataSource. This is the instance that
   * SwitchingProvider(0) hands out.
   */
  private ContactRepository getMainRepository() {
    Object localMainRepository = mainRepository;
    if (localMainRepository instanceof MemoizedSentinel) {
      synchronized (localMainRepository) {
        localMainRepository = mainRepository;
        if (localMainRepository instanceof MemoizedSentinel) {
          localMainRepository = ContactsUseCaseFactory.provideContactsUseCaseInstance(serviceModule, getDataSource());
          DoubleCheck.reentrantCheck(this.mainRepository, localMainRepository);
          this.mainRepository = localMainRepository;
        }
      }
    }
    return (ContactRepository) localMainRepository;
  }

  /**
   * Unlocked lazy creation: two threads can each create and store a SwitchingProvider. Both
   * delegate to getMainRepository, so every caller still reaches the same memoized
   * ContactRepository.
   */
  private Provider<ContactRepository> getComponentProvider() {
    Provider localComponentProvider = componentProvider;
    if (localComponentProvider == null) {
      localComponentProvider = new SwitchingProvider(0);
      this.componentProvider = localComponentProvider;
    }
    return localComponentProvider;
  }

  /**
   * Derives the Context from the Application through AppModule. Within this class, getDatabase is
   * its only caller.
   */
  private Context getAppContext() {
    Object localAppContext = appContext;
    if (localAppContext instanceof MemoizedSentinel) {
      synchronized (localAppContext) {
        localAppContext = appContext;
        if (localAppContext instanceof MemoizedSentinel) {
          localAppContext = ApplicationContextFactory.provideContext(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
          DoubleCheck.reentrantCheck(this.appContext, localAppContext);
          this.appContext = localAppContext;
        }
      }
    }
    return (Context) localAppContext;
  }

  /**
   * One storage object per component, shared by getDataSource and getHelper, so the contacts
   * repository and the receiver callback use the same BlockedContactsDataSource.
   */
  private BlockedContactsDataSource getDatabase() {
    Object localDatabase = database;
    if (localDatabase instanceof MemoizedSentinel) {
      synchronized (localDatabase) {
        localDatabase = database;
        if (localDatabase instanceof MemoizedSentinel) {
          localDatabase = StorageModule_ProvideStorageFactory.provideStorage(databaseModule, getAppContext());
          DoubleCheck.reentrantCheck(this.database, localDatabase);
          this.database = localDatabase;
        }
      }
    }
    return (BlockedContactsDataSource) localDatabase;
  }

  /**
   * Built from the shared PermissionHelper. getHelper and the service component both use this one
   * instance.
   */
  private ServiceLifecycle getServiceLifecycle() {
    Object localRepository = repository;
    if (localRepository instanceof MemoizedSentinel) {
      synchronized (localRepository) {
        localRepository = repository;
        if (localRepository instanceof MemoizedSentinel) {
          localRepository = PermissionCheckerFactory.providePermissionChecker(appModule, getPermissionHelper());
          DoubleCheck.reentrantCheck(this.repository, localRepository);
          this.repository = localRepository;
        }
      }
    }
    return (ServiceLifecycle) localRepository;
  }

  /**
   * Built from storage and the ServiceLifecycle. Locks nest as helper, then database and app
   * context, then repository and config, following the dependency direction.
   */
  private ReceiverCallback getHelper() {
    Object localHelper = helper;
    if (localHelper instanceof MemoizedSentinel) {
      synchronized (localHelper) {
        localHelper = helper;
        if (localHelper instanceof MemoizedSentinel) {
          localHelper = PermissionUseCaseFactory.providePermissionUseCase(appModule, getDatabase(), getServiceLifecycle());
          DoubleCheck.reentrantCheck(this.helper, localHelper);
          this.helper = localHelper;
        }
      }
    }
    return (ReceiverCallback) localHelper;
  }

  /**
   * Leaf of the graph: building it calls no other lazy getter, so its lock is the innermost one in
   * any nesting. The same instance serves both contacts data sources, the ServiceLifecycle and all
   * three injected fragment types.
   */
  private PermissionHelper getPermissionHelper() {
    Object localConfig = config;
    if (localConfig instanceof MemoizedSentinel) {
      synchronized (localConfig) {
        localConfig = config;
        if (localConfig instanceof MemoizedSentinel) {
          localConfig = PermissionModule_ProvideHelperFactory.provideHelper(cacheModule);
          DoubleCheck.reentrantCheck(this.config, localConfig);
          this.config = localConfig;
        }
      }
    }
    return (PermissionHelper) localConfig;
  }

  /**
   * The receiver gets only the component-wide ReceiverCallback, so every receiver injected here
   * shares one instance.
   */
  @Override
  public void injectBroadcastReceiver(PhoneStateChangeBroadcastReceiver phoneStateChangeBroadcastReceiver) {
    injectPhoneStateChangeBroadcastReceiver(phoneStateChangeBroadcastReceiver);
  }

  private PhoneStateChangeBroadcastReceiver injectPhoneStateChangeBroadcastReceiver(PhoneStateChangeBroadcastReceiver instance) {
    ReceiverFieldInjector.injectReceiverPhoneStateHandler(instance, getHelper());
        return instance;
  }

  /**
   * Each call returns a new, stateless builder; no activity-retained state is cached here.
   */
  @Override
  public ActivityRetainedComponentBuilder activityRetainedBuilder() {
    return new ActivityRetainedBuilder();
  }

  @Override
  public ServiceComponentBuilder serviceBuilder() {
    return new ServiceBuilder();
  }

  /**
   * Resolves the binding on each get() instead of holding it. Caching comes from the getter it
   * calls, so repeated get() calls return the same ContactRepository.
   */
  private final class SwitchingProvider<T> implements Provider<T> {
    private final int id;

    SwitchingProvider(int id) {
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {

        case 0: // ContactRepository
        return (T) getMainRepository();

        // Only id 0 is constructed in this class, so any other id means a provider was created
        // with an unknown id.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Only the application context module can be set from outside. The other four modules have no
   * setters and are always defaulted in build.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApplicationContextModule applicationContextModule;

    private PermissionModule cacheModule;

    private StorageModule databaseModule;

    private ContactsUseCaseModule serviceModule;

    private Builder() {
    }

    /**
     * Rejects null at once, so a bad argument fails here rather than later in build.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      Preconditions.checkNotNull(applicationContextModule);
      this.applicationContextModule = applicationContextModule;
      return this;
    }

    /**
     * Example: AppComponent.builder().build() without an applicationContextModule call fails at
     * the requirement check. A second build on the same builder reuses the defaulted modules but
     * returns a new component with fresh, empty caches.
     */
    public ComponentBase build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (cacheModule == null) {
        this.cacheModule = new PermissionModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new StorageModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ContactsUseCaseModule();
      }
      // Arguments follow the constructor's order, with the permission module before the storage
      // module.
      return new AppComponent(appModule, applicationContextModule, cacheModule, databaseModule, serviceModule);
    }
  }

  private final class ActivityRetainedBuilder implements ActivityRetainedComponentBuilder {
    @Override
    public ActivityRetainedComponentBase build() {
      return new ActivityRetainedC();
    }
  }

  /**
   * Adds no bindings of its own and only hands out activity builders, so activity components reach
   * the outer caches directly.
   */
  private final class ActivityRetainedC extends ActivityRetainedComponentBase {
    @Override
    public ActivityComponentBuilder activityBuilder() {
      return new ActivityBuilder();
    }

    private final class ActivityBuilder implements ActivityComponentBuilder {
      private Activity activity;

      public ActivityBuilder activity(Activity activity) {
        Preconditions.checkNotNull(activity);
        this.activity = activity;
        return this;
      }

      @Override
      public ActivityComponentBase build() {
        // Throws if activity(...) was never called.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityC(activity);
      }
    }

    /**
     * Keeps its activity for the ViewModel factory. Each activity component has its own supplier
     * but shares the outer component's repository.
     */
    private final class ActivityC extends ActivityComponentBase {
      /**
       * Set without a lock, like componentProvider. A race can leave two suppliers, but both
       * produce creators over the same component provider.
       */
      private volatile Provider<ViewModelCreator> viewModelSupplier;

      private final Activity activity;

      private ActivityC(Activity activityParam) {

        this.activity = activityParam;

      }

      /**
       * Both activity injection points are no-ops, so MainActivity gets no fields from this
       * component.
       */
      @Override
      public void injectMain(MainActivity mainActivity) {
      }

      @Override
      public void injectMmdMain(MainActivity mainActivity) {
      }

      /**
       * Not memoized: each call makes a new ViewModelCreator, and all of them share the
       * component-wide ContactRepository provider.
       */
      private ViewModelCreator provideViewModel() {
        return ViewModelCreatorFactory.create(getComponentProvider());
      }

      private Provider<ViewModelCreator> getViewModelSupplier() {
        Provider localViewModelSupplier = viewModelSupplier;
        if (localViewModelSupplier == null) {
          localViewModelSupplier = new ViewModelSupplier(0);
          this.viewModelSupplier = localViewModelSupplier;
        }
        return localViewModelSupplier;
      }

      @Override
      public FragmentComponentBuilder fragmentBuilder() {
        return new FragmentBuilder();
      }

      /**
       * A new single-entry map is built on each call, keyed by the view model's class name string.
       * The raw Provider cast is needed because the supplier's declared type is
       * Provider<ViewModelCreator>.
       */
      private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> getViewModelMap() {
        return Collections.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>singletonMap("com.abc.security.viewmodel.ContactsViewModel", (Provider)(getViewModelSupplier()));
      }

      /**
       * Rebuilt on each call from the activity, the Application and the view model map.
       */
      private ViewModelProvider.Factory getViewModelFactory() {
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getViewModelMap());
      }

      @Override
      public Set<ViewModelProvider.Factory> getFactories() {
        return Collections.<ViewModelProvider.Factory>singleton(getViewModelFactory());
      }

      private final class FragmentBuilder implements FragmentComponentBuilder {
        private Fragment fragment;

        @Override
        public FragmentComponentBase build() {
          // Throws unless fragment(...) was called first.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentC(fragment);
        }

        public FragmentBuilder fragment(Fragment fragment) {
          Preconditions.checkNotNull(fragment);
          this.fragment = fragment;
          return this;
        }
      }

      /**
       * Injects fields from the outer component's PermissionHelper and builds its ViewModel
       * factory from the enclosing activity component's map.
       */
      private final class FragmentC extends FragmentComponentBase {
        private final Fragment fragment;

        private FragmentC(Fragment fragmentParam) {

          this.fragment = fragmentParam;

        }

        @Override
        public void injectCallLogFragment(CallLogFragment callLogFragment) {
          injectCallLogFragment2(callLogFragment);
        }

        private CallLogFragment injectCallLogFragment2(CallLogFragment instance) {
          // CallLogFragment, ContactListFragment and BlockedContactsFragment all receive the one
          // app-wide PermissionHelper.
          FragmentFieldSetter.assignField(instance, getPermissionHelper());
                  return instance;
        }

        /**
         * CallBlockerFragment, and AddContactDialog below, receive no fields.
         */
        @Override
        public void injectMmdFragment(CallBlockerFragment callBlockerFragment) {
        }

        @Override
        public void injectDialog(AddContactDialog addContactDialog) {
        }

        @Override
        public void injectEditView(BlockedContactsFragment blockedContactsFragment) {
          injectEditDetailFragment(blockedContactsFragment);
        }

        @Override
        public void injectContactListFragment(ContactListFragment contactListFragment) {
          injectContactListFragment2(contactListFragment);
        }

        private ContactListFragment injectContactListFragment2(ContactListFragment instance) {
          ComponentBinder.setPermissionHelper(instance, getPermissionHelper());
                  return instance;
        }

        private BlockedContactsFragment injectEditDetailFragment(BlockedContactsFragment instance) {
          PermissionUtilInjector.setSystemPermissionUtil(instance, getPermissionHelper());
                  return instance;
        }

        /**
         * Uses the enclosing activity's map, so a fragment and its activity resolve the contacts
         * view model through the same supplier.
         */
        private ViewModelProvider.Factory getFactory() {
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getViewModelMap());
        }

        @Override
        public Set<ViewModelProvider.Factory> getFragmentFactories() {
          return Collections.<ViewModelProvider.Factory>singleton(getFactory());
        }
      }

      /**
       * Same dispatch scheme as SwitchingProvider, except that get() returns a new
       * ViewModelCreator every time.
       */
      private final class ViewModelSupplier<T> implements Provider<T> {
        private final int id;

        ViewModelSupplier(int id) {
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          switch (id) {

            case 0: // ViewModelCreator
            return (T) provideViewModel();

            default: throw new AssertionError(id);
          }
        }
      }
    }
  }

  private final class ServiceBuilder implements ServiceComponentBuilder {
    private Service service;

    @Override
    public ServiceComponent build() {
      // Throws if service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceC(service);
    }

    public ServiceBuilder service(Service service) {
      Preconditions.checkNotNull(service);
      this.service = service;
      return this;
    }
  }

  /**
   * The service passed in is not kept; the only binding handed out is the component-wide
   * ServiceLifecycle.
   */
  private final class ServiceC extends ServiceComponent {
    private ServiceC(Service serviceParam) {
    }

    @Override
    public void inject(ForegroundKeepAppAliveService foregroundKeepAppAliveService) {
      injectForegroundKeepAppAliveService(foregroundKeepAppAliveService);
    }

    private ForegroundKeepAppAliveService injectForegroundKeepAppAliveService(ForegroundKeepAppAliveService instance) {
      ServiceFieldInjector.injectServiceHandler(instance, getServiceLifecycle());
                    return instance;
    }
  }
}
