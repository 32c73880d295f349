/*
 * Public way to wrap a repository provider in a new ViewModelCreator, whose constructor is
 * package-private.
 */
package com.abc.security.viewmodel;

import com.abc.security.contact.ContactRepository;

import javax.inject.Provider;

public final class ViewModelCreatorFactory {
    private ViewModelCreatorFactory() {
    }

    public static ViewModelCreator create(Provider<ContactRepository> contactsUseCase) {
        return new ViewModelCreator(contactsUseCase);
    }
}
