/*
 * Declares the media operations a provider exposes, each taking a Context. MediaProviderDefaults
 * adds a static bridge for getMusicList calls that omit some arguments. It selects defaults from a
 * bit mask and then calls the provider's own getMusicList.
 */
package app.media2;

import android.content.Context;

import java.util.List;

import n5.MediaSource;

public interface MediaProvider {

    int getMediaCount(Context context);

    // Default-argument bridge for getMusicList: each set bit in flags selects the default for one argument.
    public static abstract class MediaProviderDefaults {
        /**
         * Bits 1 to 5 of flags select defaults for input1, input2, input3, type and visible in
         * that order; bit 0 is not read. For example, flags 48 sets bits 4 and 5, so the strings
         * pass through while type becomes null and visible becomes false.
         */
        public static List getMusicListWithDefaults(MediaProvider $this, Context context, String input1, String input2, String input3, Integer type, boolean visible, int flags, Object defobj) {
            // A non-null defobj always throws, so callers must pass null.
            if (defobj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMusicList");
            } else {
                boolean _visible = ((flags & (1 << 5)) != 0) ? false : visible;
                Integer _type = ((flags & (1 << 4)) != 0) ? null : type;
                String _artist = ((flags & (1 << 3)) != 0) ? "" : input3;
                String _album = ((flags & (1 << 2)) != 0) ? null : input2;
                String _input = ((flags & (1 << 1)) != 0) ? null : input1;

                return $this.getMusicList(context, _input, _album, _artist, _type, _visible);
            }
        }
    }

    void saveMediaList(Context context, List input);

    int deleteMedia(Context context, long[] input);

    void updateMedia(Context context, long input1, int input2, Object input3);

    List queryMedia(Context context, Integer input);

    List queryMediaByType(Context context, String input1, Integer input2);

    void removeMedia(Context context, int input);

    List getMusicList(Context context, String input1, String input2, String input3, Integer input4, boolean input5);

    void notifyMediaChanged(Object sender, List input1, MediaSource.Callback input2);
}
