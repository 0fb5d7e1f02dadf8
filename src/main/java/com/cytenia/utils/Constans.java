/*
 * Collects shared string keys and labels, wallet file-type names, byte-size multipliers, mail
 * sender settings and a restore folder name as static members. Nearly all are final constants;
 * SAVE_PATH_TO_COPY and LoginActivity are mutable statics that any code may reassign.
 */
package com.cytenia.utils;

import android.app.Activity;

public class Constans {

	public static final String DATA_FOR_FORM = "form_data";
	public static final String IMG_WALLET = "waller_img";

	public static final String WALLET_FILE_TYPE = "wallet_file _type";
	public static final String WALLET_FILE_NO_SEQUENCE = "file_number_sequence";

	public static final String WALLET = "Wallet";
	public static final String GALLERY = "gallery";
	public static final String VIDEO = "video";
	public static final String AUDIO = "audio";
	public static final String DOCUMENT = "document";

	/** Field related to sign in screen */
	public static final String FIELD_SELECTED_PASS_TYPE = "selected_pass_type";

	public static final String FIELD_IS_FROM_LOGIN = "is_frm_login";

	public static final String IS_SWITCH_ON = "is_switch_on";

	/** Password type */
	public static final String FIELD_IS_PASS_AVAILABLE = "pass_availability";
	public static final String FIELD_IS_PATTERN_AVAILABLE = "patter_availability";

	public static final String FIELD_IS_NUMERIC_AVAILABLE = "numeric_availability";

	public static final String FIELD_PASS = "pass";
	public static final String FIELD_PATTERN = "patter";

	public static final String FIELD_NUMERIC = "numeric";

	public static final String DATA_TYPE_STINR = "stringDataType";

	public static final String DATA_TYPE_INTEGE = "integerDataType";

	public static final String RECOVERY_EMAIL = "recovery_email";

	public static final String SLID_TIME_OUT = "slid_time_out";

	public static final String HACK_ATTEMPT = "hack_attempt";

	public static final String HACK_ATTEMPT_COUNT = "hack_attempt_time";
	
	/** Restoring file related*/
	
	public static String SAVE_PATH_TO_COPY = "";
	
	
	/** Files type */
	public static final String WALLET_FILE_TYPE_LICENSE = "License";

	/**
	 * Wallet file-type values are exact, case-sensitive strings such as Id_Card, so comparisons
	 * must match them character for character.
	 */
	public static final String WALLET_FILE_TYPE_BUSSINESS_INFO = "Bussiness_Info";

	public static final String WALLET_FILE_TYPE_PASSPORT = "Passport";

	public static final String WALLET_FILE_TYPE_ID_CARD = "Id_Card";
	public static final String WALLET_FILE_TYPE_CREDIT_CARD = "Credit_Card";

	public static final String WALLET_FILE_TYPE_BANK_ACC = "Bank_Account";

	public static final String WALLET_FILE_TYPE_BUSSINESS_CARD = "Bussiness_Card";

	public static final String WALLET_FILE_TYPE_HEALTH_HYGIENE = "Health_Hygiene";

	public static final String WALLET_FILE_TYPE_GENERAL_PURPOSE = "General_Purpose";

	public static final String IS_FROM_TAB = "isFromTab";

	public static final String IS_FROM_EDIT = "is_from_edit";

	public static final String TYPE = "type";

	public static final String TARGET_FILE_PATH = "tareget_path";

	public static final String HEADER_TITLE = "header_title";
	
	/**
	 * Sizes are long, and the L suffix makes each product long arithmetic, so multiples like 3 *
	 * GIGABYTE (3221225472) exceed int range without overflowing.
	 */
	public static final long KILLOBYTE = 1024L;

	/**
	 * 1024 * 1024 = 1048576 bytes.
	 */
	public static final long MEGABYTE = KILLOBYTE * KILLOBYTE;

	/**
	 * 1048576 * 1024 = 1073741824 bytes.
	 */
	public static final long GIGABYTE = MEGABYTE * KILLOBYTE;

	/**
	 * Starts as an Activity created with new rather than launched by the system, and stays that
	 * way until some code reassigns it.
	 */
	public static Activity LoginActivity = new Activity();

	public static final String FROM_MAIL_ID = "sender@mail.example";
	
	public static final String FROM_PASS = "YOUR_MAIL_PASSWORD";
	
	public static final String RESTORE_TOASR_STR = "Your file is restored on RestoreFile folder successfully...";
	
	/**
	 * Folder name for restored files, given as a bare name rather than a full path.
	 */
	public static final String DEST_FOLDER = "RestoreFiles";
	
}
