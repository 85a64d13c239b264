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
	private final HashMap tabInfos = new HashMap();
	TabInfo currentTab;
	private final FragmentActivity fragmentManager;

	
	
	public TabManager(FragmentActivity fragMgr, TabHost tabHost, int containerId) {
		fragmentManager = fragMgr;
		this.tabHost = tabHost;
		this.containerId = containerId;
		this.tabHost.setOnTabChangedListener(this);
	}
	
	public void addTab(TabHost.TabSpec tabSpec, Class clss, Bundle args, boolean hasOptionsMenu) {
		tabSpec.setContent(new TabContentFactory(fragmentManager));
	    String tag = tabSpec.getTag();
	    TabInfo tabInfo = new TabInfo(tag, clss, args);
	    // the fragment for this tab may already exist, reuse it if so
	    tabInfo.fragment = fragmentManager.getSupportFragmentManager().findFragmentByTag(tag);
	    // create the transaction and add the fragment if it does not exist yet
	    FragmentTransaction bnft = fragmentManager.getSupportFragmentManager().beginTransaction();
	    if (tabInfo.fragment == null) {
	        tabInfo.fragment = Fragment.instantiate(fragmentManager, tabInfo.clazz.getName(), tabInfo.args);
	        bnft.add(containerId, tabInfo.fragment, tabInfo.tag);
	    }
	    if(hasOptionsMenu) bnft.hide(tabInfo.fragment);
	    bnft.commit();
	    fragmentManager.getSupportFragmentManager().executePendingTransactions();
	    // remember the tab info by its tag
	    tabInfos.put(tag, tabInfo);
	    // add the tab to the tab host
	    this.tabHost.addTab(tabSpec);
	}


	@Override
	public void onTabChanged(String tag) {
		TabInfo newTab = (TabInfo) tabInfos.get(tag);
	    if (currentTab != newTab) {
	        FragmentTransaction ft = fragmentManager.getSupportFragmentManager().beginTransaction();
	        if(currentTab != null && currentTab.fragment != null) {
	        	ft.hide(currentTab.fragment);
	        }
	        // create the new tab's fragment if it was not created yet
	        if (newTab != null) {
	            if (newTab.fragment == null) {
			        newTab.fragment = Fragment.instantiate(fragmentManager, newTab.clazz.getName(), newTab.args);
			        ft.add(containerId, newTab.fragment, newTab.tag);
	            } else {
	            	ft.show(newTab.fragment);
	            }
	        }
	        currentTab = newTab;
	        ft.commit();
	        fragmentManager.getSupportFragmentManager().executePendingTransactions();
	        // report the shown tab to the app tracker
	        com.google.android.gms.analytics.Tracker tracker = Liga1Application.getInstance().getTracker(TrackerId.APP_TRACKER);
	        tracker.setScreenName(newTab.tag);
	        tracker.send(new HitBuilders.ScreenViewBuilder().build());
	    }
	}

}
