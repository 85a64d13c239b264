// Stand-in for the pull-to-refresh library: listener told when a refresh is started by a pull.
package uk.co.senab.actionbarpulltorefresh.library;

import android.view.View;

public interface j {
	void a(View view);
}
