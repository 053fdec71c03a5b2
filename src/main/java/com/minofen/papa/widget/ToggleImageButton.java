package com.minofen.papa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A button that stays pressed or released: each tap flips its checked state and tells the
 * OnCheckedChangeListener. Its background shows the state (state_checked).
 */
public class ToggleImageButton extends CompoundButton {

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyleToggle);
    }
}
