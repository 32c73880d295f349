/*
 * Data-binding base that exposes the blocked-numbers page's views as final fields set once in the
 * constructor, including a nested binding for the permission prompt. It declares no variables, so
 * nothing in it is bound from a model.
 */
package com.abc.security.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.padrasoft.app.R;

/**
 * Binding of fragment_blocked_contacts, the blocked-numbers page.
 */
public abstract class FragmentBlockedContactsBinding extends ViewDataBinding {
    public final FloatingActionButton fab;
    public final LottieAnimationView lottieLoader;
    /**
     * A separate binding object for the included permission layout, reached through its own field
     * rather than a view.
     */
    public final LayoutPermissionRequiredBinding permissionRequiredLayout;
    public final RecyclerView recyclerView;
    public final TextView stateView;

    protected FragmentBlockedContactsBinding(Object bindingComponent, View root, int localFieldCount,
            FloatingActionButton fab, LottieAnimationView lottieLoader,
            LayoutPermissionRequiredBinding permissionRequiredLayout, RecyclerView recyclerView, TextView stateView) {
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.lottieLoader = lottieLoader;
        this.permissionRequiredLayout = permissionRequiredLayout;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
    }

    /**
     * Uses DataBindingUtil so the result is the binding registered for fragment_blocked_contacts;
     * attachToRoot has LayoutInflater's meaning.
     */
    public static FragmentBlockedContactsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_blocked_contacts, root, attachToRoot);
    }
}
