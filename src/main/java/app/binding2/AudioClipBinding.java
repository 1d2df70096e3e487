/*
 * Gives typed access to the views of the fragment_audio_clip layout. inflate builds the view tree
 * and hands its root to bind, which looks up each required child by id and passes them all to the
 * constructor. Each view is then held in a public final field, and getRoot returns the
 * ConstraintLayout at the top of the tree. If any required id is missing, bind throws rather than
 * returning a partly filled binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fenvaro.timeline.rangeview.RangeSingleThumbView;
import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.view.CTimeStepView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AudioClipBinding implements ViewBinding {
    public final Guideline bottomGuide;
    public final AppCompatImageView editorAudioFadeInImg;
    public final MaterialCardView editorAudioFadeInOutContainer;
    public final AppCompatTextView editorAudioFadeInTitle;
    public final AppCompatImageButton editorAudioPlayButton;
    public final AppCompatImageButton editorAudioReplayButton;
    public final AppCompatImageButton editorAudioResetAllButton;
    public final MaterialCardView editorAudioVolumeContainer;
    public final AppCompatImageView editorAudioVolumeImg;
    public final AppCompatTextView editorAudioVolumeTitle;
    public final MaterialCardView endTimeCard;
    public final AppCompatTextView floatingTime;
    /**
     * bind fills this from the same view as rootView, so both fields refer to one
     * ConstraintLayout.
     */
    public final ConstraintLayout contentLayout;
    public final RangeSingleThumbView previewProgress;
    public final MaterialCardView startTimeCard;
    public final CTimeStepView timeEnd;
    public final CTimeStepView timeStart;
    public final AppCompatTextView timeTotal;
    public final MaterialToolbar toolbar;
    /**
     * bind casts the view it is given to ConstraintLayout, so a layout whose root is another type
     * fails with a ClassCastException before any field is set.
     */
    public final ConstraintLayout rootView;

    /**
     * Stores each view as given, without null checks; bind is what guarantees every argument is a
     * found view. The argument order differs from the field order: rootView comes first and
     * contentLayout sits between floatingTime and previewProgress. A new view must therefore go
     * into the matching position here and in the bind call.
     */
    public AudioClipBinding(ConstraintLayout rootView, Guideline bottomGuide, AppCompatImageView editorAudioFadeInImg, MaterialCardView editorAudioFadeInOutContainer, AppCompatTextView editorAudioFadeInTitle, AppCompatImageButton editorAudioPlayButton, AppCompatImageButton editorAudioReplayButton, AppCompatImageButton editorAudioResetAllButton, MaterialCardView editorAudioVolumeContainer, AppCompatImageView editorAudioVolumeImg, AppCompatTextView editorAudioVolumeTitle, MaterialCardView endTimeCard, AppCompatTextView floatingTime, ConstraintLayout contentLayout, RangeSingleThumbView previewProgress, MaterialCardView startTimeCard, CTimeStepView timeEnd, CTimeStepView timeStart, AppCompatTextView timeTotal, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.bottomGuide = bottomGuide;
        this.editorAudioFadeInImg = editorAudioFadeInImg;
        this.editorAudioFadeInOutContainer = editorAudioFadeInOutContainer;
        this.editorAudioFadeInTitle = editorAudioFadeInTitle;
        this.editorAudioPlayButton = editorAudioPlayButton;
        this.editorAudioReplayButton = editorAudioReplayButton;
        this.editorAudioResetAllButton = editorAudioResetAllButton;
        this.editorAudioVolumeContainer = editorAudioVolumeContainer;
        this.editorAudioVolumeImg = editorAudioVolumeImg;
        this.editorAudioVolumeTitle = editorAudioVolumeTitle;
        this.endTimeCard = endTimeCard;
        this.floatingTime = floatingTime;
        this.contentLayout = contentLayout;
        this.previewProgress = previewProgress;
        this.startTimeCard = startTimeCard;
        this.timeEnd = timeEnd;
        this.timeStart = timeStart;
        this.timeTotal = timeTotal;
        this.toolbar = toolbar;
    }

    /**
     * Narrows the ViewBinding return type so callers get the ConstraintLayout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attached is true, parent must be non-null, because the root is added to it by hand.
     */
    public static AudioClipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attached) {
        // Inflating with attachToRoot false returns the layout's own root, which is what bind
        // needs. Passing parent still lets the inflater build the root's layout parameters for
        // that parent.
        View root = inflater.inflate(R.layout.fragment_audio_clip, parent, false);
        if (attached) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches below rootView, so rootView must already be the
     * inflated root. Some field names differ from their ids: editorAudioPlayButton is found by
     * editor_audio_play, and endTimeCard by end_time_here.
     */
    public static AudioClipBinding bind(View rootView) {
        // id holds the last looked-up view id, so the error names the missing view
        int id;
        AppCompatImageView editorAudioFadeInImg;
        MaterialCardView editorAudioFadeInOutContainer;
        AppCompatTextView editorAudioFadeInTitle;
        AppCompatImageButton editorAudioPlayButton;
        AppCompatImageButton editorAudioReplayButton;
        AppCompatImageButton editorAudioResetAllButton;
        MaterialCardView editorAudioVolumeContainer;
        AppCompatImageView editorAudioVolumeImg;
        AppCompatTextView editorAudioVolumeTitle;
        MaterialCardView endTimeCard;
        AppCompatTextView floatingTime;
        RangeSingleThumbView previewProgress;
        MaterialCardView startTimeCard;
        CTimeStepView timeEnd;
        CTimeStepView timeStart;
        AppCompatTextView timeTotal;
        MaterialToolbar toolbar;
        // Each lookup assigns both the local view and id before its null test.
        Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id = R.id.bottom_guide);
        // The && chain stops at the first lookup that returns null. For example, if
        // editor_audio_play is missing, no later view is looked up and id still holds
        // editor_audio_play. A view with the right id but a different class fails its cast instead
        // of reaching the null test.
        if (bottomGuide != null && (editorAudioFadeInImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = R.id.editor_audio_fade_in_img)) != null && (editorAudioFadeInOutContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, id = R.id.editor_audio_fade_in_out_container)) != null && (editorAudioFadeInTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.editor_audio_fade_in_title)) != null && (editorAudioPlayButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id = R.id.editor_audio_play)) != null && (editorAudioReplayButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id = R.id.editor_audio_replay)) != null && (editorAudioResetAllButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id = R.id.editor_audio_reset_all)) != null && (editorAudioVolumeContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, id = R.id.editor_audio_volume_container)) != null && (editorAudioVolumeImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = R.id.editor_audio_volume_img)) != null && (editorAudioVolumeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.editor_audio_volume_title)) != null && (endTimeCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id = R.id.end_time_here)) != null && (floatingTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.floating_time)) != null && (previewProgress = (RangeSingleThumbView) ViewBindings.findChildViewById(rootView, id = R.id.preview_progress)) != null && (startTimeCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id = R.id.start_time_here)) != null && (timeEnd = (CTimeStepView) ViewBindings.findChildViewById(rootView, id = R.id.time_end)) != null && (timeStart = (CTimeStepView) ViewBindings.findChildViewById(rootView, id = R.id.time_start)) != null && (timeTotal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.time_total)) != null && (toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id = R.id.toolbar)) != null) {
            // rootView is passed twice, as the root and as contentLayout.
            return new AudioClipBinding((ConstraintLayout) rootView, bottomGuide, editorAudioFadeInImg, editorAudioFadeInOutContainer, editorAudioFadeInTitle, editorAudioPlayButton, editorAudioReplayButton, editorAudioResetAllButton, editorAudioVolumeContainer, editorAudioVolumeImg, editorAudioVolumeTitle, endTimeCard, floatingTime, (ConstraintLayout) rootView, previewProgress, startTimeCard, timeEnd, timeStart, timeTotal, toolbar);
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
