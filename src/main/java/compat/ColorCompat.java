package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colour lookup that works on every API level the app supports. */
public class ColorCompat {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
