package com.abc.security.i;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.padrasoft.app.R;

public class FragmentCallLogBinding extends com.abc.security.databinding.FragmentCallLogBinding {
    public FragmentCallLogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.recyclerView), root.findViewById(R.id.stateView));
    }

    @Override
    protected void executeBindings() {
    }
}
