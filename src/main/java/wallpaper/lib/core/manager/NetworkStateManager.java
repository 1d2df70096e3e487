/*
 * Keeps one lazily created instance with a list of listeners. Pages add and remove themselves
 * around their views, and notifyNetworkChanged calls each listener with the new state.
 */
package wallpaper.lib.core.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the pages of the wallpaper library when the network comes or goes.
 */
public class NetworkStateManager {
    public interface NetworkListener {
        void onNetworkChanged(boolean available);
    }

    private static NetworkStateManager instance;
    /**
     * A listener added twice is called twice and needs two removals.
     */
    private final List<NetworkListener> listeners = new ArrayList<>();

    public static synchronized NetworkStateManager getInstance() {
        if (instance == null) {
            instance = new NetworkStateManager();
        }
        return instance;
    }

    public void addListener(NetworkListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    public void notifyNetworkChanged(boolean available) {
        // Iterates over a copy, so a listener may add or remove listeners from its callback
        // without breaking the loop.
        for (NetworkListener listener : new ArrayList<>(listeners)) {
            listener.onNetworkChanged(available);
        }
    }
}
