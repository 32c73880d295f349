/*
 * Bridges the activity-level interfaces to abstract methods that a subclass implements, and each
 * override forwards to exactly one of them. Hilt's FragmentComponentManager reaches
 * fragmentComponentBuilder, and the default ViewModel factory code reaches
 * getActivityViewModelFactory, through these interfaces, while MainActivity injection comes in
 * through inject.
 */
package com.abc.security.injection;

import androidx.lifecycle.ViewModelProvider;

import com.abc.security.license.ActivityInjector;
import com.abc.security.license.MainActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

/**
 * Activity component: injects MainActivity, gives the activity its default ViewModel factory and
 * builds the fragment components.
 */
public abstract class ActivityComponentBase implements ActivityComponent, GeneratedComponent,
        ActivityInjector, com.abc.security.CallBlocker.ui.ActivityInjector,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    /**
     * Target of inject(MainActivity); the subclass decides what is set on the activity.
     */
    public abstract void injectMain(MainActivity mainActivity);

    public abstract void injectMmdMain(MainActivity mainActivity);

    public abstract FragmentComponentBuilder fragmentBuilder();

    /**
     * Returned as is by getActivityViewModelFactory, so the set the subclass builds is exactly
     * what the ViewModel factory code receives.
     */
    public abstract Set<ViewModelProvider.Factory> getFactories();

    @Override
    public void inject(MainActivity mainActivity) {
        injectMain(mainActivity);
    }

    @Override
    public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        return getFactories();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return fragmentBuilder();
    }
}
