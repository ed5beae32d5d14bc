/*
 * Stores and loads the app's default SharedPreferences through one Editor that the constructor
 * opens and every write reuses. Each save, remove and clear commits at once, so the change is on
 * disk before the call returns. A missing key reads back as 0, false or null.
 */
package com.melretec.kernelmanager.functions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class SharedPref {

	/**
	 * Lint's warning is suppressed because the editor is opened here but only committed later, by
	 * each write method.
	 */
	@SuppressLint("CommitPrefEdits") 
	public SharedPref(Context context) {
		this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.editor = sharedPreferences.edit();
	}

	SharedPreferences sharedPreferences;  
	SharedPreferences.Editor editor;
	
	public void saveIntegerValue(String key, int value) {
		this.editor.putInt(key, value).commit();
	}
	
	public void saveBooleanValue(String key, boolean value) {
		this.editor.putBoolean(key, value).commit();
	}
	
	public void saveStringValue(String key, String value) {
        this.editor.putString(key, value).commit();
	}
	
	public int loadIntegerPref(String key) {
		return this.sharedPreferences.getInt(key, 0);
	}
	
	public boolean loadBooleanPref(String key) {
		return this.sharedPreferences.getBoolean(key, false);
	}
	
	public String loadStringValue(String key) {
		return this.sharedPreferences.getString(key, null);
	}
	
	public void removeValue(String key) {
		this.editor.remove(key).commit();
	}
	
	public Map<String,?> getAllPrefs() {
		return this.sharedPreferences.getAll();
	}
	
	public void clear() {
		this.editor.clear().commit();
	}
}
