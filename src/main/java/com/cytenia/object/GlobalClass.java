/*
 * Keeps process-wide mutable int flags and a list position in static fields that any class can
 * read or overwrite.
 */
package com.cytenia.object;

public class GlobalClass {

	public static int PARAM_VALID_BACKGROUND = 0;
	public static int PARAM_VALID_THEME = 0;
	public static int PARAM_VALID_EDAPPLOCK=1;
	public static int PARAM_VALID_SOUND=1;
	public static int LIST_POSITION=0;
	public static int globalvar=0;
}
