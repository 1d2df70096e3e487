/*
 * Forwards each value of the given source's observe flow for these permissions into this collector
 * until that flow completes.
 */
package com.fenvaro.spermissions.extension

import app.permission.DataSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend inline fun FlowCollector<Any?>.requestEachCombinedPermissionsFlowFlatMapLatest(
    permissionsFlow: DataSource,
    permissions: Array<String>,
) {
    emitAll(permissionsFlow.observe(*permissions))
}
