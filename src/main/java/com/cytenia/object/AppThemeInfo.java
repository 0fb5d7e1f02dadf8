package com.cytenia.object;

import java.util.ArrayList;

/**
 * The theme catalogue as the server sends it: {"listdata":[{"Id","Title","Icon","Description"}]}.
 */
public class AppThemeInfo {
	public ArrayList<ListData> listdata;

	public static class ListData {
		public String Id;
		public String Title;
		public String Icon;
		public String Description;
	}
}
