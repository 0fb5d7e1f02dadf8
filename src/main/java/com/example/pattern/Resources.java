package com.example.pattern;

import android.content.Context;
import android.util.TypedValue;

public class Resources {

	private Resources() {
	}

	/**
	 * Resolves the attribute from the current theme
	 * 
	 * @param context
	 *            the context
	 * @param attibuteId
	 *            the attribute id to resolve
	 * @return the attribute, 0 if none was found.
	 */
	public static int resolveAttribute(Context context, int attibuteId) {
		// A return value of 0 means the attribute was not found.
		return resolveAttribute(context, attibuteId, 0);
	}

	/**
	 * Resolves the attribute from the current theme
	 * 
	 * @param context
	 *            the context
	 * @param attibuteId
	 *            the attribute id to resolve
	 * @param defaultValue
	 *            the value to return in case none was found
	 * @return the attribute
	 */
	public static int resolveAttribute(Context context, int attibuteId,
			int defaultValue) {
		TypedValue typedValue = new TypedValue();
		// Passing true follows references, so resourceId points at the final resource.
		boolean found = context.getTheme().resolveAttribute(attibuteId,
				typedValue, true);
		if (found) {
			// For literal values such as colors or dimensions, resourceId may be 0 even when found
			// is true.
			return typedValue.resourceId;
		} else {
			return defaultValue;
		}

	}

}
