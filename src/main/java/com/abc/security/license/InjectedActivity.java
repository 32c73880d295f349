/*
 * Base activity that lazily builds one ActivityComponentManager per instance, exposes its
 * generated component, and uses that component to inject the activity at the very start of
 * onCreate. ViewModels get the Hilt activity factory when one is available, otherwise the
 * AppCompat default.
 */
package com.abc.security.license;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectedActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so the unlocked null check in getComponent sees a fully built manager once another
     * thread has published it.
     */
    private volatile ActivityComponentManager component;
    private final Object componentLock = new Object();

    /**
     * Package-private, so only subclasses in com.abc.security.license can extend this class.
     */
    InjectedActivity() {
    }

    /**
     * Double-checked locking: the second null check inside the lock keeps two racing threads from
     * each creating a manager.
     */
    protected final ActivityComponentManager getComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }
        return this.component;
    }

    protected ActivityComponentManager createComponent() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    /**
     * Both casts are preconditions. generatedComponent() must yield an ActivityInjector, and only a MainActivity
     * can pass the second cast without ClassCastException.
     */
    protected void injectDependencies() {
        ActivityInjector injector = (ActivityInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        injector.inject((MainActivity) this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so injected members are already set while
        // AppCompatActivity.onCreate restores state from the bundle.
        injectDependencies();
        super.onCreate(bundle);
    }
}
