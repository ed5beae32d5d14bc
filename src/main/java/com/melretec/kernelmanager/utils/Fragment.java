package com.melretec.kernelmanager.utils;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: keeps the activity it is attached to as activity.
 */
public class Fragment extends android.app.Fragment {

    protected AppCompatActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity or this cast throws. activity is null until
        // attach.
        this.activity = (AppCompatActivity) activity;
    }
}
