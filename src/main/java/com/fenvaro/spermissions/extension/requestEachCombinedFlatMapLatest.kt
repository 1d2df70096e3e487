/*
 * Forwards each value of the observe flow built from the activity and permissions into this
 * collector, returning only when that flow completes.
 */
package com.fenvaro.spermissions.extension

import androidx.fragment.app.FragmentActivity
import app.permission.FragmentPermissions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend inline fun FlowCollector<Any?>.requestEachCombinedFlatMapLatest(
    activity: FragmentActivity,
    permissions: Array<String>,
) {
    emitAll(FragmentPermissions.forActivity(activity).observe(*permissions))
}
