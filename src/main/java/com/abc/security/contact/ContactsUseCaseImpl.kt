/*
 * Adapts ContactsRepository to the ContactRepository interface. Each suspend method makes one
 * repository call and maps the result through ContactMapper: entities to models for reads, models
 * to entities for writes.
 */
package com.abc.security.contact

import com.abc.security.contact.mapper.ContactMapper
import com.abc.security.contact.model.CallLogModel
import com.abc.security.contact.model.ContactModel
import com.abc.security.contact.model.ContactModelType
import com.abc.security.contacts.repository.ContactsRepository

/**
 * Contacts as the screens see them. Blocking a contact (the block dialog and a tap on a device
 * contact) adds its number to the blocked store; unblocking it (a tap on a blocked row) removes it.
 */
class ContactsUseCaseImpl(private val contactsRepository: ContactsRepository) : ContactRepository {

    /**
     * Tags every entry from the repository's getAllContacts as BLOCKED_CONTACT. The ALL_CONTACT
     * list comes from getContactEntries in getAllContacts below.
     */
    override suspend fun getContacts(): List<ContactModel> =
        contactsRepository.getAllContacts().map { ContactMapper.INSTANCE.toModel(it, ContactModelType.BLOCKED_CONTACT) }

    /**
     * Copies name, number, type and date field by field, with no mapper involved.
     */
    override suspend fun getCallLogs(): List<CallLogModel> =
        contactsRepository.getCallLogs().map { CallLogModel(it.name, it.number, it.type, it.date) }

    override suspend fun unblockContact(contactModel: ContactModel) =
        contactsRepository.deleteContact(ContactMapper.INSTANCE.toEntity(contactModel))

    override suspend fun getAllContacts(): List<ContactModel> =
        contactsRepository.getContactEntries().map { ContactMapper.INSTANCE.toModel(it, ContactModelType.ALL_CONTACT) }

    override suspend fun blockContact(contactModel: ContactModel) =
        contactsRepository.addContact(ContactMapper.INSTANCE.toEntity(contactModel))
}
