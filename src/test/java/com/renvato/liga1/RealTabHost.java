/*
 * The shadows below take effect only in tests whose Robolectric config lists them; both are empty,
 * so every TabHost and TabSpec call runs the framework code.
 */
package com.renvato.liga1;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and adds no tab views, which the main
 * screen reads; these empty shadows take its place so that the real TabHost runs.
 */
public class RealTabHost {

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
