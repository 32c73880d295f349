/*
 * Abstract data-binding class for the block-number sheet. It exposes the sheet's views as final
 * fields and leaves connecting the view model to its subclass. inflate returns the binding that
 * DataBindingUtil maps to the layout, typed as this class.
 */
package com.abc.security.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.abc.security.viewmodel.ContactsViewModel;
import com.padrasoft.app.R;

/**
 * Binding of fragment_block_contact, the bottom sheet for typing a number to block. The number
 * field is bound both ways to the view model's inputNumberToBlock.
 */
public abstract class FragmentBlockContactBinding extends ViewDataBinding {
    public final View blockButton;
    public final View clearButton;
    public final View contentView;
    public final EditText inputNumber;

    /**
     * Set by setViewModel and null until then; the subclass's text watcher and executeBindings
     * both check for null before using it.
     */
    protected ContactsViewModel mViewModel;

    protected FragmentBlockContactBinding(Object bindingComponent, View root, int localFieldCount,
            View blockButton, View clearButton, View contentView, EditText inputNumber) {
        super(bindingComponent, root, localFieldCount);
        this.blockButton = blockButton;
        this.clearButton = clearButton;
        this.contentView = contentView;
        this.inputNumber = inputNumber;
    }

    /**
     * Implementations must store the model and request a rebind, because the LiveData observer is
     * attached during binding.
     */
    public abstract void setViewModel(ContactsViewModel viewModel);

    /**
     * attachToRoot has LayoutInflater's meaning; with false the caller adds the root view itself.
     */
    public static FragmentBlockContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_block_contact, root, attachToRoot);
    }
}
