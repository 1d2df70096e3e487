/*
 * Reads and writes single preferences of one private file. The typed getter or putter is picked
 * from the runtime class of the default or of the value.
 */
package android.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The launcher's settings, in the preferences file that its settings screen edits
 * ("android.launcher.prefs"). A value is read with the type of its default.
 */
public class LauncherPreference {
    public static final String PREFS_NAME = "android.launcher.prefs";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * If the stored value has a different type from the default, the typed getter throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Set) {
            return sp.getStringSet(key, (Set<String>) defaultValue);
        }
        // Strings and a null default end up here; a default of any other type fails this cast.
        return sp.getString(key, (String) defaultValue);
    }

    /**
     * Any type without its own branch is stored as its toString(), and a null value removes the
     * key.
     */
    @SuppressWarnings("unchecked")
    public static void set(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // get right after sees the new value.
        editor.apply();
    }
}
