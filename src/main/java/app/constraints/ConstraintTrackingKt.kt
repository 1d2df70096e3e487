/*
 * Adds a prefixed log tag and two NetworkState extension properties, each calling hasCapability
 * with a value taken from m_2.a_2.
 */
package app.constraints

import androidx.work.Logger
import androidx.work.m_2
import network.NetworkState

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

val NetworkState.isNotRoaming: Boolean
    get() = matchesNotRoaming(this)

val NetworkState.isUnmetered: Boolean
    get() = matchesUnmetered(this)

private fun matchesNotRoaming(state: NetworkState): Boolean {
    return state.hasCapability(m_2.a_2.a())
}

private fun matchesUnmetered(state: NetworkState): Boolean {
    return state.hasCapability(m_2.a_2.b())
}
