package com.abc.security.CallBlocker.ui;

import android.os.Bundle;

import androidx.lifecycle.f0;

import com.abc.security.base.BaseActivity;

public abstract class InjectedActivity extends BaseActivity implements g.a.c.b<Object> {

    /**
     * volatile for the double-checked read in getComponent.
     */
    private volatile g.a.b.b.c.a component;

    private final Object lock = new Object();

    protected final g.a.b.b.c.a getComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    // createComponent runs at most once per activity instance.
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected g.a.b.b.c.a createComponent() {
        return new g.a.b.b.c.a(this);
    }

    protected void inject() {
        ActivityInjector activityInjector = (ActivityInjector) e();
        g.a.c.d_2.a(this);
        // Only MainActivity is accepted; any other subclass gets a ClassCastException.
        activityInjector.inject((MainActivity) this);
    }

    @Override
    public final Object e() {
        return getComponent().e();
    }


    @Override
    public f0.b k() {
        f0.b delegate = g.a.b.b.b.a.a(this);
        // A non-null delegate takes precedence; otherwise the superclass result is used.
        if (delegate != null) {
            return delegate;
        }
        return super.k();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so fields are set before any code it runs.
        inject();
        super.onCreate(savedInstanceState);
    }

}
