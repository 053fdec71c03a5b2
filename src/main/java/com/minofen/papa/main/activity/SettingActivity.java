package com.minofen.papa.main.activity;

import com.minofen.papa.oversea.SettingActivityOversea;

/**
 * Settings screen the domestic mine tab opens; it is the same screen as SettingActivityOversea
 * (about, reminder settings, logout).
 */
public class SettingActivity extends SettingActivityOversea {
}
