/*
 * Runs a sticky Android service that offers no binding and does its scheduled work on the main
 * thread. UpdateMessage reaches the service through a weak reference and the static accessors,
 * calls updateWidget, and reposts itself on the service's handler every two seconds while both the
 * service and its handler exist. LauncherHandler posts to the main looper, and LauncherReceiver is
 * registered with a filter that has no actions and only checks each broadcast for an action.
 */
package android.launcher.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class LauncherService extends Service {
    private LauncherHandler mHandler;

    private final String TAG = "LauncherService";
    private LauncherReceiver mLauncherReceiver;

    private UpdateMessage mUpdateMessage;

    /**
     * These static accessors let the nested UpdateMessage, which holds only a weak reference,
     * reach the service's private handler, runnable and update method.
     */
    public static LauncherHandler getHandler(LauncherService service) {
        return service.mHandler;
    }
    public static UpdateMessage getUpdateMessage(LauncherService service) {
        return service.mUpdateMessage;
    }
    public static void callUpdateWidget(LauncherService service) {
        service.updateWidget();
    }

    private void registerLauncherReceiver() {
        this.mLauncherReceiver = new LauncherReceiver(null);
        IntentFilter filter = new IntentFilter();
        // RECEIVER_EXPORTED exists from API 33 (TIRAMISU), so older releases use the overload
        // without a flags argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.mLauncherReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(this.mLauncherReceiver, filter);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The foreground call runs only when the release is exactly API 26 (O); on every other
        // release the service starts without a notification.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            startForeground(12222, new Notification());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service. A non-null intent
        // without an action is accepted as well.
        if (intent != null && intent.getAction() != null) {
            Objects.requireNonNull(intent.getAction());
        }
        // 1 is the value of START_STICKY.
        return 1;
    }

    private void initWidget() {
    }

    private void updateWidget() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives bind requests no interface, so only start commands reach this
        // service.
        return null;
    }

    // Refreshes the widget and reschedules itself every 2 seconds
    public static final class UpdateMessage implements Runnable {
        private WeakReference weakReference;

        public UpdateMessage(LauncherService service) {
            weakReference = new WeakReference(service);
        }

        @Override
        public void run() {
            // Once the service has been collected, get returns null, nothing is reposted and the
            // cycle ends.
            LauncherService service = (LauncherService) this.weakReference.get();
            if (service != null) {
                LauncherService.callUpdateWidget(service);
                if (getHandler(service) != null) {
                    // Removing pending callbacks first leaves at most one queued copy of the
                    // runnable, so repeated runs do not stack timers; the runnable reposted is the
                    // service's field, not necessarily this instance.
                    getHandler(service).removeCallbacks(getUpdateMessage(service));
                    getHandler(service).postDelayed(getUpdateMessage(service), 2000L);
                }
            }
        }
    }

    public static class LauncherHandler extends Handler {
        private WeakReference weakReference;

        public LauncherHandler(LauncherService service) {
            // Bound to the main looper, so posted runnables run on the UI thread whichever thread
            // creates the handler.
            super(Looper.getMainLooper());
            weakReference = new WeakReference(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    public class LauncherReceiver extends BroadcastReceiver {
        /**
         * The marker argument is ignored and the constructor delegates to the private no-argument
         * one; registerLauncherReceiver passes null.
         */
        public LauncherReceiver(ServiceAccessTag marker) {this();}

        private LauncherReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Throws NullPointerException for any broadcast that has no action.
            Objects.requireNonNull(intent.getAction());
        }
    }
}
