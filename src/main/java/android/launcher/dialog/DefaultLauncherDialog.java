/*
 * Shows a bottom-anchored sheet with one confirm button that, when a listener is set, calls
 * okClick and then closes the dialog. onCreate inflates the layout, wires the button in initView,
 * and then initData makes the window background transparent and sizes the window to 90% of the
 * screen width with wrapped height.
 */
package android.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.launcher.R;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * 设置默认桌面的对话框
 */
public class DefaultLauncherDialog extends Dialog implements View.OnClickListener {
  private Context mContext;
  private LayoutInflater mInflater;
  private View mContainer;

  private TextView tvTermsTitle;
  private Button btnSetLauncherOk;
  private IDefaultLauncherDialogListener iDefaultLauncherDialogListener;

  /**
   * [构造函数]
   *
   * @param context
   */
  public DefaultLauncherDialog(Context context) {
    super(context, R.style.Dialog_bottom);
    this.mContext = context;
    setCanceledOnTouchOutside(true);
    mInflater = LayoutInflater.from(context);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    Window dialogWindow = getWindow();
    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.gravity = Gravity.BOTTOM;
    // On a 1080-pixel-wide screen this gives 972; the cast truncates any fraction.
    lp.width = (int) (dm.widthPixels * 0.9);
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(lp);
  }

  /**
   * 初始化控件
   */
  private void initView() {
    btnSetLauncherOk = (Button) mContainer.findViewById(R.id.btn_set_launcher_ok);
    btnSetLauncherOk.setOnClickListener(this);
  }

  /**
   * 点击事件
   * @param v
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_set_launcher_ok) {
      // Without a listener the button does nothing, not even dismiss.
      if (iDefaultLauncherDialogListener != null) {
        iDefaultLauncherDialogListener.okClick();
        dismiss();
      }
    }
  }

  /**
   * 对话框启动时调用
   *
   * @param savedInstanceState
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContainer = mInflater.inflate(R.layout.dialog_set_default_launcher, null);
    setContentView(mContainer);
    initView();
    initData();
  }

  public void setDefaultLauncherDialogListener(IDefaultLauncherDialogListener listener) {
    iDefaultLauncherDialogListener = listener;
  }

  /**
   * okClick runs before the dialog is dismissed.
   */
  public interface IDefaultLauncherDialogListener {
    void okClick();
  }
}
