/*
 * Shows a tappable game-center badge. The view inflates its layout into itself and plays an
 * animated drawable in the badge image through Glide. On a tap it logs a "game_center" analytics
 * event with the current "from" value and opens GameListActivity. A one-shot observer on the
 * "fenvaro_game_visible" bus channel switches the badge on or off; it is registered with
 * observeForever, unlike the sticky registration in GameNativeView.
 */
package com.fenvaro.promotiongame.widget.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.fenvaro.promotiongame.ui.GameListActivity;
import com.umeng.analytics.MobclickAgent;

import promotion.game.core.R;

import java.util.HashMap;
import java.util.Map;

import net.fenvaro.android.xmlparser.livedatabus.LiveDataBus;

@Keep
public class GameActionView extends FrameLayout {
   /**
    * Attributes sent with the "game_center" event; init fills "from" with "action_bar" and
    * setEventFrom replaces it.
    */
   private Map<String, String> mEventMap;

   public GameActionView(Context context) {
      this(context, (AttributeSet)null);
   }

   public GameActionView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public GameActionView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init(context);
   }

   private void init(Context context) {
      View rootView = LayoutInflater.from(context).inflate(R.layout.promotion_game_layout_game_action_view, this);
      // Inflating with this view as root returns this view, so rootView is the view itself.
      rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      ConstraintLayout gameLayout = (ConstraintLayout)rootView.findViewById(R.id.layout_game);
      // This image view receives the drawable loaded below. The WebP transformation wraps
      // CenterInside so animated WebP frames are scaled like a static image, and the custom target
      // passes each loaded drawable straight to the view.
      AppCompatImageView gameImageView = (AppCompatImageView)rootView.findViewById(R.id.iv_game);
      ((RequestBuilder)Glide.with(this.getContext()).load(R.drawable.promotion_game_ic_game_center_animation).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterInside()))).into(new ImageViewTarget<Drawable>(gameImageView) {
         @Override
         protected void setResource(Drawable resource) {
            gameImageView.setImageDrawable(resource);
         }
      });
      this.mEventMap = new HashMap();
      this.mEventMap.put("from", "action_bar");
      // The map is read at tap time, so a setEventFrom call after construction still changes the
      // logged source.
      rootView.setOnClickListener(view -> {
         MobclickAgent.onEvent(context, "game_center", this.mEventMap);
         context.startActivity(new Intent(context, GameListActivity.class));
      });
      // Handles only the first visibility update, then unregisters itself.
      Observer visibilityObserver = new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean visible) {
            // A null value changes nothing, yet the observer is still removed below, so later
            // values are ignored.
            if (visible != null) {
               // A disabled view does not fire its click listener, so a hidden badge cannot open
               // the game list.
               rootView.setEnabled(visible);
               gameLayout.setVisibility(visible? View.VISIBLE: View.GONE);
            }

            LiveDataBus.getInstance().with("fenvaro_game_visible", Boolean.class).removeObserver(this);
         }
      };
      LiveDataBus.getInstance().with("fenvaro_game_visible", Boolean.class).observeForever(visibilityObserver);
   }

   /**
    * Recreates the map if it is missing, then overwrites "from" for the next tap.
    */
   public void setEventFrom(String from) {
      if (this.mEventMap == null) {
         this.mEventMap = new HashMap();
      }

      this.mEventMap.put("from", from);
   }
}
