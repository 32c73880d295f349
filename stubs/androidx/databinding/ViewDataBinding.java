// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served by the registry):
// holds the bound root view and the lifecycle owner; a binding re-runs executeBindings() when a variable
// or the owner changes.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View root;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        requestRebind();
    }

    protected void requestRebind() {
        // Runs executeBindings at once; the library posts the rebind for the next frame, and only
        // while the lifecycle owner is started.
        executeBindings();
    }

    protected abstract void executeBindings();
}
