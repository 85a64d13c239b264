/*
 * Holds a stage's shown title and whether it is the current stage; both are fixed at construction.
 */
package com.renvato.liga1.model;

public class Stage {

	private String title;
	private boolean current;

	public Stage(String title, boolean current) {
		this.title = title;
		this.current = current;
	}

	public String getTitle() {
		return title;
	}

	public boolean isCurrent() {
		return current;
	}
}
