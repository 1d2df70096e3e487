/*
 * Shows a game-center item for a navigation bar; callers invoke intentToGame to log a
 * "game_center" event tagged with the current "from" value and open GameListActivity.
 */
package com.fenvaro.promotiongame.widget.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.fenvaro.promotiongame.ui.GameListActivity;
import com.umeng.analytics.MobclickAgent;

import promotion.game.core.R;

import java.util.HashMap;
import java.util.Map;

@Keep
public class GameNavigationItemView extends FrameLayout {
   private Map<String, String> mEventMap;

   public GameNavigationItemView(Context context) {
      this(context, (AttributeSet)null);
   }

   public GameNavigationItemView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public GameNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init(context);
   }

   private void init(Context context) {
      // Inflating with this view as root returns the view itself, so the wrap-content parameters
      // apply to this FrameLayout.
      LayoutInflater.from(context).inflate(R.layout.promotion_game_layout_game_navigation, this).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.mEventMap = new HashMap();
      this.mEventMap.put("from", "navigation_bar");
   }

   /**
    * mEventMap is read at call time, so a value set by setEventFrom beforehand is what gets
    * logged.
    */
   public void intentToGame(Context context) {
      MobclickAgent.onEvent(context, "game_center", this.mEventMap);
      context.startActivity(new Intent(context, GameListActivity.class));
   }

   /**
    * Replaces the default "navigation_bar" source, recreating the map if it is missing.
    */
   public void setEventFrom(String from) {
      if (this.mEventMap == null) {
         this.mEventMap = new HashMap();
      }

      this.mEventMap.put("from", from);
   }
}
