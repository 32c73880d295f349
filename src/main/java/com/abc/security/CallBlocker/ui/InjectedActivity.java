/*
 * Activity base that lazily builds one Hilt ActivityComponentManager per instance and injects the
 * activity in onCreate before BaseActivity's onCreate runs, so injected fields are set for the
 * rest of creation. getComponent guards that single creation with double-checked locking on a
 * private lock and a volatile field. The generated component is cast to ActivityInjector and the
 * instance to MainActivity, so the concrete activity must be a MainActivity.
 */
package com.abc.security.CallBlocker.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.abc.security.base.BaseActivity;
import com.abc.security.license.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectedActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    private volatile ActivityComponentManager component;

    private final Object lock = new Object();

    protected final ActivityComponentManager getComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    /**
     * Overridable hook that getComponent calls at most once per instance.
     */
    protected ActivityComponentManager createComponent() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        ActivityInjector activityInjector = (ActivityInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        activityInjector.inject((MainActivity) (Activity) this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory comes first; the inherited factory is used only when Hilt
        // returns null.
        ViewModelProvider.Factory delegate = DefaultViewModelFactories.getActivityFactory(this);
        if (delegate != null) {
            return delegate;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inject();
        super.onCreate(savedInstanceState);
    }

}
