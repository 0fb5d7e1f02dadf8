package com.cytenia.object;

/**
 * One row of the exit screen's theme list.
 */
public class AppThemeData {
	/**
	 * Shown as is by ExitListAdapter; icon is the URL given to IconLoader.
	 */
	public String title;
	public String icon;
	public String desc;
}
