package com.minofen.papa.main.activity;

/**
 * Campaign page of open type 6: the web page of extra "url", shown like NormalWhiteActivity.
 */
public class TemplateSixActivity extends NormalWhiteActivity {
}
