/*
 * Immutable pair of a name and a phone number, as built for each phone row of a device contact,
 * with value equality over both fields.
 */
package com.abc.security.contacts.model;

import java.util.Objects;

public final class DeviceContactEntity {
    private final String name;
    private final String phoneNumber;

    public DeviceContactEntity(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public final String getName() {
        return name;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceContactEntity)) {
            return false;
        }
        DeviceContactEntity other = (DeviceContactEntity) o;
        // Objects.equals treats two null names or two null numbers as equal, so entities built
        // from null cursor values still compare equal.
        return Objects.equals(name, other.name) && Objects.equals(phoneNumber, other.phoneNumber);
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based combination over the fields that equals compares; with a null
        // name the result is just the phone number's hash.
        int result = (name != null ? name.hashCode() : 0) * 31;
        return result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DeviceContactsEntity(name=" + name + ", phoneNumber=" + phoneNumber + ")";
    }
}
