/*
 * Uses a ContactsViewModel taken from the MainActivity instance's scope, so it shares loaded state
 * with the other call-blocker pages that do the same. onResume either triggers loading or asks for
 * the permission. Each edit of the search field asks the view model to search. The observed
 * getSavedContacts result fills the adapter and drives one state text view for the empty, error
 * and permission-denied cases. A tapped row is saved again as BLOCKED_CONTACT.
 */
package com.abc.security.CallBlocker.ui.contactlist;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.abc.security.adapter.ContactItemClickListener;
import com.abc.security.adapter.ContactsAdapter;
import com.abc.security.contact.model.ContactModel;
import com.abc.security.contact.model.ContactModelType;
import com.abc.security.databinding.FragmentContactListBinding;
import com.abc.security.license.MainActivity;
import com.abc.security.viewmodel.ContactsViewModel;
import com.google.android.material.snackbar.Snackbar;
import com.padrasoft.app.R;

import app.permission.PermissionHelper;
import app.util.FragmentKt;
import app.util.Result;

import java.util.List;

/**
 * Contacts page of the call blocker: asks once for READ_CONTACTS, lists the device contacts with a
 * search field, and blocks the number of a tapped contact.
 */
public final class ContactListFragment extends InjectableFragment implements ContactItemClickListener {
    private static final int CONTACTS_PERMISSION_REQUEST = 5;

    PermissionHelper permissionHelper;

    private FragmentContactListBinding binding;
    private ContactsViewModel viewModel;
    private ContactsAdapter adapter;
    /**
     * Held per fragment instance and not saved in state, so a recreated fragment asks once more.
     */
    private boolean permissionRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentContactListBinding.inflate(inflater, container, false);
        // Scoped to the activity singleton rather than to this fragment, so the view model and its
        // data outlive this view and are the same object CallLogFragment gets.
        viewModel = new ViewModelProvider(MainActivity.Companion.getInstance()).get(ContactsViewModel.class);
        adapter = new ContactsAdapter(requireContext(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called once per edit with the whole current text, not just the changed
                // characters.
                viewModel.searchAllContacts(s.toString());
            }
        });
        // Tied to the view lifecycle owner, so LiveData stops delivering before onDestroyView
        // nulls binding. A Result that is neither Success nor Error changes nothing.
        viewModel.getSavedContacts().observe(getViewLifecycleOwner(), new Observer<Result<List<ContactModel>>>() {
            @Override
            public void onChanged(Result<List<ContactModel>> result) {
                if (result instanceof Result.Success) {
                    List<ContactModel> contacts = ((Result.Success<List<ContactModel>>) result).getData();
                    adapter.updateContacts(contacts);
                    // The placeholder shows only for an empty list: zero contacts shows it, three
                    // contacts hide it.
                    showState(contacts.isEmpty(), R.string.your_contacts_show_up_here);
                } else if (result instanceof Result.Error) {
                    showState(true, R.string.something_went_wrong);
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * One view serves the placeholder, error and permission messages. The text is set either way;
     * visible only decides whether it is shown.
     */
    private void showState(boolean visible, int textId) {
        binding.stateView.setText(FragmentKt.fragmentStringRes(this, textId));
        binding.stateView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the permission dialog, so a fresh grant
        // is picked up here. The first visit without the permission asks for it; any later visit
        // still without it shows the settings hint.
        if (permissionHelper.hasPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
            viewModel.loadSavedContacts();
        } else if (!permissionRequested) {
            // Set before asking, so the resume that follows the dialog falls through to the
            // settings message instead of asking again in a loop.
            permissionRequested = true;
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_PERMISSION_REQUEST);
        } else {
            showState(true, R.string.accept_permission_from_settings);
        }
    }

    @Override
    public void onContactItemClick(int position, ContactModel contactModel) {
        // Builds a new model rather than changing the tapped one. Name and number are kept, the
        // type becomes BLOCKED_CONTACT and the boolean is reset to false.
        viewModel.updateContact(new ContactModel(contactModel.getName(), contactModel.getPhoneNumber(),
                ContactModelType.BLOCKED_CONTACT, false), viewModel.getSavedContacts());
        // The host activity must contain a rootLayout view, since Snackbar.make throws when it
        // finds no view to anchor to.
        ConstraintLayout rootLayout = requireActivity().findViewById(R.id.rootLayout);
        Snackbar.make(rootLayout, FragmentKt.fragmentStringRes(this, R.string.contact_blocked), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not hold the old view tree; any later use of binding before
        // the next onCreateView would hit null.
        binding = null;
    }
}
