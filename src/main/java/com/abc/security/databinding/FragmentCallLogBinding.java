/*
 * Abstract binding of the call-log page that exposes its list and state text as final fields, set
 * once by the subclass constructor. No variables are declared, so there is no model setter.
 */
package com.abc.security.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.padrasoft.app.R;

/**
 * Binding of fragment_call_log, the call-log page.
 */
public abstract class FragmentCallLogBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView stateView;

    protected FragmentCallLogBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView, TextView stateView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.stateView = stateView;
    }

    /**
     * Going through DataBindingUtil returns the layout's registered binding instead of building
     * this abstract type.
     */
    public static FragmentCallLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_call_log, root, attachToRoot);
    }
}
