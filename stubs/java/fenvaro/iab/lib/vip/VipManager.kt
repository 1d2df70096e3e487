// Stand-in for the billing library's VIP state (the billing SDK is not served): it always answers
// unpaid; nothing in the program sets it paid.
package fenvaro.iab.lib.vip

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class VipManager private constructor() {
    private val state = MutableStateFlow(false)

    fun isVip(): Boolean = state.value

    /** The current VIP state first, then every change. */
    fun vipState(): Flow<Boolean> = state

    companion object {
        private val instance = VipManager()

        @JvmStatic
        fun getInstance(): VipManager = instance
    }
}
