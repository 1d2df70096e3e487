/*
 * Uploads locally stored statistics events and deletes them once the server accepts them. It reads
 * a head event for the device uuid and events grouped by name from StatisticsDatabase, then takes
 * one of two paths. With several groups it posts a JSON map of name to count in one request; with
 * a single group it posts that name and its count. Only a successful response whose head code is
 * 200 leads to deleting the sent events. A missing head event or app name asks WorkManager to
 * retry, and other errors end as failure.
 */
package com.fenvaro.promotion.statistics.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.StatisticsApiClient
import appinfo.AppInfoUtils
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.po.EventResult
import com.squareup.moshi.Moshi
import entity.StatisticsEventBuilder
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * @ClassName StatisticsEventWorker2
 *
 */
class StatisticsEventWorker2(private val context: Context, private val workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    private val database: StatisticsDatabase by lazy {
        StatisticsDatabase.getInstance(context)
    }
    override fun doWork(): ListenableWorker.Result {
        val headEvents = database.statisticsEventDao().getHeadEvents()
		// Without a head event there is no fallback uuid yet, so the work is retried later instead
		// of dropped.
		if (headEvents.isEmpty()){
            return ListenableWorker.Result.retry()
        }
        val headEvent = headEvents[0]
        val groupEvents = database.statisticsEventDao().getGroupedEvents()
        if(groupEvents.isEmpty()) return ListenableWorker.Result.success()
		val appName = workerParameters.inputData.getString("app_name")
		// A missing app_name and an empty one both give a value other than false here, so either
		// case retries.
		if (appName?.let { TextUtils.isEmpty(it) } != false){ return ListenableWorker.Result.retry()
		}
		val appVer = AppInfoUtils.getVersionName(context)
        val headers = hashMapOf(
            "Content-Type" to "application/x-www-form-urlencoded",
            "Accept" to "application/json"
        )
		
         if (groupEvents.size > 1){
            try {
                // event name -> number of pending events
                val length = LinkedHashMap<String, Int>()
                // Example: groups {play: 3 events, skip: none} become {"play": 3}, because empty
                // groups are left out of the count.
                groupEvents.forEach {
                    val events = it.value
                    if (events.isNotEmpty()){
                        length[it.key] = events.size
                    }
                }
                val param = hashMapOf(
                    "uu" to headEvent.uuid,
                    "ii" to appName,
                    "app_ver" to appVer,
                    "data" to Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Map::class.java).toJson(length))
                 val eventResult =
                     StatisticsApiClient.getService(context).statisticsEventList(headers = headers,param = param).execute()

                if (eventResult.isSuccessful()){
                    val eventBody: EventResult? = eventResult.body()
                    if (eventBody != null){
                        if (eventBody.head.code == 200){
                            // Every group is deleted, empty ones included, because all counted
                            // events were accepted in the one request.
                            groupEvents.forEach {
                                val needDeleteEvents = it.value
                                database.statisticsEventDao().deleteEvents(needDeleteEvents)
                            }
                            return ListenableWorker.Result.success()
                        }
                    }
                }
                // A failed response, an empty body or a head code other than 200 ends as failure,
                // so WorkManager does not rerun this request and the events stay stored.
                return ListenableWorker.Result.failure()
            }catch (e : Exception){
                e.printStackTrace()
                return ListenableWorker.Result.failure()
            }
        }else{
            var needDeleteEvents: List<StatisticsEventBuilder> = arrayListOf()
            var eventName = ""
             // Takes the first non-empty group. eventName is assigned before the check, so when
             // the loop breaks it names the group that was picked.
             for ((k, v) in groupEvents) {
                 eventName = k
                 if (v.isNotEmpty()) {
                     needDeleteEvents = v
                     break
                 }
             }
            if(needDeleteEvents.isEmpty()) return ListenableWorker.Result.success()
            // The event's own uuid is preferred, and the head event's uuid covers events stored
            // without one.
            val uuid = if (TextUtils.isEmpty(needDeleteEvents[0].uuid)){
                headEvent.uuid
            }else{
                needDeleteEvents[0].uuid
            }
            return try {
                // val carries how many events the group holds, so one request stands for all of
                // them.
                val param = hashMapOf(
                    "uu" to uuid,
                    "evn" to eventName,
                    "ii" to appName,
                    "app_ver" to appVer,
                    "val" to "${needDeleteEvents.size}")
                val eventResult = StatisticsApiClient.getService(context).statisticsEvent(headers = headers,param = param).execute()
                 if (eventResult.isSuccessful()){
                     val eventBody: EventResult? = eventResult.body()
                     if (eventBody != null){
                         if (eventBody.head.code == 200){
                             database.statisticsEventDao().deleteEvents(needDeleteEvents)
                             return ListenableWorker.Result.success()
                         }
                     }
                 }
                ListenableWorker.Result.failure()
            }catch (e : Exception){
                e.printStackTrace()
                ListenableWorker.Result.failure()
            }
        }
	
    }
}
