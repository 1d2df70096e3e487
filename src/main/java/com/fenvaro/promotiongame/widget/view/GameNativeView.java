/*
 * Displays one randomly chosen game as a native promotion card, in one of three layouts picked by
 * the size attribute or setSize. Callers pass games in through setRandomGames and then call
 * randomDrawable, which picks an index into the list and loads that game's ad image as the card
 * background. intentToGameDetail later opens GameListActivity for that same index and logs three
 * analytics events. The card's visibility follows the first value received by a sticky one-shot
 * observer on the "fenvaro_game_visible" bus channel.
 */
package com.fenvaro.promotiongame.widget.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.fenvaro.promotiongame.ui.GameListActivity;
import com.fenvaro.promotiongame.vo.Game;
import com.umeng.analytics.MobclickAgent;

import promotion.game.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fenvaro.android.xmlparser.livedatabus.LiveDataBus;

@Keep
public class GameNativeView extends FrameLayout {
   /**
    * Size codes for the size attribute and setSize; SIZE_LARGE is also the default, and init falls
    * back to the large layout for any other value.
    */
   public static final int SIZE_LARGE = 100;
   public static final int SIZE_NORMAL = 101;
   public static final int SIZE_MINI = 102;
   private List<Game> mGameList;
   private Random mRandom;
   private AppCompatImageView mGameBgImageView;
   /**
    * Index of the game whose image was last loaded; it stays 0 until randomDrawable runs on a
    * non-empty list.
    */
   private int mRandomIndex;
   private Map<String, String> mGameCenterEventMap;
   /**
    * The native and top-game maps hold only a "game_title" entry, rewritten on each detail tap.
    */
   private Map<String, String> mNativeGameEventMap;
   private Map<String, String> mTopGameEventMap;
   private int mSize;

   public GameNativeView(Context context) {
      this(context, (AttributeSet)null);
   }

   public GameNativeView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public GameNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.mGameList = new ArrayList();
      this.mRandom = new Random(System.currentTimeMillis());
      this.mGameCenterEventMap = new HashMap();
      this.mGameCenterEventMap.put("from", "native_view");
      this.mNativeGameEventMap = new HashMap();
      this.mTopGameEventMap = new HashMap();
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GameNativeView, defStyleAttr, 0);
      // A missing attribute yields 100, which is SIZE_LARGE.
      this.mSize = array.getInt(R.styleable.GameNativeView_size, 100);
      array.recycle();
      this.init(context);
   }

   private void init(Context context) {
      int layoutId;
      if (this.mSize == SIZE_MINI) {
         layoutId = R.layout.promotion_game_layout_game_native_mini;
      } else if (this.mSize == SIZE_NORMAL) {
         layoutId = R.layout.promotion_game_layout_game_native_normal;
      } else {
         layoutId = R.layout.promotion_game_layout_game_native_large;
      }

      // Inflated against this view, so the content keeps the height its layout names.
      View contentView = LayoutInflater.from(context).inflate(layoutId, this, false);
      this.addView(contentView);
      this.mGameBgImageView = (AppCompatImageView)contentView.findViewById(R.id.iv_bg_game_center);
      // During construction the list is still empty, so this loads nothing; after setSize it picks
      // a fresh game from the current list.
      this.randomDrawable();
      // Handles only the first visibility update, then unregisters itself.
      Observer visibilityObserver = new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean visible) {
            if (visible != null) {
               contentView.setVisibility(visible? View.VISIBLE: View.GONE);
            }

            LiveDataBus.getInstance().with("fenvaro_game_visible", Boolean.class).removeObserver(this);
         }
      };
      // Unlike GameActionView this uses the sticky registration; each run of init, including those
      // from setSize, registers a new one-shot observer.
      LiveDataBus.getInstance().with("fenvaro_game_visible", Boolean.class).observeStickyForever(visibilityObserver);
   }

   private int makeRandomNumber(int bound) {
      // nextInt(bound) already returns 0 to bound - 1, so the modulo by bound + 1 never changes
      // it; with 5 games the result is 0 to 4. bound must be positive, which the caller's
      // non-empty check ensures.
      return this.mRandom.nextInt(bound) % (bound + 1);
   }

   public void intentToGameDetail(Context context) {
      // The range check covers a list replaced by a shorter one after the index was chosen, e.g.
      // index 4 with only 3 games left, in which case nothing happens.
      if (!this.mGameList.isEmpty() && this.mRandomIndex >= 0 && this.mRandomIndex < this.mGameList.size()) {
         MobclickAgent.onEvent(context, "game_center", this.mGameCenterEventMap);
         Intent intent = new Intent(context, GameListActivity.class);
         Game game = this.mGameList.get(this.mRandomIndex);
         intent.putExtra("com.fenvaro.promotiongame.ui.GameListActivity.GAME_ID", game.getId());
         context.startActivity(intent);
         // Both maps keep only the latest title, since put replaces the earlier value.
         this.mNativeGameEventMap.put("game_title", game.getTitle());
         this.mTopGameEventMap.put("game_title", game.getTitle());
         MobclickAgent.onEvent(context, "native_game", this.mNativeGameEventMap);
         MobclickAgent.onEvent(context, "top_games", this.mTopGameEventMap);
      }

   }

   /**
    * Opens the plain game list without a game id and logs only the "game_center" event.
    */
   public void intentToGameList(Context context) {
      MobclickAgent.onEvent(context, "game_center", this.mGameCenterEventMap);
      context.startActivity(new Intent(context, GameListActivity.class));
   }

   public void randomDrawable() {
      // An empty list leaves the current image and mRandomIndex as they were.
      if (this.mGameList.size() != 0) {
         this.mRandomIndex = this.makeRandomNumber(this.mGameList.size());
         String adUrl = this.mGameList.get(this.mRandomIndex).getAdUrl();
         // If the ad URL fails to load, the load-failed drawable is shown instead.
         Glide.with(this.getContext()).load(adUrl).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterInside())).error(R.drawable.promotion_drawable_game_pic_load_failed).into(this.mGameBgImageView);
      }
   }

   public void setEventFrom(String from) {
      if (this.mGameCenterEventMap == null) {
         this.mGameCenterEventMap = new HashMap();
      }

      this.mGameCenterEventMap.put("from", from);
   }

   /**
    * Copies the given games into this view's own list; null is ignored. The shown image does not
    * change until randomDrawable is called.
    */
   public void setRandomGames(List<Game> games) {
      if (games != null) {
         this.mGameList.clear();
         this.mGameList.addAll(games);
      }
   }

   /**
    * Rebuilds the card: old views are dropped, the layout for the new size is inflated and a new
    * random game is shown.
    */
   public void setSize(int size) {
      this.mSize = size;
      this.removeAllViews();
      this.init(this.getContext());
   }
}
