/*
 * Lists the states of a decoder, from start through decoding, pausing and seeking to finish or
 * stop.
 */
package com.fenvaro.lib_video_ripple.decode

enum class DecodeState {
    START,
    DECODING,
    PAUSE,
    SEEKING,
    FINISH,
    STOP,
}
