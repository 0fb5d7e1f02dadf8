package com.cytenia.object;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

/**
 * The theme catalogue as the server sends it: {"listdata":[{"Id","Title","Icon","Description"}]}.
 */
public class AppThemeInfo {
	/**
	 * Field names must match the JSON keys exactly, case included, for Gson to fill them.
	 */
	public ArrayList<ListData> listdata = new ArrayList<ListData>();

	/** The catalogue in a response body; an empty one when the body is no catalogue. */
	public static AppThemeInfo from(String body) {
		try {
			AppThemeInfo info = new Gson().fromJson(body, AppThemeInfo.class);
			// Gson gives null for an empty body and leaves listdata null for "listdata":null;
			// callers always get a list.
			return info != null && info.listdata != null ? info : new AppThemeInfo();
		} catch (JsonParseException notACatalogue) {
			return new AppThemeInfo();
		}
	}

	public static class ListData {
		public String Id;
		public String Title;
		public String Icon;
		public String Description;
	}
}
