/*
 * Base fragment that builds its own Hilt fragment component lazily and injects the concrete
 * CallBlockerFragment once, on the first attach. It replaces getContext and the layout inflater
 * with wrappers tied to that component. When Hilt supplies a ViewModel factory, that factory
 * becomes the default. The component manager is created under a lock so concurrent callers share
 * one instance.
 */
package com.abc.security.hilt;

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

/**
 * Injection base of CallBlockerFragment: on the first attach it wraps the context and hands the
 * fragment to the fragment component through CallBlockerCallback.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Null until the first attach; its null check makes injection run only once per instance.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    HiltFragment() {
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The casts require the component to implement CallBlockerCallback and this object to
            // be a CallBlockerFragment; otherwise attach throws ClassCastException.
            CallBlockerCallback injector = (CallBlockerCallback) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.onFragmentReady((CallBlockerFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching is allowed only to the same activity; a different one fails the check with
        // IllegalStateException.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach, and the component wrapper afterwards.
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes the single instance built under the
        // lock visible to every thread.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
        // Falls back to the plain Fragment factory when Hilt provides none.
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }
}
