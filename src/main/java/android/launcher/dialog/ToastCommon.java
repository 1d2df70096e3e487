package android.launcher.dialog;

import android.content.Context;
import android.launcher.databinding.ToastDefaultLauncherBinding;
import android.view.LayoutInflater;
import android.widget.Toast;

/** The hint how to pick this launcher as the default, shown while the system's chooser opens. */
public class ToastCommon {
    public static void toastShow(Context context, int gravity) {
        show(context, gravity, 0);
    }

    /** The same hint at the top, under the status bar. */
    public static void toastTopShow(Context context, int gravity) {
        show(context, gravity, context.getResources().getDisplayMetrics().heightPixels / 10);
    }

    private static void show(Context context, int gravity, int yOffset) {
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(ToastDefaultLauncherBinding.inflate(LayoutInflater.from(context)).getRoot());
        toast.setGravity(gravity, 0, yOffset);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
