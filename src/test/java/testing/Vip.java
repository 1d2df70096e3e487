package testing;

import fenvaro.iab.lib.vip.VipManager;

import java.lang.reflect.Field;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Test code only: sets the billing stand-in's VIP state, which the program itself never changes
 * (the stand-in always answers unpaid).
 */
public final class Vip {
    private Vip() {
    }

    @SuppressWarnings("unchecked")
    public static void set(boolean vip) {
        try {
            Field state = VipManager.class.getDeclaredField("state");
            state.setAccessible(true);
            ((MutableStateFlow<Boolean>) state.get(VipManager.getInstance())).setValue(vip);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
