/*
 * The two categories a contact model can be listed under.
 */
package com.abc.security.contact.model;

public enum ContactModelType {
    BLOCKED_CONTACT, ALL_CONTACT;
}
