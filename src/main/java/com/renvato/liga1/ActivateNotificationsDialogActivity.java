/*
 * Shows one checkbox bound to the stored notification flag. Each toggle takes effect at once, and
 * OK only closes the screen.
 */
package com.renvato.liga1;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvato.copa.america.R;
import com.renvato.liga1.data.PreferencesManager;
import com.renvato.liga1.sync.SyncManager;

/** Turns the background checks for new results on or off. */
public class ActivateNotificationsDialogActivity extends BaseActivity
		implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_notifications_layout);
		CheckBox checkBox = (CheckBox) findViewById(R.id.notificationsCheckBox);
		// The stored state is set before the listener is attached, so restoring it does not fire
		// onCheckedChanged and start or stop sync.
		checkBox.setChecked(PreferencesManager.getInstance().isNotificationsOn());
		checkBox.setOnCheckedChangeListener(this);
		findViewById(R.id.buttonOk).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// The flag is saved before sync is started or stopped, so on every toggle the stored value
		// and the sync state change together.
		PreferencesManager.getInstance().setNotificationsOn(checked);
		if (checked) {
			SyncManager.getInstance().start();
		} else {
			SyncManager.getInstance().stop();
		}
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
