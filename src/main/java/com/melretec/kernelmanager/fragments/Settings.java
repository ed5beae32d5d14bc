package com.melretec.kernelmanager.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.functions.Dialogs;
import com.melretec.kernelmanager.functions.SharedPref;

/**
 * The app's settings: theme, restore at boot with its delay and notification, delete all.
 */
public class Settings extends PreferenceFragment {

    /**
     * The delay time entry, whose summary dialog 9 updates.
     */
    public static Preference delayTimePreference;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Not in onCreate: after recreate() this fragment is created before the toolbar is set.
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.settings));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any findPreference: until the XML is added, those lookups return
        // null.
        addPreferencesFromResource(R.xml.settings);
        final SharedPref pref = new SharedPref(getActivity());
        final Dialogs dialogs = new Dialogs(getActivity());

        // "Theme" must match a key in R.xml.settings, or findPreference returns null and this line
        // throws.
        findPreference("Theme").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object theme) {
                // The list saves the value on return, before the posted recreate runs.
                getActivity().recreate();
                // Returning true lets the list store the new value. Returning false would drop it,
                // and the recreated activity would keep the old theme.
                return true;
            }
        });

        // The static field is overwritten on each onCreate, so it points at the newest instance's
        // entry.
        delayTimePreference = findPreference("DelayTime");
        delayTimePreference.setSummary(pref.loadStringValue("DelayTime"));
        delayTimePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The dialog opens prefilled with the stored delay.
                dialogs.setContentText(pref.loadStringValue("DelayTime"));
                dialogs.show(Dialogs.DIALOG9);
                return true;
            }
        });

        findPreference("delete_settings").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Dialog 4 asks before deleting everything.
                dialogs.show(Dialogs.DIALOG4);
                return true;
            }
        });
    }
}
