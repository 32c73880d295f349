/*
 * Wraps a component name so that keys compare and hash by that name alone, making keys built from
 * the same class name equal in sets and maps.
 */
package com.abc.security.AntiVirus;

public class ComponentKey {
    private String name;

    public ComponentKey(String name) {
        this.name = name;

    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object value) {
        if (value == null)
            return false;
        ComponentKey k = (ComponentKey) value;
        return name.equals(k.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
