/*
 * Base binding for the permission prompt, with one field for the LinearLayout that holds it. It
 * has no inflate of its own; the blocked-numbers page binding constructs it around the included
 * view.
 */
package com.abc.security.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_permission_required, the view that asks for missing permissions.
 */
public abstract class LayoutPermissionRequiredBinding extends ViewDataBinding {
    public final LinearLayout permissionRequiredViewGroup;

    protected LayoutPermissionRequiredBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout permissionRequiredViewGroup) {
        super(bindingComponent, root, localFieldCount);
        this.permissionRequiredViewGroup = permissionRequiredViewGroup;
    }
}
