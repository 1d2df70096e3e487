/*
 * Exposes the integer resource id of the autoCreate attribute; not instantiable.
 */
package com.fenvaro.cutterbase;

public final class R$attr {
    public static int autoCreate = 2130968668;

    private R$attr() {
    }
}
