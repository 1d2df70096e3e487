/*
 * Wraps the view tree inflated from R.layout.activity_bass_cutter in an object that holds thirty
 * child views as final fields, so callers never have to call findViewById. Both inflate overloads
 * read the layout and pass the root to bind. bind finds each child by id, casts it to its declared
 * type, then passes all of them and the root to the constructor. If any id is not found, bind
 * throws instead of returning a partial object, so every field of a built instance is non-null.
 */
package velmezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.velmezo.R;
import com.fenvaro.velmezo.view.CutterWaveformView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds references only and never changes the views. All fields are final and set once, so one
 * instance stays tied to one inflated tree for its whole life.
 */
public final class ActivityVelmeZoBinding implements ViewBinding {
  /**
   * bind casts whatever root it is given to ConstraintLayout, so a root of another class fails
   * with ClassCastException there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * The btn prefix does not fix the widget class. This one is an AppCompatTextView, btnEndAdd is
   * an ImageView and btnEndTime is a LinearLayout, so code that needs text or image methods must
   * go through the field's declared type.
   */
  @NonNull
  public final AppCompatTextView btnCut;

  @NonNull
  public final ImageView btnEndAdd;

  @NonNull
  public final ImageView btnEndReduce;

  /**
   * btnEndTime, btnStartTime and btnTotalTime are LinearLayout containers, looked up separately
   * from the TextView fields tvEndTime, tvStartTime and tvTotalTime.
   */
  @NonNull
  public final LinearLayout btnEndTime;

  @NonNull
  public final AppCompatTextView btnFade;

  @NonNull
  public final AppCompatTextView btnPitch;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnSetEnd;

  @NonNull
  public final ImageView btnSetStart;

  @NonNull
  public final ImageView btnStartAdd;

  @NonNull
  public final ImageView btnStartReduce;

  @NonNull
  public final LinearLayout btnStartTime;

  @NonNull
  public final AppCompatTextView btnTempo;

  @NonNull
  public final ImageView btnToEnd;

  @NonNull
  public final ImageView btnToStart;

  @NonNull
  public final LinearLayout btnTotalTime;

  @NonNull
  public final AppCompatTextView btnTrim;

  @NonNull
  public final AppCompatTextView btnVolume;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final FrameLayout toolbarGift;

  @NonNull
  public final ImageView toolbarSave;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout trimLayout;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Declared as CutterWaveformView, and bind casts the found view to that class, so the layout
   * must use it for R.id.waveform_view.
   */
  @NonNull
  public final CutterWaveformView waveformView;

  public ActivityVelmeZoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull AppCompatTextView btnCut, @NonNull ImageView btnEndAdd,
      @NonNull ImageView btnEndReduce, @NonNull LinearLayout btnEndTime,
      @NonNull AppCompatTextView btnFade, @NonNull AppCompatTextView btnPitch,
      @NonNull ImageView btnPlay, @NonNull ImageView btnSetEnd, @NonNull ImageView btnSetStart,
      @NonNull ImageView btnStartAdd, @NonNull ImageView btnStartReduce,
      @NonNull LinearLayout btnStartTime, @NonNull AppCompatTextView btnTempo,
      @NonNull ImageView btnToEnd, @NonNull ImageView btnToStart,
      @NonNull LinearLayout btnTotalTime, @NonNull AppCompatTextView btnTrim,
      @NonNull AppCompatTextView btnVolume, @NonNull ConstraintLayout buttonLayout,
      @NonNull LinearLayout toolbar, @NonNull ImageView toolbarBack,
      @NonNull FrameLayout toolbarGift, @NonNull ImageView toolbarSave,
      @NonNull TextView toolbarTitle, @NonNull ConstraintLayout trimLayout,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime, @NonNull TextView tvTotalTime,
      @NonNull CutterWaveformView waveformView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.btnCut = btnCut;
    this.btnEndAdd = btnEndAdd;
    this.btnEndReduce = btnEndReduce;
    this.btnEndTime = btnEndTime;
    this.btnFade = btnFade;
    this.btnPitch = btnPitch;
    this.btnPlay = btnPlay;
    this.btnSetEnd = btnSetEnd;
    this.btnSetStart = btnSetStart;
    this.btnStartAdd = btnStartAdd;
    this.btnStartReduce = btnStartReduce;
    this.btnStartTime = btnStartTime;
    this.btnTempo = btnTempo;
    this.btnToEnd = btnToEnd;
    this.btnToStart = btnToStart;
    this.btnTotalTime = btnTotalTime;
    this.btnTrim = btnTrim;
    this.btnVolume = btnVolume;
    this.buttonLayout = buttonLayout;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarGift = toolbarGift;
    this.toolbarSave = toolbarSave;
    this.toolbarTitle = toolbarTitle;
    this.trimLayout = trimLayout;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvTotalTime = tvTotalTime;
    this.waveformView = waveformView;
  }

  /**
   * Returns the same ConstraintLayout on every call. Its type is narrower than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no LayoutParams from its layout
   * attributes until a caller adds it to a container.
   */
  @NonNull
  public static ActivityVelmeZoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because the body then calls
   * parent.addView.
   */
  @NonNull
  public static ActivityVelmeZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's LayoutParams from the parent's
    // type without adding the root to it.
    View root = inflater.inflate(R.layout.activity_bass_cutter, parent, false);
    // Attaching here rather than through the inflater's own flag keeps root as the new view. With
    // the flag, inflate would return the parent, which bind cannot use.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one produced by inflate. It runs thirty lookups in a fixed
   * order and casts the root last. A root that is not a ViewGroup finds nothing, so the first
   * lookup already fails.
   */
  @NonNull
  public static ActivityVelmeZoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block with its id.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error code below, with
    // id still holding the missing id. The only normal exit is the return at the block's end.
    missingId: {
      // id is reassigned before every lookup. For example, if ad_layout and btn_cut are found but
      // btn_end_add is not, id equals R.id.btn_end_add when the exception is thrown.
      id = R.id.ad_layout;
      // The cast comes before the null check. Casting null is allowed, but a view of another class
      // under this id throws ClassCastException here, not the missing-view error.
      FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.btn_cut;
      AppCompatTextView btnCut = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCut == null) {
        break missingId;
      }

      id = R.id.btn_end_add;
      ImageView btnEndAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnEndAdd == null) {
        break missingId;
      }

      id = R.id.btn_end_reduce;
      ImageView btnEndReduce = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnEndReduce == null) {
        break missingId;
      }

      id = R.id.btn_end_time;
      LinearLayout btnEndTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnEndTime == null) {
        break missingId;
      }

      id = R.id.btn_fade;
      AppCompatTextView btnFade = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnFade == null) {
        break missingId;
      }

      id = R.id.btn_pitch;
      AppCompatTextView btnPitch = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPitch == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_set_end;
      ImageView btnSetEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSetEnd == null) {
        break missingId;
      }

      id = R.id.btn_set_start;
      ImageView btnSetStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSetStart == null) {
        break missingId;
      }

      id = R.id.btn_start_add;
      ImageView btnStartAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnStartAdd == null) {
        break missingId;
      }

      id = R.id.btn_start_reduce;
      ImageView btnStartReduce = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnStartReduce == null) {
        break missingId;
      }

      id = R.id.btn_start_time;
      LinearLayout btnStartTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnStartTime == null) {
        break missingId;
      }

      id = R.id.btn_tempo;
      AppCompatTextView btnTempo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnTempo == null) {
        break missingId;
      }

      id = R.id.btn_to_end;
      ImageView btnToEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnToEnd == null) {
        break missingId;
      }

      id = R.id.btn_to_start;
      ImageView btnToStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnToStart == null) {
        break missingId;
      }

      id = R.id.btn_total_time;
      LinearLayout btnTotalTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnTotalTime == null) {
        break missingId;
      }

      id = R.id.btn_trim;
      AppCompatTextView btnTrim = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnTrim == null) {
        break missingId;
      }

      id = R.id.btn_volume;
      AppCompatTextView btnVolume = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      // Every lookup searches below rootView rather than inside an earlier result. Containers such
      // as buttonLayout and trimLayout are found wherever they sit in the tree, as long as they
      // are below the root.
      id = R.id.button_layout;
      ConstraintLayout buttonLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // If two descendants share an id, the search returns the first one met while walking the
      // root's children in order. Duplicate ids therefore bind to one view without any error.
      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_gift;
      FrameLayout toolbarGift = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarGift == null) {
        break missingId;
      }

      id = R.id.toolbar_save;
      ImageView toolbarSave = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.trim_layout;
      ConstraintLayout trimLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (trimLayout == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // This is the last of the thirty lookups, so waveform_view is reported only when every
      // earlier id was found.
      id = R.id.waveform_view;
      CutterWaveformView waveformView = (CutterWaveformView) ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. Because the root cast happens
      // here, a root that is not a ConstraintLayout is detected only after every child was found.
      return new ActivityVelmeZoBinding((ConstraintLayout) rootView, adLayout, btnCut,
          btnEndAdd, btnEndReduce, btnEndTime, btnFade, btnPitch, btnPlay, btnSetEnd, btnSetStart,
          btnStartAdd, btnStartReduce, btnStartTime, btnTempo, btnToEnd, btnToStart, btnTotalTime,
          btnTrim, btnVolume, buttonLayout, toolbar, toolbarBack, toolbarGift, toolbarSave,
          toolbarTitle, trimLayout, tvEndTime, tvStartTime, tvTotalTime, waveformView);
    }
    // getResourceName gives the full name of the id in package:type/entry form, ending in, for
    // example, id/btn_end_add. This tells the reader which layout entry is missing rather than
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of inflate and bind never check the result.
    // The message names the first missing id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
