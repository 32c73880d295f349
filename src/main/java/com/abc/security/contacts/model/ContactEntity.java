/*
 * Immutable value pairing a contact's name with a number, compared and hashed on both fields.
 */
package com.abc.security.contacts.model;

import java.util.Objects;

public final class ContactEntity {
    private final String name;
    private final String number;

    public ContactEntity(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public final String getName() {
        return name;
    }

    public final String getNumber() {
        return number;
    }

    /**
     * Two entities are equal when both names and both numbers match, with two nulls counting as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactEntity)) {
            return false;
        }
        ContactEntity other = (ContactEntity) o;
        return Objects.equals(name, other.name) && Objects.equals(number, other.number);
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the name hash plus the number hash, a null counting as 0, so equal
        // entities always hash alike.
        int result = (name != null ? name.hashCode() : 0) * 31;
        return result + (number != null ? number.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ContactEntity(name=" + name + ", number=" + number + ")";
    }
}
