/*
 * Finds the call-log page's two views by id for the base class; with zero local fields and nothing
 * to bind, executeBindings does nothing.
 */
package com.abc.security.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.padrasoft.app.R;

public class FragmentCallLogBindingImpl extends FragmentCallLogBinding {
    public FragmentCallLogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.recyclerView), root.findViewById(R.id.stateView));
    }

    @Override
    protected void executeBindings() {
    }
}
