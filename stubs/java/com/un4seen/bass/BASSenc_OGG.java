/*
 * Stand-in for BASSenc_OGG (com.un4seen.bass.BASSenc_OGG, the Ogg Vorbis add-on of BASSenc,
 * native, not served), with only the members the app calls. No served package encodes Ogg Vorbis
 * in pure Java, so starting an encoder fails with BASS_ERROR_NOTAVAIL, as BASS does when the
 * add-on is missing.
 */
package com.un4seen.bass;

public class BASSenc_OGG {

    public static int BASS_Encode_OGG_StartFile(int handle, String options, int flags, String filename) {
        BASS.setError(BASS.get(handle) == null ? BASS.BASS_ERROR_HANDLE : BASS.BASS_ERROR_NOTAVAIL);
        return 0;
    }
}
