package com.minofen.papa.widget;

import android.content.Context;
import android.widget.Toast;

import com.minofen.papa.R;

/** Tells that a poke went out. */
public class ProgressHelper {
    public static void show(Context context) {
        Toast.makeText(context, R.string.h8a_poke_sent, Toast.LENGTH_SHORT).show();
    }
}
