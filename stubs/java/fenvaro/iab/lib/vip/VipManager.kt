package fenvaro.iab.lib.vip

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stand-in for the billing library's VIP state (the billing SDK is not served): it always answers
 * unpaid. Only test code may set it paid, through [setVipForTest].
 */
class VipManager private constructor() {
    private val state = MutableStateFlow(false)

    fun isVip(): Boolean = state.value

    /** The current VIP state first, then every change. */
    fun vipState(): Flow<Boolean> = state

    @VisibleForTesting
    fun setVipForTest(vip: Boolean) {
        state.value = vip
    }

    companion object {
        private val instance = VipManager()

        @JvmStatic
        fun getInstance(): VipManager = instance
    }
}
