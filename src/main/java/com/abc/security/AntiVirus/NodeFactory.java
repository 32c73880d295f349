/*
 * Builds an empty instance for a stored type name, which readFrom then fills.
 */
package com.abc.security.AntiVirus;

public interface NodeFactory<T> {
	T create(String type);
}
