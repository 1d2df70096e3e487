package app.util

/**
 * Where the fixed servers that the code names are reached. By default each URL goes to its own
 * host. The system property "app.server" (such as http://127.0.0.1:8080) sends every request to
 * that one server instead, with the original host as the first segment of the path; the stubs/
 * file server answers there on this machine.
 */
object ServerSetting {
    const val PROPERTY = "app.server"

    @JvmStatic
    fun url(url: String): String {
        val server = System.getProperty(PROPERTY) ?: return url
        // Host and path as written, so a URL with characters that are not yet encoded passes too.
        val rest = url.substringAfter("://")
        return server.trimEnd('/') + "/" + rest
    }
}
