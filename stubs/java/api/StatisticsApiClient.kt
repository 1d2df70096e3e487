// Stand-in for the statistics SDK's API client: the maker's statistics server is not reachable from
// here, so every upload comes back unsuccessful, with no body. Only the members the app calls.
package api

import android.content.Context
import com.fenvaro.promotion.statistics.po.EventResult

object StatisticsApiClient {
    @JvmStatic
    fun getService(context: Context): StatisticsService = StatisticsService

    object StatisticsService {
        fun statisticsEvent(headers: Map<String, String>, param: Map<String, String?>): Call = Call

        fun statisticsEventList(headers: Map<String, String>, param: Map<String, String?>): Call = Call
    }

    object Call {
        fun execute(): Response = Response(false, null)
    }

    class Response(private val successful: Boolean, private val body: EventResult?) {
        fun isSuccessful(): Boolean = successful

        fun body(): EventResult? = body
    }
}
