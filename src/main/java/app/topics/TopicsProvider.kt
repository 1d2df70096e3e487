package app.topics

import android.content.Context

import c1.b_2
import c1.c_2
import c1.f_2

import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import y0.c

/**
 * Defines the api for fetching the list of topics.
 */
abstract class TopicsProvider {

    /**
     * Returns the list of topics asynchronously.
     *
     * @param request the request to call the Topics API.
     * @return [ListenableFuture] that contains all the topics.
     */
    abstract fun fetchTopics(request: b_2): ListenableFuture<c_2>

    /**
     * Implementation for [TopicsProvider] that delegates to the given topics manager.
     *
     * @param topicsManager the manager used to fetch the topics.
     */
    class TopicsProviderImpl(
        private val topicsManager: f_2
    ) : TopicsProvider() {

        /**
         * Returns the list of topics asynchronously.
         *
         * @param request the request to call the Topics API.
         * @return [ListenableFuture] of the topics response.
         */
        override fun fetchTopics(request: b_2): ListenableFuture<c_2> {
            // async starts at once on the main dispatcher in a new scope that no lifecycle owns,
            // so nothing here cancels the request once it has begun.
            val topicsFuture =
                CoroutineScope(context = Dispatchers.Main).async {
                    topicsManager.a(request)
                }

            // The deferred result is handed back as the ListenableFuture the abstract API
            // promises.
            return topicsFuture.c()
        }
    }

    companion object {
        /**
         * Helper method to create [TopicsProvider]. Returns null if no topics manager is
         * available for the given context.
         *
         * @param context the context used to obtain the topics manager.
         * @return the [TopicsProvider], null if no topics manager is available.
         */
        @JvmStatic
        fun from(context: Context): TopicsProvider? {
            // A null from the lookup becomes a null provider, so callers must handle a missing
            // provider.
            return f_2.a.a(context)
                ?.let {
                    TopicsProviderImpl(it)
                }
        }
    }
}
