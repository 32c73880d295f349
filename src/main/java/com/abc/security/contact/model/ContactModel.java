/*
 * Immutable contact value holding a name, phone number, category and blocked flag. The constructor
 * rejects a null phone number or type, but the name may be null. Equality and hashing use all four
 * fields, while ordering ignores the blocked flag.
 */
package com.abc.security.contact.model;

import androidx.annotation.NonNull;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContactModel implements Comparable<ContactModel> {

    /**
     * May be null; compareTo sorts a null name before any non-null one.
     */
    private final String name;
    @NonNull
    private final String phoneNumber;
    @NonNull
    private final ContactModelType contactModelType;

    private final boolean contactBlocked;

    public ContactModel(String name, @NonNull String phoneNumber, @NonNull ContactModelType contactModelType, boolean contactBlocked) {
        // A null phoneNumber or contactModelType is rejected here before any field is set.
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(contactModelType, "contactModelType");
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.contactModelType = contactModelType;
        this.contactBlocked = contactBlocked;
    }

    // Default-argument constructor: bit 1 of mask defaults name to null, bit 8 defaults contactBlocked to false
    public ContactModel(String name, String phoneNumber, ContactModelType contactModelType, boolean contactBlocked, int mask, DefaultConstructorMarker marker) {
        // For example, mask 9 sets both bits, so the result has a null name and contactBlocked
        // false whatever was passed. phoneNumber and contactModelType are always taken as passed.
        this((mask & 1) != 0 ? null : name, phoneNumber, contactModelType, (mask & 8) != 0 ? false : contactBlocked);
    }

    @NonNull
    public final ContactModelType getContactModelType() {
        return contactModelType;
    }

    public final String getName() {
        return name;
    }

    @NonNull
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final boolean isContactBlocked() {
        return contactBlocked;
    }

    @Override
    public String toString() {
        return "ContactModel(name=" + name + ", phoneNumber=" + phoneNumber + ", contactModelType=" + contactModelType + ", isContactBlocked=" + contactBlocked + ")";
    }

    /**
     * Returns 0 only when name, phone number and type all match; otherwise orders by name (a
     * missing name first), then phone number, then type. Unlike equals, the blocked flag is not
     * compared.
     */
    @Override
    public int compareTo(@NonNull ContactModel other) {
        Intrinsics.checkNotNullParameter(other, "other");

        // A name match is checked null-safely with areEqual. The phone number can be compared
        // directly because the constructor rules out null.
        if (Intrinsics.areEqual(name, other.name) &&
                phoneNumber.equals(other.phoneNumber)
                && contactModelType == other.contactModelType)
            return 0;
        else if (!Intrinsics.areEqual(name, other.name))
            return name == null ? -1 : other.name == null ? 1 : name.compareTo(other.name);
        else if (!phoneNumber.equals(other.phoneNumber))
            return phoneNumber.compareTo(other.phoneNumber);
        else
            return contactModelType.compareTo(other.contactModelType);
    }

    /**
     * Because the blocked flag counts here but not in compareTo, two models that differ only in
     * that flag are unequal. A TreeSet would keep just one of them, while a HashSet keeps both.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactModel)) return false;
        ContactModel that = (ContactModel) o;
        return contactBlocked == that.contactBlocked &&
                Objects.equals(name, that.name) &&
                Objects.equals(phoneNumber, that.phoneNumber) &&
                contactModelType == that.contactModelType;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in declaration order with multiplier 31. Two models that
        // differ only in contactBlocked therefore get hashes one apart.
        int result = name != null ? name.hashCode() : 0;
        result = result * 31 + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = result * 31 + (contactModelType != null ? contactModelType.hashCode() : 0);
        return result * 31 + (contactBlocked ? 1 : 0);
    }
}
