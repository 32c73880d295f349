/*
 * Implemented by screens that react to a tapped ContactsAdapter row, given the row's position and
 * its model.
 */
package com.abc.security.adapter;

import com.abc.security.contact.model.ContactModel;

public interface ContactItemClickListener {
    void onContactItemClick(int position, ContactModel contactModel);
}
