package com.cytenia.object;

import android.graphics.drawable.Drawable;

/**
 * One launchable app of the list; status is true while the app is locked.
 */
public class PackageInfoClass {
	private String Appname;
	private String AppsPackagename;
	/**
	 * Kept as a loaded drawable, so each entry holds its icon in memory.
	 */
	private Drawable AppsIcon;
	/**
	 * A plain public field, unlike the others; true while the app is locked.
	 */
	public boolean status;

	public String getAppname() {
		return Appname;
	}

	public void setAppname(String appname) {
		Appname = appname;
	}

	public String getAppsPackagename() {
		return AppsPackagename;
	}

	public void setAppsPackagename(String appsPackagename) {
		AppsPackagename = appsPackagename;
	}

	public Drawable getAppsIcon() {
		return AppsIcon;
	}

	public void setAppsIcon(Drawable appsIcon) {
		AppsIcon = appsIcon;
	}
}
