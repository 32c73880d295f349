/*
 * Holds the title text shown by a section header row.
 */
package com.abc.security.AntiVirus;

class HeaderItem {
	String title = null;

	public HeaderItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
