/*
 * Writes one key/value pair to SharedPreferences, picking the typed putter from the value's
 * runtime type. It saves through apply() when reflection finds that method, and through commit()
 * otherwise. The preferences object is opened once and kept in a static field, so every later put
 * goes to the same file.
 */
package app.media.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class PreferenceUtil {
    /**
     * Set by the first put call and reused for all later keys.
     */
    public static SharedPreferences preferences;

    public static void put(Context context, String key, Object value) {
        if (preferences == null) {
            // The file is named after the key of the first put, so later keys are written to that
            // first key's file.
            preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text; a null value throws
            // NullPointerException here.
            editor.putString(key, value.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * Calls apply() through reflection when present, otherwise commit().
     */
    public static abstract class EditorCompat {

        /**
         * Looked up once when the class initialises; null means apply could not be found.
         */
        public static final Method applyMethod = findApplyMethod();

        public static void applyOrCommit(@NonNull SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            }
            // Reached when apply is absent or its reflective call threw; commit writes
            // synchronously.
            editor.commit();
        }

        public static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }
            return null;
        }
    }
}
