/*
 * Holds a team read from a feed object: its id, name, logo address and penalty points, with
 * setters for the shown names.
 */
package com.renvato.liga1.model;

import org.json.JSONObject;

import java.io.Serializable;

public class Team implements Serializable {

	private int id;
	private String name;
	private String shortName;
	private String logoUrl;
	private int penaltyPoints;

	public Team() {
	}

	public Team(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
		// With the null fallback a missing logo stays null rather than becoming an empty string.
		logoUrl = json.optString("logo", null);
		penaltyPoints = json.optInt("penaltyPoints");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getPenaltyPoints() {
		return penaltyPoints;
	}

	@Override
	public String toString() {
		// Text lines that print a team, such as the scorer lines, show its name.
		return name;
	}
}
