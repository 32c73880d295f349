/*
 * Singleton that converts between stored contact entities and ContactModel objects. The conversion
 * is lossy: toEntity keeps only the name and number, and toModel restores the type from its
 * argument.
 */
package com.abc.security.contact.mapper;

import com.abc.security.contacts.model.ContactEntity;
import com.abc.security.contact.model.ContactModel;
import com.abc.security.contact.model.ContactModelType;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ContactMapper {

    public static final ContactMapper INSTANCE;

    static {
        INSTANCE = new ContactMapper();
    }

    private ContactMapper() {
    }

    public ContactEntity toEntity(@NotNull ContactModel contactModel) {
        Intrinsics.checkNotNullParameter(contactModel, "contactModel");
        return new ContactEntity(contactModel.getName(), contactModel.getPhoneNumber());
    }

    /**
     * The blocked flag of the result is always false, whatever the entity held; the type comes
     * only from contactModelType.
     */
    public ContactModel toModel(@NotNull ContactEntity contactDbEntity, @NotNull ContactModelType contactModelType) {
        Intrinsics.checkNotNullParameter(contactDbEntity, "contactDbEntity");
        Intrinsics.checkNotNullParameter(contactModelType, "contactModelType");
        return new ContactModel(contactDbEntity.getName(), contactDbEntity.getNumber(),
                contactModelType,
                false);
    }
}
