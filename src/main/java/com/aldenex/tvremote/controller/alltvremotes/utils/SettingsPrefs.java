/*
 * Wraps the private "settings" SharedPreferences. Each getInstance call creates a new wrapper, but
 * every wrapper reads and writes the same file.
 */
package com.aldenex.tvremote.controller.alltvremotes.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings. "iscomp" is the comp flag that the splash sets from the remote config.
 */
public final class SettingsPrefs {

    public final SharedPreferences preferences;

    private SettingsPrefs(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static SettingsPrefs getInstance(Context context) {
        return new SettingsPrefs(context);
    }

    public void setCompFlag(boolean compFlag) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        preferences.edit().putBoolean("iscomp", compFlag).apply();
    }
}
