/*
 * Picks the theme from the stored "Theme" string: dark unless the value contains "Light" and not
 * "Dark".
 */
package com.melretec.kernelmanager.functions;

import android.content.Context;

public class ThemeManager {

	SharedPref pref;
	
	public ThemeManager(Context context) {
		pref = new SharedPref(context);
	}
	
	public boolean isDarkTheme() {
		String theme = pref.loadStringValue("Theme");
		if (theme == null || theme.contains("Dark") || !theme.contains("Light"))
			return true;
		else
			return false;
	}
	
}
