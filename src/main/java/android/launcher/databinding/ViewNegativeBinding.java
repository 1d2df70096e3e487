/*
 * Inflates or wraps the view_negative layout and returns one object holding typed references to
 * its RelativeLayout root and to 23 public views, so callers reach each view through a final field
 * instead of repeated ID lookups. Both inflate methods build the view tree and pass it to bind.
 * bind looks up every required ID in a fixed order and builds the instance through the private
 * constructor. It stops at the first ID it cannot find and throws, so an instance exists only when
 * every field is non-null. The fields are assigned once and never change.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.views.MyScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewNegativeBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and reached through getRoot, which narrows the ViewBinding
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAnalyzer;

  @NonNull
  public final ImageView ivJunk;

  @NonNull
  public final LinearLayout ivJunkContent;

  @NonNull
  public final ConstraintLayout llCpu;

  @NonNull
  public final LinearLayout llCpuContent;

  @NonNull
  public final ImageView llCpuImg;

  @NonNull
  public final ConstraintLayout llJunkFiles;

  @NonNull
  public final ConstraintLayout llLarge;

  @NonNull
  public final LinearLayout llLargeContent;

  @NonNull
  public final ImageView llLargeImg;

  @NonNull
  public final LinearLayout llNegative;

  @NonNull
  public final LinearLayoutCompat llNegativeMore;

  @NonNull
  public final LinearLayout llPerformance;

  @NonNull
  public final LinearLayout llPhoneBoost;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final RecyclerView negativeRecycler;

  @NonNull
  public final ProgressBar pbNegativeLoading;

  /**
   * Same object as rootView: bind fills this field by casting the root instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout rlNegative;

  @NonNull
  public final MyScrollView scrollView;

  @NonNull
  public final TextView tvAudioSize;

  @NonNull
  public final TextView tvHotApp;

  @NonNull
  public final TextView tvImageSize;

  @NonNull
  public final TextView tvVideoSize;

  /**
   * Only bind calls this, after every lookup has succeeded, and the constructor stores the
   * references without checking them.
   */
  private ViewNegativeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAnalyzer,
      @NonNull ImageView ivJunk, @NonNull LinearLayout ivJunkContent,
      @NonNull ConstraintLayout llCpu, @NonNull LinearLayout llCpuContent,
      @NonNull ImageView llCpuImg, @NonNull ConstraintLayout llJunkFiles,
      @NonNull ConstraintLayout llLarge, @NonNull LinearLayout llLargeContent,
      @NonNull ImageView llLargeImg, @NonNull LinearLayout llNegative,
      @NonNull LinearLayoutCompat llNegativeMore, @NonNull LinearLayout llPerformance,
      @NonNull LinearLayout llPhoneBoost, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull RecyclerView negativeRecycler, @NonNull ProgressBar pbNegativeLoading,
      @NonNull RelativeLayout rlNegative, @NonNull MyScrollView scrollView,
      @NonNull TextView tvAudioSize, @NonNull TextView tvHotApp, @NonNull TextView tvImageSize,
      @NonNull TextView tvVideoSize) {
    this.rootView = rootView;
    this.btnAnalyzer = btnAnalyzer;
    this.ivJunk = ivJunk;
    this.ivJunkContent = ivJunkContent;
    this.llCpu = llCpu;
    this.llCpuContent = llCpuContent;
    this.llCpuImg = llCpuImg;
    this.llJunkFiles = llJunkFiles;
    this.llLarge = llLarge;
    this.llLargeContent = llLargeContent;
    this.llLargeImg = llLargeImg;
    this.llNegative = llNegative;
    this.llNegativeMore = llNegativeMore;
    this.llPerformance = llPerformance;
    this.llPhoneBoost = llPhoneBoost;
    this.lottieAnimationView = lottieAnimationView;
    this.negativeRecycler = negativeRecycler;
    this.pbNegativeLoading = pbNegativeLoading;
    this.rlNegative = rlNegative;
    this.scrollView = scrollView;
    this.tvAudioSize = tvAudioSize;
    this.tvHotApp = tvHotApp;
    this.tvImageSize = tvImageSize;
    this.tvVideoSize = tvVideoSize;
  }

  /**
   * Returns the wrapped RelativeLayout; unless inflate was told to attach it, the caller must add
   * it to a parent or window itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root gets no LayoutParams from a parent and stays detached, so the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static ViewNegativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but always with attachToRoot false, so parent only supplies the root's
   * LayoutParams; attachToParent true requires a non-null parent, because it is dereferenced.
   */
  @NonNull
  public static ViewNegativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_negative, parent, false);
    // Adding here instead of passing attachToParent to the inflater keeps root as the inflated
    // view. With attachToRoot true, LayoutInflater returns the parent, which bind would then treat
    // as the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; otherwise a ClassCastException is thrown at the rlNegative
   * step, once the first seventeen lookups have succeeded.
   */
  @NonNull
  public static ViewNegativeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Lookups run in this order and the first null wins: if both btn_analyzer and iv_junk are
      // absent, only btn_analyzer appears in the error. A view with the right ID but the wrong
      // class fails at the assignment with ClassCastException instead.
      id = R.id.btn_analyzer;
      Button btnAnalyzer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnalyzer == null) {
        break missingId;
      }

      id = R.id.iv_junk;
      ImageView ivJunk = ViewBindings.findChildViewById(rootView, id);
      if (ivJunk == null) {
        break missingId;
      }

      id = R.id.iv_junk_content;
      LinearLayout ivJunkContent = ViewBindings.findChildViewById(rootView, id);
      if (ivJunkContent == null) {
        break missingId;
      }

      id = R.id.ll_cpu;
      ConstraintLayout llCpu = ViewBindings.findChildViewById(rootView, id);
      if (llCpu == null) {
        break missingId;
      }

      id = R.id.ll_cpu_content;
      LinearLayout llCpuContent = ViewBindings.findChildViewById(rootView, id);
      if (llCpuContent == null) {
        break missingId;
      }

      id = R.id.ll_cpu_img;
      ImageView llCpuImg = ViewBindings.findChildViewById(rootView, id);
      if (llCpuImg == null) {
        break missingId;
      }

      id = R.id.ll_junk_files;
      ConstraintLayout llJunkFiles = ViewBindings.findChildViewById(rootView, id);
      if (llJunkFiles == null) {
        break missingId;
      }

      id = R.id.ll_large;
      ConstraintLayout llLarge = ViewBindings.findChildViewById(rootView, id);
      if (llLarge == null) {
        break missingId;
      }

      id = R.id.ll_large_content;
      LinearLayout llLargeContent = ViewBindings.findChildViewById(rootView, id);
      if (llLargeContent == null) {
        break missingId;
      }

      id = R.id.ll_large_img;
      ImageView llLargeImg = ViewBindings.findChildViewById(rootView, id);
      if (llLargeImg == null) {
        break missingId;
      }

      id = R.id.ll_negative;
      LinearLayout llNegative = ViewBindings.findChildViewById(rootView, id);
      if (llNegative == null) {
        break missingId;
      }

      id = R.id.ll_negative_more;
      LinearLayoutCompat llNegativeMore = ViewBindings.findChildViewById(rootView, id);
      if (llNegativeMore == null) {
        break missingId;
      }

      id = R.id.ll_performance;
      LinearLayout llPerformance = ViewBindings.findChildViewById(rootView, id);
      if (llPerformance == null) {
        break missingId;
      }

      id = R.id.ll_phone_boost;
      LinearLayout llPhoneBoost = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneBoost == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.negative_recycler;
      RecyclerView negativeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (negativeRecycler == null) {
        break missingId;
      }

      id = R.id.pb_negative_loading;
      ProgressBar pbNegativeLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbNegativeLoading == null) {
        break missingId;
      }

      // Filled from the root by a cast rather than a lookup, so this step can never break out and
      // leaves id unchanged.
      RelativeLayout rlNegative = (RelativeLayout) rootView;

      id = R.id.scrollView;
      MyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_audio_size;
      TextView tvAudioSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSize == null) {
        break missingId;
      }

      id = R.id.tv_hot_app;
      TextView tvHotApp = ViewBindings.findChildViewById(rootView, id);
      if (tvHotApp == null) {
        break missingId;
      }

      id = R.id.tv_image_size;
      TextView tvImageSize = ViewBindings.findChildViewById(rootView, id);
      if (tvImageSize == null) {
        break missingId;
      }

      id = R.id.tv_video_size;
      TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the second cast of rootView feeds the
      // private root field, so rootView and rlNegative hold the same object.
      return new ViewNegativeBinding((RelativeLayout) rootView, btnAnalyzer, ivJunk, ivJunkContent,
          llCpu, llCpuContent, llCpuImg, llJunkFiles, llLarge, llLargeContent, llLargeImg,
          llNegative, llNegativeMore, llPerformance, llPhoneBoost, lottieAnimationView,
          negativeRecycler, pbNegativeLoading, rlNegative, scrollView, tvAudioSize, tvHotApp,
          tvImageSize, tvVideoSize);
    }
    // id still holds the missing view's ID, because each step assigns id before its lookup;
    // getResourceName turns it into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time, before any field of a partial binding could be read as
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
