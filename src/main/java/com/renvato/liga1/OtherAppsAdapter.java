/*
 * Binds OtherAppsActivity's apps field to list rows, reading the field on every call so that a
 * replaced list shows after notifyDataSetChanged.
 */
package com.renvato.liga1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renvato.copa.america.R;
import com.renvato.liga1.model.OtherApp;

/** The other apps with their names and icons; empty until the list is loaded. */
class OtherAppsAdapter extends BaseAdapter {
	final OtherAppsActivity activity;

	OtherAppsAdapter(OtherAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list can be shown before the load finishes.
		return activity.apps == null ? 0 : activity.apps.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled convertView is reused as it is. A new row is inflated with the parent for its
		// layout params but not attached, because the ListView attaches the returned view.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.other_apps_list_item, parent, false);
		}
		OtherApp app = (OtherApp) getItem(position);
		((TextView) view.findViewById(R.id.appName)).setText(app.getName());
		((NetworkImageView) view.findViewById(R.id.appIcon)).setImageUrl(app.getIconUrl(), activity.imageLoader);
		return view;
	}
}
