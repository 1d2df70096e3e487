/*
 * Asks the user to confirm a permission request with a title and cancel/ok buttons, passing each
 * press to an optional listener. onCreate inflates the layout and wires both buttons in initView.
 * initData then sets the title and widens the window to 90% of the screen width. Touching outside
 * does not close it and neither button dismisses it here, so the listener decides when it closes.
 */
package android.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.launcher.R;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * 申请权限的对话框
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {
  private Context mContext;
  private LayoutInflater mInflater;
  private View mContainer;

  private int mEditBgColor;                                         //编辑对话框的背景色
  private String mTitle;
  private TextView tvPermissionTitle;
  private Button btnPermissionCancel;
  private Button btnPermissionOk;
  private IPermissionDialogListener iPermissionDialogListener;

  /**
   * [构造函数]
   * @param context
   * @param bgColor
   */
  public PermissionDialog(Context context, int bgColor, String title) {
    super(context);
    this.mContext = context;
    this.mEditBgColor = bgColor;
    this.mTitle = title;
    setCanceledOnTouchOutside(false);
    mInflater = LayoutInflater.from(context);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    // Appending an empty string turns a null title into the text "null" instead of failing.
    tvPermissionTitle.setText(mTitle + "");
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams l = dialogWindow.getAttributes();
    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
    // Only the width is changed; on a 720-pixel screen it becomes 648, and the height is left as
    // the window already had it.
    l.width = (int) (dm.widthPixels * 0.9);
    dialogWindow.setAttributes(l);
  }

  /**
   * 初始化控件
   */
  private void initView() {
    tvPermissionTitle = (TextView) mContainer.findViewById(R.id.tv_permission_title);
    btnPermissionCancel = (Button) mContainer.findViewById(R.id.btn_permission_cancel);
    btnPermissionOk = (Button) mContainer.findViewById(R.id.btn_permission_ok);

    btnPermissionCancel.setOnClickListener(this);
    btnPermissionOk.setOnClickListener(this);
  }

  /**
   * 点击事件
   * @param v
   */
  @Override
  public void onClick(View v) {
    // Each press is forwarded only when a listener is set; otherwise the buttons do nothing.
    if (v.getId() == R.id.btn_permission_cancel) {
      if (iPermissionDialogListener != null) {
        iPermissionDialogListener.cancelClick();
      }
    } else if (v.getId() == R.id.btn_permission_ok) {
      if (iPermissionDialogListener != null) {
        iPermissionDialogListener.okClick();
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
    mContainer = mInflater.inflate(R.layout.dialog_permission, null);
    setContentView(mContainer);
    initView();
    initData();
  }

  /**
   * Replaces any earlier listener; passing null makes both buttons inert.
   */
  public void setPermissionDialogListener(IPermissionDialogListener listener) {
    iPermissionDialogListener = listener;
  }

  /**
   * Receives button presses; the dialog itself never dismisses in response.
   */
  public interface IPermissionDialogListener {
    void cancelClick();
    void okClick();
  }
}
