// Stand-in for the pull-to-refresh library: a layout that starts a refresh when its list is pulled down from the top.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the library, which hands touches to the attacher, this stub measures the pull itself: a
 * downward drag that starts with the child at its top and passes the larger of three touch slops
 * and 48 dp fires the refresh once per gesture.
 */
public class PullToRefreshLayout extends FrameLayout {
	private PullToRefreshAttacher attacher;
	private PullToRefreshAttacher.OnRefreshListener listener;
	private float startY;
	private boolean tracking;
	private boolean fired;

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullToRefreshAttacher(PullToRefreshAttacher attacher, PullToRefreshAttacher.OnRefreshListener listener) {
		this.attacher = attacher;
		this.listener = listener;
	}

	private int threshold() {
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;
		int dp = (int) (48 * getResources().getDisplayMetrics().density);
		return Math.max(slop, dp);
	}

	private boolean atTop() {
		if (getChildCount() == 0) {
			return true;
		}
		View child = getChildAt(0);
		return !child.canScrollVertically(-1);
	}

	// Returns true when this event started a refresh.
	private boolean handle(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			tracking = atTop();
			fired = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!tracking || fired || attacher == null || listener == null) {
				return false;
			}
			if (event.getY() - startY > threshold()) {
				fired = true;
				attacher.setRefreshing(true);
				listener.onRefreshStarted(this);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			fired = false;
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		handle(event);
		return fired;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handle(event);
		return true;
	}

	// A list asks its parent to stop intercepting once it starts scrolling;
	// keep watching while a drag that began at the top is going on.
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		if (disallow && tracking && !fired) {
			return;
		}
		super.requestDisallowInterceptTouchEvent(disallow);
	}
}
