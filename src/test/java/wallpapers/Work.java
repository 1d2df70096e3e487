package wallpapers;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

/** A fresh WorkManager for each test (the app gets its own from the manifest's startup provider). */
final class Work {
    private Work() {
    }

    static void init(Context context) {
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(context, new Configuration.Builder().build());
    }
}
