/*
 * Shows a full-screen preview for tuning the desktop overlay: a light or dark cover colour drawn
 * with adjustable alpha over the current wallpaper, plus a sample app icon. onCreate inflates the
 * layout and runs initSetting, initView and initData in that order, since initData writes to views
 * that initView looks up. The seek bar and the bright/dark buttons change mAlpha and mBgCover and
 * redraw the preview. The apply button starts UpdateSetting, which stores both values in the
 * application object and preferences, broadcasts an update, shows a progress dialog, queues an
 * icon-override job on the worker looper and dismisses.
 */
package android.launcher.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.launcher.LauncherModel;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.graphics.IconSearch;
import android.launcher.util.LauncherPreference;
import android.launcher.util.LooperExecutor;
import android.launcher.views.IndicatorSeekBar;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import java.lang.reflect.Field;

/**
 * 更改桌面背景时的对话框
 */
@Deprecated
public class BackgroundSettingDialog extends Dialog implements View.OnClickListener {
  private final String TAG = BackgroundSettingDialog.class.getSimpleName();
  private Context mContext;
  private LayoutInflater mInflater;
  private View mContainer;

  private ImageView ivWallpaper;
  private ImageView ivCover;
  private ImageView ivApp;
  private RelativeLayout rlBright;
  private RelativeLayout rlDark;
  private ImageView ivBright;
  private ImageView ivDark;
  private TextView tvBright;
  private TextView tvDark;
  private Button btnApply;
  private TextView tvSize;
  private IndicatorSeekBar mIndicatorSeekBar;
  private RelativeLayout rlShow;

  private MyApplication mApp;
  /**
   * Alpha of the cover view, from 0 to 1. The seek bar shows its complement as a percent, so an
   * alpha of 0.3 appears as a progress of 70.
   */
  private float mAlpha = 0f;
  /**
   * Holds dark until initData copies the application's value.
   */
  private int mBgCover = 1;   //0表示亮，1表示暗

  /**
   * [构造函数]
   *
   * @param context
   */
  public BackgroundSettingDialog(Context context) {
    super(context, R.style.Dialog_Fullscreen);
    this.mContext = context;
    mInflater = LayoutInflater.from(context);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    mApp = MyApplication.getInstance();
    mAlpha = mApp.backgroundAlpha;
    // An application alpha of exactly 0 counts as unset and is replaced by the stored preference,
    // which defaults to 0.5.
    if (mAlpha == 0) {
      mAlpha = (float) LauncherPreference.get(mContext, "key_background_alpha", 0.5f);
    }
    ivCover.setAlpha(mAlpha);
    mBgCover = mApp.backgroundCover;
    Glide.with(mContext).load(getCurrentWallpaper()).into(ivWallpaper);
    showCover(mBgCover);
    // Inverse of the listener's mapping. An alpha of 0.5 gives 100 - 50 = 50, and 0.333 gives 100
    // - 33 = 67 because the cast truncates.
    int currentValue = 100 - (int) (mAlpha * 100);
    mIndicatorSeekBar.setProgress(currentValue);
  }

  /**
   * 初始化样式等
   */
  private void initSetting() {
    setCanceledOnTouchOutside(true);
    Window window = getWindow();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.width = WindowManager.LayoutParams.MATCH_PARENT;
    wl.height = WindowManager.LayoutParams.MATCH_PARENT;
    // Assigning flags replaces every flag the style set with FLAG_DIM_BEHIND alone; the two flags
    // added below are applied on top of it.
    wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    wl.dimAmount = 0.5f;
    window.setAttributes(wl);
    int apiLevel = Build.VERSION.SDK_INT;
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setStatusBarColor(Color.TRANSPARENT);
    // On API 24 and above, the decor view's mSemiTransparentStatusBarColor field is set to
    // transparent by reflection. Any exception is swallowed, so the dialog still opens if the
    // field is absent.
    if (apiLevel >= 24) { //兼容7.0
      try {
        Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
        Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
        field.setAccessible(true);
        field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
      } catch (Exception e) {
      }
    }
  }

  /**
   * 初始化控件
   */
  private void initView(View v) {
    Toolbar tb = v.findViewById(R.id.toolbar);
    tb.setNavigationOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Closes only while a context is held; mContext is set once in the constructor.
            if (getDialogContext(BackgroundSettingDialog.this) != null) {
              dismiss();
            }
          }
        }
    );
    ivWallpaper = (ImageView) v.findViewById(R.id.iv_wallpaper);
    ivCover = (ImageView) v.findViewById(R.id.iv_cover);
    ivApp = (ImageView) v.findViewById(R.id.iv_app);
    rlBright = (RelativeLayout) v.findViewById(R.id.rl_bright);
    rlDark = (RelativeLayout) v.findViewById(R.id.rl_dark);
    ivBright = (ImageView) v.findViewById(R.id.iv_bright);
    ivDark = (ImageView) v.findViewById(R.id.iv_dark);
    tvBright = (TextView) v.findViewById(R.id.tv_bright);
    tvDark = (TextView) v.findViewById(R.id.tv_dark);
    btnApply = (Button) v.findViewById(R.id.btn_apply);
    tvSize = (TextView) v.findViewById(R.id.tv_size);
    mIndicatorSeekBar = (IndicatorSeekBar) v.findViewById(R.id.indicator_seek_bar);
    rlShow = (RelativeLayout) v.findViewById(R.id.rl_show);

    rlBright.setOnClickListener(this);
    rlDark.setOnClickListener(this);
    btnApply.setOnClickListener(this);



    // One LayoutParams object is mutated and reassigned on every progress change, so the percent
    // label follows the thumb.
    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvSize.getLayoutParams();
    //设置透明色的滑动条
    mIndicatorSeekBar.setOnSeekBarChangeListener(
        new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
            String progressStr = progress + "%";
            tvSize.setText(progressStr);
            // The label's left margin is progressFloat plus a fixed 45.
            params.leftMargin = (int) progressFloat + 45;
            tvSize.setLayoutParams(params);
            //更改透明度
            mAlpha = 1f - progress / 100f;
            ivCover.setAlpha(mAlpha);
            // Only the light cover swaps the sample icon as alpha changes. Above 0.5 it uses
            // theme, so a progress of 40 (alpha 0.6) picks theme, while 50 (alpha 0.5) keeps
            // theme_while_black.
            if (getBgCover(BackgroundSettingDialog.this) == 0) {
              //亮色
              int icon = R.drawable.theme_while_black;
              if (mAlpha > 0.5) {
                icon = R.drawable.theme;
              }
              Glide.with(getDialogContext(BackgroundSettingDialog.this)).load(icon).into(getIvApp(BackgroundSettingDialog.this));
            }
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {

          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {

          }
        }
    );
  }

  /**
   * [当前的壁纸]
   *
   * @return 返回 Drawable
   */
  private Drawable getCurrentWallpaper() {
    Drawable result = WallpaperManager.getInstance(mContext).getDrawable();
    return result;
  }

  /**
   * 点击事件
   *
   * @param v
   */
  @Override
  public void onClick(View v) {
    // Bright and dark only change the preview; nothing is saved until apply starts UpdateSetting.
    if (v.getId() == R.id.rl_bright) {
      //亮色
      setWhiteStyle();
    } else if (v.getId() == R.id.rl_dark) {
      setDarkStyle();
    } else if (v.getId() == R.id.btn_apply) {
      new UpdateSetting().execute();
    }
  }


  /**
   * 调整为白色风格
   */
  @SuppressLint("ResourceAsColor")
  private void setWhiteStyle() {
    ivDark.setVisibility(View.GONE);
    ivBright.setVisibility(View.VISIBLE);
    ivCover.setAlpha(mAlpha);
    ivCover.setBackgroundColor(mContext.getResources().getColor(R.color.bg01_white));
    // With the light cover selected, the seek-bar listener starts choosing the icon by alpha.
    mBgCover = 0;
    //使用白色时，偏向黑色的icon
    int icon = R.drawable.theme_while_black;
    if (mAlpha > 0.5) {
      //偏向浅色时
      icon = R.drawable.theme;
    }
    Glide.with(mContext).load(icon).into(ivApp);
  }

  /**
   * 调整为黑色风格
   */
  @SuppressLint("ResourceAsColor")
  private void setDarkStyle() {
    // The dark cover always shows theme_while_black, and the seek-bar listener leaves the icon
    // alone.
    mBgCover = 1;
    ivBright.setVisibility(View.GONE);
    ivDark.setVisibility(View.VISIBLE);
    ivCover.setAlpha(mAlpha);
    ivCover.setBackgroundColor(mContext.getResources().getColor(R.color.bg02_black));
    Glide.with(mContext).load(R.drawable.theme_while_black).into(ivApp);
  }

  /**
   * 展示当前的遮罩
   *
   * @param cover
   */
  private void showCover(int cover) {
    // Called from initData to render the stored cover. It leaves the cover alpha alone because
    // initData has already applied it.
    if (mContext == null) {
      return;
    }
    //用哪种风格
    int bgResId = R.color.bg01_white;
    // Both branches pick the icon by the same rule as setWhiteStyle and setDarkStyle: dark stays
    // theme_while_black, and light switches to theme only above 0.5.
    int icon = R.drawable.theme_while_black;
    if (cover == 0) {
      bgResId = R.color.bg01_white;
      ivDark.setVisibility(View.GONE);
      ivBright.setVisibility(View.VISIBLE);
      //使用白色时，偏向黑色的icon
      if (mAlpha > 0.5) {
        //偏向浅色时
        icon = R.drawable.theme;
      }
    } else {
      bgResId = R.color.bg02_black;
      ivDark.setVisibility(View.VISIBLE);
      ivBright.setVisibility(View.GONE);
    }
    ivCover.setBackgroundColor(mContext.getResources().getColor(bgResId));
    Glide.with(mContext).load(icon).into(ivApp);
  }

  /**
   * 对话框启动时调用
   *
   * @param savedInstanceState
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated with a null parent, so layout attributes on the root are ignored; initSetting sizes
    // the window to match its parent instead.
    mContainer = mInflater.inflate(R.layout.dialog_background_setting, null);
    setContentView(mContainer);
    initSetting();
    initView(mContainer);
    initData();
  }


  /**
   * doInBackground saves the current mAlpha and mBgCover off the main thread. onPostExecute then
   * runs on the main thread, so it can show UI and dismiss the dialog.
   */
  public class UpdateSetting extends AsyncTask<String, String, String> {
    @Override
    public String doInBackground(String... params) {
      // If the application or context is missing, nothing is saved, yet onPostExecute still
      // continues whenever the context exists.
      if (getApp(BackgroundSettingDialog.this) != null && getDialogContext(BackgroundSettingDialog.this) != null) {
        getApp(BackgroundSettingDialog.this).setBackgroundAlpha(mAlpha);
        getApp(BackgroundSettingDialog.this).setBackgroundCover(mBgCover);
        // The application fields are set before the broadcast is sent, and the preferences are
        // written after it.
        getDialogContext(BackgroundSettingDialog.this).sendBroadcast(new Intent("launcher.desktop.update_background"));
        LauncherPreference.set(getDialogContext(BackgroundSettingDialog.this), "key_background_light_or_dark", mBgCover);
        LauncherPreference.set(getDialogContext(BackgroundSettingDialog.this), "key_background_alpha", mAlpha);
      }
      return null;
    }

    @Override
    public void onPostExecute(String s) {
      super.onPostExecute(s);
      if (getDialogContext(BackgroundSettingDialog.this) != null) {
        // The progress dialog is indeterminate and not cancelable. Its reference is not kept, so
        // this class never closes it.
        ProgressDialog.show(getDialogContext(BackgroundSettingDialog.this), null,
            getDialogContext(BackgroundSettingDialog.this).getString(R.string.search_remove_or_add_change), true, false);
        new LooperExecutor(LauncherModel.getWorkerLooper())
            .execute(new IconSearch.OverrideApplyHandler(getDialogContext(BackgroundSettingDialog.this), ""));
        BackgroundSettingDialog.this.dismiss();
      }
    }
  }

  /**
   * These static accessors hand out private state by instance. The anonymous listeners and
   * UpdateSetting read mBgCover, mContext, ivApp and mApp through them.
   */
  public static float getAlpha(BackgroundSettingDialog dialog) {
    return dialog.mAlpha;
  }

  public static void setAlpha(BackgroundSettingDialog dialog, float alpha) {
    dialog.mAlpha = alpha;
  }

  public static int getBgCover(BackgroundSettingDialog dialog) {
    return dialog.mBgCover;
  }

  public static ImageView getIvCover(BackgroundSettingDialog dialog) {
    return dialog.ivCover;
  }

  public static Context getDialogContext(BackgroundSettingDialog dialog) {
    return dialog.mContext;
  }

  public static ImageView getIvApp(BackgroundSettingDialog dialog) {
    return dialog.ivApp;
  }

  public static TextView getTvSize(BackgroundSettingDialog dialog) {
    return dialog.tvSize;
  }

  public static MyApplication getApp(BackgroundSettingDialog dialog) {
    return dialog.mApp;
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
