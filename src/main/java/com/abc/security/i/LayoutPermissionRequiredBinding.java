package com.abc.security.i;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * The root of layout_permission_required is the permission view itself.
 */
public class LayoutPermissionRequiredBinding extends com.abc.security.databinding.LayoutPermissionRequiredBinding {
    public LayoutPermissionRequiredBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (LinearLayout) root);
    }

    @Override
    protected void executeBindings() {
    }
}
