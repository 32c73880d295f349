/*
 * Wraps one Menace for the results list, where getApp and getProblem return it cast and throw
 * ClassCastException when it is not that type.
 */
package com.abc.security.AntiVirus;

class ListItem {
	Menace item = null;

	public ListItem(Menace item) {
		this.item = item;
	}

	public AppProblem getApp() {
		if (AppProblem.class.isAssignableFrom(item.getClass())) {
			return (AppProblem) item;
		} else {
			throw new ClassCastException();
		}
	}

	public Problem getProblem() {
		if (Problem.class.isAssignableFrom(item.getClass())) {
			return (Problem) item;
		} else {
			throw new ClassCastException();
		}
	}
}
