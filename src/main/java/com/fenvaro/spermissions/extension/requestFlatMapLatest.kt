/*
 * Forwards each value of the update flow built from the activity and permissions into this
 * collector, returning once that flow completes.
 */
package com.fenvaro.spermissions.extension

import androidx.fragment.app.FragmentActivity
import app.permission.FragmentPermissions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend inline fun FlowCollector<Any?>.requestFlatMapLatest(
    activity: FragmentActivity,
    permissions: Array<String>,
) {
    emitAll(FragmentPermissions.forActivity(activity).update(*permissions))
}
