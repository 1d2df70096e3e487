/*
 * Publishes a finished file from a cache path into the shared media collections. It derives the
 * MIME type from the extension, builds MediaStore column values for audio, video or image with
 * size, duration and dimensions read from the cache file, lets the caller edit those values, then
 * inserts the record. On Android Q and later it inserts a pending row, streams the bytes through
 * the content resolver and then clears the pending flag. Earlier versions move the file to
 * rootPath/requestPath and insert a row pointing at it. The final name, uri and metadata go back
 * through a callback, and the cache file is deleted only when a uri was produced.
 */
package com.fenvaro.audiotool.commonlib.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.BitmapFactory
import android.graphics.Movie
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.log.AppLog
import mime.MimeTypes
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object MediaSaveHelper {

    /**
     * Log tag used by every log call in this object.
     */
    const val TAG = "MediaSaveHelper"

    /**
     * cachePath is the file that already holds the data; postfix is the extension without a dot,
     * and each return path ends by calling result once.
     */
    @JvmStatic
    fun saveMediaFile(
        resolver: ContentResolver,
        cachePath: String,
        basePath: String,
        relativePath: String,
        title: String,
        nowTimeStamp: Long,
        postfix: String,
        updateValue: (ContentValues) -> Unit,
        result: (
            path: String,
            uri: Uri?,
           mimeType: String?,
            duration: Long,
            size: Long,
            orientation: Int
        ) -> Unit,
    ) {
        val baseDir = FileNames.resolveDirectory(basePath, relativePath)
        // The name is used without its extension: later steps append "." plus postfix, for
        // DISPLAY_NAME and for the pre-Q destination path.
        val fileName = FileNames.getAvailableFileName(baseDir.absolutePath, title, postfix)
        AppLog.i(TAG, "final out put : $fileName")
        // These stay at zero when the builder cannot read metadata, and they are what result
        // reports in that case.
        var values: ContentValues? = null
        var duration = 0L
        var size = 0L
        var orientation = 0
        val mimeType = postfix.mimeType
        // An unknown extension ends here with a null uri and no record; the extension itself is
        // passed in the mime-type argument, and the cache file is left as is.
        if (null == mimeType) {
            AppLog.i(TAG, "mimetype is null")
            result(fileName, null, postfix, duration, size, orientation)
            return
        }
        if (isAudioMimeType(mimeType)) {
            values = audioContentValues(
                cachePath,
                basePath,
                relativePath,
                fileName,
                nowTimeStamp,
                mimeType,
                postfix,
                true
            ) { du, si ->
                duration = du
                size = si
            }
        } else if (MimeTypes.matches(mimeType, "video/*")) {
            values = videoContentValues(
                cachePath,
                basePath,
                relativePath,
                fileName,
                nowTimeStamp,
                mimeType,
                postfix,
                true
            ) { du, si, orie ->
                duration = du
                size = si
                orientation = orie
            }
        } else if (MimeTypes.matches(mimeType, "image/*")) {
            values = imageContentValues(
                cachePath,
                basePath,
                relativePath,
                fileName,
                nowTimeStamp,
                mimeType,
                postfix,
                true
            ) { du, si ->
                duration = du
                size = si
            }
        } else {
            // Any other type (for example text/plain) leaves values null, so no record is inserted
            // below.
            AppLog.w(TAG, "can not match mime $mimeType")
        }
        AppLog.i(TAG, "final out put values: $values")
        if (null == values) {
            result(fileName, null, mimeType, duration, size, orientation)
            return
        }
        // Runs after the metadata columns are filled and before insertion, so the caller can
        // override or add columns; on Q+ the same object is later cleared and reused for the
        // pending update.
        updateValue.invoke(values)
        val uri = insertMediaRecord(
            resolver, cachePath,
            basePath,
            relativePath,
            fileName,
            mimeType,
            postfix,
            values
        )
        // uri is null when the insert, copy or move failed.
        result(fileName, uri, mimeType, duration, size, orientation)


    }

    /**
     * Returns true only if at least one byte was copied, so an empty source counts as failure, as
     * does a null output stream; the returns inside use exit this function after the streams
     * close.
     */
    private fun copyFileToUri(
        resolver: ContentResolver,
        sourcePath: String,
        destinationUri: Uri
    ): Boolean {
        FileInputStream(File(sourcePath)).use { input ->
            resolver.openOutputStream(destinationUri)?.use { output ->
                val bytesCopied: Long = StreamUtils.copy(input, output)
                return bytesCopied > 0
            }
            return false
        }
    }

    /**
     * Creates or overwrites the destination; like copyFileToUri, zero copied bytes gives false.
     */
    private fun copyFile(sourcePath: String, destinationPath: String): Boolean {
        FileInputStream(File(sourcePath)).use { input ->
            FileOutputStream(File(destinationPath)).use { output ->
                val bytesCopied: Long = StreamUtils.copy(input, output)
                return bytesCopied > 0
            }
        }
    }

    /**
     * path is the cache file that size and duration are read from, while the other path parts only
     * form the stored location; isPending has an effect only on Q+.
     */
    fun audioContentValues(
        path: String,
        rootPath: String,
        requestPath: String,
        fileFinalName: String,
        nowTimeStamp: Long,
        mimeType: String,
        extension: String,
        isPending: Boolean,
        onInfo: (duration: Long, size: Long) -> Unit
    ): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, fileFinalName)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileFinalName.$extension")
        // DATE_TAKEN is written only on Q and later.
        if (isQOrLater()) {
            values.put(MediaStore.Audio.AudioColumns.DATE_TAKEN, nowTimeStamp)
        }
        values.put(MediaStore.Audio.AudioColumns.MIME_TYPE, mimeType)

        if (isQOrLater()) {

            if (isPending) {
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            }

            // Q+ stores a relative folder; older versions store a full path instead, e.g.
            // "/storage/emulated/0", "Music/Rec", "take", "m4a" give
            // "/storage/emulated/0/Music/Rec/take.m4a".
            values.put(MediaStore.Audio.AudioColumns.RELATIVE_PATH, requestPath)


        } else {
            val absolutePath = "$rootPath/$requestPath/$fileFinalName.$extension"
            values.put(MediaStore.Audio.AudioColumns.DATA, absolutePath)
        }
        val file = File(path)
        // File.length() returns 0 for a missing file, so size is 0 rather than an error.
        val size = file.length()
        values.put(MediaStore.Audio.AudioColumns.SIZE, size)

        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            // A retriever failure or a non-numeric duration string (NumberFormatException) lands
            // in the catch, which reports duration 0 without writing the DURATION column.
            mediaMetadataRetriever.setDataSource(path)
            val duration =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLong() ?: 0L
            values.put(MediaStore.Audio.AudioColumns.DURATION, duration)
            onInfo(duration, size)
        } catch (e: Exception) {
            onInfo(0, size)
            AppLog.e(TAG, "retriever err ", e)
        } finally {
            // Released in finally so the native retriever is freed on both paths.
            mediaMetadataRetriever.release()
        }
        return values
    }

    /**
     * Fills the same shared columns as the audio builder; the Audio column constants resolve to
     * the common MediaColumns names, so they apply to image rows too.
     */
    private fun imageContentValues(
        path: String,
        rootPath: String,
        requestPath: String,
        fileFinalName: String,
        nowTimeStamp: Long,
        mimeType: String,
        extension: String,
        isPending: Boolean,
        onInfo: (duration: Long, size: Long) -> Unit
    ): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, fileFinalName)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileFinalName.$extension")
        if (isQOrLater()) {
            values.put(MediaStore.Audio.AudioColumns.DATE_TAKEN, nowTimeStamp)
        }
        values.put(MediaStore.Audio.AudioColumns.MIME_TYPE, mimeType)

        if (isQOrLater()) {

            if (isPending) {
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            }

            values.put(MediaStore.Audio.AudioColumns.RELATIVE_PATH, requestPath)


        } else {
            val absolutePath = "$rootPath/$requestPath/$fileFinalName.$extension"
            values.put(MediaStore.Audio.AudioColumns.DATA, absolutePath)
        }
        val file = File(path)
        val size = file.length()
        values.put(MediaStore.Audio.AudioColumns.SIZE, size)

        val options = BitmapFactory.Options()
        // Decodes only the bounds, without allocating pixels; on a decode error Android sets
        // outWidth and outHeight to -1, and those values are stored as is.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        values.put(MediaStore.Images.ImageColumns.WIDTH, options.outWidth);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, options.outHeight);
        var duration = 0L
        try {
            // Animated images (e.g. GIF) report a duration through Movie
            FileInputStream(path).use { inputStream ->
                val movie = Movie.decodeStream(inputStream)
                // duration stays 0 when decodeStream returns null.
                if (movie != null) {
                    duration = movie.duration().toLong()
                    if (isQOrLater()) {
                        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "getContentValues4Image $path: ", e);
        }
        // Called once after the try, so a read failure still reports the size with duration 0.
        onInfo(duration, size)
        return values
    }

    /**
     * Like the audio builder, but also reads rotation and frame size and reports orientation
     * through onInfo.
     */
    private fun videoContentValues(
        path: String,
        rootPath: String,
        requestPath: String,
        fileFinalName: String,
        nowTimeStamp: Long,
        mimeType: String,
        extension: String,
        isPending: Boolean,
        onInfo: (duration: Long, size: Long, orientation: Int) -> Unit
    ): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, fileFinalName)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileFinalName.$extension")
        if (isQOrLater()) {
            values.put(MediaStore.Files.FileColumns.DATE_TAKEN, nowTimeStamp)
        }
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType)
        if (isQOrLater()) {

            if (isPending) {
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            }

            values.put(MediaStore.Audio.AudioColumns.RELATIVE_PATH, requestPath)


        } else {
            val absolutePath = "$rootPath/$requestPath/$fileFinalName.$extension"
            values.put(MediaStore.Video.VideoColumns.DATA, absolutePath)
        }
        val file = File(path)
        val size = file.length()
        values.put(MediaStore.Files.FileColumns.SIZE, size)

        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(path)
            val duration =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLong() ?: 0L
            values.put(MediaStore.Video.VideoColumns.DURATION, duration)
            val orientation =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toInt() ?: 0
            // The rotation is reported to onInfo on every version but stored only on Q+.
            if (isQOrLater()) {
                values.put(MediaStore.Video.VideoColumns.ORIENTATION, orientation)
            }

            val width =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?.toInt() ?: 0
            val height =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toInt() ?: 0
            // Dimensions are stored only when both are positive, e.g. 1920 and 1080 give
            // RESOLUTION "1920x1080".
            if (width > 0 && height > 0) {
                values.put(MediaStore.Video.VideoColumns.WIDTH, width)
                values.put(MediaStore.Video.VideoColumns.HEIGHT, height)
                values.put(MediaStore.Video.VideoColumns.RESOLUTION, "${width}x${height}")
            }

            onInfo(duration, size, orientation)
        } catch (e: Exception) {
            // Columns put before the failure stay in values; only the reported numbers fall back
            // to zero.
            onInfo(0, size, 0)
            AppLog.e(TAG, "retriever err ", e)
        } finally {
            mediaMetadataRetriever.release()
        }
        return values
    }


    /**
     * Collection URI for the Q+ branch; any type that is neither audio nor video goes to Images.
     */
    private fun getExternalPrimaryUri(mimeType: String) =
        if (isAudioMimeType(mimeType)) {
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else if (MimeTypes.matches(mimeType, "video/*")) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }


    /**
     * Collection URI for the pre-Q branch, with the same audio, video, else-image split.
     */
    private fun getExternalContentUri(mimeType: String) = if (isAudioMimeType(mimeType)) {
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    } else if (MimeTypes.matches(mimeType, "video/*")) {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    private val String.mimeType: String?
        get() {
            // Null when the platform map does not know the extension; "flv" is the one fallback
            // added here.
            var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(this)
            if (mimeType == null) {
                if (this == "flv") {
                    mimeType = "video/x-flv"
                }
            }
            return mimeType
        }


    /**
     * Shared by saveMediaFile and both URI helpers, so all of them classify "application/ogg" the
     * same way.
     */
    fun isAudioMimeType(mimeType: String) =
        "application/ogg" == mimeType || MimeTypes.matches(mimeType, "audio/*")

    /**
     * Tries a rename first; if that fails it copies, which leaves the source in place until
     * insertMediaRecord deletes it.
     */
    private fun moveFile(fromFile: String, toFile: String): Boolean {
        AppLog.d(
            TAG,
            "file from $fromFile to $toFile"
        )
        if (File(fromFile).renameTo(File(toFile))) {
            return true
        }
        if (copyFile(fromFile, toFile)) {
            return true
        }
        return false
    }

    /**
     * Returns the new row's uri, or null on any failure; an exception from the copy or move is
     * caught here instead of reaching the caller.
     */
    private fun insertMediaRecord(
        resolver: ContentResolver,
        cacheAbsolutePath: String,
        rootPath: String,
        requestPath: String,
        fileFinalName: String,
        mimeType: String,
        extension: String,
        values: ContentValues
    ): Uri? {
        var uri: Uri? = null
        if (isQOrLater()) {
            // Scoped storage: insert a pending record, copy the data in, then publish it
            var insertedRecord: Uri? = null
            runCatching {
                // A null insert result leaves uri null without throwing, so nothing is copied or
                // deleted.
                val insertedUri = resolver.insert(getExternalPrimaryUri(mimeType), values)
                insertedRecord = insertedUri
                if (null != insertedUri) {
                    if (!copyFileToUri(resolver, cacheAbsolutePath, insertedUri)) {
                        throw IOException("copyFileFromCache failed")
                    }
                    // The update carries only IS_PENDING = 0, so the columns set at insert time
                    // are not resent.
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(insertedUri, values, null, null)
                    uri = insertedUri
                }
            }.onFailure { e ->
                AppLog.e(TAG, "insert media record err ", e)
                // Removes the half-written pending row so a failed save leaves no record behind.
                insertedRecord?.let { runCatching { resolver.delete(it, null, null) } }
            }
        } else runCatching {
            val outputPath =
                "$rootPath/$requestPath/$fileFinalName.$extension"
            if (!moveFile(cacheAbsolutePath, outputPath)) {
                throw IOException("moveFile failed")
            }

            values.put(
                MediaStore.Files.FileColumns.SIZE,
                File(outputPath).length()
            )
            uri = resolver.insert(
                getExternalContentUri(mimeType),
                values
            )
        }

        // Deletes the cache file once the save succeeded; after a failure it stays on disk and is
        // only scheduled for deletion at VM exit.
        if (null != uri) {
            // On success the cache copy is removed at once; after a rename it is already gone and
            // the delete just returns false.
            File(cacheAbsolutePath).delete()
        } else {
            File(cacheAbsolutePath).deleteOnExit()
        }
        return uri
    }

}
