/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every setter writes
 * through a single shared Editor and commits synchronously, so the value is stored when the call
 * returns. Getters return the caller's default when the key is absent.
 */
package com.briravik.qrbarcodescannerandcreator.custom;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static final String PREF_NAME = "SmartHotspotPreference";
    public SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setBoolean(String key, Boolean Value) {
        editor.putBoolean(key, Value);
        editor.commit();
    }

    public void setString(String key, String Value) {
        editor.putString(key, Value);
        editor.commit();
    }

    public void setInt(String key, int Value) {
        editor.putInt(key, Value);
        editor.commit();
    }

    public boolean getBoolean(String key, Boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    /**
     * Commits only when the key exists, so removing an absent key writes nothing.
     */
    public void remove(String key) {
        if (pref.contains(key)) {
            editor.remove(key);
            editor.commit();
        }
    }

    public String getString(String key, String defValue) {
        return pref.getString(key, defValue);

    }

    public int getInt(String key, int defValue) {
        return pref.getInt(key, defValue);
    }
}
