// Stand-in for the support library's DrawerLayout (later than support-v4 r7, not served here).
// The child whose layout_gravity is "start" (or left) is the drawer: hidden until opened, then
// shown over the content; its listener hears each opening and closing.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View drawer = findDrawer();
		if (drawer != null) {
			drawer.setVisibility(GONE);
		}
	}

	private View findDrawer() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity,
					getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
			if (gravity == Gravity.LEFT) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Here this sets the whole layout's background. The library's DrawerLayout paints this color
	 * only behind the status bar.
	 */
	public void setStatusBarBackgroundColor(int color) {
		setBackgroundColor(color);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public boolean isDrawerOpen() {
		View drawer = findDrawer();
		return drawer != null && drawer.getVisibility() == VISIBLE;
	}

	public void openDrawer() {
		View drawer = findDrawer();
		if (drawer != null && drawer.getVisibility() != VISIBLE) {
			drawer.setVisibility(VISIBLE);
			drawer.bringToFront();
			if (listener != null) {
				listener.onDrawerOpened(drawer);
			}
		}
	}

	public void closeDrawers() {
		View drawer = findDrawer();
		if (drawer != null && drawer.getVisibility() == VISIBLE) {
			drawer.setVisibility(GONE);
			if (listener != null) {
				listener.onDrawerClosed(drawer);
			}
		}
	}
}
