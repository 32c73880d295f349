/*
 * A dialog for adding a number to the blocked list, built on the fabulous-filter sheet through
 * InjectableDialogFragment. setupDialog binds the layout to the ContactsViewModel keyed to the
 * MainActivity instance and wires two buttons. Block waits 300 ms, saves a BLOCKED_CONTACT built
 * from the typed number, calls closeFilter, empties the input and shows a snackbar. Clear only
 * calls closeFilter and empties the input. Because the ViewModel is keyed to the activity,
 * BlockedContactsFragment gets the same instance and sees saves through the same blocked-contacts
 * LiveData.
 */
package com.abc.security.CallBlocker.ui.blockcontact;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.abc.security.contact.model.ContactModel;
import com.abc.security.contact.model.ContactModelType;
import com.abc.security.databinding.FragmentBlockContactBinding;
import com.abc.security.license.MainActivity;
import com.abc.security.viewmodel.ContactsViewModel;
import com.google.android.material.snackbar.Snackbar;
import com.padrasoft.app.R;

import app.util.FragmentKt;
import app.util.ViewKt;
import app.toolkit.core.util.click.ClickLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class AddContactDialog extends InjectableDialogFragment {

    public FragmentBlockContactBinding binding;
    private ContactsViewModel viewModel;

    private final void showContactBlockedSnackbar(ConstraintLayout constraintLayout) {
        Snackbar.make(constraintLayout, FragmentKt.fragmentStringRes(this, R.string.contact_blocked), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        FragmentBlockContactBinding binding = FragmentBlockContactBinding.inflate(LayoutInflater.from(this.requireContext()), null, false);
        this.binding = binding;

        // Keyed to the MainActivity instance rather than this dialog, so the dialog shares one
        // ContactsViewModel with BlockedContactsFragment, and that ViewModel outlives each dialog.
        this.viewModel = new ViewModelProvider(MainActivity.Companion.getInstance()).get(ContactsViewModel.class);
        this.binding.setViewModel(this.viewModel);
        // Lets LiveData in the bound ViewModel update the layout while this dialog is alive.
        this.binding.setLifecycleOwner(this);
        this.binding.blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClickLogger.log(v);
                ViewKt.runDelayed(300L, new Function0() {
                    @Override
                    public Object invoke() {
                        ContactsViewModel model = AddContactDialog.getViewModel(AddContactDialog.this);
                        String number = AddContactDialog.getViewModel(AddContactDialog.this).getInputNumberToBlock().getValue();
                        // The contact is saved together with the blocked-contacts LiveData that
                        // the list fragment observes; the number is read as the input stands when
                        // the delayed callback runs, 300 ms after the tap.
                        model.updateContact(new ContactModel(null,
                                number, ContactModelType.BLOCKED_CONTACT, false, 9,
                                null), AddContactDialog.getViewModel(AddContactDialog.this).getBlockedContacts());
                        AddContactDialog.this.closeFilter("");
                        AddContactDialog.getViewModel(AddContactDialog.this).getInputNumberToBlock().setValue("");

                        // If the dialog was detached during the delay, requireActivity throws; if
                        // rootLayout is missing or not a ConstraintLayout, the cast or the
                        // snackbar fails. Each of these cases only skips the snackbar, since the
                        // contact is already saved.
                        try {
                            AddContactDialog dialogFragment = AddContactDialog.this;
                            View rootView = dialogFragment.requireActivity().findViewById(R.id.rootLayout);
                            AddContactDialog.showContactBlockedSnackbarFor(dialogFragment, (ConstraintLayout) rootView);
                        } catch (Exception ignored) {
                        }

                        return Unit.INSTANCE;
                    }
                });
            }
        });
        this.binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddContactDialog.this.closeFilter("");
                AddContactDialog.getViewModel(AddContactDialog.this).getInputNumberToBlock().setValue("");
            }
        });
        this.setAnimationDuration(300);

        this.setViewMain(this.binding.contentView);
        this.setMainContentView(this.binding.getRoot());
        // The base setup runs last, after the content views and animation duration have been
        // handed over.
        super.setupDialog(dialog, style);
    }

    /**
     * Static access to the ViewModel for the anonymous listeners above.
     */
    public static final ContactsViewModel getViewModel(AddContactDialog dialog) {
        return dialog.viewModel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal, not only the buttons, resets the shared input, because the ViewModel
        // outlives this dialog.
        this.closeFilter("");
        this.viewModel.getInputNumberToBlock().setValue("");
    }


    private HashMap viewCache;

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Static bridge that lets the delayed block callback reach the private snackbar method.
     */
    public static final void showContactBlockedSnackbarFor(AddContactDialog dialog, ConstraintLayout constraintLayout) {
        dialog.showContactBlockedSnackbar(constraintLayout);
    }
}
