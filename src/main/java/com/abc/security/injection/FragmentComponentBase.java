/*
 * Routes each fragment type's injection, plus the fragment ViewModel factories, to abstract
 * methods that a subclass implements. Fragments reach this object through the injector interfaces
 * it implements. Every override is a one-line forward, and each override is paired with its
 * abstract method by parameter type, not by matching names.
 */
package com.abc.security.injection;

import androidx.lifecycle.ViewModelProvider;

import com.abc.security.CallBlocker.ui.blockcontact.AddContactDialog;
import com.abc.security.CallBlocker.ui.blockcontact.AddContactDialogInjector;
import com.abc.security.CallBlocker.ui.blockedcontacts.BlockedContactsFragment;
import com.abc.security.CallBlocker.ui.blockedcontacts.BlockedContactsFragmentInjector;
import com.abc.security.CallBlocker.ui.fragment.CallLogFragment;
import com.abc.security.CallBlocker.ui.fragment.FragmentInjector;
import com.abc.security.CallBlocker.ui.contactlist.ContactListFragment;
import com.abc.security.hilt.CallBlockerCallback;
import com.abc.security.hilt.CallBlockerFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

/**
 * Fragment component: each fragment base casts it to its own injector interface, and each inject
 * call forwards to the AppComponent method for that fragment.
 */
public abstract class FragmentComponentBase implements FragmentComponent, GeneratedComponent,
        FragmentInjector, com.abc.security.CallBlocker.ui.contactlist.FragmentInjector,
        BlockedContactsFragmentInjector, AddContactDialogInjector, CallBlockerCallback,
        DefaultViewModelFactories.FragmentEntryPoint {

    public abstract void injectCallLogFragment(CallLogFragment callLogFragment);

    /**
     * Reached through onFragmentReady, not through an inject method.
     */
    public abstract void injectMmdFragment(CallBlockerFragment callBlockerFragment);

    public abstract void injectDialog(AddContactDialog addContactDialog);

    /**
     * Paired with BlockedContactsFragment, the target of inject(BlockedContactsFragment).
     */
    public abstract void injectEditView(BlockedContactsFragment blockedContactsFragment);

    public abstract void injectContactListFragment(ContactListFragment contactListFragment);

    public abstract Set<ViewModelProvider.Factory> getFragmentFactories();

    @Override
    public void inject(CallLogFragment fragment) {
        // Two interfaces named FragmentInjector are implemented, one from ui.fragment and one from
        // ui.contactlist, so the second is written with its full package name to keep them apart.
        injectCallLogFragment(fragment);
    }

    @Override
    public void inject(ContactListFragment fragment) {
        injectContactListFragment(fragment);
    }

    @Override
    public void inject(BlockedContactsFragment fragment) {
        injectEditView(fragment);
    }

    @Override
    public void inject(AddContactDialog dialog) {
        injectDialog(dialog);
    }

    @Override
    public void onFragmentReady(CallBlockerFragment fragment) {
        // A CallBlockerCallback event doubles as the injection point: the fragment's injection
        // through this component happens when it calls onFragmentReady.
        injectMmdFragment(fragment);
    }

    @Override
    public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
        // Hands the subclass's set back unchanged for the fragment's default ViewModel factory.
        return getFragmentFactories();
    }
}
