package com.abc.security.CallBlocker.ui.blockcontact;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import g.a.b.b.c.f_2;
import g.a.c.d_2;

/**
 * Injection base for AddContactDialog. injectFragment casts this to AddContactDialog, so any other
 * subclass fails at attach.
 */
public abstract class InjectableDialogFragment extends com.allattentionhere.fabulousfilter.b implements g.a.c.b<Object> {

    private volatile f_2 componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper baseContext;

    /**
     * Double-checked locking. The volatile field makes the manager visible to every thread, and it
     * is created at most once.
     */
    protected final f_2 getComponentManager() {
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
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /** Returns the generated component used by this fragment. */
    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    /** Injects this fragment's dependencies through the generated component. */
    protected void injectFragment() {
        // The cast throws unless the component implements AddContactDialogInjector.
        AddContactDialogInjector injector = (AddContactDialogInjector) e();
        d_2.a(this);
        injector.inject((AddContactDialog) this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This check passes on the first attach, or when the stored context resolves to this same
        // activity.
        g.a.c.c.d(
                baseContext == null || f_2.d(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        // A non-null baseContext marks injection as done. Both onAttach overloads call this, but
        // injection still happens only once.
        if (baseContext == null) {
            baseContext = f_2.b(super.getContext(), this);
            injectFragment();
        }
    }

    @Override
    public Context getContext() {
        // Returns the wrapped context, which is null until the first attach.
        return baseContext;
    }

    @Override
    public LayoutInflater Y0(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.Y0(savedInstanceState);
        return LayoutInflater.from(f_2.c(cloneInContext, this));
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultProviderFactory = g.a.b.b.b.a.c(this);
        return defaultProviderFactory != null ? defaultProviderFactory : super.getDefaultViewModelProviderFactory();
    }
}
