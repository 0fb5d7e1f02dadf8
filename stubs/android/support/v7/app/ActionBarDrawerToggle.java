// Stand-in for appcompat-v7's ActionBarDrawerToggle (not served here): the toolbar's navigation
// button (or the home item) opens a closed drawer and closes an open one.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final Toolbar toolbar;
	private final int openDescription;
	private final int closeDescription;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.toolbar = toolbar;
		this.openDescription = openDrawerContentDescRes;
		this.closeDescription = closeDrawerContentDescRes;
	}

	public void syncState() {
		// Uses a fixed framework menu icon, whereas appcompat draws its own drawer-arrow indicator
		// that follows the drawer's position.
		toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
		toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen() ? closeDescription : openDescription);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void onConfigurationChanged(Configuration newConfig) {
		syncState();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null && item.getItemId() == android.R.id.home) {
			toggle();
			return true;
		}
		return false;
	}

	private void toggle() {
		if (drawerLayout.isDrawerOpen()) {
			drawerLayout.closeDrawers();
		} else {
			drawerLayout.openDrawer();
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		toolbar.setNavigationContentDescription(closeDescription);
		// Also redraws the options menu, which appcompat's toggle leaves to the app.
		activity.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		toolbar.setNavigationContentDescription(openDescription);
		activity.invalidateOptionsMenu();
	}
}
