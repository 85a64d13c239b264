// Stand-in for the Google analytics library: builder of an event hit (category, action, label).
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class h {
	private String category;
	private String action;
	private String label;

	public h() {
	}

	public h a(String category) {
		this.category = category;
		return this;
	}

	public h b(String action) {
		this.action = action;
		return this;
	}

	public h c(String label) {
		this.label = label;
		return this;
	}

	public Map a() {
		Map hit = new HashMap();
		hit.put("&t", "event");
		hit.put("&ec", category);
		hit.put("&ea", action);
		hit.put("&el", label);
		return hit;
	}
}
