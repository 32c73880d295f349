/*
 * Pairs a name with a count. Equality and hashing use only the name, so two entries with the same
 * name but different counts match each other in sets and maps.
 */
package com.abc.security.AntiVirus;

public class NamedCount {
    private String name;
    private int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getName() { return this.name; }

    @Override public boolean equals(Object obj) {
        if (obj == null) return false;
        NamedCount that = (NamedCount) obj;
        return this.name.equals(that.name);
    }
    @Override public int hashCode() { return this.name.hashCode(); }
}
