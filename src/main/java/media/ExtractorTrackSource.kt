/*
 * Exposes a MediaExtractorWrapper through the TrackSource interface: each call is forwarded
 * unchanged to a wrapper built once from the given context and path, and getSampleTime reads the
 * wrapper's sampleTime property.
 */
package media

import android.content.Context
import android.media.MediaFormat
import java.nio.ByteBuffer

// Adapter-Klasse für MediaExtractorWrapper
class ExtractorTrackSource(context: Context, path: String) : TrackSource {

    val delegate: MediaExtractorWrapper = MediaExtractorWrapper(context, path)

    override fun readSampleData(byteBuffer: ByteBuffer): Int {
        return delegate.readSampleData(byteBuffer)
    }

    override fun seekTo(timeUs: Long) {
        delegate.seekTo(timeUs)
    }

    override fun getSampleTime(): Long {
        return delegate.sampleTime
    }

    override fun getTrackFormat(): MediaFormat {
        return delegate.getTrackFormat()
    }

    override fun stop() {
        delegate.stop()
    }
}
