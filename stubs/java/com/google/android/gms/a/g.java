// Stand-in for the Google analytics library: builder of a screen-view hit.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class g {
	public g() {
	}

	public Map a() {
		Map hit = new HashMap();
		hit.put("&t", "screenview");
		return hit;
	}
}
