/*
 * Builds its whole screen in code, as one tappable text view with no layout file.
 */
package com.renvato.liga1;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvato.copa.america.R;

/** Explains the main screen on the first launch; a tap closes it. */
public class HelpOverlayActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.help_overlay_text);
		// Opaque white text on black with alpha 0xCC, about 80 percent opaque; the padding is in
		// pixels, not dp.
		text.setTextColor(0xFFFFFFFF);
		text.setBackgroundColor(0xCC000000);
		text.setPadding(48, 48, 48, 48);
		text.setOnClickListener(this);
		setContentView(text);
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
