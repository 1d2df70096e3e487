package net.fenvaro.android.xmlparser.gift;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import net.fenvaro.promotionsdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The promotion config's translations of the gift texts: each gift title or description that has
 * an entry (the key and value string arrays, by position) shows its translation; any other shows as
 * it is, or the fallback when it is empty.
 */
public final class GiftConfig {
    private GiftConfig() {
    }

    public static Map<String, String> getTitleMap(Context context) {
        return read(context, R.array.gift_title_key, R.array.gift_title_value);
    }

    public static Map<String, String> getTitleConfig(Context context) {
        return getTitleMap(context);
    }

    public static Map<String, String> getDescriptionConfig(Context context) {
        return read(context, R.array.gift_desc_key, R.array.gift_desc_value);
    }

    public static void setLocalizedText(TextView view, Map<String, String> config, String text, String fallback) {
        String localized = config.get(text);
        if (localized == null) {
            localized = TextUtils.isEmpty(text) ? fallback : text;
        }
        view.setText(localized);
    }

    public static void setTitle(TextView view, Map<String, String> config, String text, String fallback) {
        setLocalizedText(view, config, text, fallback);
    }

    public static void setDescription(TextView view, Map<String, String> config, String text, String fallback) {
        setLocalizedText(view, config, text, fallback);
    }

    private static Map<String, String> read(Context context, int keysRes, int valuesRes) {
        String[] keys = context.getResources().getStringArray(keysRes);
        String[] values = context.getResources().getStringArray(valuesRes);
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < Math.min(keys.length, values.length); i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }
}
