/*
 * Switches the visible fragment when the TabHost tab changes. Each tab tag maps to a TabInfo that
 * holds the fragment class, its arguments and its instance, and onTabChanged hides the previous
 * fragment and shows or creates the new one in a single transaction. Fragments are added to the
 * shared container and then only hidden or shown, never removed, so each keeps its state. Every
 * switch is also reported as a screen view to the app tracker.
 */
package com.renvato.liga1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;

public class TabManager implements TabHost.OnTabChangeListener {
	
	private final TabHost tabHost;
	private final int containerId;
	/**
	 * Maps each tab tag to its TabInfo; because the tag is also the fragment tag, an existing
	 * fragment can be reused after the activity is recreated.
	 */
	private final HashMap tabInfos = new HashMap();
	/**
	 * Null until the first tab change.
	 */
	TabInfo currentTab;
	private final FragmentActivity activity;

	
	
	public TabManager(FragmentActivity activity, TabHost tabHost, int containerId) {
		this.activity = activity;
		this.tabHost = tabHost;
		this.containerId = containerId;
		this.tabHost.setOnTabChangedListener(this);
	}
	
	/**
	 * Reuses a fragment already registered under the tag, or else creates and adds one, hiding it
	 * when the flag is set. executePendingTransactions makes the fragment findable by tag as soon
	 * as this returns. The map entry is stored before TabHost.addTab because adding the first tab
	 * fires onTabChanged, which reads it.
	 */
	public void addTab(TabHost.TabSpec tabSpec, Class clss, Bundle args, boolean hasOptionsMenu) {
		tabSpec.setContent(new TabContentFactory(activity));
	    String tag = tabSpec.getTag();
	    TabInfo tabInfo = new TabInfo(tag, clss, args);
	    // the fragment for this tab may already exist, reuse it if so
	    tabInfo.fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
	    // create the transaction and add the fragment if it does not exist yet
	    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
	    if (tabInfo.fragment == null) {
	        tabInfo.fragment = Fragment.instantiate(activity, tabInfo.clazz.getName(), tabInfo.args);
	        ft.add(containerId, tabInfo.fragment, tabInfo.tag);
	    }
	    if(hasOptionsMenu) ft.hide(tabInfo.fragment);
	    ft.commit();
	    activity.getSupportFragmentManager().executePendingTransactions();
	    // remember the tab info by its tag
	    tabInfos.put(tag, tabInfo);
	    // add the tab to the tab host
	    this.tabHost.addTab(tabSpec);
	}


	@Override
	public void onTabChanged(String tag) {
		TabInfo newTab = (TabInfo) tabInfos.get(tag);
	    // Re-selecting the tab that is already shown does nothing.
	    if (currentTab != newTab) {
	        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
	        if(currentTab != null && currentTab.fragment != null) {
	        	ft.hide(currentTab.fragment);
	        }
	        // create the new tab's fragment if it was not created yet
	        if (newTab != null) {
	            if (newTab.fragment == null) {
			        newTab.fragment = Fragment.instantiate(activity, newTab.clazz.getName(), newTab.args);
			        ft.add(containerId, newTab.fragment, newTab.tag);
	            } else {
	            	ft.show(newTab.fragment);
	            }
	        }
	        currentTab = newTab;
	        ft.commit();
	        // Pending transactions run at once, so the fragment is shown before the tracker call
	        // below.
	        activity.getSupportFragmentManager().executePendingTransactions();
	        // report the shown tab to the app tracker
	        com.google.android.gms.analytics.Tracker tracker = Liga1Application.getInstance().getTracker(TrackerId.APP_TRACKER);
	        tracker.setScreenName(newTab.tag);
	        tracker.send(new HitBuilders.ScreenViewBuilder().build());
	    }
	}

}
