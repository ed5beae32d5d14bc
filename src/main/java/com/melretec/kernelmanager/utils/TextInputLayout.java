/*
 * A TextInputLayout that, when an empty EditText is added, gives it a one-space text for the
 * duration of super.addView and then clears it. Every other view, and any EditText that already
 * has text, is added unchanged.
 */
package com.melretec.kernelmanager.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melretec.kernelmanager.functions.Utility;

public class TextInputLayout extends android.support.design.widget.TextInputLayout {

    public TextInputLayout(Context context) {
        super(context);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the most recent EditText passed to addView.
     */
    EditText editText;

    @Override
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        if (view instanceof EditText) {
            this.editText = (EditText)view;

            if (Utility.isEmpty(editText.getText().toString())) {
                editText.setText(" ");
                //Add the view with a temporary " " text, then clear it again
                super.addView(view, i, layoutParams);
                editText.setText(null);
                return;
            }
        }

        super.addView(view, i, layoutParams);
    }
}
