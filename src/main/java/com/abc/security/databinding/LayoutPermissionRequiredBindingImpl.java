/*
 * Casts the given root directly to LinearLayout, so the view passed in must be one or the
 * constructor throws ClassCastException; there are no variables to bind.
 */
package com.abc.security.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * The root of layout_permission_required is the permission view itself.
 */
public class LayoutPermissionRequiredBindingImpl extends LayoutPermissionRequiredBinding {
    public LayoutPermissionRequiredBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (LinearLayout) root);
    }

    @Override
    protected void executeBindings() {
    }
}
