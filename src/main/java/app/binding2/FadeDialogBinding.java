/*
 * Gives typed access to the views of the fade_dialog_layout layout. inflate builds the tree, bind
 * finds fifteen required children by id, and the constructor stores them together with the root.
 * Apart from one toolbar, the views come in two matching sets of seven, one prefixed fadeIn and
 * one fadeOut: two texts, two image buttons, a seek bar, a title text and a title image. The
 * binding only exposes these views and never reads or changes them.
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
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FadeDialogBinding implements ViewBinding {
    public final AppCompatTextView fadeIn0Text;
    public final AppCompatTextView fadeIn200Text;
    public final AppCompatImageButton fadeInDeclineButton;
    public final AppCompatImageButton fadeInIncreaseButton;
    public final AppCompatSeekBar fadeInProgress;
    public final AppCompatTextView fadeInTitle;
    public final AppCompatImageView fadeInTitleImg;
    public final AppCompatTextView fadeOut0Text;
    public final AppCompatTextView fadeOut200Text;
    public final AppCompatImageButton fadeOutDeclineButton;
    public final AppCompatImageButton fadeOutIncreaseButton;
    public final AppCompatSeekBar fadeOutProgress;
    public final AppCompatTextView fadeOutTitle;
    public final AppCompatImageView fadeOutTitleImg;
    public final MaterialToolbar toolbar;
    /**
     * bind casts the view it receives to ConstraintLayout, so the layout's root must be that type
     * or binding fails with a ClassCastException.
     */
    public final ConstraintLayout rootView;

    /**
     * Arguments follow the field order, with rootView moved to the front; no argument is checked
     * for null, which bind guarantees instead.
     */
    public FadeDialogBinding(ConstraintLayout rootView, AppCompatTextView fadeIn0Text, AppCompatTextView fadeIn200Text, AppCompatImageButton fadeInDeclineButton, AppCompatImageButton fadeInIncreaseButton, AppCompatSeekBar fadeInProgress, AppCompatTextView fadeInTitle, AppCompatImageView fadeInTitleImg, AppCompatTextView fadeOut0Text, AppCompatTextView fadeOut200Text, AppCompatImageButton fadeOutDeclineButton, AppCompatImageButton fadeOutIncreaseButton, AppCompatSeekBar fadeOutProgress, AppCompatTextView fadeOutTitle, AppCompatImageView fadeOutTitleImg, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.fadeIn0Text = fadeIn0Text;
        this.fadeIn200Text = fadeIn200Text;
        this.fadeInDeclineButton = fadeInDeclineButton;
        this.fadeInIncreaseButton = fadeInIncreaseButton;
        this.fadeInProgress = fadeInProgress;
        this.fadeInTitle = fadeInTitle;
        this.fadeInTitleImg = fadeInTitleImg;
        this.fadeOut0Text = fadeOut0Text;
        this.fadeOut200Text = fadeOut200Text;
        this.fadeOutDeclineButton = fadeOutDeclineButton;
        this.fadeOutIncreaseButton = fadeOutIncreaseButton;
        this.fadeOutProgress = fadeOutProgress;
        this.fadeOutTitle = fadeOutTitle;
        this.fadeOutTitleImg = fadeOutTitleImg;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root with its concrete type, so no cast is needed to treat it as a
     * ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With attached true the root is added to parent by hand, so parent must be non-null in that
     * case.
     */
    public static FadeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attached) {
        // attachToRoot is false so that the call returns the layout root rather than parent, while
        // parent still supplies the layout parameters.
        View root = inflater.inflate(R.layout.fade_dialog_layout, parent, false);
        if (attached) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the inflated root, because lookups search the views under it.
     */
    public static FadeDialogBinding bind(View rootView) {
        // id holds the last looked-up view id, so the error names the missing view
        int id;
        AppCompatTextView fadeIn200Text;
        AppCompatImageButton fadeInDeclineButton;
        AppCompatImageButton fadeInIncreaseButton;
        AppCompatSeekBar fadeInProgress;
        AppCompatTextView fadeInTitle;
        AppCompatImageView fadeInTitleImg;
        AppCompatTextView fadeOut0Text;
        AppCompatTextView fadeOut200Text;
        AppCompatImageButton fadeOutDeclineButton;
        AppCompatImageButton fadeOutIncreaseButton;
        AppCompatSeekBar fadeOutProgress;
        AppCompatTextView fadeOutTitle;
        AppCompatImageView fadeOutTitleImg;
        MaterialToolbar toolbar;
        // The first lookup is done outside the condition so the variable can be declared and
        // assigned in one statement.
        AppCompatTextView fadeIn0Text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.fade_in_0);
        // Lookups run in field order and the chain stops at the first null. If fade_out_progress
        // were missing, the seven fadeIn views would be found, the chain would stop there, and the
        // exception would name fade_out_progress. A view whose class does not match its declared
        // type fails with a ClassCastException instead.
        if (fadeIn0Text != null && (fadeIn200Text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.fade_in_200)) != null && (fadeInDeclineButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id = R.id.fade_in_decline)) != null && (fadeInIncreaseButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id = R.id.fade_in_increase)) != null && (fadeInProgress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id = R.id.fade_in_progress)) != null && (fadeInTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.fade_in_title)) != null && (fadeInTitleImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = R.id.fade_in_title_img)) != null && (fadeOut0Text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.fade_out_0)) != null && (fadeOut200Text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.fade_out_200)) != null && (fadeOutDeclineButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id = R.id.fade_out_decline)) != null && (fadeOutIncreaseButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id = R.id.fade_out_increase)) != null && (fadeOutProgress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id = R.id.fade_out_progress)) != null && (fadeOutTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = R.id.fade_out_title)) != null && (fadeOutTitleImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = R.id.fade_out_title_img)) != null && (toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id = R.id.toolbar)) != null) {
            // Every local is assigned here, because the constructor is reached only after all
            // fifteen lookups returned a view.
            return new FadeDialogBinding((ConstraintLayout) rootView, fadeIn0Text, fadeIn200Text, fadeInDeclineButton, fadeInIncreaseButton, fadeInProgress, fadeInTitle, fadeInTitleImg, fadeOut0Text, fadeOut200Text, fadeOutDeclineButton, fadeOutIncreaseButton, fadeOutProgress, fadeOutTitle, fadeOutTitleImg, toolbar);
        }
        // Only reached after a failed lookup; the message holds the resource name of the id that
        // was last looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
