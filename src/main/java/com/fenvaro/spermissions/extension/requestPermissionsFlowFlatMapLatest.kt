/*
 * Pipes the given source's update flow for these permissions into this collector, suspending until
 * it completes.
 */
package com.fenvaro.spermissions.extension

import app.permission.DataSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend inline fun FlowCollector<Any?>.requestPermissionsFlowFlatMapLatest(
    permissionsFlow: DataSource,
    permissions: Array<String>,
) {
    emitAll(permissionsFlow.update(*permissions))
}
