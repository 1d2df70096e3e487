package app.http

import app.util.ServerSetting
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Blocking HTTP calls of the lyric APIs. Each URL goes through ServerSetting, after OkHttp has
 * encoded it (a search keyword is appended raw, spaces and all).
 */
object HttpUtils {
    private val client = OkHttpClient()

    /** The body of a GET; throws IOException on a failed call or a non-2xx answer. */
    @JvmStatic
    fun get(url: String): String = call(Request.Builder().url(target(url)).build())

    /** The body of a form POST of the fields; throws like get. */
    @JvmStatic
    fun httpPost(url: String, fields: List<Pair<String, String>>): String {
        val form = FormBody.Builder()
        fields.forEach { form.add(it.first, it.second) }
        return call(Request.Builder().url(target(url)).post(form.build()).build())
    }

    private fun target(url: String): String = ServerSetting.url(url.toHttpUrl().toString())

    private fun call(request: Request): String =
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${request.url}")
            response.body!!.string()
        }
}
