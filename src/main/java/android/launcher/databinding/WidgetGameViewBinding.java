/*
 * Binds widget_game_view, whose LinearLayout root contains an ImageView with id iv_widget_game.
 * bind looks the image up by id and throws if it is absent, and the root is stored twice, as the
 * private root and as llGame.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetGameViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWidgetGame;

  /**
   * Same object as the root, so changes made through llGame and through getRoot() affect one view.
   */
  @NonNull
  public final LinearLayout llGame;

  private WidgetGameViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWidgetGame,
      @NonNull LinearLayout llGame) {
    this.rootView = rootView;
    this.ivWidgetGame = ivWidgetGame;
    this.llGame = llGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_game_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGameViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_widget_game;
      // A null result jumps out of the labeled block with id still holding this view's id, so the
      // error below names it.
      ImageView ivWidgetGame = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetGame == null) {
        break missingId;
      }

      LinearLayout llGame = (LinearLayout) rootView;

      return new WidgetGameViewBinding((LinearLayout) rootView, ivWidgetGame, llGame);
    }
    // getResourceName gives a full name of the form package:id/iv_widget_game, which makes the
    // message readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
