/*
 * Binds the system_shortcut resource, whose root is a DeepShortcutView. bind collects the bubble
 * text, divider and icon children by id and keeps them with the root in final fields. Both inflate
 * overloads funnel into bind, and the constructor is private, so every instance has all four views
 * present.
 */
package android.launcher.databinding;

import android.launcher.BubbleTextView;
import android.launcher.R;
import android.launcher.shortcuts.DeepShortcutView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SystemShortcutBinding implements ViewBinding {
    @NonNull
    private final DeepShortcutView rootView;

    @NonNull
    public final BubbleTextView bubbleText;

    @NonNull
    public final View divider;

    @NonNull
    public final View icon;

    private SystemShortcutBinding(@NonNull DeepShortcutView rootView,
            @NonNull BubbleTextView bubbleText, @NonNull View divider, @NonNull View icon) {
        this.rootView = rootView;
        this.bubbleText = bubbleText;
        this.divider = divider;
        this.icon = icon;
    }

    @Override
    @NonNull
    public DeepShortcutView getRoot() {
        return rootView;
    }

    @NonNull
    public static SystemShortcutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SystemShortcutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; addView does so only when asked, which requires a
        // non-null parent. Passing parent still lets the root take layout params from it.
        View root = inflater.inflate(R.layout.system_shortcut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SystemShortcutBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its id in 'id' for the error message below.
        int id;
        // Checks bubble_text, then divider, then icon. The first missing one ends the block and
        // becomes the reported id, and later ones are not examined.
        missingId: {
            id = R.id.bubble_text;
            BubbleTextView bubbleText = ViewBindings.findChildViewById(rootView, id);
            if (bubbleText == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider and icon are typed as plain View, so only their presence is checked, not
            // their class.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.icon;
            View icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root must be a DeepShortcutView or this cast throws ClassCastException, even
            // after all three children were found.
            return new SystemShortcutBinding((DeepShortcutView) rootView, bubbleText, divider, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
