/*
 * Stores and reads one free-form string, the time of the last scan, in the app's default shared
 * preferences; reads return a placeholder text until something is saved.
 */
package com.lantelix.virusremover;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceData {

    public static String LAST_TIME_SAVED = "_LastTimeSaved";

    public static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setSavedTime(Context ctx, String lastTimeSaved) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(LAST_TIME_SAVED, lastTimeSaved);
        // commit writes synchronously before returning.
        editor.commit();

    }

    public static String getSavedTime(Context ctx) {
        return getSharedPreferences(ctx).getString(LAST_TIME_SAVED, "No Last Scan...");
    }
}
