package com.privinex.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The screens of the video call module.
 */
public class BaseActivity extends AppCompatActivity {
}
