// Stand-in for the pull-to-refresh library: the "attacher" that shows a progress bar at the top of the activity while refreshing.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PullToRefreshAttacher {
	private final ProgressBar bar;

	private PullToRefreshAttacher(Activity activity) {
		bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		bar.setIndeterminate(true);
		bar.setVisibility(View.GONE);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (content != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
			content.addView(bar, params);
		}
	}

	public static PullToRefreshAttacher get(Activity activity) {
		return new PullToRefreshAttacher(activity);
	}

	/**
	 * Only shows or hides the bar; nothing here detects a pull or calls OnRefreshListener, as the
	 * library does.
	 */
	public void setRefreshing(boolean refreshing) {
		bar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	public void setRefreshComplete() {
		setRefreshing(false);
	}

	// Told when a refresh is started by a pull.
	public interface OnRefreshListener {
		void onRefreshStarted(View view);
	}
}
