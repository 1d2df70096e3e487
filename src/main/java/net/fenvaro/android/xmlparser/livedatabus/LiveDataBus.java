package net.fenvaro.android.xmlparser.livedatabus;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide channels of values by key (the game views listen on "fenvaro_game_visible"). A channel
 * is a LiveData: observeStickyForever also hands over the value posted before the observer came,
 * observeForever only the values posted after it.
 */
public final class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, Channel<Object>> channels = new HashMap<>();

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Channel<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public static final class Channel<T> extends MutableLiveData<T> {
        private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

        /** Only values posted from now on reach the observer. */
        @Override
        public void observeForever(@NonNull Observer<? super T> observer) {
            boolean[] skip = {getValue() != null};
            Observer<T> wrapper = value -> {
                if (skip[0]) {
                    skip[0] = false;
                } else {
                    observer.onChanged(value);
                }
            };
            wrappers.put(observer, wrapper);
            super.observeForever(wrapper);
        }

        /** The last value posted reaches the observer too. */
        public void observeStickyForever(@NonNull Observer<? super T> observer) {
            super.observeForever(observer);
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer) {
            Observer<T> wrapper = wrappers.remove(observer);
            super.removeObserver(wrapper != null ? wrapper : observer);
        }
    }
}
