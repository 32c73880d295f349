package com.abc.security.i;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.abc.security.databinding.FragmentBlockedContactsBinding;
import com.padrasoft.app.R;

public class FragmentBlockedContactsBinding2 extends FragmentBlockedContactsBinding {
    public FragmentBlockedContactsBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.fab), root.findViewById(R.id.lottieLoader),
                new LayoutPermissionRequiredBinding(bindingComponent, root.findViewById(R.id.permissionRequiredLayout)),
                root.findViewById(R.id.recyclerView), root.findViewById(R.id.stateView));
    }

    @Override
    protected void executeBindings() {
    }
}
