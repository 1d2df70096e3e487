/*
 * Presents the terms of service as a bottom sheet with cancel and ok buttons and forwards each
 * press to the listener set through setPermissionDialogListener. onCreate wires the buttons in
 * initView before initData makes the window transparent, anchors it to the bottom, makes it 90% of
 * the screen wide and wraps its height. Touching outside does not close it and neither button
 * dismisses it, so the listener must do so.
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
 * 使用条款的对话框
 */
public class TermsServiceDialog extends Dialog implements View.OnClickListener {
  private Context mContext;
  private LayoutInflater mInflater;
  private View mContainer;

  private TextView tvTermsTitle;
  private Button btnTermsCancel;
  private Button btnTermsOk;
  private ITermsServiceDialogListener iTermsServiceDialogListener;

  /**
   * [构造函数]
   *
   * @param context
   */
  public TermsServiceDialog(Context context) {
    super(context, R.style.Dialog_bottom);
    this.mContext = context;
    setCanceledOnTouchOutside(false);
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
    tvTermsTitle = (TextView) mContainer.findViewById(R.id.tv_terms_title);
    btnTermsCancel = (Button) mContainer.findViewById(R.id.btn_terms_cancel);
    btnTermsOk = (Button) mContainer.findViewById(R.id.btn_terms_ok);

    btnTermsCancel.setOnClickListener(this);
    btnTermsOk.setOnClickListener(this);
  }

  /**
   * 点击事件
   * @param v
   */
  @Override
  public void onClick(View v) {
    // Each press is forwarded only when a listener is set; with none, both buttons are inert and
    // the dialog stays open.
    if (v.getId() == R.id.btn_terms_cancel) {
      if (iTermsServiceDialogListener != null) {
        iTermsServiceDialogListener.cancelClick();
      }
    } else if (v.getId() == R.id.btn_terms_ok) {
      if (iTermsServiceDialogListener != null) {
        iTermsServiceDialogListener.okClick();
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
    mContainer = mInflater.inflate(R.layout.dialog_terms_service, null);
    setContentView(mContainer);
    initView();
    initData();
  }

  /**
   * Replaces any earlier listener; passing null makes both buttons inert.
   */
  public void setPermissionDialogListener(ITermsServiceDialogListener listener) {
    iTermsServiceDialogListener = listener;
  }

  /**
   * Receives both button presses; the dialog takes no action of its own on either.
   */
  public interface ITermsServiceDialogListener {
    void cancelClick();
    void okClick();
  }
}
