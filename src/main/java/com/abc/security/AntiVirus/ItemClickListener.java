/*
 * Callback for a tap on one menace row, receiving that menace.
 */
package com.abc.security.AntiVirus;

public interface ItemClickListener {
	void onItemClick(Menace item);
}
