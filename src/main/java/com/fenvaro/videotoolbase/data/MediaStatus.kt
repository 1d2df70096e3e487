/*
 * Transcode states; cancelTranscode leaves FINISH and FAILED unchanged.
 */
package com.fenvaro.videotoolbase.data

enum class MediaStatus {
    INIT, STARTED, SAVING, FINISH, FAILED, CANCELED
}
