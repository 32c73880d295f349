/*
 * Immutable pair of a contact's display name and phone number that ContactsProvider fills from one
 * phone-number row; either field is null when that row's column is null.
 */
package com.abc.security.contacts;

import java.io.Serializable;

public class ContactInfo implements Serializable {
    private final String name;
    private final String phoneNumber;

    public ContactInfo(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
