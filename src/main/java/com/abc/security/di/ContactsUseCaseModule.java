package com.abc.security.di;

import com.abc.security.contact.ContactRepository;
import com.abc.security.contact.ContactsUseCaseImpl;
import com.abc.security.contacts.repository.ContactsRepository;

import dagger.Module;
import dagger.Provides;

/**
 * Provides instance of {@link ContactRepository} to be used across the app
 */
@Module
public final class ContactsUseCaseModule {

    @Provides
    public final ContactRepository provideContactsUseCase(
        ContactsRepository contactsRepository
    ) {
        // A new ContactsUseCaseImpl is created on every call, because this method has no scope
        // annotation.
        return new ContactsUseCaseImpl(
            contactsRepository
        );
    }
}
