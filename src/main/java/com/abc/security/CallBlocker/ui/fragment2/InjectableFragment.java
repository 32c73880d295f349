package com.abc.security.CallBlocker.ui.fragment2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.f0;

import g.a.b.b.c.f_2;

public abstract class InjectableFragment extends Fragment implements g.a.c.b<Object> {

  private ContextWrapper contextWrapper;
  private volatile f_2 componentManager;
  private final Object componentLock = new Object();

  InjectableFragment() {}

  // Wraps the host context once and injects members on first attach.
  private void ensureInjected() {
    // The wrapper is set before injecting, so any later attach call skips injection.
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.P(), this);

      injectMembers();
    }
  }

  @Override
  public void K0(Activity activity) {
    super.K0(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeat attach must come from the activity that f_2.d reports for the existing wrapper.
    g.a.c.c.d(
        wrapper == null || f_2.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureInjected();
  }

  @Override
  public void L0(Context context) {
    super.L0(context);
    ensureInjected();
  }

  @Override
  public Context P() {
    return contextWrapper;
  }

  @Override
  public LayoutInflater Y0(Bundle savedInstanceState) {
    return LayoutInflater.from(f_2.c(super.Y0(savedInstanceState), this));
  }

  @Override
  public final Object e() {
    return getComponent().e();
  }

  @Override
  public f0.b k() {
    f0.b defaultFactory = g.a.b.b.b.a.c(this);
    // A null result falls back to the inherited factory.
    if (defaultFactory != null) {
      return defaultFactory;
    }
    return super.k();
  }

  protected final f_2 getComponent() {
    // Double-checked: volatile publishes the finished manager, and the lock keeps createComponent
    // to one call.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponent();
        }
      }
    }

    return componentManager;
  }

  protected f_2 createComponent() {
    return new f_2(this);
  }

  protected void injectMembers() {
    // These casts throw ClassCastException if e() is not a FragmentInjector or this is not an
    // InjectTarget.
    FragmentInjector injector= (FragmentInjector) e();
    g.a.c.d_2.a(this);
    injector.inject((InjectTarget) this);
  }
}
