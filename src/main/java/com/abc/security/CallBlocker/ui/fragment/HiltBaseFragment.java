package com.abc.security.CallBlocker.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import g.a.b.b.c.f_2;

public abstract class HiltBaseFragment extends Fragment implements g.a.c.b<Object> {

    private ContextWrapper componentContext;
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();

    HiltBaseFragment() {}

    // Creates the component context once and injects the fragment
    private void ensureComponentContext() {
        // The null check limits injection to the first attach; later attaches reuse the stored
        // context.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            injectFragment();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Passes on first attach, or when f_2.d of the stored context is this activity.
        g.a.c.c.d(wrapper == null || f_2.d(wrapper) == activity,
            "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained.");
        ensureComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
    }

    @Override
    public Context getContext() {
        // Null until the first onAttach, because componentContext is only set there.
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object e() {
        return componentManager().e();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = g.a.b.b.b.a.c(this);
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    protected final f_2 componentManager() {
        // Double-checked locking: volatile makes a manager built on one thread fully visible to
        // others.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * Injects the dependencies of this fragment through the generated component.
     */
    protected void injectFragment() {
        // Calling e() first creates the component manager here if it is not yet set.
        FragmentInjector injector = (FragmentInjector) e();
        g.a.c.d_2.a(this);
        injector.inject((InjectableFragment) this);
    }
}
