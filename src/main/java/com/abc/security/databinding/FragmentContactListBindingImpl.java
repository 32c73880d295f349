/*
 * Looks up the contact list, search field and state view by id and passes them to the base class;
 * nothing is bound, so executeBindings is empty.
 */
package com.abc.security.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.padrasoft.app.R;

public class FragmentContactListBindingImpl extends FragmentContactListBinding {
    public FragmentContactListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.recyclerView), root.findViewById(R.id.searchView),
                root.findViewById(R.id.stateView));
    }

    @Override
    protected void executeBindings() {
    }
}
