/*
 * Content factory for TabHost tabs whose bodies are fragments.
 */
package com.renvato.liga1;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/** Gives each tab an empty view; the tab's fragment is shown in the real tab content. */
class TabContentFactory implements TabHost.TabContentFactory {
	private final Context context;

	TabContentFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		// A bare View satisfies TabHost and shows nothing.
		return new View(context);
	}
}
