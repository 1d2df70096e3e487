package effects

import android.content.Context
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Effect packages of the 3D live wallpapers. A package is a zip that is unpacked into a folder
 * named after it (the base name, the zip path without its extension):
 * - parallax (effect 30): one picture per layer, named `<order>_<factor>.<ext>`, where factor is
 *   how far that layer moves;
 * - glasses-free 3D (effect 40): the pictures and a `config.txt` with one line per layer:
 *   `<color picture> <depth picture> <range y> <range x> <pivot factor> <auto animation>`; the
 *   renderer takes the first line's three ranges and auto animation for the whole picture.
 */
object EffectFileUtils {
    private const val META = "config.txt"

    fun getBaseName(path: String): String? = path.substringBeforeLast('.')

    /** The folder's config with absolute picture paths, or null while the package isn't unpacked. */
    fun readMeta(baseName: String?): String? {
        val meta = File(baseName ?: return null, META)
        if (!meta.isFile) return null
        return meta.readLines().filter { it.isNotBlank() }.joinToString("\n") { line ->
            val parts = line.trim().split(Regex("\\s+")).toMutableList()
            parts[0] = File(baseName, parts[0]).absolutePath
            parts[1] = File(baseName, parts[1]).absolutePath
            parts.joinToString(" ")
        }
    }

    fun parseMeta(
        config: String?,
        srcPaths: ArrayList<String>,
        dstPaths: ArrayList<String>,
        scales: ArrayList<Float>,
        cacheList: ArrayList<Boolean>
    ) {
        config?.lines()?.filter { it.isNotBlank() }?.forEach { line ->
            val parts = line.trim().split(Regex("\\s+"))
            srcPaths.add(parts[0])
            dstPaths.add(parts[1])
            for (i in 2..4) scales.add(parts.getOrNull(i)?.toFloatOrNull() ?: 1f)
            cacheList.add(parts.getOrNull(5)?.toBoolean() ?: false)
        }
    }

    /** Unpacks the zip beside itself; returns the base name, or null when the zip can't be read. */
    fun extractArchive(context: Context, zipPath: String): String? {
        val baseName = getBaseName(zipPath) ?: return null
        return try {
            val folder = File(baseName).apply { mkdirs() }
            ZipInputStream(File(zipPath).inputStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    if (!entry.isDirectory) {
                        File(folder, File(entry.name).name).outputStream().use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
            baseName
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** The layer pictures of an unpacked parallax package in order; empty while it isn't unpacked. */
    fun getSrcPaths(baseName: String?): Array<String> {
        val files = File(baseName ?: return arrayOf()).listFiles() ?: return arrayOf()
        return files.filter { it.isFile && it.name != META }.map { it.absolutePath }.sorted().toTypedArray()
    }

    /** The factor each layer moves by, read from its file name. */
    fun getScales(srcPaths: Array<String>?): FloatArray =
        (srcPaths ?: arrayOf()).map {
            File(it).nameWithoutExtension.substringAfter('_', "").toFloatOrNull() ?: 1f
        }.toFloatArray()

    fun deleteFile(path: String) {
        File(path).delete()
    }
}
