/*
 * Gives typed access to the seven required views of the media_player_layout layout. inflate builds
 * the tree and passes its root to bind; bind finds each child by id and hands all of them, with
 * the root, to the constructor. The views are then available as public final fields, and getRoot
 * returns the top ConstraintLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.videotoolui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaPlayerBinding implements ViewBinding {
    public final AppCompatTextView mediaTitle;
    public final AppCompatImageButton exitButton;
    public final AppCompatImageView icon;
    public final AppCompatImageButton playPauseButton;
    public final AppCompatSeekBar progress;
    public final AppCompatTextView currentTime;
    public final AppCompatTextView duration;
    public final ConstraintLayout rootView;

    /**
     * Takes rootView first and then the views in field order; it stores them without null checks.
     */
    public MediaPlayerBinding(ConstraintLayout rootView, AppCompatTextView mediaTitle, AppCompatImageButton exitButton, AppCompatImageView icon, AppCompatImageButton playPauseButton, AppCompatSeekBar progress, AppCompatTextView currentTime, AppCompatTextView duration) {
        this.rootView = rootView;
        this.mediaTitle = mediaTitle;
        this.exitButton = exitButton;
        this.icon = icon;
        this.playPauseButton = playPauseButton;
        this.progress = progress;
        this.currentTime = currentTime;
        this.duration = duration;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * If attached is true, the root is added to parent after inflation, so parent must not be
     * null.
     */
    public static MediaPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attached) {
        // Passing false keeps the returned view as the layout root, which bind expects.
        View root = inflater.inflate(R.layout.media_player_layout, parent, false);
        if (attached) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Several fields are found under different ids: exitButton by music_player_exit, icon by
     * music_player_icon, playPauseButton by music_player_play_and_pause, progress by
     * music_player_progress, currentTime by text_current_time and duration by text_duration.
     */
    public static MediaPlayerBinding bind(View rootView) {
        // id holds the last looked-up view id, so the error names the missing view
        int id;
        AppCompatImageButton exitButton;
        AppCompatImageView icon;
        AppCompatImageButton playPauseButton;
        AppCompatSeekBar progress;
        AppCompatTextView currentTime;
        AppCompatTextView duration;
        AppCompatTextView mediaTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.media_title);
        // The chain stops at the first missing view, leaving id on that view's id for the
        // exception below.
        if (mediaTitle != null && (exitButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id = R.id.music_player_exit)) != null && (icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = R.id.music_player_icon)) != null && (playPauseButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id = R.id.music_player_play_and_pause)) != null && (progress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id = R.id.music_player_progress)) != null && (currentTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.text_current_time)) != null && (duration = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.text_duration)) != null) {
            return new MediaPlayerBinding((ConstraintLayout) rootView, mediaTitle, exitButton, icon, playPauseButton, progress, currentTime, duration);
        }
        // The root is cast to ConstraintLayout only on the success path, so a missing view is
        // reported before any root-type mismatch.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
