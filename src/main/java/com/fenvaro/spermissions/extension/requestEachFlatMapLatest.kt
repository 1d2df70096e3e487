/*
 * Pipes the given source's query flow for these permissions into this collector, suspending until
 * it completes.
 */
package com.fenvaro.spermissions.extension

import app.permission.DataSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend inline fun FlowCollector<Any?>.requestEachFlatMapLatest(
    permissionsFlow: DataSource,
    permissions: Array<String>,
) {
    emitAll(permissionsFlow.query(*permissions))
}
