package com.abc.security.CallBlocker.ui.blockedcontacts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import g.a.b.b.c.f_2;

/**
 * Injection base for BlockedContactsFragment. injectFragment casts this to
 * BlockedContactsFragment, so other subclasses fail at attach.
 */
public abstract class InjectableFragment extends Fragment implements g.a.c.b<Object> {

    private volatile f_2 componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper baseContext;

    InjectableFragment() {
    }

    /**
     * Double-checked locking with a volatile field, so at most one manager is ever created.
     */
    protected final f_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    /** Injects this fragment's dependencies through the generated component. */
    protected void injectFragment() {
        // The cast throws unless the component implements BlockedContactsFragmentInjector.
        BlockedContactsFragmentInjector injector = (BlockedContactsFragmentInjector) e();
        g.a.c.d_2.a(this);
        injector.inject((BlockedContactsFragment) this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.baseContext;
        // This check passes on the first attach, or when the stored context resolves to the same
        // activity.
        g.a.c.c.d(currentContext == null || f_2.d(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        // A non-null baseContext marks injection as done, so the two onAttach overloads inject
        // only once.
        if (this.baseContext == null) {
            this.baseContext = f_2.b(super.getContext(), this);
            injectFragment();
        }
    }

    @Override
    public Context getContext() {
        // Null before the first attach, because this returns the wrapped context rather than
        // super's.
        return this.baseContext;
    }

    @Override
    public LayoutInflater Y0(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.Y0(savedInstanceState);
        return LayoutInflater.from(f_2.c(cloneInContext, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = g.a.b.b.b.a.c(this);
        if (factory == null) {
            factory = super.getDefaultViewModelProviderFactory();
        }

        return factory;
    }
}
