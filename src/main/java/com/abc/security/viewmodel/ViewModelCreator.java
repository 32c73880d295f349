/*
 * Serves the ViewModel factory, which calls create for each new ContactsViewModel. The
 * package-private constructor leaves building a creator to same-package code such as
 * ViewModelCreatorFactory.
 */
package com.abc.security.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.abc.security.contact.ContactRepository;

import javax.inject.Provider;

/**
 * Creates ContactsViewModel for the default ViewModel factory, with the app's ContactRepository.
 */
public final class ViewModelCreator implements ViewModelAssistedFactory<ContactsViewModel> {
    private final Provider<ContactRepository> contactsUseCase;

    ViewModelCreator(Provider<ContactRepository> contactsUseCase) {
        this.contactsUseCase = contactsUseCase;
    }

    @Override
    public ContactsViewModel create(SavedStateHandle handle) {
        // Provider.get runs here at each creation, not when the creator is built.
        return new ContactsViewModel(contactsUseCase.get());
    }
}
