package com.cytenia.object;

/**
 * One drawer row: its title and its icon resource.
 */
public class OptionMenu {
	/**
	 * The row's text as the drawer shows it.
	 */
	public String title;
	/**
	 * An icon resource id, not a drawable.
	 */
	public int resource;
}
