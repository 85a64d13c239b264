/*
 * One tab's tag, fragment class and arguments; fragment stays null until something assigns it.
 */
package com.renvato.liga1;

import android.os.Bundle;
import android.support.v4.app.Fragment;

class TabInfo {
	final String tag;
	final Class clazz;
	final Bundle args;
	Fragment fragment;

	TabInfo(String tag, Class clazz, Bundle args) {
		this.tag = tag;
		this.clazz = clazz;
		this.args = args;
	}
}
