/*
 * Holds another app's name, icon address and link, read from a feed object.
 */
package com.renvato.liga1.model;

import org.json.JSONObject;

public class OtherApp {

	private String name;
	private String iconUrl;
	private String url;

	public OtherApp(JSONObject json) {
		name = json.optString("name");
		// With the null fallback a missing icon is null, while a missing name or url becomes an
		// empty string.
		iconUrl = json.optString("icon", null);
		url = json.optString("url");
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getUrl() {
		return url;
	}
}
