/*
 * Lists string keys for a preference store and the ApplockPreferences file name, plus one mutable
 * int, PARAM_VALID_LIST, which starts at 0.
 */
package com.cytenia.utils;

public class Constant1 {

	/**
	 * Several keys share names with the int flags in com.cytenia.object.GlobalClass, but these
	 * hold key strings, not flag values.
	 */
	public static final String PARAM_VALID_EDAPPLOCK = "valid_edapplock";
	public static final String PARAM_VALID_BACKGROUND = "valid_background";
	public static final String PARAM_VALID_IVDONE = "param_valid_doneimage";
	public static final String PARAM_VALID_THEME = "valid_teme";
	public static final String PARAM_VALID_SOUND = "param_valid_sound";
	public static int PARAM_VALID_LIST = 0;
	public static final String IS_SERVICE_FIRSTTIME = "is_service_firsttime";
	/**
	 * Differs from the AppSession file name used by ApplicationSesion, so the two stores are
	 * separate files.
	 */
	public static final String SHARED_PREFS = "ApplockPreferences";
	public static final String PARAM_VALID_PASSWORD = "valid_password";
	public static final String PARAM_VALID_EMAIL = "valid_email";
	public static final String LOGIN_TYPE = "login_type";
	public static final String PIN = "pin";
	public static final String IS_SERVICE_RUNNING = "is_service_running";
	public static final String FILE_NAME = "file_name";
	public static final String PARAM_VALID_IVDONETHEME = "param_valid_doneimagetheme";
	public static final String LAST_RUNNING_PACKAGE = "last_running_package";
}
