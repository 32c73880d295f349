/*
 * Base of AddContactDialog that adds Hilt injection to a fabulous-filter sheet fragment. The first
 * onAttach wraps the host context through FragmentComponentManager and injects the dialog from the
 * generated component, which is created lazily once per instance. After that, getContext returns
 * the wrapper, layout inflaters are wrapped the same way, and the default ViewModel factory comes
 * from Hilt when Hilt provides one.
 */
package com.abc.security.CallBlocker.ui.blockcontact;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableDialogFragment extends AAH_FabulousFragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the double-checked lock in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Null until the first attach; once set it also marks injection as done, so injection runs at
     * most once.
     */
    private ContextWrapper baseContext;

    protected final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager that can be accessed, and possibly overridden, by subclasses.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /** Returns the generated component used by this fragment. */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** Injects this fragment's dependencies through the generated component. */
    protected void injectFragment() {
        // The generated component must implement AddContactDialogInjector and this must be an
        // AddContactDialog, or a cast throws ClassCastException.
        AddContactDialogInjector injector = (AddContactDialogInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        injector.inject((AddContactDialog) this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when a later attach comes from a different activity than
        // the one the context wrapper was made for.
        Preconditions.checkState(
                baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        if (baseContext == null) {
            // super.getContext is used because this class's getContext returns baseContext, which
            // is still null at this point.
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectFragment();
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach.
        return baseContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultProviderFactory = DefaultViewModelFactories.getFragmentFactory(this);
        // Falls back to the framework factory when Hilt gives none.
        return defaultProviderFactory != null ? defaultProviderFactory : super.getDefaultViewModelProviderFactory();
    }
}
