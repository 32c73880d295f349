/*
 * Supplies a ContactRepository by resolving a ContactsRepository and passing it to
 * ContactsUseCaseModule, which wraps it in a ContactsUseCaseImpl.
 */
package com.abc.security.di;

import com.abc.security.contact.ContactRepository;
import com.abc.security.contacts.repository.ContactsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides instances of {@link ContactRepository}
 *
 * @see ContactRepository
 */
public final class ContactsUseCaseFactory implements Provider<ContactRepository> {
  private final ContactsUseCaseModule module;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  public ContactsUseCaseFactory(ContactsUseCaseModule module,
      Provider<ContactsRepository> contactsRepositoryProvider) {
    this.module = module;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  /**
   * Each call resolves the repository provider again and asks the module again, and the module
   * builds a new ContactsUseCaseImpl every time.
   */
  @Override
  public ContactRepository get() {
    return provideContactsUseCaseInstance(module, contactsRepositoryProvider.get());
  }

  /**
   * A null from the module would throw NullPointerException with the message below, although the
   * module always returns a newly built object.
   */
  public static ContactRepository provideContactsUseCaseInstance(ContactsUseCaseModule instance,
      ContactsRepository contactsRepository) {
    return Preconditions.checkNotNull(instance.provideContactsUseCase(contactsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
