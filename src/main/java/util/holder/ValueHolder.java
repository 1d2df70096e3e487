package util.holder;

import app.player.AudioPlayer2;

public final class ValueHolder {

    // Holds nothing: the getter always returns null and the setter discards its value
    public final AudioPlayer2 getValue() {
        return null;
    }

    public final void setValue(AudioPlayer2 value) {
    }

    /**
     * Single shared instance. It keeps no state, so sharing is harmless.
     */
    public static final ValueHolder INSTANCE = new ValueHolder();

}
