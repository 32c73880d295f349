/*
 * Abstract binding of the device-contacts page. The list, the search field and the state text are
 * final fields filled once by the subclass constructor. It declares no variables, so nothing here
 * reacts to the search text.
 */
package com.abc.security.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.padrasoft.app.R;

/**
 * Binding of fragment_contact_list, the device-contacts page with its search field.
 */
public abstract class FragmentContactListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    /**
     * A plain EditText, so the query is read from its text.
     */
    public final EditText searchView;
    public final TextView stateView;

    protected FragmentContactListBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView, EditText searchView, TextView stateView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.stateView = stateView;
    }

    public static FragmentContactListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_contact_list, root, attachToRoot);
    }
}
