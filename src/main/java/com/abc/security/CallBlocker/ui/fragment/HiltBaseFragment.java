/*
 * Wraps the fragment's context with a component context on first attach, and uses that moment to
 * inject the fragment through a FragmentInjector taken from its component. componentManager()
 * lazily builds one FragmentComponentManager, and generatedComponent() delegates to it. getContext
 * returns only the wrapped context. Layout inflation and the default ViewModel factory also go
 * through the component helpers.
 */
package com.abc.security.CallBlocker.ui.fragment;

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

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Stays null until the first onAttach, so getContext returns null before attach.
     */
    private ContextWrapper componentContext;
    /**
     * volatile so that the unlocked first check in componentManager() sees a fully built instance.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Package-private, so only classes in this package can extend it.
     */
    HiltBaseFragment() {}

    // Creates the component context once and injects the fragment
    private void ensureComponentContext() {
        if (componentContext == null) {
            // Wraps the host's context together with this fragment; the injection below runs in
            // the same first call only.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectFragment();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before ensureComponentContext, so a repeat attach sees the wrapper from the first
        // attach.
        ContextWrapper wrapper = componentContext;
        // Passes on first attach, or when findActivity of the stored context is this activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained.");
        // On a repeat attach to the same activity the wrapper already exists, so injection does
        // not run again.
        ensureComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
    }

    @Override
    public Context getContext() {
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Each call wraps the inflater's context, so views inflated by this fragment get the
        // component context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
        // Falls back to the Fragment default when the helper returns null.
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    protected final FragmentComponentManager componentManager() {
        // Double-checked locking: once set, the lock is skipped, and the inner check stops two
        // threads from both creating a manager.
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
     * Overridable hook that componentManager() calls at most once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the dependencies of this fragment through the generated component.
     */
    protected void injectFragment() {
        // Calling generatedComponent() first creates the component manager here if it is not yet set.
        FragmentInjector injector = (FragmentInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        // Expects the runtime type to be CallLogFragment; any other subclass makes this cast throw
        // ClassCastException.
        injector.inject((CallLogFragment) this);
    }
}
