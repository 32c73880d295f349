/*
 * A mutable string wrapper whose equality needs exactly the same class and an equal value. Hashing
 * uses the value, so changing it while the key sits in a hash set or map leaves the key unfindable
 * there.
 */
package com.abc.security.AntiVirus;

public class StringKey {

    private String value;

    public StringKey() {
    }

    public StringKey(String value) {
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }
        StringKey that = (StringKey) obj;
        return this.value.equals(that.value);
    }
    @Override public int hashCode() { return value.hashCode(); }
}
