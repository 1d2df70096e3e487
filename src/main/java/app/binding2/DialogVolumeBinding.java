/*
 * Gives typed access to the volume dialog's toolbar, seek bar, lower and raise buttons and value
 * text. inflate builds the layout without attaching it, adds it to the parent when asked, and
 * hands the root to bind, which looks up every child by id and throws on the first one absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.videotoolui.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of dialog_volume. bind fails unless every view is found.
 */
public final class DialogVolumeBinding implements ViewBinding {
    public final AppCompatImageButton declineButton;
    public final AppCompatImageButton increaseButton;
    public final AppCompatSeekBar seekBar;
    public final MaterialToolbar toolbar;
    public final AppCompatTextView volumeText;
    private final ConstraintLayout rootView;

    private DialogVolumeBinding(ConstraintLayout rootView, AppCompatImageButton declineButton, AppCompatImageButton increaseButton, AppCompatSeekBar seekBar, MaterialToolbar toolbar, AppCompatTextView volumeText) {
        this.rootView = rootView;
        this.declineButton = declineButton;
        this.increaseButton = increaseButton;
        this.seekBar = seekBar;
        this.toolbar = toolbar;
        this.volumeText = volumeText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogVolumeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attached) {
        // Passing parent with attach false lets it supply layout params while the inflated root,
        // not the parent, is what bind gets; attached true with a null parent throws.
        View root = inflater.inflate(R.layout.dialog_volume, parent, false);
        if (attached) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogVolumeBinding bind(View rootView) {
        int id;
        AppCompatImageButton increaseButton;
        AppCompatSeekBar seekBar;
        MaterialToolbar toolbar;
        AppCompatTextView volumeText;
        AppCompatImageButton declineButton = ViewBindings.findChildViewById(rootView, id = R.id.volume_decline);
        // The && chain stops at the first null view, and id is set inside each test, so on failure
        // it holds the id of the view that was missing.
        if (declineButton != null && (increaseButton = ViewBindings.findChildViewById(rootView, id = R.id.volume_increase)) != null && (seekBar = ViewBindings.findChildViewById(rootView, id = R.id.seek_bar)) != null && (toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar)) != null && (volumeText = ViewBindings.findChildViewById(rootView, id = R.id.volume_text)) != null) {
            return new DialogVolumeBinding((ConstraintLayout) rootView, declineButton, increaseButton, seekBar, toolbar, volumeText);
        }
        // Example: with no seek bar, id is R.id.seek_bar and the message ends with that id's full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
