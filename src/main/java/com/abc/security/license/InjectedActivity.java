package com.abc.security.license;

import android.os.Bundle;

import androidx.lifecycle.f0;

import g.a.b.b.c.a;
import g.a.c.b;

public abstract class InjectedActivity extends androidx.appcompat.app.e_2 implements b<Object> {
    /**
     * volatile together with componentLock gives double-checked creation. createComponent() runs
     * at most once per activity, even across threads.
     */
    private volatile a component;
    private final Object componentLock = new Object();

    InjectedActivity() {
    }

    protected final a getComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }
        return this.component;
    }

    protected a createComponent() {
        return new g.a.b.b.c.a(this);
    }

    @Override
    public final Object e() {
        return getComponent().e();
    }

    /**
     * Both casts are preconditions. e() must yield an ActivityInjector, and only a MainActivity
     * can pass the second cast without ClassCastException.
     */
    protected void injectDependencies() {
        ActivityInjector injector = (ActivityInjector) e();
        g.a.c.d_2.a(this);
        injector.inject((MainActivity) this);
    }

    @Override
    public f0.b k() {
        // Falls back to the superclass factory when this call yields null.
        f0.b factory = g.a.b.b.b.a.a(this);
        if (factory != null) {
            return factory;
        }
        return super.k();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Injection comes before super.onCreate, so injected fields are set while the superclass
        // restores state.
        injectDependencies();
        super.onCreate(bundle);
    }
}
