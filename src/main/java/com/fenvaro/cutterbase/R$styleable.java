/*
 * AdLayout lists the autoCreate attribute id; AdLayout_autoCreate, defaulting to 0, indexes it.
 */
package com.fenvaro.cutterbase;

public final class R$styleable {
    public static int[] AdLayout = {2130968668};
    public static int AdLayout_autoCreate;

    private R$styleable() {
    }
}
