package com.abc.security.viewmodel

import com.abc.security.contact.model.ContactModel

internal object ContactNameComparator: Comparator<ContactModel> {
    override fun compare(first: ContactModel, second: ContactModel): Int {
        // A missing name, on either side, sorts as "".
        return (first.name ?: "").compareTo(second.name ?: "")
    }
}
