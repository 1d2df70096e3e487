package android.launcher;

import android.content.ComponentName;
import android.content.Intent;

/** An installed app's launcher activity, as the app list shows it. */
public class AppInfo extends ItemInfoWithIcon {
    public ComponentName componentName;
    public Intent intent;
    /** Marked in the hidden-app pickers. */
    public boolean isSelect;

    public AppInfo() {
        itemType = 0;
    }

    public AppInfo(ComponentName componentName, CharSequence title) {
        this();
        this.componentName = componentName;
        this.title = title;
        this.contentDescription = title;
        this.intent = makeLaunchIntent(componentName);
    }

    public static Intent makeLaunchIntent(ComponentName cn) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** A workspace shortcut for this app (not yet placed: it keeps this item's id and cell). */
    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }
}
