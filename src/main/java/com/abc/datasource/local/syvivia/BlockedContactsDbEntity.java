/*
 * Immutable row of the blocked-contacts table, holding an optional name and a required phone
 * number, with value equality over both fields.
 */
package com.abc.datasource.local.syvivia;

import kotlin.jvm.internal.Intrinsics;

public final class BlockedContactsDbEntity {

    private final String name;

    private final String phoneNumber;

    public BlockedContactsDbEntity(String name, String phoneNumber) {
        // A null phoneNumber throws here at construction, which matches the NOT NULL primary key
        // in the schema.
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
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
        if (this != o) {
            if (o instanceof BlockedContactsDbEntity) {
                BlockedContactsDbEntity other = (BlockedContactsDbEntity) o;
                if (Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.phoneNumber, other.phoneNumber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.name;
        int i = 0;
        // Combines the same two fields equals compares, using base 31: for example, a null name
        // with a number whose hash is h gives 0*31 + h = h.
        int i2 = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.phoneNumber;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return i2 + i;
    }

    public String toString() {
        return "BlockedContactsDbEntity(name=" + this.name + ", phoneNumber=" + this.phoneNumber + ")";
    }
}
