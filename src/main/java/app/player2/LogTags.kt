/*
 * Holds one constant log tag, "Playback", for log calls.
 */
package app.player2

object LogTags {
    const val tag = "Playback"
}
