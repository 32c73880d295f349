package com.abc.security.viewmodel

import com.abc.security.contact.model.ContactModel

internal object ContactNameComparator: Comparator<ContactModel> {
    override fun compare(first: ContactModel, second: ContactModel): Int {
        // A null first name compares equal; a null second name sorts as "".
        return first.name?.compareTo(second.name ?: "") ?: 0
    }
}
