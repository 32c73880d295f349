/*
 * Concrete binding of the blocked-numbers page. The constructor finds each view by id and wraps
 * the included permission view in its own binding. executeBindings is empty because the layout
 * binds no variables.
 */
package com.abc.security.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.padrasoft.app.R;

public class FragmentBlockedContactsBindingImpl extends FragmentBlockedContactsBinding {
    public FragmentBlockedContactsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.fab), root.findViewById(R.id.lottieLoader),
                new LayoutPermissionRequiredBindingImpl(bindingComponent, root.findViewById(R.id.permissionRequiredLayout)),
                root.findViewById(R.id.recyclerView), root.findViewById(R.id.stateView));
    }

    @Override
    protected void executeBindings() {
    }
}
