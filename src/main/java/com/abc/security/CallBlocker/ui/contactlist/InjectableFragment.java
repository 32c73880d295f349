/*
 * Connects a ContactListFragment to Hilt's FragmentComponentManager. The first onAttach wraps the
 * host context and runs injectMembers. That method gets the component through getComponent, which
 * builds it lazily under a lock, and hands this fragment to it as a FragmentInjector. Later
 * attaches skip injection because the wrapper is already set. getContext returns that wrapper, and
 * ViewModels use Hilt's fragment factory when it yields one.
 */
package com.abc.security.CallBlocker.ui.contactlist;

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

  /**
   * Null until the first attach; it also marks that injection has already run, and getContext
   * returns it.
   */
  private ContextWrapper contextWrapper;
  /**
   * Volatile so that the double-checked lazy init in getComponent gives other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();

  InjectableFragment() {}

  // Wraps the host context once and injects members on first attach.
  private void ensureInjected() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      injectMembers();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeat attach must come from the activity that findActivity reports for the existing wrapper.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureInjected();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureInjected();
  }

  @Override
  public Context getContext() {
    // Returns null before the first onAttach, because only ensureInjected sets the wrapper.
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater from super in its own wrapper rather than reusing contextWrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponent().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getFragmentFactory(this);
    // Falls back to the Fragment default when Hilt's factory lookup returns null.
    if (defaultFactory != null) {
      return defaultFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected final FragmentComponentManager getComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponent();
        }
      }
    }

    return componentManager;
  }

  /**
   * Overridable factory, which getComponent calls at most once per instance.
   */
  protected FragmentComponentManager createComponent() {
    return new FragmentComponentManager(this);
  }

  protected void injectMembers() {
    // These casts throw ClassCastException if generatedComponent() is not a FragmentInjector or this is not a
    // ContactListFragment.
    FragmentInjector injector= (FragmentInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    injector.inject((ContactListFragment) this);
  }
}
