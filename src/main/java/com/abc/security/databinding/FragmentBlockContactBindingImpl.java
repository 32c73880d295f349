/*
 * Keeps the number field and the view model's inputNumberToBlock LiveData in step in both
 * directions. A TextWatcher writes each edit into the LiveData. executeBindings, run after
 * setViewModel requests a rebind, attaches an observer that writes LiveData values back into the
 * field. Each side compares first and skips equal text, so an update does not bounce back and
 * forth without end.
 */
package com.abc.security.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.abc.security.viewmodel.ContactsViewModel;
import com.padrasoft.app.R;

/**
 * Two-way binding of inputNumber to viewModel.inputNumberToBlock: typing sets the LiveData, and a
 * new LiveData value (while the lifecycle owner is started) is shown in the field.
 */
public class FragmentBlockContactBindingImpl extends FragmentBlockContactBinding {
    /**
     * The LiveData the observer is currently attached to, or null when none; keeping it lets a
     * rebind notice a swapped view model and detach.
     */
    private MutableLiveData<String> boundNumber;

    private final Observer<String> numberObserver = new Observer<String>() {
        @Override
        public void onChanged(String number) {
            if (!TextUtils.equals(number, inputNumber.getText())) {
                inputNumber.setText(number);
            }
        }
    };

    public FragmentBlockContactBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, root.findViewById(R.id.blockButton), root.findViewById(R.id.clearButton),
                root.findViewById(R.id.contentView), root.findViewById(R.id.inputNumber));
        inputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The equality check ends the loop: the observer's setText fires this watcher
                // again, which then finds the value already equal and stops.
                if (mViewModel != null && !TextUtils.equals(s, mViewModel.getInputNumberToBlock().getValue())) {
                    mViewModel.getInputNumberToBlock().setValue(s.toString());
                }
            }
        });
    }

    @Override
    public void setViewModel(ContactsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        MutableLiveData<String> number = mViewModel != null ? mViewModel.getInputNumberToBlock() : null;
        // When the view model has changed, the old LiveData loses the observer so it stops writing
        // into this field.
        if (boundNumber != null && boundNumber != number) {
            boundNumber.removeObserver(numberObserver);
            boundNumber = null;
        }
        // With no lifecycle owner, no observer is attached, so LiveData changes do not reach the
        // field until a later rebind finds an owner.
        if (number != null && boundNumber == null && getLifecycleOwner() != null) {
            boundNumber = number;
            number.observe(getLifecycleOwner(), numberObserver);
        }
    }
}
