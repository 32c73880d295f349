/*
 * Base of BlockedContactsFragment that adds Hilt injection to an AndroidX Fragment, in the same
 * way as InjectableDialogFragment. A component manager is made lazily under a lock. The first
 * onAttach wraps the host context and injects the fragment through
 * BlockedContactsFragmentInjector. After that, getContext, layout inflaters and the default
 * ViewModel factory all go through Hilt's wrappers.
 */
package com.abc.security.CallBlocker.ui.blockedcontacts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager<Object> {

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper baseContext;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    InjectableFragment() {
    }

    /**
     * Double-checked: the volatile field is read without the lock, and the lock is taken only
     * while no manager exists, so at most one is created.
     */
    protected final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** Injects this fragment's dependencies through the generated component. */
    protected void injectFragment() {
        // Works only when this is a BlockedContactsFragment and the component implements the
        // injector; otherwise a cast throws ClassCastException.
        BlockedContactsFragmentInjector injector = (BlockedContactsFragmentInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        injector.inject((BlockedContactsFragment) this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.baseContext;
        // A retained fragment reattached to a new activity fails here, since its wrapper still
        // points at the old activity.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        // Both onAttach overloads can run on a single attach; this null check keeps injection to
        // one run.
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectFragment();
        }
    }

    @Override
    public Context getContext() {
        // Null until the first attach.
        return this.baseContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebuilt on a Hilt context wrapper around the framework's inflater.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
        if (factory == null) {
            factory = super.getDefaultViewModelProviderFactory();
        }

        return factory;
    }
}
